/*
 * Holds the school name and id nested under get_schools; Gson binds them from the keys name and
 * id, and both start as empty strings when absent.
 */
package com.dormetro.istudy.model.childresponse;

import com.google.gson.annotations.SerializedName;

public class SchoolDetails {
    @SerializedName("name")
    public String schoolName = "";
    @SerializedName("id")
    public String schoolID = "";

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public String getSchoolID() {
        return schoolID;
    }
}
