/*
 * Renders the per-subject rows inside one exam's grade card: subject name, total marks, obtained
 * marks and grade. GradeAdapter creates one of these per exam with that exam's subject list. This
 * adapter keeps that list by reference and reads it on every bind.
 */
package com.dormetro.istudy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetro.istudy.R;
import com.dormetro.istudy.model.graderesponse.GradeSubjects;

import java.util.ArrayList;

public class GradeSubjectAdapter extends RecyclerView.Adapter<GradeSubjectAdapter.SubjectsViewHolder> {


    Activity context;
    ArrayList<GradeSubjects> subjectList = new ArrayList<>();


    public GradeSubjectAdapter(Activity context, ArrayList<GradeSubjects> subjectList) {
        this.context = context;
        this.subjectList = subjectList;
    }

    @Override
    public SubjectsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_grades_subject_list_item, parent, false);
        return new SubjectsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SubjectsViewHolder holder, final int position) {
        final GradeSubjects gradeSubjects = subjectList.get(position);

        // The subject name comes from the nested getExams object, so that object must be non-null
        // for every entry.
        holder.tvSubjectName.setText(gradeSubjects.getExams().getName());
        // Marks are turned into text with "" + so that setText receives a String, e.g. 100 gives
        // "100".
        holder.tvSubjectMarks.setText("" + gradeSubjects.getTotal_marks());
        holder.tvSubjectObtain.setText("" + gradeSubjects.getObtained_marks());
        // The grade is set directly, without the "" + conversion used for the marks.
        holder.tvSubjectGrade.setText(gradeSubjects.getGrade());

    }

    @Override
    public int getItemCount() {
        return subjectList.size();
    }

    public class SubjectsViewHolder extends RecyclerView.ViewHolder {

        TextView tvSubjectName, tvSubjectMarks, tvSubjectObtain, tvSubjectGrade;

        public SubjectsViewHolder(View itemView) {
            super(itemView);
            tvSubjectName = itemView.findViewById(R.id.tvSubjectName);
            tvSubjectMarks = itemView.findViewById(R.id.tvSubjectMarks);
            tvSubjectObtain = itemView.findViewById(R.id.tvSubjectObtain);
            tvSubjectGrade = itemView.findViewById(R.id.tvSubjectGrade);
        }
    }
}
