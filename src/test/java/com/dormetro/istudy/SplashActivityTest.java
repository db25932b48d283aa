/*
 * Robolectric tests drive the splash, language and login screens against the portal that
 * PortalTest starts for each test. They check what each screen shows, which activity it starts
 * next, and what it leaves in the iStudy preferences, the portal's data and the in-process
 * Firebase store. Tests that need a signed-in parent call login() first. The update test restarts
 * the portal before logging in, because a restarted portal starts with an empty token list.
 */
package com.dormetro.istudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dormetro.istudy.activity.HomeActivity;
import com.dormetro.istudy.activity.LanguageActivity;
import com.dormetro.istudy.activity.LoginActivity;
import com.dormetro.istudy.activity.SplashActivity;
import com.dormetro.istudy.utils.Constants;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Jobs 1 to 3: the splash, the language choice and the login. */
public class SplashActivityTest extends PortalTest {

    /**
     * Starts the splash the way the launcher would, after first checking that the manifest makes
     * SplashActivity the launch entry.
     */
    private SplashActivity launch() {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return start(SplashActivity.class, launcher);
    }

    @Test
    public void launcherShowsInfoAndStartButtonThatLeadsToLanguageChoice() {
        SplashActivity splash = launch();
        TextView info = splash.findViewById(R.id.tvInfo);
        Button start = splash.findViewById(R.id.btnStartNow);
        assertTrue(info.getText().toString().startsWith("Welcome to iStudy"));
        // The button may not be visible right after setup, so the main looper is run until it
        // shows before clicking it.
        await(() -> start.getVisibility() == View.VISIBLE);
        start.performClick();
        assertEquals(LanguageActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void signedInSplashGoesStraightHomeAndClearsTheBadge() throws Exception {
        // login() stores a token the portal accepts, so the splash skips the start button. Account
        // 1001 is parent row 7, whose badge is read back from the portal's data.
        login();
        SplashActivity splash = launch();
        // The splash finishes only once its portal calls come back, so the test waits for that
        // before reading the next started activity.
        await(splash::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals(0, portalRow("parents", 7).get("badge").getAsInt());
    }

    @Test
    public void oldVersionShowsTheUpdateAlertAndResetsOnlyThisUsersRecord() throws Exception {
        // Moving the minimum from 3.0.0 to 3.1.0 makes check-force-update refuse the app. The
        // restart comes before login because the new portal knows no earlier tokens.
        restartPortal("\"min_version\": \"3.0.0\"", "\"min_version\": \"3.1.0\"");
        login();
        // Id 7 aims the reset at Users/7, while Users/8 is written as another parent's record to
        // show that it is left untouched.
        prefs().edit().putString("id", "7").commit();
        FirebaseDatabase.getInstance().getReference("Users").child("8").setValue("another parent");
        launch();
        await(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("A new version of iStudy is available. Please update to continue.", message.getText().toString());
        // The update alert signs the parent out: the token is cleared and Users/7 is rewritten
        // with an empty device token.
        assertEquals("", prefs().getString("token", ""));
        assertEquals("{\"device_token\":\"\",\"device_type\":\"1\"}", firebaseValue("Users/7"));
        assertEquals("\"another parent\"", firebaseValue("Users/8"));
    }

    @Test
    public void arabicChoiceIsKeptWithThePushTokenAndLoginOpensUnderIt() {
        // Seeds a signed-in state that also holds a push token, so the test can tell what the
        // language choice clears (token) from what it keeps (f-token).
        prefs().edit().putString("id", "7").putString("token", "old").putString("f-token", "push-1").commit();
        LanguageActivity language = start(LanguageActivity.class, new Intent());
        language.findViewById(R.id.rlArabic).performClick();
        Intent next = nextStarted(language);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ar", prefs().getString(Constants.LANGUAGE, ""));
        assertEquals("", prefs().getString("token", ""));
        assertEquals("push-1", prefs().getString("f-token", ""));
        assertEquals("{\"device_token\":\"\",\"device_type\":\"1\"}", firebaseValue("Users/7"));
        // Opening login with the intent the language screen sent applies Arabic, which shows in
        // the default locale and in the button text.
        LoginActivity login = start(LoginActivity.class, next);
        assertEquals("ar", Locale.getDefault().getLanguage());
        assertEquals("دخول", ((Button) login.findViewById(R.id.btnLogin)).getText().toString());

        // With no user id stored, as on a fresh install, no parent's record is touched.
        FirebaseDatabase.getInstance().getReference("Users").child("8").setValue("another parent");
        start(LanguageActivity.class, new Intent()).findViewById(R.id.rlEnglish).performClick();
        assertEquals("\"another parent\"", firebaseValue("Users/8"));
    }

    @Test
    public void loginChecksFieldsAndCredentialsThenSendsTheLanguageAndOpensHome() {
        // Set before the screen opens, so login sends 2 as the language; the final assertion
        // checks that parent 7's row holds 2.
        Constants.language = 2;
        LoginActivity login = start(LoginActivity.class, new Intent());
        EditText code = login.findViewById(R.id.etCodeNumber);
        EditText password = login.findViewById(R.id.etPassword);
        Button button = login.findViewById(R.id.btnLogin);
        // An empty code is rejected first. The next step uses a password of only spaces, which is
        // also rejected as empty.
        button.performClick();
        assertEquals("Please enter your code number", ShadowToast.getTextOfLatestToast());
        code.setText("1001");
        password.setText("  ");
        button.performClick();
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
        password.setText("wrong");
        button.performClick();
        // The portal refuses the wrong password, and the toast comes only after its reply, hence
        // the wait instead of a direct check.
        await(() -> "invalid username and password".equals(ShadowToast.getTextOfLatestToast()));
        password.setText("istudy2026");
        button.performClick();
        await(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // Only a successful login stores a non-empty token, which is why the length is checked
        // rather than a fixed value.
        assertTrue(prefs().getString("token", "").length() > 0);
        assertEquals(2, portalRow("parents", 7).get("language").getAsInt());
    }
}
