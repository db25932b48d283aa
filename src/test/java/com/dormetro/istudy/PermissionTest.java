/*
 * These tests check that a permission answer reaches the PermissionListener given to
 * checkPermission, for both BaseActivity and BaseFragment, and that AboutSchoolActivity dials the
 * shown number once CALL_PHONE is granted. recorder adds one word to answers for each callback, so
 * the order of the callbacks can be checked as a single string.
 */
package com.dormetro.istudy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.dormetro.istudy.activity.AboutSchoolActivity;
import com.dormetro.istudy.activity.BaseActivity;
import com.dormetro.istudy.fragment.BaseFragment;
import com.dormetro.istudy.listener.PermissionListener;

import org.junit.Test;

/** Job 18, and how BaseActivity and BaseFragment hand on a permission request's result. */
public class PermissionTest extends PortalTest {
    /**
     * JUnit makes a new test instance for each test method, so answers starts empty each time.
     */
    private final StringBuilder answers = new StringBuilder();
    private final PermissionListener recorder = new PermissionListener() {
        @Override
        public void onSuccess() {
            answers.append("granted ");
        }

        @Override
        public void onfail() {
            answers.append("denied ");
        }
    };

    @Test
    public void aboutSchoolDialsTheShownNumberOnceCallPermissionIsGranted() {
        AboutSchoolActivity about = start(AboutSchoolActivity.class, new Intent());
        TextView phone = about.findViewById(R.id.tvPhoneNumber);
        phone.setText("+96265550199");
        phone.performClick();
        // The permission request shows up as a started intent with this action. The grant is then
        // answered with code 102.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(about).getAction());
        about.onRequestPermissionsResult(102, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = nextStarted(about);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+96265550199", call.getDataString());
    }

    /** One request, then granted, denied, empty (an interrupted request) and an unknown code. */
    private void answerFourResults(BaseActivity activity, Runnable request, ResultSink sink) {
        // The four results are paired with codes 100 to 103. They give three words: an empty
        // result counts as denied, and the unknown code 103 adds nothing.
        int[][] results = {{PackageManager.PERMISSION_GRANTED}, {PackageManager.PERMISSION_DENIED}, {}, {PackageManager.PERMISSION_GRANTED}};
        int[] codes = {100, 101, 102, 103};
        request.run();
        for (int i = 0; i < 4; i++) {
            sink.result(codes[i], new String[]{Manifest.permission.CALL_PHONE}, results[i]);
        }
        assertEquals("granted denied denied ", answers.toString());
        // Once the permission is granted, a new request calls onSuccess directly, without any
        // result being passed back.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        request.run();
        assertEquals("granted denied denied granted ", answers.toString());
    }

    /**
     * Lets the same sequence feed either the activity's or the fragment's
     * onRequestPermissionsResult.
     */
    private interface ResultSink {
        void result(int code, String[] permissions, int[] results);
    }

    @Test
    public void activityHandsEachResultToThePendingListener() {
        BaseActivity activity = start(AboutSchoolActivity.class, new Intent());
        answerFourResults(activity, () -> activity.checkPermission(Manifest.permission.CALL_PHONE, 100, recorder),
                activity::onRequestPermissionsResult);
    }

    @Test
    public void fragmentHandsEachResultToThePendingListener() {
        BaseActivity activity = start(AboutSchoolActivity.class, new Intent());
        BaseFragment fragment = new BaseFragment();
        // commitNow attaches the view-less fragment before checkPermission is called on it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permissions").commitNow();
        answerFourResults(activity, () -> fragment.checkPermission(Manifest.permission.CALL_PHONE, 100, recorder),
                fragment::onRequestPermissionsResult);
    }
}
