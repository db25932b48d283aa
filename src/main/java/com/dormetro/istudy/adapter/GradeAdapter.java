/*
 * Shows exam results. Each row has the exam name, a formatted date, totals, and an optional nested
 * table of per-subject grades built with GradeSubjectAdapter. The subject table and its llRoot
 * container are shown only when the exam has at least one subject; otherwise both are hidden. The
 * overall grade and percentage depend on main subject details being present, and are emptied when
 * those details are absent.
 */
package com.dormetro.istudy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetro.istudy.R;
import com.dormetro.istudy.listener.NoDataListener;
import com.dormetro.istudy.model.graderesponse.GradeDetails;
import com.dormetro.istudy.utils.Utils;

import java.util.ArrayList;

public class GradeAdapter extends RecyclerView.Adapter<GradeAdapter.GradeViewHolder> {


    Activity context;
    NoDataListener noDataListener;
    ArrayList<GradeDetails> gradeDetailsList = new ArrayList<>();


    public GradeAdapter(Activity context, ArrayList<GradeDetails> gradeDetailsList, NoDataListener noDataListener) {
        this.context = context;
        this.gradeDetailsList = gradeDetailsList;
        this.noDataListener = noDataListener;
    }

    @Override
    public GradeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_grades_list_item, parent, false);
        return new GradeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GradeViewHolder holder, final int position) {
        final GradeDetails gradeDetails = gradeDetailsList.get(position);

        holder.tvExamName.setText(gradeDetails.getExam_name());
        // The raw created value goes through Utils.setDateFormat before it is displayed.
        holder.tvDate.setText(Utils.setDateFormat(gradeDetails.getCreated()));

        // getGradeSubjectsList must be non-null, because size() is called on it without a check.
        // An empty list hides both the table and llRoot.
        if (gradeDetails.getGradeSubjectsList().size() > 0) {
            holder.rvSubject.setVisibility(View.VISIBLE);
            holder.llRoot.setVisibility(View.VISIBLE);
            // The layout manager and adapter are recreated per bind, so a recycled holder never
            // keeps another exam's subject rows.
            Utils.getInstance(context).setLayoutManager(holder.rvSubject, RecyclerView.VERTICAL);
            GradeSubjectAdapter gradeSubjectAdapter = new GradeSubjectAdapter(context, gradeDetails.getGradeSubjectsList());
            holder.rvSubject.setAdapter(gradeSubjectAdapter);
        } else {
            holder.rvSubject.setVisibility(View.GONE);
            holder.llRoot.setVisibility(View.GONE);
        }

        // Concatenating with "" converts each value to a String so that setText shows it as text,
        // e.g. 450 becomes "450".
        holder.tvTotalMarks.setText(gradeDetails.getTotalMarks() + "");
        holder.tvTotalObtainMarks.setText(gradeDetails.getObtainedMarks() + "");
        // Grade and percentage are written only when main subject details are present, and
        // emptied otherwise, since a recycled holder may show another exam's.
        if (gradeDetails.getGradeMainSubjectsList() != null) {
            holder.tvTotalGrade.setText(gradeDetails.getGradeMainSubjectsList().getGrade() + "");
            // The percentage gets a trailing sign, e.g. 87.5 is shown as "87.5%".
            holder.tvPercentage.setText(gradeDetails.getPercentage() + "%");
        } else {
            holder.tvTotalGrade.setText("");
            holder.tvPercentage.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return gradeDetailsList.size();
    }

    public class GradeViewHolder extends RecyclerView.ViewHolder {

        TextView tvExamName, tvDate, tvTotalMarks, tvTotalObtainMarks, tvTotalGrade, tvPercentage;
        RecyclerView rvSubject;
        LinearLayout llRoot;

        public GradeViewHolder(View itemView) {
            super(itemView);
            tvExamName = itemView.findViewById(R.id.tvExamName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvTotalMarks = itemView.findViewById(R.id.tvTotalMarks);
            tvTotalObtainMarks = itemView.findViewById(R.id.tvTotalObtainMarks);
            tvTotalGrade = itemView.findViewById(R.id.tvTotalGrade);
            tvPercentage = itemView.findViewById(R.id.tvPercentage);
            rvSubject = itemView.findViewById(R.id.rvSubject);
            llRoot = itemView.findViewById(R.id.llRoot);
        }
    }
}
