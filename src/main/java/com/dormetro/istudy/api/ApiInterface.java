/*
 * Declares the app's backend endpoints for Retrofit, which builds an implementation where each
 * method returns a Call that does nothing until it is executed or enqueued. Most requests are
 * POSTs whose parameters travel as a JsonObject body; the GET endpoints, the DELETE and two of the
 * POSTs send no body. Paths are relative and resolve against the base URL of the Retrofit instance
 * that creates this interface. Each response body is converted to the model type named in the
 * Call.
 */
package com.dormetro.istudy.api;

import com.google.gson.JsonObject;
import com.dormetro.istudy.model.Base;
import com.dormetro.istudy.model.LoginObject;
import com.dormetro.istudy.model.aboutusresponse.AboutusResponse;
import com.dormetro.istudy.model.attendeeresponse.AttendResponse;
import com.dormetro.istudy.model.childresponse.ChildResponse;
import com.dormetro.istudy.model.dailyscheduleresponse.DailyScheduleResponse;
import com.dormetro.istudy.model.examresponse.ExamsResponse;
import com.dormetro.istudy.model.graderesponse.GradeResponse;
import com.dormetro.istudy.model.profileresponse.ProfileResponse;
import com.dormetro.istudy.model.profileresponse.ProfileUpdate;
import com.dormetro.istudy.model.remarkresponse.RemarksResponse;
import com.dormetro.istudy.model.schoolresponse.SchoolResponse;
import com.dormetro.istudy.model.settingsresponse.SettingsResponse;
import com.dormetro.istudy.model.storiesresponse.StoryResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiInterface {
    @POST("auth/token")
    Call<LoginObject> login(@Body JsonObject object);
    @DELETE("auth/destroy")
    Call<Base> destroy();

    @POST("check-force-update")
    Call<Base>appUpdate(@Body JsonObject object);

    @GET("get-sites")
    Call<AboutusResponse> getSites();
    @POST("get-time-table")
    Call<DailyScheduleResponse> getTimeTable(@Body JsonObject object);
    /**
     * This path mixes a hyphen and an underscore; it must match the server route character for
     * character.
     */
    @POST("get-chat_setting")
    Call<Base> getChatSetting(@Body JsonObject object);
    @POST("get-attendance")
    Call<AttendResponse> getAttendance(@Body JsonObject object);
    @POST("get-remark")
    Call<RemarksResponse> getRemarks(@Body JsonObject object);
    @POST("get-school-details")
    Call<SchoolResponse>getSchoolDetails(@Body JsonObject object);

    @GET("get-students")
    Call<ChildResponse>getStudents();

    @POST("get-exams-grades")
    Call<GradeResponse>getExamsGrades(@Body JsonObject object);

    @GET("get-profile")
    Call<ProfileResponse>getProfile();

    @POST("update-profile")
    Call<ProfileUpdate>updateProfile(@Body JsonObject object);

    @POST("get-exams")
    Call<ExamsResponse>getExams(@Body JsonObject object);

    @POST("update-token")
    Call<Base>updateToken(@Body JsonObject object);

    /**
     * Despite the get prefix, this is a POST with no body; the same holds for
     * removeAnnouncementCount.
     */
    @POST("clear-badge")
    Call<Base>getClearBadge();

    @POST("clear-student-badge")
    Call<Base>getClearStudentbadge(@Body JsonObject object);

    /**
     * Posting a JsonObject lets callers choose the request fields at runtime; nothing here checks
     * their names.
     */
    @POST("get-stories")
    Call<StoryResponse>getStories(@Body JsonObject object);

    @GET("get-settings")
    Call<SettingsResponse>getSettings();

    @POST("set-settings")
    Call<Base>setSettings(@Body JsonObject object);

    @POST("story-seen")
    Call<Base>storySeen(@Body JsonObject object);

    @POST("view-announcement-add")
    Call<Base>viewAnnoucementAdd(@Body JsonObject object);

    @POST("remove-announcement-count")
    Call<Base>removeAnnouncementCount();
}
