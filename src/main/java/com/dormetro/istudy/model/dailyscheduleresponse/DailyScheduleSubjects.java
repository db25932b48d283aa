/*
 * Holds one period of a day's timetable, linking a timetable id and a subject id to a period
 * number, with the subject details that Gson reads from all_subjects into an Exams object.
 */
package com.dormetro.istudy.model.dailyscheduleresponse;

import com.google.gson.annotations.SerializedName;
import com.dormetro.istudy.model.examresponse.Exams;

public class DailyScheduleSubjects {
    @SerializedName("id")
    public int id;

    @SerializedName("time_table_id")
    public int time_table_id;
    @SerializedName("subject_id")
    public int subject_id;
    @SerializedName("period_no")
    public int period_no;
    /**
     * Preset to a new Exams instance, so getExams is non-null when all_subjects is missing.
     */
    @SerializedName("all_subjects")
    public Exams exams = new Exams();

    public void setId(int id) {
        this.id = id;
    }

    public void setTime_table_id(int time_table_id) {
        this.time_table_id = time_table_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public void setPeriod_no(int period_no) {
        this.period_no = period_no;
    }

    public void setExams(Exams exams) {
        this.exams = exams;
    }

    public int getId() {
        return id;
    }

    public int getTime_table_id() {
        return time_table_id;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public int getPeriod_no() {
        return period_no;
    }

    public Exams getExams() {
        return exams;
    }
}
