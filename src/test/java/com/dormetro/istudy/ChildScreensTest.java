/*
 * Robolectric tests that drive a child's details hub and each screen it opens against the portal
 * backend and Firebase, as a parent would: log in, open Home, tap a child, then tap an entry.
 * Screens are reached only through the intents the app itself starts. Each intent is checked for
 * the expected class and then started, so every screen gets the extras the app really passes.
 * Assertions read the views and compare them with fixture values and with records read back
 * through portalRow, covering badge resets, seen and viewed reports, the chat switch and the
 * offline copies.
 */
package com.dormetro.istudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetro.istudy.activity.AttendeeActivity;
import com.dormetro.istudy.activity.ChatActivity;
import com.dormetro.istudy.activity.ChildDetailsActivity;
import com.dormetro.istudy.activity.DailyScheduleActivity;
import com.dormetro.istudy.activity.ExamsActivity;
import com.dormetro.istudy.activity.GradeActivity;
import com.dormetro.istudy.activity.HomeActivity;
import com.dormetro.istudy.activity.RemarksActivity;
import com.dormetro.istudy.activity.RemarksDetailsActivity;
import com.dormetro.istudy.model.ChatObject;
import com.google.firebase.database.FirebaseDatabase;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import de.hdodenhof.circleimageview.CircleImageView;
import sun.bob.mcalendarview.MCalendarView;
import sun.bob.mcalendarview.vo.DateData;

/** Jobs 6 to 13: a child's details hub and the screens it opens. */
public class ChildScreensTest extends PortalTest {

