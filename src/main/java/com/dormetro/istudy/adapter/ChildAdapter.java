/*
 * Lists a parent's children as cards, each showing name, class standard, an optional section,
 * school and a combined badge count. The adapter keeps the caller's list reference and reads it on
 * every bind. Tapping a card packs the child's ids and per-category badge counts into a Bundle and
 * opens ChildDetailsActivity through Utils.nextActivity, so the detail screen receives everything
 * it needs in one hop.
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

import com.dormetro.istudy.R;
import com.dormetro.istudy.activity.ChildDetailsActivity;
import com.dormetro.istudy.model.childresponse.Child;
import com.dormetro.istudy.utils.Utils;

import java.util.ArrayList;

public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ChildViewHolder> {

    private int[] selectedItems;
    Activity context;
    /**
     * The constructor overwrites this with the caller's list, so the rows follow that list's
     * contents.
     */
    ArrayList<Child> childList = new ArrayList<>();


    public ChildAdapter(Activity context, ArrayList<Child> childList) {
        this.context = context;
        this.childList = childList;
    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_child_list_item, parent, false);
        return new ChildViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ChildViewHolder holder, final int position) {
        final Child child = childList.get(position);
        holder.tvName.setText(child.getName());
        // Class and school details are dereferenced without null checks, unlike the section, so
        // every child must carry both.
        holder.tvStander.setText(child.getClassDetails().getStander());
        // Section is optional. When it is missing, the number view is hidden so that it does not
        // keep a recycled holder's section text.
        if (child.getSectionDetails() != null) {
            holder.tvNumber.setText(child.getSectionDetails().getSectionname());
            holder.tvNumber.setVisibility(View.VISIBLE);
        } else {
            holder.tvNumber.setVisibility(View.GONE);
        }
        holder.tvSchoolName.setText(child.getSchoolDetails().getSchoolName());
        // Sums four badge counts: e.g. 2 announcements + 1 attendance + 0 grade + 3 schedule shows
        // "6". story_badge is left out of this total, although it is passed on when the card is
        // tapped.
        int unreadCount = child.getAnnouncement_count()+child.getAttendance_count()+child.getGrade_badge()+child.getSchedule_badge() ;
        if (unreadCount > 0) {
            holder.tvUnReadCountTotal.setText(""+unreadCount);
            holder.tvUnReadCountTotal.setVisibility(View.VISIBLE);
            // Raised above its siblings so the badge draws over the card content.
            holder.tvUnReadCountTotal.bringToFront();
        } else {
            holder.tvUnReadCountTotal.setVisibility(View.GONE);
        }

        // The placeholder photo alternates by row position rather than by child: rows 0, 2, 4 get
        // photo1 and rows 1, 3, 5 get photo.
        if (position % 2 == 0) {
            holder.ivProfilePics.setImageResource(R.drawable.photo1);
        } else {
            holder.ivProfilePics.setImageResource(R.drawable.photo);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // TYPE is always 0 when the detail screen is opened from this list.
                bundle.putInt("TYPE", 0);
                bundle.putString("NAME", child.getName());
                bundle.putInt("grade_badge", child.getGrade_badge());
                bundle.putInt("announcement_count", child.getAnnouncement_count());
                bundle.putInt("attendance_count", child.getAttendance_count());
                bundle.putInt("schedule_badge", child.getSchedule_badge());
                bundle.putInt("story_badge", child.getStory_badge());
                // The numeric id is sent as a string, e.g. 42 becomes "42".
                bundle.putString("STUDENTID", String.valueOf(child.getId()));
                bundle.putString("SCHOOLID", child.getSchoolDetails().getSchoolID());
                bundle.putString("CLASSID", child.getClassDetails().getClassID());
                if (child.getSectionDetails() != null) {
                    bundle.putString("SECTIONID", child.getSectionDetails().getSectionID());
                } else {
                    // A missing section is sent as "0" so that the SECTIONID key is always
                    // present.
                    bundle.putString("SECTIONID", "0");
                }
                Utils.getInstance(context).nextActivity(ChildDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return childList.size();
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {

        ImageView ivProfilePics;
        TextView tvName, tvStander, tvNumber, tvSchoolName, tvUnReadCountTotal;

        public ChildViewHolder(View itemView) {
            super(itemView);

            tvUnReadCountTotal = itemView.findViewById(R.id.tvUnReadCountTotal);
            tvName = itemView.findViewById(R.id.tvName);
            tvStander = itemView.findViewById(R.id.tvStander);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvSchoolName = itemView.findViewById(R.id.tvSchoolName);
            ivProfilePics = itemView.findViewById(R.id.ivProfilePics);
        }
    }

    public interface ChildAdapterListener {
        void onItemClickListener(Child item);
    }
}
