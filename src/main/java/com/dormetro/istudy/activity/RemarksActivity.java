/*
 * Shows the remarks list for the school, class and section passed in the launching intent. Each
 * server reply is cached, so the same list can be shown when the network is unavailable. Creation
 * starts two separate client requests: one fetches remarks and the other clears the student's
 * announcement badge. Every render goes through setResponseData, which reads only the cache, so
 * fresh data must be saved before it is drawn. After a successful fetch, a third client request
 * resets the announcement count on the server. All three listeners write the same apiInterface
 * field and use it right away.
 */
package com.dormetro.istudy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dormetro.istudy.R;
import com.dormetro.istudy.adapter.RemarksAdapter;
import com.dormetro.istudy.api.ApiClient;
import com.dormetro.istudy.api.ApiInterface;
import com.dormetro.istudy.application.MyApplication;
import com.dormetro.istudy.listener.InternetListener;
import com.dormetro.istudy.model.Base;
import com.dormetro.istudy.model.remarkresponse.Remarks;
import com.dormetro.istudy.model.remarkresponse.RemarksResponse;
import com.dormetro.istudy.utils.Constants;
import com.dormetro.istudy.utils.LoadingDialog;
import com.dormetro.istudy.utils.SharedPreference;
import com.dormetro.istudy.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemarksActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout linBack;
    RelativeLayout rlNoData;
    TextView tvTitle, tvNoData;
    Button btnReload;
    RecyclerView rvChild;
    ApiInterface apiInterface;
    /**
     * Intent extras holding SCHOOLID, CLASSID, SECTIONID and STUDENTID. Every request and the
     * cache key read them.
     */
    Bundle bundle;
    RemarksAdapter remarksAdapter;
    ArrayList<Remarks> remarksList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.getInstance(this).setStatusBarColor(RemarksActivity.this.getResources().getColor(R.color.chat_bg),false);
        setContentView(R.layout.fragment_child);
        // Captured before initialization because the client callbacks started there read these
        // extras.
        bundle = getIntent().getExtras();
        initialization();
    }

    public void initialization() {
        linBack = findViewById(R.id.linBack);
        tvTitle = findViewById(R.id.tvTitle);
        rvChild = findViewById(R.id.rvChild);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(RemarksActivity.this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvChild.setLayoutManager(mLayoutManager);
        rvChild.setItemAnimator(new DefaultItemAnimator());
        rvChild.setHasFixedSize(true);
        rlNoData = findViewById(R.id.rlNoData);
        tvNoData = findViewById(R.id.tvNoData);
        btnReload = findViewById(R.id.btnReload);

        tvTitle.setText(getResources().getString(R.string.child_details_remarks));
        linBack.setOnClickListener(this);

        // The two requests start back to back. Each listener sets apiInterface and then calls its
        // own method, so neither waits for the other to finish.
        ApiClient.getClient(RemarksActivity.this, RemarksActivity.this.internetListener);
        ApiClient.getClient(RemarksActivity.this, RemarksActivity.this.internetListenerBadge);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Remark Activity");
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    public void getRemarks() {
        try {
            LoadingDialog.showLoadingDialog(RemarksActivity.this, "Loading...");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("school_id", bundle.getString("SCHOOLID"));
            jsonObject.addProperty("class_id", bundle.getString("CLASSID"));
            jsonObject.addProperty("section_id", bundle.getString("SECTIONID"));
            apiInterface.getRemarks(jsonObject).enqueue(new Callback<RemarksResponse>() {
                @Override
                public void onResponse(Call<RemarksResponse> call, Response<RemarksResponse> response) {
                    LoadingDialog.cancelLoading();
                    if (response.code() == Constants.statuscode_200) {
                        Gson gson = new Gson();
                        // The body is turned back into JSON so it can be stored as a string and
                        // parsed again by setResponseData.
                        String json = gson.toJson(response.body());
                        // cached per school, class and section so it can be shown offline
                        SharedPreference.save("ResponseRemarks-" + bundle.getString("SCHOOLID") + "-" + bundle.getString("CLASSID") + "-" + bundle.getString("SECTIONID"), json);
                        // Drawn from the cache just written rather than from response.body(), so
                        // the online and offline paths render the same way.
                        setResponseData();
                        // The announcement count is reset only after the remarks load with a 200.
                        ApiClient.getClient(RemarksActivity.this, RemarksActivity.this.internetListenerAnnouncement);
                    } else {
                        // Any status other than 200 shows a toast and leaves the current list and
                        // the cache as they were.
                        Utils.setToast("invalid username and password");
                    }
                }

                @Override
                public void onFailure(Call<RemarksResponse> call, Throwable t) {
                    LoadingDialog.cancelLoading();
                    // On network failure, the last cached list for this school, class and section
                    // is shown instead, or the empty panel if nothing was saved.
                    setResponseData();
                }
            });
        } catch (Exception e) {
            LoadingDialog.cancelLoading();
        }
    }


    /**
     * Rebuilds the screen only from the cached JSON under
     * ResponseRemarks-SCHOOLID-CLASSID-SECTIONID; with extras 5, 2 and 1 the key is
     * ResponseRemarks-5-2-1. A non-empty list gets a new adapter. An empty list, or a cache that
     * yields no object, shows the no-data panel with the reload button hidden.
     */
    public void setResponseData() {
        Gson gson = new Gson();
        RemarksResponse remarksResponse = gson.fromJson(SharedPreference.getInstance(RemarksActivity.this).getValue("ResponseRemarks-" + bundle.getString("SCHOOLID") + "-" + bundle.getString("CLASSID") + "-" + bundle.getString("SECTIONID")), RemarksResponse.class);
        if (remarksResponse != null) {
            remarksList = remarksResponse.getRemarksList();

            // An empty list and a missing cache end in the same no-remarks message.
            if (remarksList.size() > 0) {
                rvChild.setVisibility(View.VISIBLE);
                rlNoData.setVisibility(View.GONE);

                remarksAdapter = new RemarksAdapter(RemarksActivity.this, remarksList);
                rvChild.setAdapter(remarksAdapter);
            } else {
                rvChild.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
                btnReload.setVisibility(View.GONE);
                tvNoData.setText(getResources().getString(R.string.error_no_remarks));
            }

        } else {
            rvChild.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            btnReload.setVisibility(View.GONE);
            tvNoData.setText(getResources().getString(R.string.error_no_remarks));
        }
    }

    public void removeAnnouncementCount() {
        try {
            // The reply and any failure are both ignored.
            apiInterface.removeAnnouncementCount().enqueue(new Callback<Base>() {
                @Override
                public void onResponse(Call<Base> call, Response<Base> response) {
                }

                @Override
                public void onFailure(Call<Base> call, Throwable t) {
                }
            });
        } catch (Exception e) {
        }
    }

    public void getClearStudentbadge() {
        try {
            JsonObject jsonObject = new JsonObject();
            // Asks the server to clear only the announcement badge of the student named by the
            // STUDENTID extra.
            jsonObject.addProperty("announcement_count", true);
            jsonObject.addProperty("student_id", bundle.getString("STUDENTID"));
            apiInterface.getClearStudentbadge(jsonObject).enqueue(new Callback<Base>() {
                @Override
                public void onResponse(Call<Base> call, Response<Base> response) {
                    if (response.code() == Constants.statuscode_200) {
                        // Resets the static counter on ChildDetailsActivity, so that screen sees
                        // no pending announcements. Replies other than 200 leave the counter
                        // unchanged.
                        ChildDetailsActivity.announcement_count = 0;
                    }
                }

                @Override
                public void onFailure(Call<Base> call, Throwable t) {

                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * The fetch listener. When no client is provided, onfail closes any loading dialog and falls
     * back to the cached list.
     */
    InternetListener internetListener = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface apiInterface) {
            RemarksActivity.this.apiInterface = apiInterface;
            RemarksActivity.this.getRemarks();
        }

        @Override
        public void onfail() {
            LoadingDialog.cancelLoading();
            RemarksActivity.this.setResponseData();
        }
    };
    /**
     * Runs only after a successful remarks fetch, and its failures are ignored.
     */
    InternetListener internetListenerAnnouncement = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface apiInterface) {
            RemarksActivity.this.apiInterface = apiInterface;
            RemarksActivity.this.removeAnnouncementCount();
        }

        @Override
        public void onfail() {

        }
    };

    /**
     * Started from initialization alongside the fetch, and its failures are ignored.
     */
    InternetListener internetListenerBadge = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface apiInterface) {
            RemarksActivity.this.apiInterface = apiInterface;
            RemarksActivity.this.getClearStudentbadge();
        }

        @Override
        public void onfail() {

        }
    };

}
