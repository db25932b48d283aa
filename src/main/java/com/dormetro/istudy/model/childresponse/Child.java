/*
 * Holds one child entry from the child list response, bound by Gson: identity and name fields,
 * five int badge and count fields, and nested class, school and section objects. getName builds
 * the display name from the first and last names rather than from the name field.
 */
package com.dormetro.istudy.model.childresponse;

import com.google.gson.annotations.SerializedName;

public class Child {
    @SerializedName("id")
    public int id;
    public String name = "";
    public String number = "";
    /**
     * The first_name and last_name keys are the ones getName relies on.
     */
    @SerializedName("first_name")
    public String firstname = "";

    @SerializedName("last_name")
    public String lastname = "";

    /**
     * The badge and count fields default to 0 when their keys are absent.
     */
    @SerializedName("announcement_count")
    public int announcement_count;
    @SerializedName("grade_badge")
    public int grade_badge;
    @SerializedName("schedule_badge")
    public int schedule_badge;
    @SerializedName("story_badge")
    public int story_badge;
    @SerializedName("attendance_count")
    public int attendance_count;

    public String profile_pics = "";
    /**
     * These three nested objects have no initializer and stay null when their keys are absent, so
     * callers must check before reading them.
     */
    @SerializedName("get_class")
    public ClassDetails classDetails;
    @SerializedName("get_schools")
    public SchoolDetails schoolDetails;
    @SerializedName("get_sections")
    public SectionDetails sectionDetails;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setProfile_pics(String profile_pics) {
        this.profile_pics = profile_pics;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setClassDetails(ClassDetails classDetails) {
        this.classDetails = classDetails;
    }


    public void setSchoolDetails(SchoolDetails schoolDetails) {
        this.schoolDetails = schoolDetails;
    }

    public void setSectionDetails(SectionDetails sectionDetails) {
        this.sectionDetails = sectionDetails;
    }

    public int getId() {
        return id;
    }

    /**
     * Joins first and last name with a single space, for example Ada and Lee give Ada Lee; with
     * both at their empty defaults the result is a lone space. The name field written by setName
     * is not read here.
     */
    public String getName() {
        return getFirstname() + " " + getLastname();
    }

    public String getNumber() {
        return number;
    }

    public String getProfile_pics() {
        return profile_pics;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public ClassDetails getClassDetails() {
        return classDetails;
    }

    public SchoolDetails getSchoolDetails() {
        return schoolDetails;
    }

    public SectionDetails getSectionDetails() {
        return sectionDetails;
    }

    public void setAnnouncement_count(int announcement_count) {
        this.announcement_count = announcement_count;
    }

    public int getAnnouncement_count() {
        return announcement_count;
    }

    public void setGrade_badge(int grade_badge) {
        this.grade_badge = grade_badge;
    }

    public int getGrade_badge() {
        return grade_badge;
    }

    public void setSchedule_badge(int schedule_badge) {
        this.schedule_badge = schedule_badge;
    }

    public int getSchedule_badge() {
        return schedule_badge;
    }

    public void setStory_badge(int story_badge) {
        this.story_badge = story_badge;
    }

    public int getStory_badge() {
        return story_badge;
    }

    public void setAttendance_count(int attendance_count) {
        this.attendance_count = attendance_count;
    }

    public int getAttendance_count() {
        return attendance_count;
    }
}
