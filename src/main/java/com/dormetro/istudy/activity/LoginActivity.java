/*
 * Signs the user in: the login button checks that both fields are filled and the network is up,
 * then requests an API client whose listener posts the code number and password. A 200 response
 * stores the access token and adds a chat user record with the push token under the Firebase
 * "Users" node. It also requests a second client whose listener runs setSettings with the chosen
 * language, and setSettings then opens HomeActivity.
 */
package com.dormetro.istudy.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.dormetro.istudy.R;
import com.dormetro.istudy.api.ApiClient;
import com.dormetro.istudy.api.ApiInterface;
import com.dormetro.istudy.application.MyApplication;
import com.dormetro.istudy.listener.InternetListener;
import com.dormetro.istudy.model.Base;
import com.dormetro.istudy.model.LoginObject;
import com.dormetro.istudy.model.UsersObject;
import com.dormetro.istudy.utils.Constants;
import com.dormetro.istudy.utils.LoadingDialog;
import com.dormetro.istudy.utils.SharedPreference;
import com.dormetro.istudy.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    TextView tvLoginInfo;
    EditText etCodeNumber, etPassword;
    Button btnLogin;
    /**
     * Captured on the button click and read later by loginAPI, since the listener's onSuccess only
     * passes the API interface.
     */
    String codeNumber, password;
    ApiInterface apiInterface;
    DatabaseReference mFirebaseRefUser;
    FirebaseDatabase mDatabase;

    /**
     * On onfail the loading dialog is cancelled, so no spinner stays up when no client can be
     * made.
     */
    InternetListener internetListener = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface apiInterface) {
            LoginActivity.this.apiInterface = apiInterface;
            loginAPI();
        }

        @Override
        public void onfail() {
            LoadingDialog.cancelLoading();
        }
    };

    InternetListener internetListenerLanguage = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface apiInterface) {
            LoginActivity.this.apiInterface = apiInterface;
            setSettings();
        }

        @Override
        public void onfail() {
            LoadingDialog.cancelLoading();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mDatabase = FirebaseDatabase.getInstance();
        mFirebaseRefUser = mDatabase.getReference("Users");
        initialization();
    }

    public void initialization() {
        tvLoginInfo = findViewById(R.id.tvLoginInfo);
        etCodeNumber = findViewById(R.id.etCodeNumber);
        etPassword = findViewById(R.id.etPassword);
        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
        tvLoginInfo.setText(Html.fromHtml(getResources().getString(R.string.login_info)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                password = etPassword.getText().toString().trim();
                codeNumber = etCodeNumber.getText().toString().trim();
                // Checks run in order and stop at the first problem: with both fields empty only
                // the username error is shown; with both filled and no network nothing happens.
                if (codeNumber.length() == 0) {
                    Utils.setToast(getResources().getString(R.string.error_username));
                } else if (password.length() == 0) {
                    Utils.setToast(getResources().getString(R.string.error_password));
                } else if (Utils.getInstance(this).isNetworkAvailable()) {
                    ApiClient.getClient(this, internetListener);
                }
                break;
        }
    }

    public void loginAPI() {
        try {
            // The dialog stays up until a response, a failure or an exception cancels it.
            LoadingDialog.showLoadingDialog(this, "Loading...");
            JsonObject param = new JsonObject();
            param.addProperty("username", codeNumber);
            param.addProperty("password", password);
            apiInterface.login(param).enqueue(new Callback<LoginObject>() {
                @Override
                public void onResponse(Call<LoginObject> call, Response<LoginObject> response) {
                    LoadingDialog.cancelLoading();
                    if (response.code() == Constants.statuscode_200) {
                        SharedPreference.getInstance(LoginActivity.this);
                        // The token is stored under "token"; setSettings then starts through
                        // another client, while the Firebase write below goes ahead without
                        // waiting for it.
                        SharedPreference.save("token", response.body().getAccess_token());
                        ApiClient.getClient(LoginActivity.this, internetListenerLanguage);
                        String id = mFirebaseRefUser.push().getKey();
                        UsersObject mUser = new UsersObject();
                        SharedPreference.getInstance(LoginActivity.this);
                        mUser.setDevice_token(SharedPreference.getValue("f-token"));
                        mUser.setDevice_type("1");
                        // push() generates a new unique child key each time, so every successful
                        // login adds another record rather than overwriting one keyed by user id.
                        mFirebaseRefUser.push().setValue(mUser);
                    } else {
                        // Any non-200 code, not only a rejected password, shows this message.
                        Utils.setToast("invalid username and password");
                    }
                }

                @Override
                public void onFailure(Call<LoginObject> call, Throwable t) {
                    // On a network failure the dialog closes with no message.
                    LoadingDialog.cancelLoading();
                }
            });
        } catch (Exception e) {
            LoadingDialog.cancelLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Login Activity");
    }

    /**
     * Only a 200 response opens HomeActivity, and finishing this screen keeps back from returning
     * to login. Other responses leave the user here with no message; a failure shows the error
     * message.
     */
    public void setSettings() {
        try {
            JsonObject param = new JsonObject();
            // The language goes as a string of Constants.language, "1" for English or "2" for
            // Arabic as LanguageActivity sets it.
            param.addProperty("language",String.valueOf(Constants.language));
            apiInterface.setSettings(param).enqueue(new Callback<Base>() {
                @Override
                public void onResponse(Call<Base> call, Response<Base> response) {
                    if (response.code() == Constants.statuscode_200) {
                        Utils.getInstance(LoginActivity.this).nextActivity(HomeActivity.class, new Bundle());
                        LoginActivity.this.finish();
                    }
                }

                @Override
                public void onFailure(Call<Base> call, Throwable t) {
                    Utils.setToast(getResources().getString(R.string.error_wrong));
                }
            });
        } catch (Exception e) {
            // An exception while building or enqueueing shows the same error as a failed call.
            Utils.setToast(getResources().getString(R.string.error_wrong));
        }
    }
}
