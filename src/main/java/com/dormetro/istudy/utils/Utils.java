/*
 * Static and instance helpers for screens, many of which act on one static Activity set by
 * getInstance, so getInstance must be called before them. They build initials from names, reformat
 * dates, check connectivity, show dialogs, launch intents, restyle navigation menu fonts, set the
 * status bar color and read user fields through SharedPreference. The helpers that restart at
 * SplashActivity clear the task first. The language switch applies and stores the locale through
 * MyApplication.localeManager before it restarts the screen.
 */
package com.dormetro.istudy.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.dormetro.istudy.R;
import com.dormetro.istudy.activity.SplashActivity;
import com.dormetro.istudy.application.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utils {
    public static Activity mActivity;
    public static String TAG = "APP_LOG";

    public static Utils objUtils;

    /**
     * Every call replaces mActivity, while the Utils object is created only once. Static helpers
     * therefore always act on the Activity passed most recently.
     */
    public static Utils getInstance(Activity act) {
        mActivity = act;
        if (objUtils == null) {
            objUtils = new Utils();
        }
        return objUtils;
    }

    public static String getDeviceID() {
        return Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Splits on runs of whitespace. "John Smith" gives "JS" from both first letters, "Anna" gives
     * "An" from its first two characters, and "A" gives "A". Null or empty input gives "".
     */
    public static String getFirstTwoCharacter(@Nullable String textString) {
        if (textString != null && !textString.isEmpty()) {
            String[] words = textString.split("\\s+");

            if (words.length > 1) {
                return "" + words[0].charAt(0) + words[1].charAt(0);
            } else if (textString.length() > 1) {
                return textString.substring(0, 2);
            } else {
                return String.valueOf(textString.charAt(0));
            }
        }
        return "";
    }

    /**
     * Returns only the first character in both the multi-word and single-word cases, so "John
     * Smith" gives "J" and "Anna" gives "A". Null or empty input gives "".
     */
    public static String getFirstCharacter(@Nullable String textString) {
        if (textString != null && !textString.isEmpty()) {
            String[] words = textString.split("\\s+");

            if (words.length > 1) {
                return "" + words[0].charAt(0);
            } else if (textString.length() > 1) {
                return textString.substring(0, 1);
            } else {
                return String.valueOf(textString.charAt(0));
            }
        }
        return "";
    }


    /**
     * Drops one trailing character, so "abc" gives "ab" and "a" gives "". Null or empty input
     * gives "".
     */
    public static String removeLastCharacter(@Nullable String textString) {
        if (textString != null && !textString.isEmpty()) {
            return textString.substring(0, textString.length() - 1);
        }
        return "";
    }

    public static void setToast(String msg) {
        Toast.makeText(mActivity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * The result is true as soon as any network reports CONNECTED. When none does, a "network not
     * available" toast is shown as a side effect before false is returned.
     */
    public Boolean isNetworkAvailable() {
        Boolean isConnected = false;
        final ConnectivityManager connectivityManager = ((ConnectivityManager) mActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        isConnected = true;
                        break;
                    }
                }
            }
        }

        if (!isConnected) {
            Utils.setToast(mActivity.getApplicationContext().getResources().getString(R.string.networknotavailable));
        }
        return isConnected;
    }

    public static boolean isValidEmail(CharSequence target) {
        // TextUtils.isEmpty treats null and "" alike, so both return false before the pattern is
        // tried.
        return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so
     * SplashActivity becomes the only one left.
     */
    public static void callHomeActivity() {
        Intent i = new Intent(mActivity, SplashActivity.class);
        // set the new task and clear flags
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.startActivity(i);
        mActivity.finish();
    }


    public void clearAllActivity() {
        // getInstance points SharedPreference at this Activity so that the Context-free clear call
        // below has an Activity to use.
        SharedPreference.getInstance(mActivity);
        SharedPreference.clearSharedPreference();
        Intent i = new Intent(mActivity, SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.startActivity(i);
        mActivity.finish();
    }


    public void nextActivity(Class clss, Bundle bundle) {
        Intent intent = new Intent(mActivity, clss);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    /**
     * Input must match "yyyy-MM-dd HH:mm:ss". The output keeps only the day, the short month name
     * and the year, with the time dropped. The month name follows the default Locale that
     * LocaleManager sets.
     */
    public static String setDateFormat(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat output = new SimpleDateFormat("dd MMM yyyy");

        Date parsedDate = null;
        try {
            parsedDate = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output.format(parsedDate);
    }

    /**
     * Same as setDateFormat but for a date with no time part, "yyyy-MM-dd".
     */
    public static String setDateFormat1(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat output = new SimpleDateFormat("dd MMM yyyy");

        Date parsedDate = null;
        try {
            parsedDate = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output.format(parsedDate);
    }

    /**
     * Formats an epoch-millisecond time with the given pattern, in the device's default time zone
     * and Locale.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Not cancelable, so the user must pick one button. "Yes" opens the system location settings
     * and "No" closes the dialog.
     */
    public static void buildAlertMessageNoGps() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        mActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * There is no negative button and the dialog is not cancelable, so "Update" is the only way
     * out. It tries the store app's market: link first and falls back to the web page when no app
     * can handle that scheme.
     */
    public void buildAlertAppUpdate(String msg) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        final String appPackageName = mActivity.getPackageName();
                        try {
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }


    public static String setDateFormatConductOn(String date) {
        // The input order is day-month-year with minutes only, so the seconds in the output are
        // always "00". For example, "05-03-2024 14:30" becomes "2024-03-05 14:30:00".
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        // Written for the server, so in Western digits whatever the app's language.
        SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        Date parsedDate = null;
        try {
            parsedDate = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output.format(parsedDate);
    }


    /**
     * The orientation must be RecyclerView.HORIZONTAL or RecyclerView.VERTICAL.
     * setHasFixedSize(true) tells the RecyclerView that its own size does not change with its
     * content.
     */
    public void setLayoutManager(RecyclerView mRecyclerView, int orientation) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(orientation);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * Walks the top-level items and, for each one, applies the font to its submenu items first and
     * then to the item itself.
     */
    public static void setMenuCustomFont(Activity mActivity, NavigationView mNavigationView) {
        Menu m = mNavigationView.getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);

            //for applying a font to subMenu ...
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyFont(subMenuItem, mActivity);
                }
            }

            applyFont(mi, mActivity);
        }

    }

    private static void applyFont(final MenuItem menuItem, Activity mActivity) {
        // The font is loaded from assets again on every call, once for each menu item.
        Typeface font = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Montserrat-Regular.ttf");
        SpannableString mNewTitle = new SpannableString(menuItem.getTitle());
        // The span covers the whole title, from 0 to its length.
        mNewTitle.setSpan(new CustomTypeFace("", font), 0, mNewTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(mNewTitle);

    }

    public static void setStatusBarColor(int value, boolean isTransparent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = mActivity.getWindow();
            // The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set for
            // setStatusBarColor to take effect. Below API 21 the method does nothing.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // A true isTransparent overrides value.
            if(isTransparent){
                window.setStatusBarColor(Color.TRANSPARENT);
            }else{
                window.setStatusBarColor(value);
            }


        }
    }

    public static void setLogcatData(String msg) {
    }

    public void callPhone(String mobileNumber) {

        // ACTION_CALL places the call without the dialer's confirmation, so the CALL_PHONE
        // permission must already be granted or startActivity throws a SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+mobileNumber));
        mActivity.startActivity(intent);
    }

    public void callBrowser(String url) {

        // startActivity throws ActivityNotFoundException if no app can handle the URL.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        mActivity.startActivity(browserIntent);
    }

    public void openEmail(String email) {

        // The mailto: URI carries the address, and the subject and body go in as extras.
        Intent send = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"+email));
        send.putExtra(Intent.EXTRA_SUBJECT, "iStudy");
        send.putExtra(Intent.EXTRA_TEXT, "email_body");
        mActivity.startActivity(send);
    }

    public  static void openWebUrl(String url, String title) {
        // No task flags are added, so SplashActivity is pushed on top of the current stack with
        // the "Url" and "title" extras, whose key names are case-sensitive.
        Intent i = new Intent(mActivity, SplashActivity.class);
        i.putExtra("Url", url);
        i.putExtra("title", title);
        mActivity.startActivity(i);
    }

    public String getUserID(){
        // The getInstance call sets SharedPreference.mActivity for the Context-free getValue. Each
        // getter returns "" when the key is absent.
        SharedPreference.getInstance(mActivity);
        return SharedPreference.getValue(SharedPreference.USER_ID);
    }
    public String getFirstName(){
        SharedPreference.getInstance(mActivity);
        return SharedPreference.getValue(SharedPreference.USER_FIRST_NAME);
    }
    public String getLastName(){
        SharedPreference.getInstance(mActivity);
        return SharedPreference.getValue(SharedPreference.USER_LAST_NAME);
    }


    /**
     * Reads through the given Context, so it does not depend on mActivity. It returns "" when no
     * token is stored.
     */
    public static String getToken(Context c){
        return SharedPreference.getValue(SharedPreference.USER_TOKEN, "", c);
    }
    public static boolean isAtLeastVersion(int version) {
        return Build.VERSION.SDK_INT >= version;
    }




    public static void changeLanguageActivity(Class clss) {
        // The code is read from the "language" key, stored again by setNewLocale under
        // "language_key" and applied to mActivity. The target screen is then started in a cleared
        // task so it is built with the new resources.
        MyApplication.localeManager.setNewLocale(mActivity, SharedPreference.getInstance(mActivity).getValue(Constants.LANGUAGE));
        Intent reStart = new Intent(mActivity, clss);
        reStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.startActivity(reStart);
        mActivity.finish();
    }



    /**
     * The numbering matches Calendar.DAY_OF_WEEK, with 1 for Sunday through 7 for Saturday. Any
     * other value returns "".
     */
    public String getDay(int day) {
        String dayOfWeek = "";

            if(day==1){
                dayOfWeek = mActivity.getResources().getString(R.string.sunday);
            } else if(day==2){
                dayOfWeek = mActivity.getResources().getString(R.string.monday);
            } else if(day==3){
                dayOfWeek = mActivity.getResources().getString(R.string.tuesday);
            } else if(day==4){
                dayOfWeek = mActivity.getResources().getString(R.string.wednesday);
            } else if(day==5){
                dayOfWeek = mActivity.getResources().getString(R.string.thursday);
            } else if(day==6){
                dayOfWeek = mActivity.getResources().getString(R.string.friday);
            } else if(day==7){
                dayOfWeek = mActivity.getResources().getString(R.string.saturday);
            }

        return dayOfWeek;
    }
}
