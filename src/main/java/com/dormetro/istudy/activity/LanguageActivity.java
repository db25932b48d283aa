/*
 * Lets the user pick English or Arabic. A tap saves the language code in preferences, sets the
 * numeric Constants.language and highlights the chosen row. It then clears the signed-in data
 * through clearData and moves to LoginActivity via Utils.changeLanguageActivity. The Firebase
 * "Users" reference is set up in onCreate so clearData can blank the stored user's chat record.
 */
package com.dormetro.istudy.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.dormetro.istudy.R;
import com.dormetro.istudy.api.ApiInterface;
import com.dormetro.istudy.application.MyApplication;
import com.dormetro.istudy.model.UsersObject;
import com.dormetro.istudy.utils.Constants;
import com.dormetro.istudy.utils.SharedPreference;
import com.dormetro.istudy.utils.Utils;

public class LanguageActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout rlEnglish, rlArabic;
    TextView tvEnglish, tvArabic;
    ApiInterface apiInterface;
    FirebaseDatabase database;
    DatabaseReference mFirebaseRefUserChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        initialization();
        initializationFirebase();
    }

    public void initialization() {
        rlEnglish = findViewById(R.id.rlEnglish);
        rlArabic = findViewById(R.id.rlArabic);
        tvArabic = findViewById(R.id.tvArabic);
        tvEnglish = findViewById(R.id.tvEnglish);
        rlEnglish.setOnClickListener(this);
        rlArabic.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Language Activity");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlArabic:
                SharedPreference.getInstance(this);
                SharedPreference.save(Constants.LANGUAGE, "ar");
                // Arabic is 2 and English 1; LoginActivity.setSettings sends this number to the
                // server as the language setting.
                Constants.language = 2;
                // The chosen row turns blue with white text and the other goes back to white with
                // the normal text colour, just before the screen is left.
                rlEnglish.setBackgroundResource(R.drawable.round_white_bg);
                tvEnglish.setTextColor(getResources().getColor(R.color.text_color_1));
                rlArabic.setBackgroundResource(R.drawable.round_blue_bg);
                tvArabic.setTextColor(Color.WHITE);
                // The new code is saved before clearData, which reads the language back and
                // re-saves it after clearing, so the choice survives.
                clearData();
                Utils.getInstance(this).changeLanguageActivity(LoginActivity.class);
                break;
            case R.id.rlEnglish:
                Constants.language = 1;
                SharedPreference.getInstance(this);
                SharedPreference.save(Constants.LANGUAGE, "en");
                rlArabic.setBackgroundResource(R.drawable.round_white_bg);
                tvArabic.setTextColor(getResources().getColor(R.color.text_color_1));
                rlEnglish.setBackgroundResource(R.drawable.round_blue_bg);
                tvEnglish.setTextColor(Color.WHITE);
                clearData();
                Utils.getInstance(this).changeLanguageActivity(LoginActivity.class);
                break;
        }
    }


    public void initializationFirebase() {
        database = FirebaseDatabase.getInstance();
        mFirebaseRefUserChat = database.getReference("Users");
    }

    /**
     * Stored preferences are cleared but for the chosen language and the push token, and a stored
     * user's chat record is overwritten with an empty token and device type "1", as on logout.
     */
    private void clearData() {
        SharedPreference.getInstance(this);
        String language = SharedPreference.getValue(Constants.LANGUAGE);
        String pushToken = SharedPreference.getValue("f-token");
        String userId = Utils.getInstance(this).getUserID();
        // Language and push token are read first because clearing removes every stored value.
        SharedPreference.clearSharedPreference();
        SharedPreference.save(Constants.LANGUAGE, language);
        SharedPreference.save("f-token", pushToken);
        UsersObject mUser = new UsersObject();
        mUser.setDevice_token("");
        mUser.setDevice_type("1");
        // No Firebase write happens when the stored user id is empty.
        if (userId.length() > 0) {
            mFirebaseRefUserChat.child(userId).setValue(mUser);
        }
    }
}
