/*
 * Lets the user switch notifications on or off and pick English or Arabic. Opening the view
 * highlights the stored language and fetches the current settings through internetListener. A 200
 * reply is cached as JSON under "ResponseSettings", and setResponseData copies its notification
 * value into the field notification and draws the icon. Tapping the icon flips that field and icon
 * at once, and then a second listener, internetListenerSetting, sends the new value; each of its
 * failure paths shown flips it back. Both listeners write the shared apiInterface field before
 * making their call.
 */
package com.dormetro.istudy.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dormetro.istudy.R;
import com.dormetro.istudy.activity.HomeActivity;
import com.dormetro.istudy.api.ApiClient;
import com.dormetro.istudy.api.ApiInterface;
import com.dormetro.istudy.application.MyApplication;
import com.dormetro.istudy.listener.InternetListener;
import com.dormetro.istudy.model.Base;
import com.dormetro.istudy.model.settingsresponse.SettingsResponse;
import com.dormetro.istudy.utils.Constants;
import com.dormetro.istudy.utils.LoadingDialog;
import com.dormetro.istudy.utils.SharedPreference;
import com.dormetro.istudy.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    ImageView ivNotificationManager;
    TextView tvArabic, tvEnglish;
    ApiInterface apiInterface;
    /**
     * Notification state: 1 means on and any other value means off. setNotification reads and
     * writes it, and setSettings sends it.
     */
    int notification;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        initialization(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Settings Fragment");
    }

    public void initialization(View view) {
        ivNotificationManager = view.findViewById(R.id.ivNotificationManager);
        tvArabic = view.findViewById(R.id.tvArabic);
        tvEnglish = view.findViewById(R.id.tvEnglish);

        ivNotificationManager.setOnClickListener(this);
        tvArabic.setOnClickListener(this);
        tvEnglish.setOnClickListener(this);
        ApiClient.getClient(getActivity(), internetListener);

        SharedPreference.getInstance(requireActivity());
        // Any stored value other than "en" highlights Arabic.
        if (SharedPreference.getValue(Constants.LANGUAGE).equals("en"))
            setEnglish();
        else
            setArabic();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivNotificationManager:
                // The flip happens first so that setSettings sends the new value; the failure
                // paths undo it by flipping again.
                setNotification(false);
                ApiClient.getClient(getActivity(), internetListenerSetting);
                break;
            case R.id.tvArabic:
                SharedPreference.getInstance(getActivity());
                // The language string and Constants.language (2 for Arabic, 1 for English) are
                // updated before changeLanguageActivity is called, so both already hold the new
                // choice when it runs.
                SharedPreference.save(Constants.LANGUAGE, "ar");
                Constants.language = 2;
                setArabic();
                Utils.getInstance(getActivity());
                Utils.changeLanguageActivity(HomeActivity.class);
                break;
            case R.id.tvEnglish:
                SharedPreference.getInstance(getActivity());
                SharedPreference.save(Constants.LANGUAGE, "en");
                Constants.language = 1;
                setEnglish();
                Utils.getInstance(getActivity());
                Utils.changeLanguageActivity(HomeActivity.class);
                break;
        }
    }

    /**
     * With false it toggles: 1 becomes 0 with the off icon, and any other value, say 0, becomes 1
     * with the on icon. With true it only draws the icon for the current value, as after loading
     * the settings.
     */
    public void setNotification(boolean isGetData) {
        if (!isGetData) {
            if (notification == 1) {
                ivNotificationManager.setImageResource(R.drawable.notification_off);
                notification = 0;
            } else {
                ivNotificationManager.setImageResource(R.drawable.notification_on);
                notification = 1;
            }
        } else {
            if (notification == 1)
                ivNotificationManager.setImageResource(R.drawable.notification_on);
            else
                ivNotificationManager.setImageResource(R.drawable.notification_off);
        }
    }

    /**
     * Highlights English with the blue round background and white text. Arabic gets text_color_1
     * and, through resource 0, no background at all.
     */
    public void setEnglish() {
        tvEnglish.setBackgroundResource(R.drawable.round_setting_blue_bg);
        tvEnglish.setTextColor(Color.WHITE);
        tvArabic.setTextColor(getResources().getColor(R.color.text_color_1));
        tvArabic.setBackgroundResource(0);
    }

    /**
     * Mirror of setEnglish with the two labels swapped.
     */
    public void setArabic() {
        tvArabic.setBackgroundResource(R.drawable.round_setting_blue_bg);
        tvArabic.setTextColor(Color.WHITE);
        tvEnglish.setTextColor(getResources().getColor(R.color.text_color_1));
        tvEnglish.setBackgroundResource(0);
    }

    InternetListener internetListener = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface apiInterface) {
            SettingsFragment.this.apiInterface = apiInterface;
            getSettings();
        }

        @Override
        public void onfail() {
            // There is no client, so no request is made and the cached settings, if any, are
            // drawn.
            LoadingDialog.cancelLoading();
            setResponseData();
        }
    };

    InternetListener internetListenerSetting = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface apiInterface) {
            SettingsFragment.this.apiInterface = apiInterface;
            setSettings();
        }

        @Override
        public void onfail() {
            // Nothing was sent, so the already toggled flag and icon are flipped back.
            LoadingDialog.cancelLoading();
            setNotification(false);
        }
    };

    public void getSettings() {

        try {
            LoadingDialog.showLoadingDialog(getActivity(), "Loading...");
            Call<SettingsResponse> call = apiInterface.getSettings();
            call.enqueue(new Callback<SettingsResponse>() {
                @Override
                public void onResponse(Call<SettingsResponse> call, Response<SettingsResponse> response) {
                    LoadingDialog.cancelLoading();
                    // A non-200 reply only closes the dialog, and the icon stays as it was drawn.
                    if (response.code() == Constants.statuscode_200) {
                        Gson gson = new Gson();
                        SharedPreference.save("ResponseSettings", gson.toJson(response.body()));
                        setResponseData();
                    }
                }

                @Override
                public void onFailure(Call<SettingsResponse> call, Throwable t) {
                    LoadingDialog.cancelLoading();
                }
            });
        } catch (Exception e) {
            LoadingDialog.cancelLoading();
        }
    }

    public void setResponseData() {
        // A reply that lands once the fragment has left is cached but not drawn.
        if (!isAdded()) {
            return;
        }
        SharedPreference.getInstance(requireActivity());
        // Parsing runs only when a cached string exists.
        if (SharedPreference.getValue("ResponseSettings") != null) {
            Gson gson = new Gson();
            SharedPreference.getInstance(requireActivity());
            SettingsResponse object = gson.fromJson(SharedPreference.getValue("ResponseSettings"), SettingsResponse.class);
            if (object != null) {
                // The value is taken straight from the server and drawn with
                // setNotification(true), so it is shown as is and not toggled.
                notification = object.getSettings().getNotification();
                setNotification(true);
            }
        }
    }

    public void setSettings() {

        try {
            LoadingDialog.showLoadingDialog(getActivity(), "Loading...");
            JsonObject jsonObject = new JsonObject();
            // Sent as the string form of the field, for example "1" after switching on.
            jsonObject.addProperty("notification", String.valueOf(notification));

            Call<Base> call = apiInterface.setSettings(jsonObject);
            call.enqueue(new Callback<Base>() {
                @Override
                public void onResponse(Call<Base> call, Response<Base> response) {
                    // The reply body is not read. Any code but 200 flips the switch back.
                    LoadingDialog.cancelLoading();
                    if (response.code() != Constants.statuscode_200) {
                        setNotification(false);
                    }
                }

                @Override
                public void onFailure(Call<Base> call, Throwable t) {
                    LoadingDialog.cancelLoading();
                    // A transport failure also undoes the early toggle. For example, 0 becomes 1
                    // on the tap, and this call turns it back to 0 with the off icon.
                    setNotification(false);
                }
            });
        } catch (Exception e) {
            LoadingDialog.cancelLoading();
        }
    }
}
