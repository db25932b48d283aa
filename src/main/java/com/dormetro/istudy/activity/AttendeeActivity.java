/*
 * Shows one student's monthly attendance as calendar marks and summary counts, fetched from the
 * server and cached in shared preferences. The language setting picks the widget: Arabic uses a
 * MaterialCalendarView decorated per day, and any other language uses an MCalendarView with marked
 * dates. Each fetch saves the response under a key per school and student, and setResponseData
 * then redraws from that cache, so a failed fetch shows the last saved copy. Month changes in
 * either widget update year and months and request a new client, which starts another fetch. A
 * second client request on start clears the student's attendance badge.
 */
package com.dormetro.istudy.activity;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.dormetro.istudy.R;
import com.dormetro.istudy.api.ApiClient;
import com.dormetro.istudy.api.ApiInterface;
import com.dormetro.istudy.application.MyApplication;
import com.dormetro.istudy.listener.InternetListener;
import com.dormetro.istudy.model.Base;
import com.dormetro.istudy.model.attendeeresponse.AttendResponse;
import com.dormetro.istudy.model.attendeeresponse.AttendeeDetails;
import com.dormetro.istudy.model.attendeeresponse.Attendeedata;
import com.dormetro.istudy.utils.Constants;
import com.dormetro.istudy.utils.LoadingDialog;
import com.dormetro.istudy.utils.SharedPreference;
import com.dormetro.istudy.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sun.bob.mcalendarview.MCalendarView;
import sun.bob.mcalendarview.MarkStyle;
import sun.bob.mcalendarview.listeners.OnMonthChangeListener;
import sun.bob.mcalendarview.vo.DateData;

