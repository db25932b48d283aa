package com.dormetro.istudy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dormetro.istudy.api.ApiClient;
import com.dormetro.istudy.utils.Constants;
import com.dormetro.istudy.utils.LoadingDialog;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import portal.SchoolPortal;

/**
 * Runs the app under Robolectric against the stub school portal, started fresh for each test on
 * its seed data and pointed at through Constants.BASE_URL.
 */
@RunWith(AppTestRunner.class)
public abstract class PortalTest {
    protected SchoolPortal portal;

    @Before
    public void startPortal() throws Exception {
        portal = SchoolPortal.start(0, new File("stubs/portal/data.json"));
        Constants.BASE_URL = portal.baseUrl();
    }

    /** Restarts the portal on a copy of the seed data with one text replaced. */
    protected void restartPortal(String text, String replacement) throws Exception {
        portal.stop();
        File data = File.createTempFile("portal", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), new String(Files.readAllBytes(new File("stubs/portal/data.json").toPath()), "UTF-8")
                .replace(text, replacement).getBytes("UTF-8"));
        portal = SchoolPortal.start(0, data);
        Constants.BASE_URL = portal.baseUrl();
    }

    @After
    public void stopPortal() throws Exception {
        // Replies still under way land in this test, and its loading dialog is closed here: closed
        // in the next test, it would remove a layout barrier from a message queue reset since.
        settle();
        LoadingDialog.cancelLoading();
        shadowOf(Looper.getMainLooper()).idle();
        portal.stop();
        FirebaseApp.clearInstancesForTest();
    }

    /** Waits until no call to the portal is under way, and hands its replies to the app. */
    protected void settle() throws Exception {
        Field field = ApiClient.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(null);
        await(() -> client == null || client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Logs the seed parent in at the portal and stores the token, as LoginActivity does. */
    protected void login() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(portal.baseUrl() + "auth/token").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write("{\"username\":\"1001\",\"password\":\"istudy2026\"}".getBytes("UTF-8"));
        JsonObject reply = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
        prefs().edit().putString("token", reply.get("access_token").getAsString()).commit();
    }

    protected SharedPreferences prefs() {
        return context().getSharedPreferences("iStudy", Context.MODE_PRIVATE);
    }

    /** The portal's record of the seed parent, or of a student, as later replies read it. */
    protected JsonObject portalRow(String table, int id) {
        for (JsonElement row : portal.data().getAsJsonArray(table)) {
            if (row.getAsJsonObject().get("id").getAsInt() == id) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** What the Firebase store holds at the path, as a JSON string, or null. */
    protected String firebaseValue(String path) {
        final String[] value = new String[1];
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference(path);
        reference.removeEventListener(reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.exists() ? new Gson().toJson(snapshot.getValue(JsonElement.class)) : null;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        }));
        return value[0];
    }

    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    protected void offline() {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE));
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            connectivity.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }
}
