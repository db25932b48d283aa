/*
 * Gson-mapped marks for one student in one subject of an exam: ids, total and obtained marks, a
 * grade string from the server, and the subject record embedded as Exams under get_all_subjects.
 * GradeDetails sums total_marks and obtained_marks over a list of these. getColor turns the same
 * two values into an Android drawable resource id.
 */
package com.dormetro.istudy.model.graderesponse;

import com.google.gson.annotations.SerializedName;
import com.dormetro.istudy.R;
import com.dormetro.istudy.model.examresponse.Exams;

public class GradeSubjects {

    @SerializedName("id")
    public int id;

    @SerializedName("examination_id")
    public int examination_id;

    @SerializedName("subject_id")
    public int subject_id;

    @SerializedName("student_id")
    public int student_id;

    /**
     * total_marks is the divisor in getColor, and GradeDetails.getFinalValues sums it across
     * subjects.
     */
    @SerializedName("total_marks")
    public int total_marks;

    @SerializedName("obtained_marks")
    public int obtained_marks;

    /**
     * Server-supplied grade, independent of the drawable that getColor picks and of the letter
     * that GradeDetails computes.
     */
    @SerializedName("grade")
    public String grade ="";

    @SerializedName("get_all_subjects")
    public Exams exams=new Exams();

    public int color;

    public void setId(int id){
        this.id=id;
    }
    public void setExamination_id(int examination_id){
        this.examination_id=examination_id;
    }
    public void setSubject_id(int subject_id){
        this.subject_id=subject_id;
    }
    public void setStudent_id(int student_id){
        this.student_id=student_id;
    }
    public void setTotal_marks(int total_marks) {
        this.total_marks = total_marks;
    }
    public void setObtained_marks(int obtained_marks) {
        this.obtained_marks = obtained_marks;
    }
    public void setGrade(String grade) {
        this.grade = grade;
    }
    public void setColor(int color) {
        this.color = color;
    }
    public void setExams(Exams exams) {
        this.exams = exams;
    }

    public int getId() {
        return id;
    }
    public int getExamination_id() {
        return examination_id;
    }
    public int getSubject_id() {
        return subject_id;
    }
    public int getStudent_id() {
        return student_id;
    }
    public int getTotal_marks() {
        return total_marks;
    }
    public int getObtained_marks() {
        return obtained_marks;
    }
    public String getGrade() {
        return grade;
    }
    public Exams getExams() {
        return exams;
    }

    /**
     * Bands use obtained_marks as a percentage of total_marks. For example, 170 of 200 gives
     * round_grade_b. Shares above 100 or below 35, or no total, give round_grade_f.
     */
    public int getColor(){
        // Multiplying by 100.0 makes the division floating point, so a zero total gives Infinity
        // or NaN instead of an exception. Every comparison with NaN is false, so that case also
        // reaches round_grade_f.
        double share = obtained_marks * 100.0 / total_marks;
        return (share <= 100 && share >= 90) ? R.drawable.round_grade_a :
               (share < 90   && share >= 80) ? R.drawable.round_grade_b :
               (share < 80   && share >= 60) ? R.drawable.round_grade_c :
               (share < 60   && share >= 45) ? R.drawable.round_grade_d :
               (share < 45   && share >= 35) ? R.drawable.round_grade_e : R.drawable.round_grade_f;
    }

}
