/*
 * Lists exams, each row showing its name and creation text above a nested vertical list of its
 * subjects rendered by SubjectAdapter. The list given to the constructor is kept by reference and
 * read directly on each bind, so its size drives getItemCount.
 */
package com.dormetro.istudy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetro.istudy.R;
import com.dormetro.istudy.model.examresponse.ExamsDetails;
import com.dormetro.istudy.utils.Utils;

import java.util.ArrayList;

public class ExamsAdapter extends RecyclerView.Adapter<ExamsAdapter.ExamsViewHolder> {

    Activity context;
    ArrayList<ExamsDetails> examsDetailsList = new ArrayList<>();


    public ExamsAdapter(Activity context, ArrayList<ExamsDetails> examsDetailsList) {
        this.context = context;
        this.examsDetailsList = examsDetailsList;
    }

    @Override
    public ExamsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_exams_list_item, parent, false);
        return new ExamsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ExamsViewHolder holder, final int position) {
        final ExamsDetails examsDetails = examsDetailsList.get(position);

        holder.tvExamName.setText(examsDetails.getExam_name());
        // The created value is shown as it comes, while GradeAdapter passes its own created value
        // through Utils.setDateFormat.
        holder.tvDate.setText(examsDetails.getCreated());

        // The layout manager and subject adapter are recreated on each bind, so a recycled
        // holder's inner list is replaced with this exam's subjects.
        Utils.getInstance(context).setLayoutManager(holder.rvSubject, RecyclerView.VERTICAL);
        SubjectAdapter subjectAdapter = new SubjectAdapter(context, examsDetails.getExamsSubjectsList());
        holder.rvSubject.setAdapter(subjectAdapter);


    }

    @Override
    public int getItemCount() {
        return examsDetailsList.size();
    }

    public class ExamsViewHolder extends RecyclerView.ViewHolder {

        TextView tvExamName, tvDate, tvSubjectTitle;
        RecyclerView rvSubject;

        public ExamsViewHolder(View itemView) {
            super(itemView);
            tvExamName = itemView.findViewById(R.id.tvExamName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvSubjectTitle = itemView.findViewById(R.id.tvSubjectTitle);
            rvSubject = itemView.findViewById(R.id.rvSubject);
        }
    }
}
