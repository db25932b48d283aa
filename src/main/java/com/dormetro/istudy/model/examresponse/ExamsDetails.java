/*
 * Gson-mapped exam entry from the exams list, holding ids for the exam, school, class and section,
 * two status flags, the exam type and name, a creation string, and the per-subject schedule from
 * examination_subjects. ExamsResponse holds a list of these entries. Each ExamsSubjects element
 * carries its own date and an embedded subject record.
 */
package com.dormetro.istudy.model.examresponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExamsDetails {

    @SerializedName("id")
    public int id;

    @SerializedName("school_id")
    public int school_id;

    @SerializedName("class_id")
    public int class_id;

    @SerializedName("section_id")
    public int section_id;

    /**
     * Both status flags are kept as the strings the JSON sends, and this class does not interpret
     * their values.
     */
    @SerializedName("is_active")
    public String is_active="";

    @SerializedName("is_deleted")
    public String is_deleted="";

    @SerializedName("exam_type")
    public String exam_type="";

    @SerializedName("exam_name")
    public String exam_name="";

    @SerializedName("created")
    public String created="";

    /**
     * Starts as an empty list so callers can iterate without a null check when the JSON has no
     * examination_subjects key.
     */
    @SerializedName("examination_subjects")
    public ArrayList<ExamsSubjects> examsSubjectsList=new ArrayList<>();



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

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setExam_type(String exam_type) {
        this.exam_type = exam_type;
    }
    public void setExam_name(String exam_name) {
        this.exam_name = exam_name;
    }
    public void setCreated(String created) {
        this.created = created;
    }
    /**
     * Stores the given list itself, so later changes the caller makes to it show through
     * getExamsSubjectsList.
     */
    public void setExamsSubjectsList(ArrayList<ExamsSubjects> examsSubjectsList) {
        this.examsSubjectsList = examsSubjectsList;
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

    public String getIs_deleted() {
        return is_deleted;
    }
    public String getExam_type() {
        return exam_type;
    }
    public String getExam_name() {
        return exam_name;
    }
    public String getCreated() {
        return created;
    }
    public ArrayList<ExamsSubjects> getExamsSubjectsList() {
        return examsSubjectsList;
    }
}
