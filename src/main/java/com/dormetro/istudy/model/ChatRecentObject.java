/*
 * Mutable holder for one recent-chat entry: first and last name, last message, sender, a long
 * timestamp, a new-message flag and two unread counters, with plain getters and setters.
 */
package com.dormetro.istudy.model;

public class ChatRecentObject {

    /**
     * The strings start as "" and the flag and counts as false and 0, so an entry whose setters
     * are never called reads as empty rather than null. The fields are public, so they can also be
     * read or written directly without the accessors.
     */
    public String fname = "", lname = "", last_message = "", sender = "";
    public long timestamp;
    public boolean new_message = false;
    public int unreadcount = 0, userunreadcount = 0;

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public void setLast_message(String last_message) {
        this.last_message = last_message;
    }

    public void setNew_message(boolean new_message) {
        this.new_message = new_message;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUnreadcount(int unreadcount) {
        this.unreadcount = unreadcount;
    }

    public void setUserunreadcount(int userunreadcount) {
        this.userunreadcount = userunreadcount;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getLast_message() {
        return last_message;
    }

    public boolean isNew_message() {
        return new_message;
    }

    public String getSender() {
        return sender;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getUnreadcount() {
        return unreadcount;
    }

    public int getUserunreadcount() {
        return userunreadcount;
    }
}
