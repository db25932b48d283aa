/*
 * Gson-mapped grade report for one exam: ids, exam name and creation string, per-subject marks
 * from examination_grades and one main-grade object from examination_main_grades. getFinalValues
 * sums obtained and total marks over the subject list, derives a percentage and a letter grade,
 * and caches all of them in plain fields. getGradeSubjectsList runs that computation before it
 * returns. Until one of those two methods has run, getObtainedMarks, getTotalMarks, getPercentage
 * and getGrades report zero or empty.
 */
package com.dormetro.istudy.model.graderesponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GradeDetails {

    @SerializedName("id")
    public int id;

    @SerializedName("school_id")
    public int school_id;

    @SerializedName("class_id")
    public int class_id;

    @SerializedName("section_id")
    public int section_id;

    @SerializedName("is_active")
    public String is_active="";

    @SerializedName("exam_name")
    public String exam_name="";

    @SerializedName("created")
    public String created="";

    @SerializedName("examination_grades")
    public ArrayList<GradeSubjects> gradeSubjectsList=new ArrayList<>();

    @SerializedName("examination_main_grades")
    public GradeMainSubjects gradeMainSubjectsList=new GradeMainSubjects();

    /**
     * Derived results written by getFinalValues; they keep these defaults while the subject list
     * is empty.
     */
    public int final_total_marks=0;
    public int final_obtained_marks=0;
    public String finale_grade="";
    public double percentage=0.0;

    public void setId(int id){
        this.id=id;
    }


    public void setSchool_id(int school_id) {
        this.school_id = school_id;
    }
    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }
    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }
    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public void setExam_name(String exam_name) {
        this.exam_name = exam_name;
    }

    public void setCreated(String created) {
        this.created = created;
    }
    public void setGradeSubjectsList(ArrayList<GradeSubjects> gradeSubjectsList) {
        this.gradeSubjectsList = gradeSubjectsList;
    }

    public void setGradeMainSubjectsList(GradeMainSubjects gradeMainSubjectsList) {
        this.gradeMainSubjectsList = gradeMainSubjectsList;
    }

    public int getId() {
        return id;
    }


    public int getSchool_id() {
        return school_id;
    }
    public int getClass_id() {
        return class_id;
    }
    public int getSection_id() {
        return section_id;
    }
    public String getIs_active() {
        return is_active;
    }
    public String getExam_name() {
        return exam_name;
    }
    public String getCreated() {
        return created;
    }
    /**
     * Has the side effect of recomputing the cached totals, percentage and grade each time it is
     * called.
     */
    public ArrayList<GradeSubjects> getGradeSubjectsList() {
        getFinalValues();
        return gradeSubjectsList;
    }

    public GradeMainSubjects getGradeMainSubjectsList(){
        return gradeMainSubjectsList;
    }

    public void getFinalValues(){
        // An empty list leaves the previous values untouched instead of resetting them to zero.
        if(gradeSubjectsList.size()>0){
            // Reset before summing so that repeated calls don't accumulate.
            final_obtained_marks=0;
            final_total_marks=0;
            for(int i=0;i<gradeSubjectsList.size();i++){
                final_obtained_marks =final_obtained_marks+gradeSubjectsList.get(i).getObtained_marks();
                final_total_marks=final_total_marks+gradeSubjectsList.get(i).getTotal_marks();
            }
            // The product and the division are int arithmetic and only the result widens to
            // double: 171 of 200 gives 17100/200 = 85, stored as 85.0 rather than 85.5.
            percentage = final_obtained_marks*100/final_total_marks;
            finale_grade=getFinaleGrades();
        }
    }

    public int getObtainedMarks(){
        return final_obtained_marks;
    }

    public int getTotalMarks(){
        return final_total_marks;
    }

    public double getPercentage(){
        return percentage;
    }

    public String getGrades(){
        return finale_grade;
    }


    /**
     * Reads the cached percentage, so it must run after that value is set. Exactly 100 gives A++,
     * and each lower band is 10 points wide down to D at 30. Anything below 30 or above 100 falls
     * through to F. The 85.0 from the example above yields A.
     */
    public String getFinaleGrades(){

        if(percentage==100){
            return "A++";
        }else if(percentage<100 && percentage>=90){
            return "A+";
        }else if(percentage<90 && percentage>=80){
            return "A";
        }else if(percentage<80 && percentage>=70){
            return "B+";
        }else if(percentage<70 && percentage>=60){
            return "B";
        }else if(percentage<60 && percentage>=50){
            return "C+";
        }else if(percentage<50 && percentage>=40){
            return "C";
        }else if(percentage<40 && percentage>=30){
            return "D";
        }else {
            return "F";
        }
    }
}