public class AttendeeActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout llArabic, linBack;
    TextView tvTitle, tvHolidayCount, tvHalfdayCount, tvAbsentCount, tvYears, tvMonths,
            tvExitsCount;
    MCalendarView calendarView;
    Button btnPreviousList;
    MaterialCalendarView calendarView1;
    /**
     * Intent extras; the requests and the cache key read SCHOOLID and STUDENTID from here, so both
     * extras are needed.
     */
    Bundle bundle;
    /**
     * Set by an InternetListener right before the call that uses it.
     */
    ApiInterface apiInterface;
    /**
     * year is the full year; months is zero-based like Calendar.MONTH, and getAttendance adds 1
     * when sending it.
     */
    int year, months;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendee);
        bundle = getIntent().getExtras();
        initialization();
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Attendee Activity");
    }

    public void initialization() {
        calendarView1 = findViewById(R.id.calendarView1);
        // Multiple selection lets every marked day stay selected at once, which the status
        // decorators need to show their circles.
        calendarView1.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        calendarView1.setHeaderTextAppearance(R.style.TextAppearance1);
        calendarView1.setWeekDayTextAppearance(R.style.TextAppearance1);
        calendarView1.setDateTextAppearance(R.style.TextAppearance1);
        llArabic = findViewById(R.id.llArabic);
        linBack = findViewById(R.id.linBack);
        tvTitle = findViewById(R.id.tvTitle);
        calendarView = findViewById(R.id.calendarView);
        tvHolidayCount = findViewById(R.id.tvHolidayCount);
        tvHalfdayCount = findViewById(R.id.tvHalfdayCount);
        tvAbsentCount = findViewById(R.id.tvAbsentCount);
        tvExitsCount = findViewById(R.id.tvExitsCount);
        tvYears = findViewById(R.id.tvYears);
        tvMonths = findViewById(R.id.tvMonths);
        btnPreviousList = findViewById(R.id.btnPreviousList);
        tvTitle.setText(getResources().getString(R.string.child_details_attendee));
        btnPreviousList.setOnClickListener(this);
        linBack.setOnClickListener(this);

        // Starts on the current month; the calendar callbacks later overwrite these two fields.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        months = calendar.get(Calendar.MONTH);

        SharedPreference.getInstance(this);
        // Only the value "ar" takes the Arabic path; every other value uses the English calendar.
        if (SharedPreference.getValue(Constants.LANGUAGE).equals("ar")) {
            llArabic.setVisibility(View.VISIBLE);
            calendarView.setVisibility(View.GONE);
            setArabicCalendarView();
        } else {
            llArabic.setVisibility(View.GONE);
            calendarView.setVisibility(View.VISIBLE);
            setEnglishCalendarView();
        }

        // Two separate client requests: the first drives the attendance fetch, the second the
        // badge reset. Both callbacks write apiInterface, in whichever order they arrive.
        ApiClient.getClient(this, internetListener);
        ApiClient.getClient(this, internetListenerBadge);
    }

    /**
     * Used for the first fetch and again on every month change; success stores the interface and
     * fetches.
     */
    InternetListener internetListener = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface apiInterface) {
            AttendeeActivity.this.apiInterface = apiInterface;
            getAttendance();
        }

        @Override
        public void onfail() {
            // No client: close any dialog and fall back to the cached response for this student,
            // if one exists.
            LoadingDialog.cancelLoading();
            setResponseData();
        }
    };

    InternetListener internetListenerBadge = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface apiInterface) {
            AttendeeActivity.this.apiInterface = apiInterface;
            getClearStudentbadge();
        }

        @Override
        public void onfail() {

        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linBack:
                onBackPressed();
                break;
        }
    }

    public void getAttendance() {
        try {
            // The dialog is closed on every exit path: response, failure, or an exception while
            // building the call.
            LoadingDialog.showLoadingDialog(AttendeeActivity.this, "Loading...");

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("school_id", bundle.getString("SCHOOLID"));
            jsonObject.addProperty("student_id", bundle.getString("STUDENTID"));
            jsonObject.addProperty("year", year);
            // The request month is 1-based: months 0, which is January in Calendar terms, is sent
            // as 1.
            jsonObject.addProperty("month", months + 1);
            Call<AttendResponse> call = apiInterface.getAttendance(jsonObject);

            call.enqueue(new Callback<AttendResponse>() {
                @Override
                public void onResponse(Call<AttendResponse> call, Response<AttendResponse> response) {
                    LoadingDialog.cancelLoading();
                    // Only status 200 refreshes the cache and calendar; any other code shows a
                    // toast and leaves the view as it was.
                    if (response.code() == Constants.statuscode_200) {
                        Gson gson = new Gson();
                        String parent_data = gson.toJson(response.body());
                        // The key holds one response per school and student, not per month, so
                        // each successful fetch replaces the previous month's data; school 5 and
                        // student 12 give "ResponseAttend-5-12".
                        SharedPreference.save("ResponseAttend-" + bundle.getString("SCHOOLID") + "-" + bundle.getString("STUDENTID"), parent_data);
                        setResponseData();
                    } else {
                        Utils.setToast(getResources().getString(R.string.error_wrong));
                    }
                }

                @Override
                public void onFailure(Call<AttendResponse> call, Throwable t) {
                    // A network failure falls back to the cached copy, as the listener's onfail
                    // does.
                    LoadingDialog.cancelLoading();
                    setResponseData();
                }
            });
        } catch (Exception e) {
            LoadingDialog.cancelLoading();
            Utils.setLogcatData("" + e.toString());
        }
    }

    /**
     * Redraws counts and day marks from the cached JSON, not from a live response, so it behaves
     * the same after a fetch, a network failure or a missing client.
     */
    public void setResponseData() {
        Gson gson = new Gson();
        SharedPreference.getInstance(this);
        AttendResponse attendResponse = gson.fromJson(SharedPreference.getValue("ResponseAttend-" + bundle.getString("SCHOOLID") + "-" + bundle.getString("STUDENTID")), AttendResponse.class);
        // Nothing cached yet for this student
        if (attendResponse == null) {
            return;
        }
        // Counts change only when the response has an attendee block; without it the loop below
        // also does nothing, since its condition checks the same block.
        if (attendResponse.getAttendee() != null) {
            tvHolidayCount.setText("" + attendResponse.getAttendee().getHolidays());
            tvHalfdayCount.setText("" + attendResponse.getAttendee().getHalfday());
            tvAbsentCount.setText("" + attendResponse.getAttendee().getAbsent());
            // The exits count view is filled with the present count.
            tvExitsCount.setText("" + attendResponse.getAttendee().getPresent());
        }
        ArrayList<Attendeedata> attendeedataArrayList = new ArrayList<>();
        String status;
        // Each date entry produces at most one mark; entries with no details are skipped.
        for (int i = 0; attendResponse.getAttendee() != null && i < attendResponse.getAttendee().getAttendeedataList().size(); i++) {
            String date = attendResponse.getAttendee().getAttendeedataList().get(i).getDate();
            if (attendResponse.getAttendee().getAttendeedataList().get(i).getAttendeeDetailsArrayList().size() > 0) {
                // Only the first details entry decides a day's status.
                status = attendResponse.getAttendee().getAttendeedataList().get(i).getAttendeeDetailsArrayList().get(0).getStatus();
                // Dates must be three dash-separated numbers in year-month-day order. The month
                // part stays 1-based here: a month part of 4 stays 4 for DateData but becomes 3
                // for CalendarDay.from and Calendar.set.
                String[] dateParts = date.split("-");
                Utils.setLogcatData("DateList..." + dateParts[0] + "..." + dateParts[1] + "..." + dateParts[2]);
                int year = Integer.parseInt(dateParts[0]);
                int month = Integer.parseInt(dateParts[1]);
                int day = Integer.parseInt(dateParts[2]);
                SharedPreference.getInstance(this);
                // The language is read again for each date, so marks go to whichever widget
                // initialization made visible.
                if (SharedPreference.getValue(Constants.LANGUAGE).equals("ar")) {
                    // Statuses 1 to 4 map to the exits, absent, halfday and holiday colours; any
                    // other status leaves the day unmarked.
                    if (status.equals("1")) {
                        // Each day gets its own decorator and is also selected, because the
                        // decorator paints only the checked state. Decorators and marks are only
                        // added here, never removed.
                        calendarView1.addDecorator(new StatusDecorator(CalendarDay.from(year, month - 1, day), getResources().getColor(R.color.exits)));
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, month - 1, day);
                        calendarView1.setDateSelected(calendar, true);
                    } else if (status.equals("2")) {
                        calendarView1.addDecorator(new StatusDecorator(CalendarDay.from(year, month - 1, day), getResources().getColor(R.color.absent)));
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, month - 1, day);
                        calendarView1.setDateSelected(calendar, true);
                    } else if (status.equals("3")) {
                        calendarView1.addDecorator(new StatusDecorator(CalendarDay.from(year, month - 1, day), getResources().getColor(R.color.halfday)));
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, month - 1, day);
                        calendarView1.setDateSelected(calendar, true);
                    } else if (status.equals("4")) {
                        calendarView1.addDecorator(new StatusDecorator(CalendarDay.from(year, month - 1, day), getResources().getColor(R.color.holiday)));
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, month - 1, day);
                        calendarView1.setDateSelected(calendar, true);
                    }
                } else {
                    // MCalendarView takes the 1-based month directly, with the same four status
                    // colours as backgrounds.
                    if (status.equals("1")) {
                        MarkStyle markStyle = new MarkStyle(MarkStyle.BACKGROUND, getResources().getColor(R.color.exits));
                        DateData dateData = new DateData(year, month, day).setMarkStyle(markStyle);
                        calendarView.markDate(dateData);
                    } else if (status.equals("2")) {
                        MarkStyle markStyle = new MarkStyle(MarkStyle.BACKGROUND, getResources().getColor(R.color.absent));
                        DateData dateData = new DateData(year, month, day).setMarkStyle(markStyle);
                        calendarView.markDate(dateData);
                    } else if (status.equals("3")) {
                        MarkStyle markStyle = new MarkStyle(MarkStyle.BACKGROUND, getResources().getColor(R.color.halfday));
                        DateData dateData = new DateData(year, month, day).setMarkStyle(markStyle);
                        calendarView.markDate(dateData);
                    } else if (status.equals("4")) {
                        MarkStyle markStyle = new MarkStyle(MarkStyle.BACKGROUND, getResources().getColor(R.color.holiday));
                        DateData dateData = new DateData(year, month, day).setMarkStyle(markStyle);
                        calendarView.markDate(dateData);
                    }
                }
            }
        }
    }

    /**
     * MCalendarView reports a 1-based month, so it is stored minus 1: a reported 5 becomes months
     * 4 and is sent back as 5.
     */
    public void setEnglishCalendarView() {
        calendarView.setOnMonthChangeListener(new OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                AttendeeActivity.this.year = year;
                AttendeeActivity.this.months = month - 1;
                // Gets a fresh client through the same listener, which fetches again and redraws
                // for the new month.
                ApiClient.getClient(AttendeeActivity.this, internetListener);
            }
        });
    }

    public void setArabicCalendarView() {
        calendarView1.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                AttendeeActivity.this.year = date.getYear();
                // getMonth is stored unchanged, so this widget's month is treated as zero-based,
                // matching the month - 1 passed to CalendarDay.from in setResponseData.
                AttendeeActivity.this.months = date.getMonth();
                ApiClient.getClient(AttendeeActivity.this, internetListener);
            }
        });
    }

    /**
     * Tells the server this student's attendance count has been seen; on 200 the static
     * ChildDetailsActivity.attendance_count is reset to 0. Failures and exceptions are ignored, so
     * the counter keeps its value.
     */
    public void getClearStudentbadge() {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("attendance_count", true);
            jsonObject.addProperty("student_id", bundle.getString("STUDENTID"));
            Call<Base> call = apiInterface.getClearStudentbadge(jsonObject);

            call.enqueue(new Callback<Base>() {
                @Override
                public void onResponse(Call<Base> call, Response<Base> response) {
                    if (response.code() == Constants.statuscode_200) {
                        ChildDetailsActivity.attendance_count = 0;
                    }
                }

                @Override
                public void onFailure(Call<Base> call, Throwable t) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Fills one selected date with its status colour. The calendar's own selection colour is one
     * for all dates, so it would show every mark in the last status's colour.
     */
    static class StatusDecorator implements DayViewDecorator {
        /**
         * The single day this decorator matches, compared with equals, so year, month and day must
         * all agree.
         */
        CalendarDay date;
        int color;

        StatusDecorator(CalendarDay date, int color) {
            this.date = date;
            this.color = color;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return date.equals(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // The circle is drawn only in the checked state, which is why setResponseData selects
            // every marked day.
            ShapeDrawable circle = new ShapeDrawable(new OvalShape());
            circle.getPaint().setColor(color);
            StateListDrawable selection = new StateListDrawable();
            selection.addState(new int[]{android.R.attr.state_checked}, circle);
            view.setSelectionDrawable(selection);
        }
    }
}
