package com.dormetro.istudy.model;

/**
 * Holds one unread count, exposed through accessors named for the user-chat unread count.
 */
public class ChatSchoolObject {

    public int unreadcount = 0;

    public void setUserChatUnreadCount(int unreadcount) {
        this.unreadcount = unreadcount;
    }

    public int getUserChatUnreadCount() {
        return unreadcount;
    }

}
