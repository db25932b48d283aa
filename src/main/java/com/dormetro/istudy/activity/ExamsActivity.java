/*
 * Shows a vertical list of exams for the school, class and section passed in the launching
 * intent's extras, and clears the student's schedule badge on the server. Setup asks ApiClient for
 * a client twice, each time with its own listener. On success, each listener stores the
 * handed-over ApiInterface in the shared apiInterface field and then sends its own request. The
 * exams reply is serialized with Gson into SharedPreference under a key built from the three ids.
 * setResponseData renders only from that saved copy, so a failed request still shows whatever was
 * last stored.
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
import com.dormetro.istudy.adapter.ExamsAdapter;
import com.dormetro.istudy.api.ApiClient;
import com.dormetro.istudy.api.ApiInterface;
import com.dormetro.istudy.application.MyApplication;
import com.dormetro.istudy.listener.InternetListener;
import com.dormetro.istudy.model.Base;
import com.dormetro.istudy.model.examresponse.ExamsDetails;
import com.dormetro.istudy.model.examresponse.ExamsResponse;
import com.dormetro.istudy.utils.Constants;
import com.dormetro.istudy.utils.LoadingDialog;
import com.dormetro.istudy.utils.SharedPreference;
import com.dormetro.istudy.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extras, read for SCHOOLID, CLASSID, SECTIONID and STUDENTID by every request and
     * render, so it must be set before any of them run.
     */
    Bundle bundle;
    LinearLayout linBack;
    RelativeLayout rlNoData;
    TextView tvTitle;
    RecyclerView rvExams;
    ApiInterface apiInterface;
    ExamsAdapter examsAdapter;
    /**
     * Replaced by the list from the decoded response on each render; the initial empty list is
     * never handed to an adapter.
     */
    ArrayList<ExamsDetails> examsDetailsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.getInstance(this);
        Utils.setStatusBarColor(getResources().getColor(R.color.chat_bg), false);
        setContentView(R.layout.activity_exams);
        // Must come before initialization, because the requests started from there read their ids
        // from this bundle.
        bundle = getIntent().getExtras();
        initialization();
    }

    //this method use for Initialization
    public void initialization() {
        linBack = findViewById(R.id.linBack);
        tvTitle = findViewById(R.id.tvTitle);
        rlNoData = findViewById(R.id.rlNoData);
        rvExams = findViewById(R.id.rvExams);
        Utils.getInstance(this).setLayoutManager(rvExams, RecyclerView.VERTICAL);
        linBack.setOnClickListener(this);

        tvTitle.setText(getResources().getString(R.string.child_details_exams));
        // Two separate client requests: one loads exams, the other clears the badge. Both
        // listeners assign the same apiInterface field before issuing their call.
        ApiClient.getClient(this, internetListener);
        ApiClient.getClient(this, internetListenerBadge);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Exams Activity");
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //this method use for Get Exams Request
    public void getExams() {
        try {
            // The dialog is cancelled on every exit: a 200 reply, another status, a transport
            // failure, or an exception while building the call.
            LoadingDialog.showLoadingDialog(ExamsActivity.this, "Loading...");
            JsonObject jsGetExams = new JsonObject();
            jsGetExams.addProperty("school_id", bundle.getString("SCHOOLID"));
            jsGetExams.addProperty("class_id", bundle.getString("CLASSID"));
            jsGetExams.addProperty("section_id", bundle.getString("SECTIONID"));
            Call<ExamsResponse> callExams = apiInterface.getExams(jsGetExams);
            callExams.enqueue(new Callback<ExamsResponse>() {
                @Override
                public void onResponse(Call<ExamsResponse> call, Response<ExamsResponse> response) {
                    LoadingDialog.cancelLoading();
                    // Any status other than 200 only closes the dialog, leaving the saved copy and
                    // the views as they were.
                    if (response.code() == Constants.statuscode_200) {
                        Gson gson = new Gson();
                        // The body is re-serialized so the cache holds JSON that setResponseData
                        // can decode back into ExamsResponse.
                        String fResponse = gson.toJson(response.body());
                        // Example: SCHOOLID 3, CLASSID 7 and SECTIONID 1 give the key
                        // ResponseExams-3-7-1, so each class section keeps its own saved list and
                        // a new reply overwrites the old one.
                        SharedPreference.save("ResponseExams-" + bundle.getString("SCHOOLID") + "-" + bundle.getString("CLASSID") + "-" + bundle.getString("SECTIONID"), fResponse);
                        setResponseData();
                    }
                }

                @Override
                public void onFailure(Call<ExamsResponse> call, Throwable t) {
                    // A failed call falls back to the saved copy, as the listener's onfail does.
                    LoadingDialog.cancelLoading();
                    setResponseData();
                }
            });

        } catch (Exception e) {
            // An exception while building or queuing the call is dropped once the dialog is
            // closed; nothing is rendered on this path.
            LoadingDialog.cancelLoading();
        }
    }

    //this method use for Set Response Data
    public void setResponseData() {
        Gson gson = new Gson();
        SharedPreference.getInstance(this);
        // Decodes the copy saved under the same key that getExams writes; a null result falls
        // through to the no-data branch below.
        ExamsResponse examsResponse = gson.fromJson(SharedPreference.getValue("ResponseExams-" + bundle.getString("SCHOOLID") + "-" + bundle.getString("CLASSID") + "-" + bundle.getString("SECTIONID")), ExamsResponse.class);
        if (examsResponse != null) {
            examsDetailsList = examsResponse.getExamsDetailsList();
            // A non-empty list shows the RecyclerView and hides the no-data panel, and an empty
            // one does the reverse, so exactly one of the two is visible after each render.
            if (examsDetailsList.size() > 0) {
                rvExams.setVisibility(View.VISIBLE);
                rlNoData.setVisibility(View.GONE);
                // A fresh adapter is built on each render rather than updating the previous one.
                examsAdapter = new ExamsAdapter(this, examsDetailsList);
                rvExams.setAdapter(examsAdapter);
            } else {
                rvExams.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
            }
        } else {
            rvExams.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
        }
    }

    InternetListener internetListener = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface mApiInterface) {
            apiInterface = mApiInterface;
            getExams();
        }

        @Override
        public void onfail() {
            // On this listener's failure path the saved copy is rendered, so the last stored exams
            // still appear.
            LoadingDialog.cancelLoading();
            setResponseData();
        }
    };

    //this method use for Get Clear Student badge Request
    public void getClearStudentbadge() {
        try {
            JsonObject jsClearStudentbadge = new JsonObject();
            // Flags which badge to clear, here the schedule badge, for the given student.
            jsClearStudentbadge.addProperty("schedule_badge", true);
            jsClearStudentbadge.addProperty("student_id", bundle.getString("STUDENTID"));
            Call<Base> callBadge = apiInterface.getClearStudentbadge(jsClearStudentbadge);
            callBadge.enqueue(new Callback<Base>() {
                @Override
                public void onResponse(Call<Base> call, Response<Base> response) {
                    if (response.code() == Constants.statuscode_200) {
                        // Only a 200 reply zeroes the static schedule badge count on
                        // ChildDetailsActivity; failures and exceptions leave it unchanged.
                        ChildDetailsActivity.schedule_badge = 0;
                    }
                }

                @Override
                public void onFailure(Call<Base> call, Throwable t) {
                }
            });
        } catch (Exception e) {
        }
    }

    InternetListener internetListenerBadge = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface mApiInterface) {
            apiInterface = mApiInterface;
            getClearStudentbadge();
        }

        // A failure here silently skips the badge reset.
        @Override
        public void onfail() {
        }
    };
}
