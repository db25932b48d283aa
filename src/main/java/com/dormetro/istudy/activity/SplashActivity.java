/*
 * Runs the launch sequence. It stores the Firebase messaging token, clears badges on the server,
 * and then checks whether the installed version is still accepted. The two network calls are
 * chained: internetListenerBadge calls getClearBadgeAll, and any reply to that asks for a new
 * client for internetListenerAppUpdate, which calls appUpdateAlert. A 200 reply shows the start
 * button for users without a saved login token, or goes straight to HomeActivity for the rest. A
 * 400 reply signs the device out by clearing preferences and the user's Firebase device token,
 * then shows the server's update message.
 */
package com.dormetro.istudy.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.JsonObject;
import com.dormetro.istudy.R;
import com.dormetro.istudy.api.ApiClient;
import com.dormetro.istudy.api.ApiInterface;
import com.dormetro.istudy.application.MyApplication;
import com.dormetro.istudy.listener.InternetListener;
import com.dormetro.istudy.model.Base;
import com.dormetro.istudy.model.UsersObject;
import com.dormetro.istudy.utils.Constants;
import com.dormetro.istudy.utils.SharedPreference;
import com.dormetro.istudy.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
    TextView tvInfo;
    Button btnStartNow;
    ApiInterface apiInterface;
    /**
     * Assigned only by initializationFirebase, which the 400 path calls just before clearData uses
     * this reference.
     */
    DatabaseReference mFirebaseRefUserChat;
    FirebaseDatabase database;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initialization();
        ApiClient.getClient(SplashActivity.this, SplashActivity.this.internetListenerBadge);
    }

    public void initialization() {
        tvInfo = findViewById(R.id.tvInfo);
        btnStartNow = findViewById(R.id.btnStartNow);

        tvInfo.setText(Html.fromHtml(getResources().getString(R.string.splash_info)));
        btnStartNow.setOnClickListener(this);


        // The token arrives later and is saved under f-token, which ProfileActivity sends as
        // device_token. A failed task leaves any earlier value in place.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        String token = task.getResult().getToken();
                        SharedPreference.getInstance(SplashActivity.this).save("f-token", token);
                        Utils.setLogcatData("FCM Token received");
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStartNow:
                // An empty saved token means no login, so the user goes to LanguageActivity and
                // finish is not called here. Otherwise HomeActivity opens and the splash finishes.
                if (SharedPreference.getInstance(SplashActivity.this).getValue("token").length() == 0) {
                    Utils.getInstance(SplashActivity.this).nextActivity(LanguageActivity.class, new Bundle());
                }else {
                    Utils.getInstance(SplashActivity.this).nextActivity(HomeActivity.class, new Bundle());
                    finish();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Splash Activity");
    }

    public void getClearBadgeAll() {
        try {
            apiInterface.getClearBadge().enqueue(new Callback<Base>() {
                @Override
                public void onResponse(Call<Base> call, Response<Base> response) {
                    // Runs on any HTTP reply, including error codes, so the version check follows
                    // whatever the badge call returned. Only a network failure stops the chain.
                    ApiClient.getClient(SplashActivity.this, SplashActivity.this.internetListenerAppUpdate);
                }

                @Override
                public void onFailure(Call<Base> call, Throwable t) {

                }
            });
        } catch (Exception e) {

        }
    }

    public void appUpdateAlert() {
        try {
            JsonObject jsonObject = new JsonObject();
            // The version string is fixed here rather than read from the package, and the server's
            // 200 or 400 decides what happens next.
            jsonObject.addProperty("current_version", "3.0.2");
            jsonObject.addProperty("device_type", Constants.DEVICE_TYPE_VALUE);

            apiInterface.appUpdate(jsonObject).enqueue(new Callback<Base>() {
                @Override
                public void onResponse(Call<Base> call, Response<Base> response) {
                    if (response.code() == Constants.statuscode_200){
                        if (SharedPreference.getInstance(SplashActivity.this).getValue("token").length() == 0) {
                            btnStartNow.setVisibility(View.VISIBLE);
                        }else {
                            btnStartNow.setVisibility(View.INVISIBLE);
                            Utils.getInstance(SplashActivity.this).nextActivity(HomeActivity.class, new Bundle());
                            finish();
                        }
                    } else if (response.code() == Constants.statuscode_400) {
                        JSONObject jObjError = null;
                        try {
                            if (!response.isSuccessful()){
                                try {
                                    jObjError = new JSONObject(response.errorBody().string());
                                    String strError = jObjError.getString("message");
                                    // Must run before clearData, which writes through
                                    // mFirebaseRefUserChat.
                                    initializationFirebase();
                                    clearData();
                                   Utils.getInstance(SplashActivity.this).buildAlertAppUpdate(strError);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                        }

                    }
                }

                // A network failure leaves the start button untouched, and nothing else happens.
                @Override
                public void onFailure(Call<Base> call, Throwable t) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * First link of the chain, started from onCreate.
     */
    InternetListener internetListenerBadge = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface apiInterface) {
            SplashActivity.this.apiInterface = apiInterface;
            SplashActivity.this.getClearBadgeAll();
        }

        @Override
        public void onfail() {

        }
    };

    /**
     * Second link, which runs only after the badge call got an HTTP reply.
     */
    InternetListener internetListenerAppUpdate = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface apiInterface) {
            SplashActivity.this.apiInterface = apiInterface;
            SplashActivity.this.appUpdateAlert();
        }

        @Override
        public void onfail() {

        }
    };

    public void initializationFirebase() {
        database = FirebaseDatabase.getInstance();
        mFirebaseRefUserChat = database.getReference("Users");
    }

    /**
     * Wipes all preferences, then overwrites a stored user's node under Users with an empty device
     * token and device_type "1".
     */
    private void clearData() {
        // The user id is read before the wipe, because clearing preferences would lose it.
        String userId = Utils.getInstance(this).getUserID();
        SharedPreference.getInstance(this).clearSharedPreference();
        UsersObject usersObject = new UsersObject();
        usersObject.setDevice_token("");
        usersObject.setDevice_type("1");
        // With no stored user id there is no node to update, so only the local wipe happens.
        if (userId.length() > 0) {
            mFirebaseRefUserChat.child(userId).setValue(usersObject);
        }
    }
}
