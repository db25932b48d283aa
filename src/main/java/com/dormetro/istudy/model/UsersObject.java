package com.dormetro.istudy.model;

/**
 * The device record kept under "Users"; the same fields as ChatUserObject, set through setters.
 */
public class UsersObject extends ChatUserObject {
    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }
}
