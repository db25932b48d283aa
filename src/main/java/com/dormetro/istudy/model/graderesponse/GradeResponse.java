/*
 * Top-level Gson result for a grades request: extends Base and maps the JSON data array to a list
 * of GradeDetails, which is empty rather than null when data is absent.
 */
package com.dormetro.istudy.model.graderesponse;

import com.google.gson.annotations.SerializedName;
import com.dormetro.istudy.model.Base;

import java.util.ArrayList;

public class GradeResponse extends Base {

    @SerializedName("data")
    public ArrayList<GradeDetails> gradeDetailsList=new ArrayList<>();

    public void setGradeDetailsList(ArrayList<GradeDetails> gradeDetailsList) {
        this.gradeDetailsList = gradeDetailsList;
    }
    public ArrayList<GradeDetails> getGradeDetailsList() {
        return gradeDetailsList;
    }
}
