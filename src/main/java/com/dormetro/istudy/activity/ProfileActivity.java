/*
 * Lets the user edit the first and last name kept in preferences and send them to the server. The
 * fields are filled from the preference keys first_name and last_name. Tapping update checks both
 * fields and then asks ApiClient for a client. The update listener stores the returned
 * ApiInterface before calling updateProfile. A 200 reply writes the trimmed names back to
 * preferences, so later screens see the new values; a failed call only closes the loading dialog.
 */
package com.dormetro.istudy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dormetro.istudy.R;
import com.dormetro.istudy.api.ApiClient;
import com.dormetro.istudy.api.ApiInterface;
import com.dormetro.istudy.application.MyApplication;
import com.dormetro.istudy.listener.InternetListener;
import com.dormetro.istudy.model.profileresponse.ProfileUpdate;
import com.dormetro.istudy.utils.Constants;
import com.dormetro.istudy.utils.LoadingDialog;
import com.dormetro.istudy.utils.SharedPreference;
import com.dormetro.istudy.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {
    TextView tvTitle;
    Button btnUpdate;
    LinearLayout linBack;
    /**
     * The trimmed text of these fields is what gets checked, sent and saved, so surrounding spaces
     * are never stored.
     */
    EditText etFirstName, etLastName;
    /**
     * Stays null until internetListenerUpdate receives a client, so updateProfile must only run
     * from that callback.
     */
    ApiInterface apiInterface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        initialization();
    }

    public void initialization() {
        tvTitle = findViewById(R.id.tvTitle);
        linBack = findViewById(R.id.linBack);
        tvTitle.setText(getResources().getString(R.string.profile));

        etFirstName = findViewById(R.id.etFirstName);
        etLastName = findViewById(R.id.etLastName);

        btnUpdate = findViewById(R.id.btnUpdate);
        btnUpdate.setOnClickListener(this);
        linBack.setOnClickListener(this);

        etFirstName.setText(SharedPreference.getInstance(ProfileActivity.this).getValue("first_name"));
        etLastName.setText(SharedPreference.getInstance(ProfileActivity.this).getValue("last_name"));
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Profile Activity");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnUpdate:
                // The checks run on trimmed text. A first name of three spaces trims to a string
                // of length 0, which shows the first-name error without sending any request.
                if (etFirstName.getText().toString().trim().length() == 0) {
                    Utils.setToast(getResources().getString(R.string.error_first_name));
                } else if (etLastName.getText().toString().trim().length() == 0) {
                    Utils.setToast(getResources().getString(R.string.error_last_name));
                } else {
                    // Nothing is sent here. The request starts only once the listener's onSuccess
                    // supplies an ApiInterface.
                    ApiClient.getClient(ProfileActivity.this, ProfileActivity.this.internetListenerUpdate);
                }
                break;
            case R.id.linBack:
                onBackPressed();
                break;
        }
    }

    public void updateProfile() {
        try {
            LoadingDialog.showLoadingDialog(ProfileActivity.this, "Loading...");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("first_name", etFirstName.getText().toString().trim());
            jsonObject.addProperty("last_name", etLastName.getText().toString().trim());
            // Sends the token that SplashActivity saved under f-token, together with the device
            // type constant.
            jsonObject.addProperty("device_token", SharedPreference.getInstance(this).getValue("f-token"));
            jsonObject.addProperty("device_type", Constants.DEVICE_TYPE_VALUE);
            apiInterface.updateProfile(jsonObject).enqueue(new Callback<ProfileUpdate>() {
                @Override
                public void onResponse(Call<ProfileUpdate> call, Response<ProfileUpdate> response) {
                    LoadingDialog.cancelLoading();
                    // Only an exact 200 updates preferences and shows the server message. Any
                    // other status just closes the dialog and leaves the stored names as they
                    // were.
                    if (response.code() == Constants.statuscode_200) {
                        SharedPreference.getInstance(ProfileActivity.this).save("first_name", etFirstName.getText().toString().trim());
                        SharedPreference.getInstance(ProfileActivity.this).save("last_name", etLastName.getText().toString().trim());
                        Utils.setToast(response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ProfileUpdate> call, Throwable t) {
                    LoadingDialog.cancelLoading();
                }
            });
        } catch (Exception e) {
            LoadingDialog.cancelLoading();
            Utils.setLogcatData("" + e.toString());
        }
    }

    /**
     * Links client creation to the update call. It keeps the ApiInterface in the field and then
     * sends the profile; onfail leaves this screen nothing to do.
     */
    InternetListener internetListenerUpdate = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface apiInterface) {
            ProfileActivity.this.apiInterface = apiInterface;
            updateProfile();
        }

        @Override
        public void onfail() {
        }
    };
}
