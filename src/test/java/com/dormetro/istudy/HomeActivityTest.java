/*
 * These tests sign a parent in, open Home and drive its navigation drawer, checking the toolbar
 * title, the portal's parents row 7, the Firebase record at Users/7 and the stored preferences
 * after each step. Most tests start with home() and then call section() for each drawer item they
 * need. section() hands back the view of the fragment that has replaced R.id.frame, so the checks
 * read widgets straight from it. The offline tests first visit sections while the portal runs,
 * then stop it and start a second HomeActivity to show that each section's content comes back
 * without the network.
 */
package com.dormetro.istudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetro.istudy.activity.HomeActivity;
import com.dormetro.istudy.activity.ProfileActivity;
import com.dormetro.istudy.activity.SplashActivity;
import com.dormetro.istudy.fragment.AboutusFragment;
import com.dormetro.istudy.fragment.MyChildrenFragment;
import com.dormetro.istudy.fragment.RulesFragment;
import com.dormetro.istudy.fragment.SchoolDetailsFragment;
import com.dormetro.istudy.fragment.SettingsFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** Jobs 4, 5 and 14 to 20: Home with its drawer sections, the profile and logging off. */
public class HomeActivityTest extends PortalTest {

    /**
     * The "f-token" preference is written before HomeActivity starts, and the first test later
     * finds that same value in parents row 7 and in Users/7. The method returns only once the
     * drawer header shows "Layla Haddad", so the profile reply has been applied before any test
     * goes on.
     */
    private HomeActivity home() throws Exception {
        login();
        prefs().edit().putString("f-token", "fcm-1").commit();
        HomeActivity home = start(HomeActivity.class, new Intent());
        TextView name = home.findViewById(R.id.nav_view).findViewById(R.id.tvName);
        await(() -> name.getText().toString().equals("Layla Haddad"));
        return home;
    }

