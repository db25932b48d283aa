/*
 * Lists remarks with their name, description, date and an optional image loaded with Glide. The
 * caller's list is kept by reference and read on each bind. Tapping a row copies the remark's id,
 * name, description, date, time and image URL into a Bundle and opens RemarksDetailsActivity
 * through Utils.nextActivity.
 */
package com.dormetro.istudy.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dormetro.istudy.R;
import com.dormetro.istudy.activity.RemarksDetailsActivity;
import com.dormetro.istudy.model.remarkresponse.Remarks;
import com.dormetro.istudy.utils.Utils;

import java.util.ArrayList;

public class RemarksAdapter extends RecyclerView.Adapter<RemarksAdapter.RemarksViewHolder> {

    Activity context;
    ArrayList<Remarks> remarksList = new ArrayList<>();


    public RemarksAdapter(Activity context, ArrayList<Remarks> remarksList) {
        this.context = context;
        this.remarksList = remarksList;
    }

    @Override
    public RemarksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_remarks_list_item, parent, false);
        return new RemarksViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RemarksViewHolder holder, final int position) {
        final Remarks remarks = remarksList.get(position);

        holder.tvRemarkName.setText(remarks.getRemarksName());
        holder.tvRemarkDesc.setText(remarks.getRemarksDesc());
        holder.tvRemarkDate.setText(remarks.getRemarksDate());
        // An image is loaded only for a non-null, non-empty URL. Otherwise the view is hidden so
        // that a recycled holder does not keep showing the previous remark's picture.
        if (remarks.getImage_url() != null && remarks.getImage_url().length() > 0) {
            // The logo drawable shows while the image loads and again if the load fails.
            Glide.with(context).load(remarks.getImage_url()).placeholder(R.drawable.logo).error(R.drawable.logo).into(holder.ivProfilePics);
            holder.ivProfilePics.setVisibility(View.VISIBLE);
        } else {
            holder.ivProfilePics.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The description's length is read here for the log line, so getRemarksDesc must
                // be non-null before the Bundle is built.
                Utils.setLogcatData("Reamrks..." + remarks.getRemarksDesc().length());

                Bundle bundle = new Bundle();
                bundle.putInt("ID", remarks.getId());
                bundle.putString("NAME", remarks.getRemarksName());
                bundle.putString("DESC", remarks.getRemarksDesc());
                bundle.putString("DATE", remarks.getRemarksDate());
                // TIME is passed to the detail screen even though this row shows only the date.
                bundle.putString("TIME", remarks.getRemarkstime());
                // IMAGE may be null or empty, matching the cases where the row hid its image.
                bundle.putString("IMAGE", remarks.getImage_url());
                Utils.getInstance(context).nextActivity(RemarksDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return remarksList.size();
    }

    public class RemarksViewHolder extends RecyclerView.ViewHolder {

        TextView tvRemarkName, tvRemarkDesc, tvRemarkDate;
        ImageView ivProfilePics;

        public RemarksViewHolder(View itemView) {
            super(itemView);
            tvRemarkName = itemView.findViewById(R.id.tvRemarkName);
            tvRemarkDesc = itemView.findViewById(R.id.tvRemarkDesc);
            tvRemarkDate = itemView.findViewById(R.id.tvRemarkDate);
            ivProfilePics = itemView.findViewById(R.id.ivProfilePics);
        }
    }
}
