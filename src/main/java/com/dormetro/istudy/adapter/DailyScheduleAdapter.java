/*
 * Shows a weekly timetable as an accordion. Each row is one day, named through Utils.getDay, with
 * a nested vertical RecyclerView of that day's subjects. Each DailyScheduleDetails carries an
 * isColspan flag, and on bind the row's subject panel and arrow follow that flag. Tapping a row
 * clears the flag on every other day, flips it on the tapped day and then rebinds all rows, so
 * after any tap at most one day is expanded.
 */
package com.dormetro.istudy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetro.istudy.R;
import com.dormetro.istudy.model.dailyscheduleresponse.DailyScheduleDetails;
import com.dormetro.istudy.utils.Utils;

import java.util.ArrayList;

public class DailyScheduleAdapter extends RecyclerView.Adapter<DailyScheduleAdapter.DailyScheduleViewHolder> {

    Activity context;
    ArrayList<DailyScheduleDetails> dailyScheduleList = new ArrayList<>();


    public DailyScheduleAdapter(Activity context, ArrayList<DailyScheduleDetails> dailyScheduleList) {
        this.context = context;
        this.dailyScheduleList = dailyScheduleList;
    }

    @Override
    public DailyScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_dailyschedule_list_item, parent, false);
        return new DailyScheduleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DailyScheduleViewHolder holder, final int position) {
        final DailyScheduleDetails dailyScheduleDetails = dailyScheduleList.get(position);
        holder.tvScheduleName.setText(Utils.getInstance(context).getDay(dailyScheduleDetails.getDay()));

        // A fresh layout manager and SubjectDailyAdapter are set on every bind, so a recycled
        // holder's inner list always shows this day's subjects.
        Utils.getInstance(context).setLayoutManager(holder.rvSubject, RecyclerView.VERTICAL);
        SubjectDailyAdapter subjectDailyAdapter = new SubjectDailyAdapter(context, dailyScheduleDetails.getDailyScheduleSubjectsList(), dailyScheduleDetails.getDailyScheduleSubjectsList());
        holder.rvSubject.setAdapter(subjectDailyAdapter);

        // Expanded rows show the up arrow and the subject panel; collapsed rows show the down
        // arrow and hide the panel.
        if (dailyScheduleList.get(position).isColspan) {
            holder.ivUpDown.setImageResource(R.drawable.ic_up_arrow);
            holder.llSubject.setVisibility(View.VISIBLE);
        } else {
            holder.ivUpDown.setImageResource(R.drawable.ic_down_arrow);
            holder.llSubject.setVisibility(View.GONE);
        }

        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collapse every other day and toggle the tapped one
                for (int i = 0; i < dailyScheduleList.size(); i++) {
                    if (i != position) {
                        dailyScheduleList.get(i).setColspan(false);
                    }
                }
                if (dailyScheduleList.get(position).isColspan) {
                    dailyScheduleList.get(position).setColspan(false);
                } else {
                    dailyScheduleList.get(position).setColspan(true);
                }

                // Up to two rows change (the one previously open and the tapped one), and the
                // flags live in the data, so a full rebind is used. That rebind also gives every
                // listener a fresh captured position.
                notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        return dailyScheduleList.size();
    }

    public class DailyScheduleViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llSubject;
        ImageView ivUpDown;
        TextView tvScheduleName, tvSubjectTitle, tvSubjectTime;
        RecyclerView rvSubject;

        public DailyScheduleViewHolder(View itemView) {
            super(itemView);
            llSubject = itemView.findViewById(R.id.llSubject);
            ivUpDown = itemView.findViewById(R.id.ivUpDown);
            tvScheduleName = itemView.findViewById(R.id.tvScheduleName);
            tvSubjectTitle = itemView.findViewById(R.id.tvSubjectTitle);
            tvSubjectTime = itemView.findViewById(R.id.tvSubjectTime);
            rvSubject = itemView.findViewById(R.id.rvSubject);
        }
    }
}
