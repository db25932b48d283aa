/*
 * Shows a chat conversation in a RecyclerView, one row per ChatObject. The adapter starts with an
 * empty list, which callers fill through appendList and empty through clearList. On bind, both
 * bubbles are hidden. The left bubble is then shown for messages whose sender is "admin" and the
 * right bubble for any other sender, each with a time formatted by Utils.getDate.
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
import com.dormetro.istudy.model.ChatObject;
import com.dormetro.istudy.utils.Utils;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

    Activity context;
    ArrayList<ChatObject> messageDataList;

    public ChatAdapter(Activity context) {
        this.context = context;
        messageDataList = new ArrayList<ChatObject>();
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_chat_item_list, parent, false);
        return new ChatViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, final int position) {
        final ChatObject item = messageDataList.get(position);

        // Both bubbles are hidden first because holders are recycled; without this a row could
        // keep the other side visible from the message it showed before.
        holder.llRightView.setVisibility(View.GONE);
        holder.llLeftView.setVisibility(View.GONE);

        // Any exception while filling the row, such as a null sender or a failing date format, is
        // swallowed. Because each branch sets its bubble VISIBLE only as its last step, such a row
        // ends up with both bubbles hidden.
        try {
            // Messages from the admin are shown on the left, all others on the right
            if(item.getSender().equals("admin")){
                holder.tvMessage1.setText(item.getMessage());
                holder.tvDateTime1.setText(Utils.getDate(item.getTimestamp(),"hh:mm a"));
                holder.llLeftView.setVisibility(View.VISIBLE);
            }else{
                holder.tvMessage.setText(item.getMessage());
                holder.tvDateTime.setText(Utils.getDate(item.getTimestamp(),"hh:mm a"));
                holder.llRightView.setVisibility(View.VISIBLE);
            }
        }catch (Exception ex){

        }

    }

    @Override
    public int getItemCount() {
        return messageDataList.size();
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {


        /**
         * Views whose names end in 1 belong to the left (admin) bubble; the others belong to the
         * right bubble.
         */
        TextView tvMessage, tvDateTime,tvMessage1, tvDateTime1;
        LinearLayout llRightView,llLeftView;

        public ChatViewHolder(View itemView) {
            super(itemView);


            tvMessage = itemView.findViewById(R.id.tvMessage);
            tvMessage1 = itemView.findViewById(R.id.tvMessage1);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            tvDateTime1 = itemView.findViewById(R.id.tvDateTime1);
            llRightView = itemView.findViewById(R.id.llRightView);
            llLeftView = itemView.findViewById(R.id.llLeftView);
        }
    }

    public void clearList() {
        messageDataList.clear();
        // A full refresh is needed so that RecyclerView drops every row after the list becomes
        // empty.
        notifyDataSetChanged();
    }

    /**
     * Appends without any notify call, so the new rows appear only after the caller triggers a
     * refresh such as notifyDataSetChanged.
     */
    public void appendList(ArrayList<ChatObject> list) {
        messageDataList.addAll(list);
    }
}
