package com.dormetro.istudy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dormetro.istudy.utils.Constants;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import portal.SchoolPortal;

/**
 * Runs the app under Robolectric against the stub school portal, started fresh for each test on
 * its seed data and pointed at through Constants.BASE_URL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest {
    protected SchoolPortal portal;

    @Before
    public void startPortal() throws Exception {
        portal = SchoolPortal.start(0, new File("stubs/portal/data.json"));
        Constants.BASE_URL = portal.baseUrl();
    }

    @After
    public void stopPortal() {
        portal.stop();
        FirebaseApp.clearInstancesForTest();
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper run until the condition holds, the portal's replies arriving meanwhile. */
    protected void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    protected void offline() {
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
    }
}