    /**
     * Acts as if the drawer item had been tapped, then returns the new fragment's view.
     */
    private View section(HomeActivity home, int item, Class<? extends Fragment> fragment) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Both conditions are needed: a matching class alone could still be a fragment that is not
        // yet resumed, and getView() is read only after this condition holds.
        await(() -> fragment.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.frame))
                && home.getSupportFragmentManager().findFragmentById(R.id.frame).isResumed());
        return home.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String title(HomeActivity home) {
        return ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * Back handling, traced: from Settings, back returns to My Children. With the drawer open,
     * back leaves Home running. With the drawer closed on My Children, back finishes Home.
     */
    @Test
    public void homeLoadsTheProfileWritesTheDeviceRecordAndGoesBackToChildren() throws Exception {
        HomeActivity home = home();
        assertEquals("My Children", title(home));
        await(() -> "fcm-1".equals(portalRow("parents", 7).get("device_token").getAsString()));
        // The device record holds the token that home() stored and device_type "1".
        assertEquals("{\"device_token\":\"fcm-1\",\"device_type\":\"1\"}", firebaseValue("Users/7"));
        // The stored id "7" is the same key used for the parents row and for Users/7.
        assertEquals("7", prefs().getString("id", ""));
        section(home, R.id.nav_settings, SettingsFragment.class);
        assertEquals("Settings", title(home));
        home.onBackPressed();
        assertEquals("My Children", title(home));
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        drawer.closeDrawer(Gravity.START, false);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void childrenAreListedWithTheirUnreadTotalAndShownFromCacheOffline() throws Exception {
        HomeActivity home = home();
        RecyclerView list = section(home, R.id.nav_home, MyChildrenFragment.class).findViewById(R.id.rvChild);
        // Waiting for position 1 makes sure both child rows are bound before either one is read.
        await(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        View omar = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Omar Haddad", text(omar, R.id.tvName));
        assertEquals("Grade 4", text(omar, R.id.tvStander));
        assertEquals("A", text(omar, R.id.tvNumber));
        assertEquals("Al Noor Academy", text(omar, R.id.tvSchoolName));
        // Omar's unread total shows as 5, while the second child's counter is hidden with GONE.
        assertEquals("5", text(omar, R.id.tvUnReadCountTotal));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvUnReadCountTotal).getVisibility());

        // The portal is stopped before a new HomeActivity starts, so the two listed children can
        // only come from what the first run stored. The "No internet connection" toast shows
        // alongside that list.
        portal.stop();
        offline();
        HomeActivity offlineHome = start(HomeActivity.class, new Intent());
        RecyclerView cached = section(offlineHome, R.id.nav_home, MyChildrenFragment.class).findViewById(R.id.rvChild);
        await(() -> cached.getAdapter() != null && cached.getAdapter().getItemCount() == 2);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsSendTheNotificationSwitchAndTheLanguageRestartsHome() throws Exception {
        HomeActivity home = home();
        View settings = section(home, R.id.nav_settings, SettingsFragment.class);
        ImageView notification = settings.findViewById(R.id.ivNotificationManager);
        // The icon starts as notification_on, and a click sends 0 for the parent's notification
        // field. The icon is checked only after the row changes, and by then it must already be
        // notification_off.
        await(() -> shadowOf(notification.getDrawable()).getCreatedFromResId() == R.drawable.notification_on);
        notification.performClick();
        await(() -> portalRow("parents", 7).get("notification").getAsInt() == 0);
        assertEquals(R.drawable.notification_off, shadowOf(notification.getDrawable()).getCreatedFromResId());
        // Choosing Arabic stores "ar" and restarts Home.
        settings.findViewById(R.id.tvArabic).performClick();
        Intent restart = nextStarted(home);
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent must include FLAG_ACTIVITY_CLEAR_TASK among its flags, tested with a
        // bitwise AND.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("ar", prefs().getString("language", ""));
    }

    @Test
    public void aboutUsShowsTheSiteAndDialsOnceCallPermissionIsGranted() throws Exception {
        HomeActivity home = home();
        View about = section(home, R.id.nav_about_us, AboutusFragment.class);
        // The wait is on the first phone number; the other fields are then read without waiting.
        await(() -> text(about, R.id.tvTelephone1).equals("+96265550100"));
        assertEquals("support@istudy.example", text(about, R.id.tvEmail));
        assertEquals("http://www.istudy.example", text(about, R.id.tvWebsiteName));
        assertEquals("http://www.facebook.com/istudy.example", text(about, R.id.tvFacebook));
        // Tapping the second phone field asks for CALL_PHONE. The grant is passed back with the
        // request's own code, and the call then dials +96265550100, the same number shown in
        // tvTelephone1.
        about.findViewById(R.id.tvTelephone2).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = nextStarted(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+96265550100", call.getDataString());
        about.findViewById(R.id.tvEmail).performClick();
        // Tapping the email field starts an intent with a mailto: URI for the address shown.
        assertEquals("mailto:support@istudy.example", nextStarted(home).getDataString());
    }

    @Test
    public void rulesAndSchoolDetailsShowTheirPages() throws Exception {
        HomeActivity home = home();
        View rules = section(home, R.id.nav_rules, RulesFragment.class);
        // The Rules text is checked without waiting, through the root view's first child.
        assertTrue(((TextView) ((android.view.ViewGroup) rules).getChildAt(0)).getText().toString().startsWith("Parents keep"));
        assertEquals("Rules and Regulations", title(home));
        View school = section(home, R.id.nav_school_details, SchoolDetailsFragment.class);
        // School details come from a reply, so the school name is awaited before the other fields
        // are read.
        await(() -> text(school, R.id.tvSchoolName).equals("Al Noor Academy"));
        assertEquals("office@alnoor.example", text(school, R.id.tvArticleName));
        assertEquals("4 Olive Road, Amman", text(school, R.id.tvAddress));
        assertEquals("+96265550199", text(school, R.id.tvPhoneNumber));
    }

    /**
     * Each section is left for Rules while the portal is held, so its reply arrives only after
     * settle(), when Rules is already showing. Home must keep running, and the title must still be
     * Rules.
     */
    @Test
    public void sectionsLeftBeforeTheirReplyArrivesKeepHomeRunning() throws Exception {
        HomeActivity home = home();
        settle();
        // The items and sections arrays are paired by index.
        int[] items = {R.id.nav_settings, R.id.nav_about_us, R.id.nav_school_details, R.id.nav_home};
        Class<?>[] sections = {SettingsFragment.class, AboutusFragment.class, SchoolDetailsFragment.class, MyChildrenFragment.class};
        for (int i = 0; i < items.length; i++) {
            // The portal answers no request while the test holds it.
            synchronized (portal) {
                // Unchecked cast: sections[i] is the fragment class for items[i].
                section(home, items[i], (Class<? extends Fragment>) sections[i]);
                section(home, R.id.nav_rules, RulesFragment.class);
            }
            settle();
        }
        assertEquals("Rules and Regulations", title(home));
        // The children reply that arrived late is still stored under ResponseChild.
        assertTrue(prefs().getString("ResponseChild", "").contains("Omar"));
    }

    @Test
    public void profileChecksTheNamesAndSavesTheUpdate() throws Exception {
        HomeActivity home = home();
        // The profile picture in the drawer header opens ProfileActivity. Its intent is started
        // here by hand.
        home.findViewById(R.id.nav_view).findViewById(R.id.ivProfile).performClick();
        Intent next = nextStarted(home);
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        ProfileActivity profile = start(ProfileActivity.class, next);
        EditText first = profile.findViewById(R.id.etFirstName);
        assertEquals("Layla", first.getText().toString());
        // A name of only a space is rejected just as an empty one is.
        first.setText(" ");
        profile.findViewById(R.id.btnUpdate).performClick();
        assertEquals("Please enter your first name", ShadowToast.getTextOfLatestToast());
        // Once the first name is valid, an empty last name gives its own message.
        first.setText("Lina");
        ((EditText) profile.findViewById(R.id.etLastName)).setText("");
        profile.findViewById(R.id.btnUpdate).performClick();
        assertEquals("Please enter your last name", ShadowToast.getTextOfLatestToast());
        ((EditText) profile.findViewById(R.id.etLastName)).setText("Haddad");
        profile.findViewById(R.id.btnUpdate).performClick();
        // Only a valid update reaches the portal, and it updates both the parents row and the
        // first_name preference.
        await(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Lina", portalRow("parents", 7).get("first_name").getAsString());
        assertEquals("Lina", prefs().getString("first_name", ""));
    }

    @Test
    public void logOffRevokesTheTokenClearsTheDataAndResetsTheDeviceRecord() throws Exception {
        HomeActivity home = home();
        // The token is read before logging off, because logging off clears it from the
        // preferences.
        String token = prefs().getString("token", "");
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logoff, 0);
        await(home::isFinishing);
        Intent next = nextStarted(home);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", prefs().getString("token", ""));
        // Logging off resets the device token in Users/7 to empty and keeps device_type "1".
        assertEquals("{\"device_token\":\"\",\"device_type\":\"1\"}", firebaseValue("Users/7"));
        // A direct call to get-profile with the old bearer token gets 401, so the token was also
        // revoked on the portal.
        HttpURLConnection profile = (HttpURLConnection) new URL(portal.baseUrl() + "get-profile").openConnection();
        profile.setRequestProperty("Authorization", "Bearer " + token);
        assertEquals(401, profile.getResponseCode());
    }

    /**
     * Each section is opened while the portal is online and its content is awaited, so Settings,
     * About us and School details each store their data before the portal is stopped.
     */
    @Test
    public void settingsAboutUsAndSchoolDetailsShowTheirCacheOffline() throws Exception {
        HomeActivity home = home();
        View settings = section(home, R.id.nav_settings, SettingsFragment.class);
        await(() -> shadowOf(((ImageView) settings.findViewById(R.id.ivNotificationManager)).getDrawable()).getCreatedFromResId() == R.drawable.notification_on);
        View about = section(home, R.id.nav_about_us, AboutusFragment.class);
        await(() -> text(about, R.id.tvEmail).equals("support@istudy.example"));
        View school = section(home, R.id.nav_school_details, SchoolDetailsFragment.class);
        await(() -> text(school, R.id.tvSchoolName).equals("Al Noor Academy"));
        portal.stop();
        offline();
        HomeActivity offlineHome = start(HomeActivity.class, new Intent());
        ImageView notification = section(offlineHome, R.id.nav_settings, SettingsFragment.class).findViewById(R.id.ivNotificationManager);
        // The offline values are checked without waiting, so they must already be set when each
        // section is resumed.
        assertEquals(R.drawable.notification_on, shadowOf(notification.getDrawable()).getCreatedFromResId());
        assertEquals("support@istudy.example", text(section(offlineHome, R.id.nav_about_us, AboutusFragment.class), R.id.tvEmail));
        assertEquals("Al Noor Academy", text(section(offlineHome, R.id.nav_school_details, SchoolDetailsFragment.class), R.id.tvSchoolName));
    }
}
