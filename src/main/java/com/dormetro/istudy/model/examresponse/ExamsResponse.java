/*
 * Top-level Gson result for an exams request: extends Base and maps the JSON data array to a list
 * of ExamsDetails, which is empty rather than null when data is absent.
 */
package com.dormetro.istudy.model.examresponse;

import com.google.gson.annotations.SerializedName;
import com.dormetro.istudy.model.Base;

import java.util.ArrayList;

public class ExamsResponse extends Base {

    @SerializedName("data")
    public ArrayList<ExamsDetails> examsDetailsList=new ArrayList<>();

    public void setExamsDetailsList(ArrayList<ExamsDetails> examsDetailsList) {
        this.examsDetailsList = examsDetailsList;
    }
    public ArrayList<ExamsDetails> getExamsDetailsList() {
        return examsDetailsList;
    }
}
