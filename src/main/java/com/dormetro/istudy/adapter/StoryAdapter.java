/*
 * Shows a row of story avatars, each with a title, a profile picture loaded by Glide and a border
 * colour that depends on whether the story has any seen records. Rows are built from the list
 * passed in. Tapping an avatar redraws the list and passes the story id to the StoryListener,
 * which decides what happens next.
 */
package com.dormetro.istudy.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dormetro.istudy.R;
import com.dormetro.istudy.listener.StoryListener;
import com.dormetro.istudy.model.storiesresponse.Stories;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.StoryViewHolder> {
    Activity context;
    /**
     * This empty list is replaced by the constructor argument, so the adapter reads the caller's
     * own list; changes the caller makes show up after a notify call.
     */
    ArrayList<Stories> storiesList = new ArrayList<>();
    StoryListener storyListener;

    public StoryAdapter(Activity context, ArrayList<Stories> storiesList, StoryListener storyListener) {
        this.context = context;
        this.storiesList = storiesList;
        this.storyListener = storyListener;
    }
    @NonNull
    @Override
    public StoryAdapter.StoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mainLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_child_details_list_item, parent, false);
        return new StoryAdapter.StoryViewHolder(mainLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull StoryAdapter.StoryViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final Stories stories = storiesList.get(position);
        holder.tvEventsName.setText(stories.getTitle());
        holder.ivProfilePics.setImageResource(R.drawable.photo1);
        // Unseen stories get a highlighted border
        if(stories.getStory_seens().size()==0){
            holder.ivProfilePics.setBorderColor(context.getResources().getColor(R.color.colorPrimary));
        }else{
            holder.ivProfilePics.setBorderColor(Color.WHITE);
        }
        // Glide loads the profile picture URL asynchronously into the circle view, tied to the
        // activity's lifecycle.
        Glide.with(context).load(stories.getProfile_pics()).into(holder.ivProfilePics);
        holder.ivProfilePics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storiesList.set(position, stories);
                // The whole list is redrawn before the listener runs, and the listener then
                // receives only the story id, not its position.
                notifyDataSetChanged();
                storyListener.onSuccess(stories.getId());
            }
        });
    }

    public int getItemCount() {
        return storiesList.size();
    }

    /**
     * Finds the title and avatar views once per inflated row, so binding does no lookups.
     */
    public class StoryViewHolder extends RecyclerView.ViewHolder{
        TextView tvEventsName;
        CircleImageView ivProfilePics;


        public StoryViewHolder(@NonNull View itemView) {
            super(itemView);
            tvEventsName = itemView.findViewById(R.id.tvEventsName);
            ivProfilePics = itemView.findViewById(R.id.ivProfilePics);

        }
    }
}
