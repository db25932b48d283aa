/*
 * Gson-mapped record of an id, name, school id and active flag; ExamsSubjects embeds it under the
 * JSON key all_subjects and GradeSubjects under get_all_subjects.
 */
package com.dormetro.istudy.model.examresponse;

import com.google.gson.annotations.SerializedName;

public class Exams {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name="";

    @SerializedName("school_id")
    public int school_id;

    /**
     * is_active arrives as a string, not a boolean, and stays empty when the key is missing
     * because Gson builds the object through its default constructor.
     */
    @SerializedName("is_active")
    public String is_active="";



    public void setId(int id){
        this.id=id;
    }


    public void setName(String name) {
        this.name = name;
    }
    public void setSchool_id(int school_id) {
        this.school_id = school_id;
    }
    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public int getId() {
        return id;
    }


    public String getName() {
        return name;
    }
    public int getSchool_id() {
        return school_id;
    }
    public String getIs_active() {
        return is_active;
    }

}
