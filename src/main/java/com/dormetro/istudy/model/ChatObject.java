package com.dormetro.istudy.model;

/**
 * One chat message. sender is "admin" for the school, otherwise the parent's user id.
 */
public class ChatObject {
    public String sender = "", message = "";
    public long timestamp;

    public ChatObject() {
    }

    public ChatObject(String sender, String message, long timestamp) {
        this.sender = sender;
        this.message = message;
        this.timestamp = timestamp;
    }

    public String getSender() {
        return sender;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