    /** Logs in, lets Home list the children and taps one, as a parent would. */
    private ChildDetailsActivity childDetails(int position) throws Exception {
        // Logs in and starts a fresh Home on each call, so one test can open two children, as the
        // offline test does.
        login();
        HomeActivity home = start(HomeActivity.class, new Intent());
        // The child list lives in the fragment placed in R.id.frame, so the wait covers both the
        // fragment and its view.
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame) != null
                && home.getSupportFragmentManager().findFragmentById(R.id.frame).getView() != null);
        RecyclerView children = home.getSupportFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.rvChild);
        await(() -> children.findViewHolderForAdapterPosition(position) != null);
        // Robolectric records a started intent instead of launching it; nextStarted hands it back
        // and start builds the screen from it.
        children.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent details = nextStarted(home);
        assertEquals(ChildDetailsActivity.class.getName(), details.getComponent().getClassName());
        return start(ChildDetailsActivity.class, details);
    }

    /**
     * Taps an entry, checks the intent names the expected screen and starts it, so each section
     * screen gets the hub's bundle.
     */
    private <T extends Activity> T open(Activity from, int entry, Class<T> screen) {
        from.findViewById(entry).performClick();
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    /**
     * Rows exist only after an asynchronous reply fills the adapter, so the wait checks both the
     * adapter and the holder at that position.
     */
    private View row(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        await(() -> recycler.getAdapter() != null && recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTheBadgesAndAStoryTappedIsShownAndMarkedSeen() throws Exception {
        ChildDetailsActivity details = childDetails(0);
        // Name and badges come from the extras Home put on the intent: attendance, exams and
        // grades show 1, remarks 2, stories 1.
        assertEquals("Omar Haddad", text(details.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("1", text(details.getWindow().getDecorView(), R.id.tvAttendanceCount));
        assertEquals("1", text(details.getWindow().getDecorView(), R.id.tvExamsCount));
        assertEquals("1", text(details.getWindow().getDecorView(), R.id.tvGradesCount));
        assertEquals("2", text(details.getWindow().getDecorView(), R.id.tvRemarksCount));
        assertEquals("1", text(details.getWindow().getDecorView(), R.id.tvStoryCount));
        View seen = row(details, R.id.rvStories, 0);
        View unseen = row(details, R.id.rvStories, 1);
        assertEquals("Library week", text(unseen, R.id.tvEventsName));
        // A seen story has a white border, an unseen one colorPrimary.
        assertEquals(0xFFFFFFFF, ((CircleImageView) seen.findViewById(R.id.ivProfilePics)).getBorderColor());
        assertEquals(details.getResources().getColor(R.color.colorPrimary), ((CircleImageView) unseen.findViewById(R.id.ivProfilePics)).getBorderColor());
        // The tap shows the story at once; the seen report and reload follow asynchronously, hence
        // the waits below.
        unseen.findViewById(R.id.ivProfilePics).performClick();
        assertEquals("Library week", text(details.getWindow().getDecorView(), R.id.tvStoryTitle));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ivStory).getVisibility());
        await(() -> portalRow("stories", 2).getAsJsonArray("seen_by").size() == 1);
        // The row is looked up again because the reload sets a new adapter and the earlier view no
        // longer shows the border.
        await(() -> ((CircleImageView) row(details, R.id.rvStories, 1).findViewById(R.id.ivProfilePics)).getBorderColor() == 0xFFFFFFFF);
    }

    @Test
    public void englishAttendanceMarksEachStatusRefetchesOnMonthChangeAndClearsTheBadge() throws Exception {
        ChildDetailsActivity details = childDetails(0);
        AttendeeActivity attendance = open(details, R.id.rlAttendance, AttendeeActivity.class);
        // Five marked days, one per status, with day 1 and day 5 both exits, give exits 2 and 1
        // for each other status.
        await(() -> text(attendance.getWindow().getDecorView(), R.id.tvExitsCount).equals("2"));
        assertEquals("1", text(attendance.getWindow().getDecorView(), R.id.tvAbsentCount));
        assertEquals("1", text(attendance.getWindow().getDecorView(), R.id.tvHalfdayCount));
        assertEquals("1", text(attendance.getWindow().getDecorView(), R.id.tvHolidayCount));
        MCalendarView calendar = attendance.findViewById(R.id.calendarView);
        // Expected colour for days 1 to 5 in order; colors[day - 1] belongs to day.
        int[] colors = {R.color.exits, R.color.absent, R.color.halfday, R.color.holiday, R.color.exits};
        Calendar now = Calendar.getInstance();
        for (int day = 1; day <= 5; day++) {
            DateData marked = calendar.getMarkedDates().get(day - 1);
            // Calendar.MONTH counts from 0, while marked dates count months from 1, so one is
            // added.
            assertEquals(now.get(Calendar.MONTH) + 1, marked.getMonth());
            assertEquals(day, marked.getDay());
            assertEquals(attendance.getResources().getColor(colors[day - 1]), marked.getMarkStyle().getColor());
        }
        // Opening attendance resets both the hub's static count and the student's record in the
        // portal.
        await(() -> ChildDetailsActivity.attendance_count == 0);
        assertEquals(0, portalRow("students", 11).get("attendance_count").getAsInt());

        long time = SystemClock.uptimeMillis();
        // One ACTION_UP at point (5, 5) of the calendar is the month change the test name refers
        // to; after the refetch there are seven marks, the sixth on day 10, and no half days.
        calendar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 5, 5, 0));
        await(() -> calendar.getMarkedDates().size() == 7);
        assertEquals(10, calendar.getMarkedDates().get(5).getDay());
        assertEquals("0", text(attendance.getWindow().getDecorView(), R.id.tvHalfdayCount));
    }

    @Test
    public void arabicAttendanceSelectsTheMarkedDaysInTheMaterialCalendar() throws Exception {
        ChildDetailsActivity details = childDetails(0);
        // The language is written after the hub is built, so only the attendance screen starts
        // with Arabic.
        prefs().edit().putString("language", "ar").commit();
        AttendeeActivity attendance = open(details, R.id.rlAttendance, AttendeeActivity.class);
        // In Arabic the screen hides calendarView and shows the Material calendar inside llArabic.
        MaterialCalendarView calendar = attendance.findViewById(R.id.calendarView1);
        assertEquals(View.VISIBLE, attendance.findViewById(R.id.llArabic).getVisibility());
        assertEquals(View.GONE, attendance.findViewById(R.id.calendarView).getVisibility());
        // Five selected dates, the fourth being day 4.
        await(() -> calendar.getSelectedDates().size() == 5);
        assertEquals(4, calendar.getSelectedDates().get(3).getDay());
        int[] colors = {R.color.exits, R.color.absent, R.color.halfday, R.color.holiday, R.color.exits};
        for (int day = 1; day <= 5; day++) {
            // Each day's colour is read from its checked cell in the view tree through
            // selectedDayColor.
            assertEquals(attendance.getResources().getColor(colors[day - 1]), selectedDayColor(calendar, "" + day));
        }
    }

    /** The fill of a selected day of the calendar, as its checked background draws it. */
    private int selectedDayColor(View view, String day) {
        if (view instanceof CheckedTextView && ((CheckedTextView) view).isChecked() && ((CheckedTextView) view).getText().toString().equals(day)) {
            return ((ShapeDrawable) view.getBackground().getCurrent()).getPaint().getColor();
        }
        // The instanceof test in the condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            int color = selectedDayColor(((ViewGroup) view).getChildAt(i), day);
            // 0 means not found, so the search goes on to the next child.
            if (color != 0) {
                return color;
            }
        }
        return 0;
    }

    @Test
    public void examsAndGradesListTheSubjectsWithTotalsAndClearTheirBadges() throws Exception {
        ChildDetailsActivity details = childDetails(0);
        ExamsActivity exams = open(details, R.id.rlExams, ExamsActivity.class);
        View midterm = row(exams, R.id.rvExams, 0);
        assertEquals("Midterm", text(midterm, R.id.tvExamName));
        assertEquals("2026-11-20 09:00:00", text(midterm, R.id.tvDate));
        // Each exam row holds its own subject list; the first subject is read from that nested
        // RecyclerView.
        View maths = ((RecyclerView) midterm.findViewById(R.id.rvSubject)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Mathematics", text(maths, R.id.tvSubjectName));
        assertEquals("2026-11-23", text(maths, R.id.tvDate));
        await(() -> ChildDetailsActivity.schedule_badge == 0);

        GradeActivity grades = open(details, R.id.rlGrades, GradeActivity.class);
        View result = row(grades, R.id.rvGrade, 0);
        assertEquals("20 Nov 2026", text(result, R.id.tvDate));
        assertEquals("200", text(result, R.id.tvTotalMarks));
        assertEquals("167", text(result, R.id.tvTotalObtainMarks));
        assertEquals("A", text(result, R.id.tvTotalGrade));
        assertEquals("83.0%", text(result, R.id.tvPercentage));
        // Position 1 of the nested list is the second subject of the first result.
        View science = ((RecyclerView) result.findViewById(R.id.rvSubject)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Science", text(science, R.id.tvSubjectName));
        assertEquals("75", text(science, R.id.tvSubjectObtain));
        assertEquals("B+", text(science, R.id.tvSubjectGrade));
        // The second grade row exists but its root layout is hidden.
        assertEquals(View.GONE, row(grades, R.id.rvGrade, 1).findViewById(R.id.llRoot).getVisibility());
        await(() -> ChildDetailsActivity.grade_badge == 0);
        assertEquals(0, portalRow("students", 11).get("grade_badge").getAsInt());
        assertEquals(0, portalRow("students", 11).get("schedule_badge").getAsInt());
        // onResume is called directly to redraw the badges from the static counts, as returning to
        // the hub would; grade_badge is now 0, so setCount hides it.
        details.onResume();
        assertEquals(View.GONE, details.findViewById(R.id.tvGradesCount).getVisibility());
    }

    @Test
    public void remarksListOpensTheDetailsWhichReportTheView() throws Exception {
        ChildDetailsActivity details = childDetails(0);
        RemarksActivity remarks = open(details, R.id.rlRemarks, RemarksActivity.class);
        View fair = row(remarks, R.id.rvChild, 0);
        assertEquals("Science fair", text(fair, R.id.tvRemarkName));
        assertEquals("01 Dec 2026", text(fair, R.id.tvRemarkDate));
        // The first remark shows its picture, the second hides it.
        assertEquals(View.VISIBLE, fair.findViewById(R.id.ivProfilePics).getVisibility());
        assertEquals(View.GONE, row(remarks, R.id.rvChild, 1).findViewById(R.id.ivProfilePics).getVisibility());
        // Opening the list clears both the hub's static count and parent 7's count in the portal.
        await(() -> ChildDetailsActivity.announcement_count == 0 && portalRow("parents", 7).get("announcement_count").getAsInt() == 0);
        fair.performClick();
        Intent next = nextStarted(remarks);
        assertEquals(RemarksDetailsActivity.class.getName(), next.getComponent().getClassName());
        RemarksDetailsActivity remark = start(RemarksDetailsActivity.class, next);
        assertEquals("Bring your project on Thursday.", text(remark.getWindow().getDecorView(), R.id.tvRemarkDesc));
        assertEquals(View.VISIBLE, remark.findViewById(R.id.image_slider).getVisibility());
        // Opening the details reports the view on the portal's first remark.
        await(() -> portalRow("remarks", 1).getAsJsonArray("viewed_by").size() == 1);
    }

    @Test
    public void timetableOpensOneDayAtATime() throws Exception {
        DailyScheduleActivity timetable = open(childDetails(0), R.id.rlTimeTable, DailyScheduleActivity.class);
        View sunday = row(timetable, R.id.rvDailySchedule, 0);
        assertEquals("Sunday", text(sunday, R.id.tvScheduleName));
        // Days start closed; tapping one opens it, and tapping another closes the first.
        assertEquals(View.GONE, sunday.findViewById(R.id.llSubject).getVisibility());
        sunday.performClick();
        // Rows are looked up again after each tap, since the tap may rebind them.
        View opened = row(timetable, R.id.rvDailySchedule, 0);
        await(() -> opened.findViewById(R.id.llSubject).getVisibility() == View.VISIBLE);
        View period = row(timetable, R.id.rvDailySchedule, 0);
        View second = ((RecyclerView) period.findViewById(R.id.rvSubject)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Arabic", text(second, R.id.tvSubjectName));
        assertEquals("2", text(second, R.id.tvDate));
        // Opening the second day must close the first, so one day is open at a time.
        row(timetable, R.id.rvDailySchedule, 1).performClick();
        await(() -> row(timetable, R.id.rvDailySchedule, 0).findViewById(R.id.llSubject).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(timetable, R.id.rvDailySchedule, 1).findViewById(R.id.llSubject).getVisibility());
    }

    @Test
    public void chatShowsTheConversationLiveAndSendsOnlyText() throws Exception {
        ChildDetailsActivity details = childDetails(0);
        // The node is emptied and given one admin message so the thread starts with exactly one
        // row; 1 and 7 are the school and user ids the chat path uses.
        FirebaseDatabase.getInstance().getReference("Chat/1/7").setValue(null);
        FirebaseDatabase.getInstance().getReference("Chat/1/7").push().setValue(new ChatObject("admin", "Welcome", 0));
        details.findViewById(R.id.rlChat).performClick();
        // The chat opens only after the asynchronous chat-setting reply, so the test waits for the
        // started intent.
        await(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent next = nextStarted(details);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        ChatActivity chat = start(ChatActivity.class, next);
        View welcome = row(chat, R.id.rvChat, 0);
        assertEquals("Welcome", text(welcome, R.id.tvMessage1));
        // A school message is drawn on the left: its right-side view is hidden.
        assertEquals(View.GONE, welcome.findViewById(R.id.llRightView).getVisibility());
        // Sending with the field empty adds nothing: the list still has one row.
        chat.findViewById(R.id.btnSend).performClick();
        assertEquals(1, ((RecyclerView) chat.findViewById(R.id.rvChat)).getAdapter().getItemCount());
        ((EditText) chat.findViewById(R.id.etMessage)).setText("Hello");
        chat.findViewById(R.id.btnSend).performClick();
        // The sent text shows as row 1 through the value listener, drawn on the right.
        View mine = row(chat, R.id.rvChat, 1);
        assertEquals("Hello", text(mine, R.id.tvMessage));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.llRightView).getVisibility());
        // The stored message carries the parent's id 7 as sender.
        assertTrue(firebaseValue("Chat/1/7").contains("\"sender\":\"7\",\"message\":\"Hello\""));
        // A message written from outside the screen appears as the third row through the same
        // listener.
        FirebaseDatabase.getInstance().getReference("Chat/1/7").push().setValue(new ChatObject("admin", "Noted", 1));
        assertEquals("Noted", text(row(chat, R.id.rvChat, 2), R.id.tvMessage1));
    }

    @Test
    public void chatStaysClosedWithTheSchoolsMessageWhenTheSchoolHasItOff() throws Exception {
        // Restarts the portal with its chat flag turned from true to false before anything opens.
        restartPortal("\"chat\": true", "\"chat\": false");
        ChildDetailsActivity details = childDetails(0);
        details.findViewById(R.id.rlChat).performClick();
        // The server's message arrives as a toast and no screen is started.
        await(() -> "Chat is not available for this school".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(details).peekNextStartedActivity());
    }

    @Test
    public void screensShowNoDataForAChildWithoutAndTheirCacheOffline() throws Exception {
        // Child 1 has no exams or remarks, so those screens show their empty states.
        ChildDetailsActivity sara = childDetails(1);
        assertEquals(View.VISIBLE, open(sara, R.id.rlExams, ExamsActivity.class).findViewById(R.id.rlNoData).getVisibility());
        RemarksActivity remarks = open(sara, R.id.rlRemarks, RemarksActivity.class);
        await(() -> text(remarks.getWindow().getDecorView(), R.id.tvNoData).equals("No remarks yet"));
        ChildDetailsActivity omar = childDetails(0);
        Class<?>[] screens = {ExamsActivity.class, GradeActivity.class, RemarksActivity.class, DailyScheduleActivity.class, AttendeeActivity.class};
        int[] entries = {R.id.rlExams, R.id.rlGrades, R.id.rlRemarks, R.id.rlTimeTable, R.id.rlAttendance};
        // 0 marks attendance, which has no list and is skipped here.
        int[] lists = {R.id.rvExams, R.id.rvGrade, R.id.rvChild, R.id.rvDailySchedule, 0};
        for (int i = 0; i < 5; i++) {
            if (lists[i] != 0) {
                // Each screen is opened once while online, so a reply is fetched before the portal
                // stops.
                row(open(omar, entries[i], (Class<Activity>) screens[i]), lists[i], 0);
            }
        }
        AttendeeActivity online = open(omar, R.id.rlAttendance, AttendeeActivity.class);
        await(() -> text(online.getWindow().getDecorView(), R.id.tvExitsCount).equals("2"));
        // With the portal stopped and the device offline, each screen below must still show rows
        // without reaching the portal.
        portal.stop();
        offline();
        // The loop stops at 4, leaving out attendance, which is checked by its counts and marks
        // instead.
        for (int i = 0; i < 4; i++) {
            row(open(omar, entries[i], (Class<Activity>) screens[i]), lists[i], 0);
        }
        AttendeeActivity attendance = open(omar, R.id.rlAttendance, AttendeeActivity.class);
        assertEquals("2", text(attendance.getWindow().getDecorView(), R.id.tvExitsCount));
        // Offline, attendance still shows exits 2 and the five marks of the current month.
        assertEquals(5, ((MCalendarView) attendance.findViewById(R.id.calendarView)).getMarkedDates().size());
    }
}
