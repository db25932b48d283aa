/*
 * Shows the conversation stored in Firebase Realtime Database at Chat/<SCHOOLID extra>/<user id>
 * and lets the parent add to it. initialization binds the views, builds that path and attaches
 * chatListener. The listener rebuilds the whole list on every change and scrolls to the newest
 * message. Sending only pushes a ChatObject to the node; the new row appears when the listener
 * fires again. onDestroy detaches the listener from the same reference, so mFirebaseRefChat must
 * be set before it runs.
 */
package com.dormetro.istudy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dormetro.istudy.R;
import com.dormetro.istudy.adapter.ChatAdapter;
import com.dormetro.istudy.application.MyApplication;
import com.dormetro.istudy.model.ChatObject;
import com.dormetro.istudy.utils.Utils;

import java.util.ArrayList;

/**
 * Chat with the child's school. The conversation lives in Firebase under
 * "Chat/<school id>/<user id>"; it is shown live, and a sent message is written there.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout linBack;
    TextView tvTitle;
    RecyclerView rvChat;
    EditText etMessage;
    Button btnSend;
    ChatAdapter chatAdapter;
    DatabaseReference mFirebaseRefChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        initialization();
    }

    public void initialization() {
        linBack = findViewById(R.id.linBack);
        tvTitle = findViewById(R.id.tvTitle);
        rvChat = findViewById(R.id.rvChat);
        etMessage = findViewById(R.id.etMessage);
        btnSend = findViewById(R.id.btnSend);
        tvTitle.setText(getResources().getString(R.string.child_details_chat));
        linBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        Utils.getInstance(this).setLayoutManager(rvChat, RecyclerView.VERTICAL);
        chatAdapter = new ChatAdapter(this);
        rvChat.setAdapter(chatAdapter);

        mFirebaseRefChat = FirebaseDatabase.getInstance().getReference("Chat")
                .child(getIntent().getStringExtra("SCHOOLID")).child(Utils.getInstance(this).getUserID());
        // addValueEventListener fires once with the node's current data and again after every
        // change, including this device's own pushes, which is how a sent message reaches the
        // screen.
        mFirebaseRefChat.addValueEventListener(chatListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Chat Activity");
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy so no later change redraws the views of a finished
        // screen.
        mFirebaseRefChat.removeEventListener(chatListener);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSend:
                // Trimmed first, so whitespace-only input such as "   " has length 0 and sends
                // nothing.
                String message = etMessage.getText().toString().trim();
                if (message.length() > 0) {
                    // push() makes a new child key that sorts after earlier ones, keeping messages
                    // in send order.
                    mFirebaseRefChat.push().setValue(new ChatObject(Utils.getInstance(this).getUserID(), message, System.currentTimeMillis()));
                    etMessage.setText("");
                }
                break;
            default:
                onBackPressed();
        }
    }

    ValueEventListener chatListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // The snapshot holds every message, so the list is rebuilt rather than appended to.
            ArrayList<ChatObject> messages = new ArrayList<>();
            for (DataSnapshot message : dataSnapshot.getChildren()) {
                messages.add(message.getValue(ChatObject.class));
            }
            chatAdapter.clearList();
            chatAdapter.appendList(messages);
            chatAdapter.notifyDataSetChanged();
            rvChat.scrollToPosition(messages.size() - 1);
        }

        // Read errors are ignored; the last drawn list stays.
        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    };
}
