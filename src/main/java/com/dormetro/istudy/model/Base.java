/*
 * Reply message text; Gson leaves the empty-string default when a reply has no message.
 */
package com.dormetro.istudy.model;

import com.google.gson.annotations.SerializedName;

/**
 * Fields every server reply carries.
 */
public class Base {
    @SerializedName("message")
    public String message = "";

    public String getMessage() {
        return message;
    }
}
