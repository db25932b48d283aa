/*
 * Wraps one private preferences file, named by PREFS_NAME, with static helpers that save, read,
 * remove and clear string values. The methods without a Context argument go through the static
 * mActivity, so getInstance must be called with a live Activity before them. The Context-taking
 * variants open the file through the Context they are given. Every write uses commit, which
 * completes the write before it returns, and the boolean result is ignored.
 */
package com.dormetro.istudy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {
    public static SharedPreference sharedPreference;
    public static Activity mActivity;
    public static final String PREFS_NAME = "iStudy";
    public static final String USER_TOKEN = "token";
    public static final String USER_FIRST_NAME = "first_name";
    public static final String USER_LAST_NAME = "last_name";
    public static final String USER_FULLNAME = "fullname";
    public static final String USER_EMAIL = "email";
    public static final String USER_ID = "id";
    public static final String USER_CLIENT_KEY = "client_key";
    public static final String FCM_TOKEN = "device_token";
    public static final String FIREBASE_TOKEN = "f-token";


    /**
     * Each call replaces mActivity, so later context-free calls act through the most recent
     * Activity. The instance itself holds no state; callers can also call the static methods
     * through it.
     */
    public static SharedPreference getInstance(Activity activity) {
        mActivity = activity;
        if (sharedPreference == null) {
            sharedPreference = new SharedPreference();
        }
        return sharedPreference;
    }
    public static void save(String KEY_NAME, String text) {
        SharedPreferences sp = mActivity.getSharedPreferences(PREFS_NAME, mActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_NAME, text);
        editor.commit();

    }
    public static void save(String KEY_NAME, String text, Context c) {
        // MODE_PRIVATE is a compile-time constant, so reading it through mActivity does not need
        // mActivity to be set. This variant works from the passed Context alone.
        SharedPreferences sp = c.getSharedPreferences(PREFS_NAME, mActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_NAME, text);
        editor.commit();

    }

    public static String getValue(String KEY_NAME) {
        SharedPreferences sp = mActivity.getSharedPreferences(PREFS_NAME, mActivity.MODE_PRIVATE);
        // A key that is absent yields an empty string, not null.
        return sp.getString(KEY_NAME, "");
    }

    public static String getValue(String KEY_NAME, String defValue, Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREFS_NAME, mActivity.MODE_PRIVATE);
        return sp.getString(KEY_NAME, defValue);
    }

    /**
     * Removes every key in the file, including the token, the user fields and the language
     * entries.
     */
    public static void clearSharedPreference() {
        SharedPreferences sp = mActivity.getSharedPreferences(PREFS_NAME, mActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    public static void removeValue(String KEY_NAME) {
        SharedPreferences sp = mActivity.getSharedPreferences(PREFS_NAME, mActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(KEY_NAME);
        editor.commit();
    }
}
