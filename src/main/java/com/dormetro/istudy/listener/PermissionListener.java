/*
 * Callback pair signalling success or failure, with no data passed.
 */
package com.dormetro.istudy.listener;

public interface PermissionListener {
    void onSuccess();
    void onfail();
}
