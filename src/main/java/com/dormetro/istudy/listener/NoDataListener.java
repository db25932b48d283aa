/*
 * Callback pair reporting success or failure without passing any data.
 */
package com.dormetro.istudy.listener;

public interface NoDataListener {
    void onSuccess();

    void onfail();
}
