/*
 * Holds attendance totals and per-day records read by Gson: five int counts keyed by their own
 * names, and a list of Attendeedata taken from a data key nested inside the response's data
 * object.
 */
package com.dormetro.istudy.model.attendeeresponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Attendee {

    /**
     * These int counts default to 0 when a key is missing, so a zero cannot be told apart from an
     * absent value.
     */
    @SerializedName("holidays")
    public int holidays;
    @SerializedName("working")
    public int working;
    @SerializedName("present")
    public int present;
    @SerializedName("absent")
    public int absent;
    @SerializedName("halfday")
    public int halfday;
    /**
     * Starts empty so callers can iterate without a null check when the key is absent.
     */
    @SerializedName("data")
    public ArrayList<Attendeedata> attendeedataList = new ArrayList<>();

    public void setHolidays(int holidays) {
        this.holidays = holidays;
    }

    public void setWorking(int working) {
        this.working = working;
    }

    public void setPresent(int present) {
        this.present = present;
    }

    public void setAbsent(int absent) {
        this.absent = absent;
    }

    public void setHalfday(int halfday) {
        this.halfday = halfday;
    }

    public void setAttendeedataList(ArrayList<Attendeedata> attendeedataList) {
        this.attendeedataList = attendeedataList;
    }

    public int getHolidays() {
        return holidays;
    }

    public int getWorking() {
        return working;
    }

    public int getPresent() {
        return present;
    }

    public int getAbsent() {
        return absent;
    }

    public int getHalfday() {
        return halfday;
    }

    public ArrayList<Attendeedata> getAttendeedataList() {
        return attendeedataList;
    }
}
