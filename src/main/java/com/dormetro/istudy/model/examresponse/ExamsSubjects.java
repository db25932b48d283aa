/*
 * Gson-mapped entry for one subject within an exam, linking examination_id and subject_id with an
 * exam date and a creation string. It carries the subject record itself as an embedded Exams
 * object under all_subjects.
 */
package com.dormetro.istudy.model.examresponse;

import com.google.gson.annotations.SerializedName;

public class ExamsSubjects {

    @SerializedName("examination_id")
    public int examination_id;

    @SerializedName("subject_id")
    public int subject_id;

    @SerializedName("exam_date")
    public String exam_date="";

    @SerializedName("created")
    public String created ="";

    /**
     * Built up front so that getExams returns an empty Exams rather than null when all_subjects is
     * missing from the JSON, letting callers read getExams().getName() directly.
     */
    @SerializedName("all_subjects")
    public Exams exams=new Exams();

    public void setExamination_id(int examination_id){
        this.examination_id=examination_id;
    }
    public void setSubject_id(int subject_id){
        this.subject_id=subject_id;
    }
    public void setExam_date(String exam_date) {
        this.exam_date = exam_date;
    }
    public void setCreated(String created) {
        this.created = created;
    }
    public void setExams(Exams exams) {
        this.exams = exams;
    }

    public int getExamination_id() {
        return examination_id;
    }
    public int getSubject_id() {
        return subject_id;
    }
    public String getExam_date() {
        return exam_date;
    }
    public String getCreated() {
        return created;
    }
    public Exams getExams() {
        return exams;
    }

}
