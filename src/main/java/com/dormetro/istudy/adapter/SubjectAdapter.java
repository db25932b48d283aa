/*
 * Lists the subjects of an exam, one row per ExamsSubjects entry, showing the exam name and its
 * date. The list given to the constructor is the one displayed and counted, so it must not be
 * null.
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
import com.dormetro.istudy.model.examresponse.ExamsSubjects;

import java.util.ArrayList;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectsViewHolder> {
    Activity context;
    ArrayList<ExamsSubjects> subjectList = new ArrayList<>();

    public SubjectAdapter(Activity context, ArrayList<ExamsSubjects> subjectList) {
        this.context = context;
        this.subjectList = subjectList;
    }
    @NonNull
    @Override
    public SubjectAdapter.SubjectsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mainLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_exams_subject_list_item, parent, false);
        return new SubjectAdapter.SubjectsViewHolder(mainLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectAdapter.SubjectsViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ExamsSubjects subjects = subjectList.get(position);
        // getExams() must return a non-null object for every entry, or binding throws; the date
        // string is shown exactly as it comes from the model.
        holder.tvSubjectName.setText(subjects.getExams().getName());
        holder.tvDate.setText(subjects.getExam_date());
    }

    /**
     * The row count comes from subjectList alone.
     */
    public int getItemCount() {
        return subjectList.size();
    }

    /**
     * Looks up the name and date views once per inflated row, so binding only sets text.
     */
    public class SubjectsViewHolder extends RecyclerView.ViewHolder {

        TextView tvSubjectName,tvDate;
        public SubjectsViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSubjectName = itemView.findViewById(R.id.tvSubjectName);
            tvDate = itemView.findViewById(R.id.tvDate);

        }
    }
}
