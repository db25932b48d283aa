/*
 * Common parent activity that wraps its base context with the locale from
 * MyApplication.localeManager and offers a runtime-permission helper. checkPermission stores one
 * listener in a field. It calls onSuccess at once when the permission is already held or the
 * device is below Android M, and otherwise asks the system. onRequestPermissionsResult later
 * routes the answer to that same stored listener.
 */
package com.dormetro.istudy.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dormetro.istudy.application.MyApplication;
import com.dormetro.istudy.listener.PermissionListener;
import com.dormetro.istudy.utils.Constants;

public class BaseActivity extends AppCompatActivity {
    /**
     * Only the latest listener is kept, so a second checkPermission before the first answer
     * arrives takes over that answer.
     */
    PermissionListener permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so layouts inflated by subclasses already use the chosen locale.
        super.attachBaseContext(MyApplication.localeManager.setLocale(base));
    }

    public void checkPermission(String type, int value, PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    type)
                    == PackageManager.PERMISSION_DENIED)
                ActivityCompat.requestPermissions(this, new String[]{type}, value);
            else
                this.permissionListener.onSuccess();
        } else
            this.permissionListener.onSuccess();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only these three request codes are answered; a request made with any other code reaches
        // no listener. An empty grantResults counts as a denial and calls onfail.
        if (requestCode == Constants.CAMERA_PERMISSION_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionListener.onSuccess();
            } else {
                permissionListener.onfail();
            }
        } else if (requestCode == Constants.STORAGE_PERMISSION_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionListener.onSuccess();
            } else {
                permissionListener.onfail();
            }
        } else if (requestCode == Constants.CALL_PHONE_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionListener.onSuccess();
            } else {
                permissionListener.onfail();
            }
        }
    }
}
