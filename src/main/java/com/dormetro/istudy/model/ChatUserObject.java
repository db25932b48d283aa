/*
 * Holds a device token, empty by default, and a device type preset to "Android".
 */
package com.dormetro.istudy.model;

public class ChatUserObject {

    public String device_token = "", device_type = "Android";
}
