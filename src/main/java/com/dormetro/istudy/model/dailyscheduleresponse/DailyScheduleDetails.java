/*
 * Holds one day of a section's timetable as read by Gson: ids, the int day number, a created
 * string and the list of period entries from time_table_subjects.
 */
package com.dormetro.istudy.model.dailyscheduleresponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DailyScheduleDetails {
    @SerializedName("id")
    public int id;

    @SerializedName("section_id")
    public int section_id;
    @SerializedName("created")
    public String created = "";
    @SerializedName("day")
    public int day;
    /**
     * Starts empty, so a day without periods gives an empty list rather than null.
     */
    @SerializedName("time_table_subjects")
    public ArrayList<DailyScheduleSubjects> dailyScheduleSubjectsList = new ArrayList<>();

    public String daysName = "";
    public boolean isColspan = false;

    public void setId(int id) {
        this.id = id;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setCreated(String created) {
        this.created = created;
    }
    public void setDailyScheduleSubjectsList(ArrayList<DailyScheduleSubjects> dailyScheduleSubjectsList) {
        this.dailyScheduleSubjectsList = dailyScheduleSubjectsList;
    }

    public void setColspan(boolean colspan) {
        isColspan = colspan;
    }

    public int getId() {
        return id;
    }

    public int getSection_id() {
        return section_id;
    }

    public String getCreated() {
        return created;
    }
    public int getDay() {
        return day;
    }

    public ArrayList<DailyScheduleSubjects> getDailyScheduleSubjectsList() {
        return dailyScheduleSubjectsList;
    }

    public boolean isColspan() {
        return isColspan;
    }
}
