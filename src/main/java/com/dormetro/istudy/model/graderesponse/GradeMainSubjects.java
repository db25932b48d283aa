/*
 * Gson-mapped main grade of an exam: a record id, the examination_id it belongs to and a grade
 * string taken as sent, with no computation. GradeDetails embeds one under
 * examination_main_grades.
 */
package com.dormetro.istudy.model.graderesponse;

import com.google.gson.annotations.SerializedName;

public class GradeMainSubjects {
    @SerializedName("id")
    public int id;

    @SerializedName("examination_id")
    public int examination_id;

    @SerializedName("grade")
    public String grade="";

    public void setId(int id){
        this.id=id;
    }
    public void setExamination_id(int examination_id) {
        this.examination_id = examination_id;
    }
    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getId() {
        return id;
    }


    public int getExamination_id() {
        return examination_id;
    }
    public String getGrade() {
        return grade;
    }
}
