/*
 * A school reply: its message plus the school under data, empty if data is absent.
 */
package com.dormetro.istudy.model.schoolresponse;

import com.dormetro.istudy.model.Base;
import com.google.gson.annotations.SerializedName;

public class SchoolResponse extends Base {
    @SerializedName("data")
    public School school = new School();

    public School getSchool() {
        return school;
    }
}
