/*
 * Shows the daily timetable for the SCHOOLID, CLASSID and SECTIONID extras, one accordion row per
 * day. getClient hands an ApiInterface to internetListener, which runs getTimeTable. A 200 reply
 * is saved as JSON under cacheKey, and setResponseData then reads that saved copy back and draws
 * it. A failed request or no network draws whatever copy was saved before, or the no-data view if
 * there is none. A non-200 reply neither saves nor redraws.
 */
package com.dormetro.istudy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dormetro.istudy.R;
import com.dormetro.istudy.adapter.DailyScheduleAdapter;
import com.dormetro.istudy.api.ApiClient;
import com.dormetro.istudy.api.ApiInterface;
import com.dormetro.istudy.application.MyApplication;
import com.dormetro.istudy.listener.InternetListener;
import com.dormetro.istudy.model.dailyscheduleresponse.DailyScheduleDetails;
import com.dormetro.istudy.model.dailyscheduleresponse.DailyScheduleResponse;
import com.dormetro.istudy.utils.Constants;
import com.dormetro.istudy.utils.LoadingDialog;
import com.dormetro.istudy.utils.SharedPreference;
import com.dormetro.istudy.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The daily timetable of the school, class and section in the intent extras, one accordion row a
 * day. Like the exams screen, each reply is saved and the list is always drawn from the saved
 * copy, so it also shows offline.
 */
public class DailyScheduleActivity extends BaseActivity implements View.OnClickListener {

    Bundle bundle;
    LinearLayout linBack;
    RelativeLayout rlNoData;
    TextView tvTitle;
    RecyclerView rvDailySchedule;
    ApiInterface apiInterface;
    DailyScheduleAdapter dailyScheduleAdapter;
    /**
     * Replaced by the saved reply's list on each successful draw.
     */
    ArrayList<DailyScheduleDetails> dailyScheduleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.getInstance(this);
        Utils.setStatusBarColor(getResources().getColor(R.color.chat_bg), false);
        setContentView(R.layout.activity_daily_schedule);
        bundle = getIntent().getExtras();
        initialization();
    }

    public void initialization() {
        linBack = findViewById(R.id.linBack);
        tvTitle = findViewById(R.id.tvTitle);
        rlNoData = findViewById(R.id.rlNoData);
        rvDailySchedule = findViewById(R.id.rvDailySchedule);
        Utils.getInstance(this).setLayoutManager(rvDailySchedule, RecyclerView.VERTICAL);
        linBack.setOnClickListener(this);

        tvTitle.setText(getResources().getString(R.string.child_details_timetable));
        ApiClient.getClient(this, internetListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Daily Schedule Activity");
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    public void getTimeTable() {
        try {
            // The dialog is cancelled on every exit from the request: reply, failure and thrown
            // exception.
            LoadingDialog.showLoadingDialog(DailyScheduleActivity.this, "Loading...");
            JsonObject jsGetTimeTable = new JsonObject();
            jsGetTimeTable.addProperty("school_id", bundle.getString("SCHOOLID"));
            jsGetTimeTable.addProperty("class_id", bundle.getString("CLASSID"));
            jsGetTimeTable.addProperty("section_id", bundle.getString("SECTIONID"));
            apiInterface.getTimeTable(jsGetTimeTable).enqueue(new Callback<DailyScheduleResponse>() {
                @Override
                public void onResponse(Call<DailyScheduleResponse> call, Response<DailyScheduleResponse> response) {
                    LoadingDialog.cancelLoading();
                    if (response.code() == Constants.statuscode_200) {
                        // Only a 200 overwrites the saved copy; the body is turned back into JSON
                        // with Gson so setResponseData can read it like an offline copy.
                        SharedPreference.save(cacheKey(), new Gson().toJson(response.body()));
                        setResponseData();
                    }
                }

                @Override
                public void onFailure(Call<DailyScheduleResponse> call, Throwable t) {
                    LoadingDialog.cancelLoading();
                    // A failed call still draws the last saved reply for this school, class and
                    // section.
                    setResponseData();
                }
            });
        } catch (Exception e) {
            // The dialog closes but nothing is drawn.
            LoadingDialog.cancelLoading();
        }
    }

    /**
     * One saved copy per school, class and section: SCHOOLID "1", CLASSID "3", SECTIONID "2" give
     * "ResponseTimeTable-1-3-2"; a missing extra appears as "null" in the key.
     */
    public String cacheKey() {
        return "ResponseTimeTable-" + bundle.getString("SCHOOLID") + "-" + bundle.getString("CLASSID") + "-" + bundle.getString("SECTIONID");
    }

    public void setResponseData() {
        SharedPreference.getInstance(this);
        // Gson.fromJson returns null for a null or empty string, so no saved copy leads to the
        // no-data branch.
        DailyScheduleResponse dailyScheduleResponse = new Gson().fromJson(SharedPreference.getValue(cacheKey()), DailyScheduleResponse.class);
        // An empty day list also shows the no-data view instead of an empty list.
        if (dailyScheduleResponse != null && dailyScheduleResponse.getDailyScheduleDetails().size() > 0) {
            dailyScheduleList = dailyScheduleResponse.getDailyScheduleDetails();
            rvDailySchedule.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
            // A new adapter each time, so a later draw replaces the list wholesale.
            dailyScheduleAdapter = new DailyScheduleAdapter(this, dailyScheduleList);
            rvDailySchedule.setAdapter(dailyScheduleAdapter);
        } else {
            rvDailySchedule.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
        }
    }

    InternetListener internetListener = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface mApiInterface) {
            apiInterface = mApiInterface;
            getTimeTable();
        }

        @Override
        public void onfail() {
            LoadingDialog.cancelLoading();
            setResponseData();
        }
    };
}
