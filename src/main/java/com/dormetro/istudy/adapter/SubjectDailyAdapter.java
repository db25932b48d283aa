/*
 * Lists a day's timetable, one row per subject, showing the subject's exam name beside its period
 * number. Two lists are passed in: rows are counted and named from subjectList, while the period
 * for the same position is read from dailyScheduleSubjects.
 */
package com.dormetro.istudy.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetro.istudy.R;
import com.dormetro.istudy.model.dailyscheduleresponse.DailyScheduleSubjects;

import java.util.ArrayList;

public class SubjectDailyAdapter  extends RecyclerView.Adapter<SubjectDailyAdapter.SubjectsViewHolder> {
    Activity context;
    ArrayList<DailyScheduleSubjects> subjectList = new ArrayList<>();
    ArrayList<DailyScheduleSubjects> dailyScheduleSubjects = new ArrayList<>();

    /**
     * The caller must pass a dailyScheduleSubjects list at least as long as subjectList, since
     * each bound position indexes both.
     */
    public SubjectDailyAdapter(Activity context, ArrayList<DailyScheduleSubjects> subjectList, ArrayList<DailyScheduleSubjects> dailyScheduleSubjects) {
        this.context = context;
        this.subjectList = subjectList;
        this.dailyScheduleSubjects = dailyScheduleSubjects;
    }

    @NonNull
    @Override
    public SubjectDailyAdapter.SubjectsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mainLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_dailyschedule_subject_list_item, parent, false);
        return new SubjectDailyAdapter.SubjectsViewHolder(mainLayout);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SubjectDailyAdapter.SubjectsViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final DailyScheduleSubjects subjects = subjectList.get(position);
        holder.tvSubjectName.setText(subjects.getExams().getName());
        // Joining the value to an empty string turns the period into text, so a value of 3 shows
        // as 3.
        holder.tvDate.setText(""+dailyScheduleSubjects.get(position).getPeriod_no());
    }

    /**
     * Only subjectList sets the row count, so extra entries in the second list are never shown.
     */
    public int getItemCount() {
        return subjectList.size();
    }

    public class SubjectsViewHolder extends RecyclerView.ViewHolder {

        TextView tvSubjectName,tvDate;
        public SubjectsViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSubjectName = itemView.findViewById(R.id.tvSubjectName);
            tvDate = itemView.findViewById(R.id.tvDate);

        }
    }
}
