/*
 * Central string and number constants shared across the app: preference and bundle keys, request
 * parameter names, HTTP header names, server path fragments, status codes and permission request
 * codes. DOMAIN_URL, LIVE_URL, BASE_URL, LANGUAGE and language are mutable statics, and every
 * other field is final. BASE_URL is computed once, when the class is initialised, so assigning a
 * new LIVE_URL afterwards leaves BASE_URL unchanged.
 */
package com.dormetro.istudy.utils;

public class Constants {
    /**
     * Badge and count keys. The BUNDLE_ variants below hold the same strings, so a value put under
     * GRADE_BADGE and one put under BUNDLE_GRADE_BADGE land on the same key in one Bundle or map.
     */
    public static final String GRADE_BADGE = "grade_badge";
    public static final String SCHEDULE_BADGE = "schedule_badge";
    public static final String ANNOUNCEMENT_COUNT = "announcement_count";
    public static final String ATTENDANCE_COUNT = "attendance_count";
    public static final String STORY_BADGE = "story_badge";

    public static final String BUNDLE_ANNOUNCEMENT_COUNT = "announcement_count";
    public static final String BUNDLE_ATTENDANCE_COUNT = "attendance_count";

    public static final String BUNDLE_GRADE_BADGE = "grade_badge";
    public static final String BUNDLE_SCHEDULE_BADGE = "schedule_badge";
    public static final String BUNDLE_STORY_BADGE = "story_badge";


    /**
     * Lower-case snake_case names. These differ from the upper-case BUNDLE_ keys at the bottom:
     * STUDENTID is "student_id" but BUNDLE_STUDENT_ID is "STUDENTID", so a value put with one is
     * not found with the other.
     */
    public static final String STUDENTID = "student_id";
    public static final String SCHOOLID = "school_id";
    public static final String CLASSID = "class_id";
    public static final String SECTIONID = "section_id";
    public static final String STORIESID = "stories_id";
    public static final String NOTIFICATION = "notification";
    public static final String YEAR = "year";
    public static final String MONTH = "month";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String DEVICE_TYPE = "device_type";

    public static final String FIRSTNAME = "first_name";
    public static final String LASTNAME = "last_name";
    public static String DOMAIN_URL = "https://203.0.113.10/portal/";
    public static String LIVE_URL = "https://www.school-portal.example/app/";
    /**
     * Built by concatenation at class initialisation. BASE_URL ends in a slash and the path
     * fragments below have no leading slash, so BASE_URL + login gives LIVE_URL followed by
     * "api/v1/auth/token".
     */
    public static String BASE_URL =  LIVE_URL +  "api/v1/";

    public static final String VERSION_NAME = "current_version";
    public static final int DEVICE_TYPE_VALUE = 1;

    /**
     * Distinct request codes let a permission result callback tell which request it is answering.
     * Two requests sharing a value could not be told apart.
     */
    public static final int CAMERA_PERMISSION_CODE = 100;
    public static final int STORAGE_PERMISSION_CODE = 101;
    public static final int CALL_PHONE_CODE = 102;


    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HEADER_ACCEPT = "Accept";
    /**
     * The field name says access token, but the header name it holds is the standard Authorization
     * header.
     */
    public static final String HEADER_X_ACCESS_TOKEN = "Authorization";
    public static final String HEADER_CLIENT_KEY = "client-key";
    /**
     * This key is not final and holds the same string as LANGUAGE_PARA.
     * Utils.changeLanguageActivity reads the stored language under this key, which is not the
     * "language_key" entry that LocaleManager keeps.
     */
    public static String LANGUAGE = "language";
    public static final String HEADER_LANGUAGE = "X-localization";


    public static final String ANNOUNCEMENT_ID = "announcement_id";


    /**
     * Server path fragments with no leading slash. Two of them, login and destroy, contain a
     * nested "auth/" segment.
     */
    public static final String getSettings = "get-settings";
    public static final String login = "auth/token";
    public static final String updateToken = "update-token";
    public static final String getSites = "get-sites";
    public static final String getRemark = "get-remark";
    public static final String getAttendance = "get-attendance";
    public static final String getExams = "get-exams";
    public static final String getExamsGrades = "get-exams-grades";
    public static final String getTimeTable = "get-time-table";
    public static final String getClearBadge = "clear-badge";
    public static final String getClearStudentBadge = "clear-student-badge";
    public static final String getStudents = "get-students";
    public static final String updateProfile = "update-profile";
    public static final String getProfile = "get-profile";
    public static final String setSettings = "set-settings";
    public static final String destroy = "auth/destroy";
    public static final String getChatSetting = "get-chat_setting";
    public static final String appUpdate = "check-force-update";
    public static final String getSchoolDetails = "get-school-details";
    public static final String removeAnnouncementCount = "remove-announcement-count";



    public static final int statuscode_200 = 200;
    public static final int statuscode_500 = 500;
    public static final int statuscode_400 = 400;
    public static final int statuscode_401 = 401;

    public static int language = 1;
    public static final String LANGUAGE_PARA = "language";
    /**
     * Two-letter language codes in the form that LocaleManager.updateResources passes to new
     * Locale(...).
     */
    public static final String LANGUAGE_ENGLISH = "en";
    public static final String LANGUAGE_ARABIC = "ar";

    public static final String getStories = "get-stories";
    public static final String storySeen = "story-seen";
    public static final String viewAnnoucementAdd = "view-announcement-add";


    /**
     * Upper-case Bundle extra keys, a separate set from the snake_case parameter names above.
     */
    public static final String BUNDLE_ID = "ID";
    public static final String BUNDLE_NAME = "NAME";
    public static final String BUNDLE_DESC = "DESC";
    public static final String BUNDLE_DATE = "DATE";
    public static final String BUNDLE_TIME = "TIME";
    public static final String BUNDLE_TYPE = "TYPE";
    public static final String BUNDLE_IMAGE = "IMAGE";
    public static final String BUNDLE_STUDENT_ID = "STUDENTID";
    public static final String BUNDLE_CLASS_ID = "CLASSID";
    public static final String BUNDLE_SCHOOL_ID = "SCHOOLID";
    public static final String BUNDLE_SECTION_ID = "SECTIONID";


}
