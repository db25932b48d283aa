/*
 * Holds the section name and id nested under get_sections, read by Gson from the keys name and id
 * into strings that default to empty.
 */
package com.dormetro.istudy.model.childresponse;

import com.google.gson.annotations.SerializedName;

public class SectionDetails {
    @SerializedName("name")
    public String sectionname="";
    @SerializedName("id")
    public String sectionID="";

    public void setSectionname(String sectionname) {
        this.sectionname = sectionname;
    }

    public String getSectionname() {
        return sectionname;
    }

    public void setSectionID(String sectionID) {
        this.sectionID = sectionID;
    }

    public String getSectionID() {
        return sectionID;
    }
}
