/*
 * Shows one student's exam grades for the school, class, section and student passed in the intent
 * extras, and clears that student's grade badge on the server. Setup requests a client twice. One
 * listener stores the ApiInterface and loads grades; the other stores it in the same field and
 * sends the badge reset. A successful grades reply is saved as JSON in SharedPreference under a
 * key built from all four ids. setResponseData renders only from that saved copy, switching
 * between the grades card and the no-data panel.
 */
package com.dormetro.istudy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dormetro.istudy.R;
import com.dormetro.istudy.adapter.GradeAdapter;
import com.dormetro.istudy.api.ApiClient;
import com.dormetro.istudy.api.ApiInterface;
import com.dormetro.istudy.application.MyApplication;
import com.dormetro.istudy.listener.InternetListener;
import com.dormetro.istudy.listener.NoDataListener;
import com.dormetro.istudy.model.Base;
import com.dormetro.istudy.model.graderesponse.GradeDetails;
import com.dormetro.istudy.model.graderesponse.GradeResponse;
import com.dormetro.istudy.utils.Constants;
import com.dormetro.istudy.utils.LoadingDialog;
import com.dormetro.istudy.utils.SharedPreference;
import com.dormetro.istudy.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GradeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extras holding SCHOOLID, CLASSID, SECTIONID and STUDENTID; every request, cache key
     * and render reads them, so this must be set first.
     */
    Bundle bundle;
    LinearLayout linBack;
    RelativeLayout rlNoData;
    TextView tvTitle, tvExamName, tvDate, tvTotalMarks, tvTotalObtainMarks, tvTotalGrade, tvPercentage;
    /**
     * The card that wraps the grades list; it, not the RecyclerView itself, is what gets shown or
     * hidden.
     */
    CardView cvGrades;
    RecyclerView rvGrade;
    ApiInterface apiInterface;
    GradeAdapter gradeAdapter;
    /**
     * Replaced by the decoded list on each render; the initial empty list is never given to an
     * adapter.
     */
    ArrayList<GradeDetails> gradeDetailsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.getInstance(this);
        Utils.setStatusBarColor(getResources().getColor(R.color.chat_bg), false);
        setContentView(R.layout.activity_grades);
        // Must precede initialization, because the requests started there read their ids from this
        // bundle.
        bundle = getIntent().getExtras();
        initialization();
    }

    //this method use for Initialization
    public void initialization() {
        linBack = findViewById(R.id.linBack);
        tvTitle = findViewById(R.id.tvTitle);
        rlNoData = findViewById(R.id.rlNoData);
        cvGrades = findViewById(R.id.cvGrades);
        tvExamName = findViewById(R.id.tvExamName);
        tvDate = findViewById(R.id.tvDate);
        tvTotalMarks = findViewById(R.id.tvTotalMarks);
        tvTotalObtainMarks = findViewById(R.id.tvTotalObtainMarks);
        tvTotalGrade = findViewById(R.id.tvTotalGrade);
        tvPercentage = findViewById(R.id.tvPercentage);
        rvGrade = findViewById(R.id.rvGrade);
        Utils.getInstance(this).setLayoutManager(rvGrade, RecyclerView.VERTICAL);
        linBack.setOnClickListener(this);

        tvTitle.setText(getResources().getString(R.string.child_details_grades));
        ApiClient.getClient(this, internetListener);
        // Both client requests assign the shared apiInterface field before sending their call, one
        // for grades and one for the badge.
        ApiClient.getClient(this, internetListenerBadge);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Grade Activity");
    }

    @Override
    public void onClick(View v) {
        // Only the back row is wired to this listener, so any click means going back.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //this method use for Get Exams Grades Request
    public void getExamsGrades() {
        try {
            // The dialog is cancelled on every exit path: a 200 reply, another status, a transport
            // failure, or an exception while building the call.
            LoadingDialog.showLoadingDialog(GradeActivity.this, "Loading...");
            JsonObject jsGetExamsGrades = new JsonObject();
            jsGetExamsGrades.addProperty("school_id", bundle.getString("SCHOOLID"));
            jsGetExamsGrades.addProperty("class_id", bundle.getString("CLASSID"));
            jsGetExamsGrades.addProperty("section_id", bundle.getString("SECTIONID"));
            // Besides the class-level filters, student_id narrows the grades to a single student.
            jsGetExamsGrades.addProperty("student_id", bundle.getString("STUDENTID"));
            Call<GradeResponse> callGrades = apiInterface.getExamsGrades(jsGetExamsGrades);
            callGrades.enqueue(new Callback<GradeResponse>() {
                @Override
                public void onResponse(Call<GradeResponse> call, Response<GradeResponse> response) {
                    LoadingDialog.cancelLoading();
                    // A non-200 status only closes the dialog; neither the saved copy nor the
                    // views change.
                    if (response.code() == Constants.statuscode_200) {
                        Gson gson = new Gson();
                        String fResponse = gson.toJson(response.body());
                        // Example: SCHOOLID 3, CLASSID 7, SECTIONID 1 and STUDENTID 42 give
                        // ResponseGrade-3-7-1-42, so two students in one section never share a
                        // saved copy and a new reply overwrites that student's old one.
                        SharedPreference.save("ResponseGrade-" + bundle.getString("SCHOOLID") + "-" + bundle.getString("CLASSID") + "-" + bundle.getString("SECTIONID") + "-" +
                                bundle.getString("STUDENTID"), fResponse);
                        setResponseData();
                    }
                }

                @Override
                public void onFailure(Call<GradeResponse> call, Throwable t) {
                    // A failed call falls back to the saved copy, as the listener's onfail does.
                    LoadingDialog.cancelLoading();
                    setResponseData();
                }
            });

        } catch (Exception e) {
            // An exception while building or queuing the call is dropped after closing the dialog,
            // and nothing is rendered.
            LoadingDialog.cancelLoading();
        }
    }

    //this method use for Set Response Data
    public void setResponseData() {
        Gson gson = new Gson();
        SharedPreference.getInstance(this);
        // Decodes the copy stored under the same four-part key that getExamsGrades writes; a null
        // result goes to the no-data branch.
        GradeResponse gradeResponse = gson.fromJson(SharedPreference.getValue("ResponseGrade-" + bundle.getString("SCHOOLID") + "-" + bundle.getString("CLASSID") + "-" + bundle.getString("SECTIONID") + "-" +
                bundle.getString("STUDENTID")), GradeResponse.class);
        if (gradeResponse != null) {
            gradeDetailsList = gradeResponse.getGradeDetailsList();
            // A non-empty list shows the card and hides the no-data panel, and an empty one does
            // the reverse, so exactly one is visible after each render.
            if (gradeDetailsList.size() > 0) {
                cvGrades.setVisibility(View.VISIBLE);
                rlNoData.setVisibility(View.GONE);
                // A new adapter is built on every render. It receives noDataListener, whose
                // callbacks here have empty bodies, so its signals change nothing on this screen.
                gradeAdapter = new GradeAdapter(this, gradeDetailsList, noDataListener);
                rvGrade.setAdapter(gradeAdapter);
            } else {
                cvGrades.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
            }
        } else {
            cvGrades.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
        }
    }

    NoDataListener noDataListener = new NoDataListener() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onfail() {

        }
    };

    InternetListener internetListener = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface mApiInterface) {
            apiInterface = mApiInterface;
            // The grades request runs only after a client has been stored in apiInterface.
            getExamsGrades();
        }

        @Override
        public void onfail() {
            // On this listener's failure path the dialog is closed and the last saved grades are
            // rendered, so stored data still appears.
            LoadingDialog.cancelLoading();
            setResponseData();
        }
    };

    //this method use for Get Clear Student badge Request
    public void getClearStudentbadge() {
        try {
            JsonObject jsClearStudentbadge = new JsonObject();
            // Flags the grade badge, rather than the schedule one, for clearing for this student.
            jsClearStudentbadge.addProperty("grade_badge", true);
            jsClearStudentbadge.addProperty("student_id", bundle.getString("STUDENTID"));
            Call<Base> callBadge = apiInterface.getClearStudentbadge(jsClearStudentbadge);
            callBadge.enqueue(new Callback<Base>() {
                @Override
                public void onResponse(Call<Base> call, Response<Base> response) {
                    if (response.code() == Constants.statuscode_200) {
                        // Only a 200 reply zeroes the static grade badge count on
                        // ChildDetailsActivity; failed calls and exceptions leave it as it was.
                        ChildDetailsActivity.grade_badge = 0;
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
