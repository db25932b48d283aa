/*
 * Gson model for the "language" and "notification" settings, both held as plain ints; a key
 * missing from the JSON leaves 0, and nothing here gives any value a meaning.
 */
package com.dormetro.istudy.model.settingsresponse;

import com.google.gson.annotations.SerializedName;

public class Settings {

    @SerializedName("language")
    public int language;
    @SerializedName("notification")
    public int notification;

    public void setNotification(int notification) {
        this.notification = notification;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getLanguage() {
        return language;
    }

    public int getNotification() {
        return notification;
    }
}
