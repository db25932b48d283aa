/*
 * These tests pass RemoteMessages built from a Bundle to MyFirebaseMessagingService, then inspect
 * the notifications posted to the NotificationManager and the intent that each notification's tap
 * would send. The "token" preference decides whether a tap leads into the app or to LoginActivity.
 * The message type decides the target: types 3 and 6 open the child's details, type 2 is plain
 * text, and type 1 waits for a picture and opens Home. Messages with no type or no body post
 * nothing.
 */
package com.dormetro.istudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dormetro.istudy.activity.ChildDetailsActivity;
import com.dormetro.istudy.activity.HomeActivity;
import com.dormetro.istudy.activity.LoginActivity;
import com.dormetro.istudy.notification.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 21: push messages become notifications, by type. */
public class MessagingServiceTest extends PortalTest {

    /**
     * Without a type, no "type" key is put. For type "2" the text goes under "title" and for every
     * other type under "message". For example, receive("2", "School closes early today") puts
     * type=2, title=the text and school_id=1. Each call sets up a new service instance.
     */
    private void receive(String type, String message) {
        Bundle data = new Bundle();
        if (type != null) {
            data.putString("type", type);
        }
        data.putString(type != null && type.equals("2") ? "title" : "message", message);
        data.putString("school_id", "1");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    private NotificationManager notifications() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Reads the Intent saved in the notification's content PendingIntent, which is what a tap
     * would send.
     */
    private Intent tapped(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void plainMessageOpensTheChildsDetailsWhenSignedInElseLogin() {
        prefs().edit().putString("token", "t").commit();
        receive("3", "{\"body\":\"Exam on Sunday\",\"student_id\":\"11\",\"class_id\":\"1\",\"section_id\":\"1\",\"school_id\":\"1\"}");
        // Each check reads notification id 0, so each new message must take the place of the last
        // one under that id.
        Notification notification = shadowOf(notifications()).getNotification(0);
        assertEquals("Exam on Sunday", shadowOf(notification).getContentText().toString());
        Intent intent = tapped(notification);
        assertEquals(ChildDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("11", intent.getStringExtra("STUDENTID"));
        // The type is sent as the string "3" but arrives as the int extra TYPE.
        assertEquals(3, intent.getIntExtra("TYPE", 0));

        // The earlier tap is still unsent: the new one must carry its own child and school.
        receive("6", "{\"body\":\"Trip on Monday\",\"student_id\":\"21\",\"class_id\":\"3\",\"section_id\":\"3\",\"school_id\":\"2\"}");
        intent = tapped(shadowOf(notifications()).getNotification(0));
        assertEquals("21", intent.getStringExtra("STUDENTID"));
        assertEquals("2", intent.getStringExtra("SCHOOLID"));

        receive("2", "School closes early today");
        notification = shadowOf(notifications()).getNotification(0);
        assertEquals("School closes early today", shadowOf(notification).getContentText().toString());
        // The type 2 notification takes SCHOOLID from the Bundle's school_id, "1".
        assertEquals("1", tapped(notification).getStringExtra("SCHOOLID"));

        prefs().edit().remove("token").commit();
        receive("4", "{\"body\":\"Grades are out\"}");
        // Once the token is removed, the same kind of message opens LoginActivity instead.
        assertEquals(LoginActivity.class.getName(), tapped(shadowOf(notifications()).getNotification(0)).getComponent().getClassName());
    }

    @Test
    public void pictureMessageIsPostedOnceThePictureIsLoadedAndOpensHome() {
        prefs().edit().putString("token", "t").commit();
        String picture = portal.baseUrl().replace("api/v1/", "images/story1.png");
        receive("1", "{\"body\":\"Sports day photos\",\"url\":\"" + picture + "\"}");
        // The notification is posted only after the picture loads, so the test waits for the count
        // to reach 1.
        await(() -> shadowOf(notifications()).size() == 1);
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Sports day photos", shadowOf(notification).getContentText().toString());
        assertNotNull(shadowOf(notification).getBigPicture());
        assertEquals(HomeActivity.class.getName(), tapped(notification).getComponent().getClassName());
    }

    @Test
    public void messageWithoutTypeOrBodyIsDropped() {
        prefs().edit().putString("token", "t").commit();
        receive(null, "{\"body\":\"No type\"}");
        receive("5", "{\"student_id\":\"11\"}");
        // A message with no type and a type 5 message with no body both leave the notification
        // list empty.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
