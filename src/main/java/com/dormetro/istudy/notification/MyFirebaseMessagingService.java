/*
 * Receives FCM data messages and shows each as a notification whose tap opens an app screen.
 * onMessageReceived reads "type", fills the shared type and id fields from the payload, then calls
 * sendNotification for text-only types or sendNotificationWithImage, which loads the "url" image
 * through Glide and hands the bitmap to displayImageNotification. Both builders read the fields
 * when they run, and they pick LoginActivity when Utils.getToken is empty or otherwise a content
 * screen carrying TYPE and the ids as extras. The image path runs only when Glide delivers the
 * bitmap, so its ids are whatever the fields hold at that moment.
 */
package com.dormetro.istudy.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dormetro.istudy.R;
import com.dormetro.istudy.activity.ChildDetailsActivity;
import com.dormetro.istudy.activity.HomeActivity;
import com.dormetro.istudy.activity.LoginActivity;
import com.dormetro.istudy.utils.Utils;

import java.util.Random;

import org.json.JSONObject;

/**
 * Turns FCM data messages into system notifications. The id fields below belong to the service
 * instance and are emptied for each message, so one it lacks stays empty in its intent.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    String student_id = "";
    String class_id = "";
    String section_id = "";
    String school_id = "";

    /**
     * The raw "type" string of the message being handled; onMessageReceived sets it, and
     * sendNotification reads it to pick the screen and fill the TYPE extra.
     */
    String type = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Messages without a data payload are skipped here; only the data map drives
        // notifications.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            try {
                // A missing "type" leaves null here, and equals throws. The catch below then logs
                // and drops the message, as it also does for unparsable JSON or a missing "body"
                // or "url".
                type = remoteMessage.getData().get("type");
                student_id = "";
                class_id = "";
                section_id = "";
                school_id = "";
                // Type "2" takes its text from "title" and has no JSON "message". Only school_id
                // is set; the other ids stay empty.
                if(type.equals("2")) {
                    school_id = remoteMessage.getData().get("school_id");
                    sendNotification(remoteMessage.getData().get("title"));
                }
                else {
                    // Every type except "2" needs a "message" value holding a JSON object.
                    // Android's getString turns a numeric id such as 12 into "12", and ids the
                    // object lacks stay empty.
                    String values = remoteMessage.getData().get("message");
                    JSONObject jsonObject = new JSONObject(values);
                    if (jsonObject.has("section_id")) {
                        section_id = jsonObject.getString("section_id");
                    }
                    if (jsonObject.has("class_id")) {
                        class_id = jsonObject.getString("class_id");
                    }
                    if (jsonObject.has("student_id")) {
                        student_id = jsonObject.getString("student_id");
                    }
                    if (jsonObject.has("school_id")) {
                        school_id = jsonObject.getString("school_id");
                    }
                    // Type "1" and any type not listed below take the image path and need "url";
                    // types 3 to 6 show text only. Example: type "4" with message
                    // {"body":"Exam","student_id":5} sets student_id to "5" and calls
                    // sendNotification("Exam").
                    if (type.equals("1")) {
                        sendNotificationWithImage(jsonObject.getString("body"), jsonObject.getString("url"), type);
                    } else if (type.equals("3")) {
                        sendNotification(jsonObject.getString("body"));
                    } else if (type.equals("4")) {
                        sendNotification(jsonObject.getString("body"));
                    } else if (type.equals("5")) {
                        sendNotification(jsonObject.getString("body"));
                    } else if (type.equals("6")) {
                        sendNotification(jsonObject.getString("body"));
                    } else
                        sendNotificationWithImage(jsonObject.getString("body"), jsonObject.getString("url"), type);
                }
            } catch (Exception e) {
                Log.e(TAG, "Message dropped", e);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        sendRegistrationToServer(token);
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
    }

    private void sendNotification(String messageBody) {
        Intent intent;
        // A non-empty token leads to a content screen with extras; otherwise the tap opens
        // LoginActivity with none.
        if(Utils.getToken(getApplicationContext()).length() > 0) {

            // Type "7" opens HomeActivity and every other type ChildDetailsActivity. TYPE is
            // parsed to an int here, so the type must be numeric; the name and badge extras are
            // fixed at "" and 0.
            if(type.equals("7")) {
                intent = new Intent(getApplicationContext(), HomeActivity.class);
            }
            else {
                intent = new Intent(getApplicationContext(), ChildDetailsActivity.class);
            }
            intent.putExtra("TYPE", Integer.parseInt(type));
            intent.putExtra("NAME", "");
            intent.putExtra("grade_badge", 0);
            intent.putExtra("announcement_count", 0);
            intent.putExtra("attendance_count", 0);
            intent.putExtra("schedule_badge", 0);
            intent.putExtra("story_badge", 0);
            intent.putExtra("STUDENTID", student_id);
            intent.putExtra("SCHOOLID", school_id);
            intent.putExtra("CLASSID", class_id);
            intent.putExtra("SECTIONID", section_id);
        }
        else {
            intent = new Intent(getApplicationContext(), LoginActivity.class);
        }

        // CLEAR_TOP brings forward an existing instance of the target screen in the task and
        // closes the screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 is shared by every text notification, so for the same target screen
        // FLAG_UPDATE_CURRENT rewrites the extras of the earlier pending intent, and FLAG_ONE_SHOT
        // lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.logo)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both builders register this same channel id and name, so whichever runs first
            // creates the channel; creating it again does not reset the user's settings for it.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each text notification replace the previous one instead of
        // stacking.
        notificationManager.notify(0 , notificationBuilder.build());
    }

    private void sendNotificationWithImage(String messageBody, String URL, final String type) {

        // The notification is built only in onResourceReady. CustomTarget's failure callback does
        // nothing by default, so if the image fails to load, that message gets no notification.
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(URL)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        displayImageNotification(bitmap, messageBody,type);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    private void displayImageNotification(Bitmap bitmap, String message, String type) {

        // nextInt(8999) gives 0 to 8998, so ids run from 1000 to 9998. They never equal the fixed
        // id 0 of text notifications, and image notifications stack unless two draws happen to
        // match.
        final int NOTIFY_ID = new Random().nextInt(8999) + 1000;

        final Intent intent;

        // Unlike sendNotification, a logged-in user always gets HomeActivity here, TYPE comes from
        // the type parameter rather than the field, and no CLEAR_TOP flag is added.
        if (Utils.getToken(getApplication()).length() > 0) {
            intent = new Intent(getApplicationContext(), HomeActivity.class);
            intent.putExtra("TYPE", Integer.parseInt(type));
            intent.putExtra("NAME", "");
            intent.putExtra("grade_badge", 0);
            intent.putExtra("announcement_count", 0);
            intent.putExtra("attendance_count", 0);
            intent.putExtra("schedule_badge", 0);
            intent.putExtra("story_badge", 0);
            intent.putExtra("STUDENTID", student_id);
            intent.putExtra("SCHOOLID", school_id);
            intent.putExtra("CLASSID", class_id);
            intent.putExtra("SECTIONID", section_id);
        } else
            intent = new Intent(getApplicationContext(), LoginActivity.class);

        // Using NOTIFY_ID as the request code gives each image notification its own pending
        // intent, so their extras don't overwrite one another; FLAG_ONE_SHOT limits each to one
        // use.
        final PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), NOTIFY_ID, intent, PendingIntent.FLAG_ONE_SHOT);

        final NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        final String NOTIFICATION_CHANNEL_ID = getString(R.string.default_notification_channel_id);

        // bigLargeIcon(null) hides the large icon while the notification is expanded, so the
        // bitmap then appears only once, as the big picture.
        Notification notification = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentIntent(contentIntent)
                .setContentText(message)
                .setLargeIcon(bitmap)
                .setStyle(
                        new NotificationCompat.BigPictureStyle()
                                .bigPicture(bitmap)
                                .bigLargeIcon(null)
                ).build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(mChannel);
        }

        notificationManager.notify(NOTIFY_ID, notification);

    }
}
