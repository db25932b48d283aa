/*
 * Callback pair: onSuccess hands over a ready ApiInterface, onfail reports none.
 */
package com.dormetro.istudy.listener;

import com.dormetro.istudy.api.ApiInterface;

public interface InternetListener {
    void onSuccess(ApiInterface apiInterface);

    void onfail();
}
