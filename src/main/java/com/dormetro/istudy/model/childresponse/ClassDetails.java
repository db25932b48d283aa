/*
 * Holds the class name and id nested under get_class, both read from the keys name and id into
 * strings that start empty.
 */
package com.dormetro.istudy.model.childresponse;

import com.google.gson.annotations.SerializedName;

public class ClassDetails {
    @SerializedName("name")
    public String stander ="";
    /**
     * The id is held as a String, not an int.
     */
    @SerializedName("id")
    public String classID = "";

    public void setStander(String stander) {
        this.stander = stander;
    }

    public String getStander() {
        return stander;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getClassID() {
        return classID;
    }
}
