/*
 * Single callback that reports success together with an int position.
 */
package com.dormetro.istudy.listener;

public interface StoryListener {
    void onSuccess(int position);
}
