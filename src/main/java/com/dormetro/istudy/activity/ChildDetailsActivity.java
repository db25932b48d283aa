/*
 * Builds one child's hub from the intent extras: the name, a badge per section, a horizontal row
 * of the school's stories and an entry per section. onCreate copies four counts into static fields
 * that section screens can reset, and onResume redraws them so a cleared badge is gone on return.
 * Every request first goes through ApiClient.getClient with its own InternetListener, which stores
 * the ApiInterface and then runs the request. A story tap shows that story, reports it seen and
 * reloads the row. The chat entry asks whether the school has chat on before opening it.
 */
package com.dormetro.istudy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.dormetro.istudy.R;
import com.dormetro.istudy.adapter.StoryAdapter;
import com.dormetro.istudy.api.ApiClient;
import com.dormetro.istudy.api.ApiInterface;
import com.dormetro.istudy.application.MyApplication;
import com.dormetro.istudy.listener.InternetListener;
import com.dormetro.istudy.listener.StoryListener;
import com.dormetro.istudy.model.Base;
import com.dormetro.istudy.model.storiesresponse.Stories;
import com.dormetro.istudy.model.storiesresponse.StoryResponse;
import com.dormetro.istudy.utils.Constants;
import com.dormetro.istudy.utils.Utils;

import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One child's hub: the school's stories in a row, and an entry for each section with its badge
 * count. The counts are static so the section screens can reset them; each entry opens its
 * screen with the extras this screen was given.
 */
