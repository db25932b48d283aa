/*
 * Holds one dated attendance record for a school, section and class, with the per-student rows
 * Gson reads from attendances_detailsdata into a list.
 */
package com.dormetro.istudy.model.attendeeresponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Attendeedata {

    @SerializedName("id")
    public int id;
    @SerializedName("school_id")
    public int school_id;
    @SerializedName("section_id")
    public int section_id;
    @SerializedName("class_id")
    public int class_id;
    /**
     * Kept as the raw string from the JSON; no parsing or format check happens here.
     */
    @SerializedName("date")
    public String date;
    /**
     * day_type is bound by Gson but has no accessor, so it is reachable only through the public
     * field.
     */
    @SerializedName("day_type")
    public String day_type;
    /**
     * Empty by default, so a record without this key yields an empty list rather than null.
     */
    @SerializedName("attendances_detailsdata")
    public ArrayList<AttendeeDetails> attendeeDetailsArrayList = new ArrayList<>();

    public void setId(int id) {
        this.id = id;
    }

    public void setSchool_id(int school_id) {
        this.school_id = school_id;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAttendeeDetailsArrayList(ArrayList<AttendeeDetails> attendeeDetailsArrayList) {
        this.attendeeDetailsArrayList = attendeeDetailsArrayList;
    }

    public int getId() {
        return id;
    }

    public int getSchool_id() {
        return school_id;
    }

    public int getSection_id() {
        return section_id;
    }

    public int getClass_id() {
        return class_id;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<AttendeeDetails> getAttendeeDetailsArrayList() {
        return attendeeDetailsArrayList;
    }
}
