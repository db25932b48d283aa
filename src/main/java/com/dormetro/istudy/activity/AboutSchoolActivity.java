/*
 * Shows the school-details layout and lets the user call the phone number it displays. A tap on
 * the number goes through BaseActivity.checkPermission for CALL_PHONE. The permission listener
 * then dials whatever text the view holds when permission is confirmed. Each resume also logs a
 * screen view with the application tracker.
 */
package com.dormetro.istudy.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormetro.istudy.R;
import com.dormetro.istudy.application.MyApplication;
import com.dormetro.istudy.listener.PermissionListener;
import com.dormetro.istudy.utils.Constants;
import com.dormetro.istudy.utils.Utils;

public class AboutSchoolActivity extends BaseActivity implements View.OnClickListener {
    TextView tvArticleName, tvSchoolName, tvAddress, tvPhoneNumber;
    RelativeLayout rlEnglish, rlArabic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_aboutus_school);
        initialization();
    }

    public void initialization() {
        tvArticleName = findViewById(R.id.tvArticleName);
        tvSchoolName = findViewById(R.id.tvSchoolName);
        tvAddress = findViewById(R.id.tvAddress);
        tvPhoneNumber = findViewById(R.id.tvPhoneNumber);
        // Only the phone number gets this listener, and onClick does not check which view was
        // clicked.
        tvPhoneNumber.setOnClickListener(this);
    }

    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSuccess() {
            // Runs either at once from checkPermission or later from the permission result; a
            // denial reaches onfail, which does nothing.
            Utils.getInstance(AboutSchoolActivity.this).callPhone(tvPhoneNumber.getText().toString());
        }

        @Override
        public void onfail() {
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("AboutUs Details");
    }

    @Override
    public void onClick(View view) {
        // CALL_PHONE_CODE must stay one of the codes that BaseActivity.onRequestPermissionsResult
        // dispatches. Otherwise the grant result never reaches this listener.
        checkPermission(Manifest.permission.CALL_PHONE, Constants.CALL_PHONE_CODE, permissionListener);
    }
}