public class ChildDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static so the section screens can set them to zero while this screen waits underneath; they
     * belong to whichever child was opened last, since onCreate overwrites them.
     */
    public static int attendance_count, schedule_badge, grade_badge, announcement_count;

    /**
     * Kept whole and passed unchanged to every section screen and the chat, so those screens get
     * the same extras Home sent here.
     */
    Bundle bundle;
    LinearLayout linBack;
    TextView tvTitle, tvStoryCount, tvAttendanceCount, tvExamsCount, tvGradesCount, tvRemarksCount, tvStoryTitle;
    RelativeLayout rlAttendance, rlExams, rlGrades, rlRemarks, rlTimeTable, rlChat;
    ImageView ivStory;
    RecyclerView rvStories;
    /**
     * Set by each InternetListener just before its request method runs; the request methods read
     * it after that point.
     */
    ApiInterface apiInterface;
    ArrayList<Stories> storiesList = new ArrayList<>();
    /**
     * Id of the last tapped story, sent by storySeen.
     */
    int storiesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_details);
        bundle = getIntent().getExtras();
        // Bundle.getInt gives 0 for a missing key, which setCount draws as a hidden badge.
        attendance_count = bundle.getInt("attendance_count");
        schedule_badge = bundle.getInt("schedule_badge");
        grade_badge = bundle.getInt("grade_badge");
        announcement_count = bundle.getInt("announcement_count");
        initialization();
    }

    public void initialization() {
        linBack = findViewById(R.id.linBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvStoryCount = findViewById(R.id.tvStoryCount);
        tvAttendanceCount = findViewById(R.id.tvAttendanceCount);
        tvExamsCount = findViewById(R.id.tvExamsCount);
        tvGradesCount = findViewById(R.id.tvGradesCount);
        tvRemarksCount = findViewById(R.id.tvRemarksCount);
        tvStoryTitle = findViewById(R.id.tvStoryTitle);
        ivStory = findViewById(R.id.ivStory);
        rvStories = findViewById(R.id.rvStories);
        rlAttendance = findViewById(R.id.rlAttendance);
        rlExams = findViewById(R.id.rlExams);
        rlGrades = findViewById(R.id.rlGrades);
        rlRemarks = findViewById(R.id.rlRemarks);
        rlTimeTable = findViewById(R.id.rlTimeTable);
        rlChat = findViewById(R.id.rlChat);
        Utils.getInstance(this).setLayoutManager(rvStories, RecyclerView.HORIZONTAL);

        tvTitle.setText(bundle.getString("NAME"));
        // The story badge is drawn once here and not redrawn in onResume.
        setCount(tvStoryCount, bundle.getInt("story_badge"));
        linBack.setOnClickListener(this);
        rlAttendance.setOnClickListener(this);
        rlExams.setOnClickListener(this);
        rlGrades.setOnClickListener(this);
        rlRemarks.setOnClickListener(this);
        rlTimeTable.setOnClickListener(this);
        rlChat.setOnClickListener(this);
        // Stories load once at startup; with no network the listener's onfail does nothing, so the
        // row stays empty.
        ApiClient.getClient(this, internetListenerStories);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawn on every resume because the static counts may have changed while a section
        // screen was open; for example attendance_count 1 becomes 0 and the badge hides.
        setCount(tvAttendanceCount, attendance_count);
        setCount(tvExamsCount, schedule_badge);
        setCount(tvGradesCount, grade_badge);
        setCount(tvRemarksCount, announcement_count);
        MyApplication.getInstance().trackScreenView("Child Details Activity");
    }

    /**
     * Writes the number and hides the badge unless it is positive: 2 shows "2", while 0 or a
     * negative count is GONE.
     */
    public void setCount(TextView tvCount, int count) {
        tvCount.setText("" + count);
        tvCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlAttendance:
                Utils.getInstance(this).nextActivity(AttendeeActivity.class, bundle);
                break;
            case R.id.rlExams:
                Utils.getInstance(this).nextActivity(ExamsActivity.class, bundle);
                break;
            case R.id.rlGrades:
                Utils.getInstance(this).nextActivity(GradeActivity.class, bundle);
                break;
            case R.id.rlRemarks:
                Utils.getInstance(this).nextActivity(RemarksActivity.class, bundle);
                break;
            case R.id.rlTimeTable:
                Utils.getInstance(this).nextActivity(DailyScheduleActivity.class, bundle);
                break;
            case R.id.rlChat:
                // Chat is not opened here; getChatSetting opens it only if the server allows.
                ApiClient.getClient(this, internetListenerChat);
                break;
            default:
                onBackPressed();
        }
    }

    public void getStories() {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("school_id", bundle.getString("SCHOOLID"));
            jsonObject.addProperty("class_id", bundle.getString("CLASSID"));
            jsonObject.addProperty("section_id", bundle.getString("SECTIONID"));
            apiInterface.getStories(jsonObject).enqueue(new Callback<StoryResponse>() {
                @Override
                public void onResponse(Call<StoryResponse> call, Response<StoryResponse> response) {
                    // Only a 200 replaces storiesList and the adapter; any other reply or a
                    // failure keeps the row as it was.
                    if (response.code() == Constants.statuscode_200) {
                        storiesList = response.body().getStoriesList();
                        // A new adapter on each load redraws every border, which is how a story
                        // reported seen changes after storySeen reloads.
                        rvStories.setAdapter(new StoryAdapter(ChildDetailsActivity.this, storiesList, storyListener));
                    }
                }

                @Override
                public void onFailure(Call<StoryResponse> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            Utils.setLogcatData("" + e.toString());
        }
    }

    /**
     * Receives the tapped story's id: shows its picture and title, and reports it seen.
     */
    StoryListener storyListener = new StoryListener() {
        @Override
        public void onSuccess(int position) {
            // The int passed in is a story id, matched against getId below, not a list position.
            storiesId = position;
            // If no story has that id, the title and picture stay as before, but the seen report
            // is still sent.
            for (Stories stories : storiesList) {
                if (stories.getId() == storiesId) {
                    tvStoryTitle.setText(stories.getTitle());
                    Glide.with(ChildDetailsActivity.this).load(stories.getProfile_pics()).placeholder(R.drawable.logo).into(ivStory);
                    ivStory.setVisibility(View.VISIBLE);
                }
            }
            ApiClient.getClient(ChildDetailsActivity.this, internetListenerStorySeen);
        }
    };

    /**
     * Once the story is reported seen, the row is loaded again so its border shows it.
     */
    public void storySeen() {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("stories_id", storiesId);
            apiInterface.storySeen(jsonObject).enqueue(new Callback<Base>() {
                @Override
                public void onResponse(Call<Base> call, Response<Base> response) {
                    // The row reloads only after the server accepts the report.
                    if (response.code() == Constants.statuscode_200) {
                        getStories();
                    }
                }

                @Override
                public void onFailure(Call<Base> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            Utils.setLogcatData("" + e.toString());
        }
    }

    /**
     * Opens the chat only when the school has it on; otherwise shows the server's message.
     */
    public void getChatSetting() {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("school_id", bundle.getString("SCHOOLID"));
            apiInterface.getChatSetting(jsonObject).enqueue(new Callback<Base>() {
                @Override
                public void onResponse(Call<Base> call, Response<Base> response) {
                    // 200 means chat is on; the bundle carries SCHOOLID, which ChatActivity uses
                    // in its Firebase path.
                    if (response.code() == Constants.statuscode_200) {
                        Utils.getInstance(ChildDetailsActivity.this).nextActivity(ChatActivity.class, bundle);
                    } else if (response.body() != null) {
                        Utils.setToast(response.body().getMessage());
                    } else {
                        try {
                            // An error body such as {"message":"X"} shows "X"; an unreadable body
                            // or one without message shows the generic error string.
                            Utils.setToast(new JSONObject(response.errorBody().string()).getString("message"));
                        } catch (Exception e) {
                            Utils.setToast(getResources().getString(R.string.error_wrong));
                        }
                    }
                }

                @Override
                public void onFailure(Call<Base> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            Utils.setLogcatData("" + e.toString());
        }
    }

    /**
     * The three listeners below differ only in which request they run; each onfail is empty, so a
     * tap without network does nothing visible.
     */
    InternetListener internetListenerStories = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface apiInterface) {
            ChildDetailsActivity.this.apiInterface = apiInterface;
            getStories();
        }

        @Override
        public void onfail() {
        }
    };

    InternetListener internetListenerStorySeen = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface apiInterface) {
            ChildDetailsActivity.this.apiInterface = apiInterface;
            storySeen();
        }

        @Override
        public void onfail() {
        }
    };

    InternetListener internetListenerChat = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface apiInterface) {
            ChildDetailsActivity.this.apiInterface = apiInterface;
            getChatSetting();
        }

        @Override
        public void onfail() {
        }
    };
}
