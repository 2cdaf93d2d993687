/*
 * Registers, when the app process starts, twelve notification channels, one per instrument id
 * string held in the constants below, so that notifications posted to them play a custom sound.
 * The work runs only on Android 8.0 (API 26) and later, where notification channels exist; on
 * older versions the method does nothing. Every channel uses the same id and display name, default
 * importance and the same sound and audio attributes. Code that posts notifications must pass one
 * of these constants as the channel id, or the notification is not tied to any of these channels.
 */
package com.evveto.realtimebuysell;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

/**
 * Subclassing Application makes onCreate run once per process, before any activity is created, so
 * the channels are in place before anything can post to them.
 */
public class AdmobApplication extends Application {
    /**
     * Each constant is used both as the channel id and as the name the user sees in system
     * settings. Changing a value creates a new channel and leaves the old one in place.
     */
    public static final String CHANNEL_21_ID = "xauusd";
    public static final String CHANNEL_22_ID = "gbpusd";
    public static final String CHANNEL_23_ID = "usdjpy";
    public static final String CHANNEL_24_ID = "eurusd";
    public static final String CHANNEL_25_ID = "usdcad";
    public static final String CHANNEL_26_ID = "usdchf";
    public static final String CHANNEL_27_ID = "audusd";
    public static final String CHANNEL_28_ID = "nzdusd";
    public static final String CHANNEL_29_ID = "wtioil";
    public static final String CHANNEL_30_ID = "nas100";
    public static final String CHANNEL_31_ID = "de30";
    public static final String CHANNEL_32_ID = "us30";

    @Override
    public void onCreate() {
        super.onCreate();
        // Running this on every launch is harmless: creating a channel whose id already exists
        // keeps the sound and importance it was first created with.
        createNotificationChannels();
    }

    private void createNotificationChannels() {
        // Must equal the name of a file in res/raw without its extension, because the URI below
        // looks the resource up by type and name.
        String soundFileName = "sdewdrops";
        Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + soundFileName);

        // NotificationChannel and createNotificationChannel need API 26, so on older devices no
        // channel is built and no custom channel sound is set here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_DEFAULT makes a notification play its sound but not pop up as a heads-up
            // banner.
            NotificationChannel channel21 = new NotificationChannel(
                    CHANNEL_21_ID,
                    CHANNEL_21_ID,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationChannel channel22 = new NotificationChannel(
                    CHANNEL_22_ID,
                    CHANNEL_22_ID,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationChannel channel23 = new NotificationChannel(
                    CHANNEL_23_ID,
                    CHANNEL_23_ID,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationChannel channel24 = new NotificationChannel(
                    CHANNEL_24_ID,
                    CHANNEL_24_ID,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationChannel channel25 = new NotificationChannel(
                    CHANNEL_25_ID,
                    CHANNEL_25_ID,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationChannel channel26 = new NotificationChannel(
                    CHANNEL_26_ID,
                    CHANNEL_26_ID,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationChannel channel27 = new NotificationChannel(
                    CHANNEL_27_ID,
                    CHANNEL_27_ID,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationChannel channel28 = new NotificationChannel(
                    CHANNEL_28_ID,
                    CHANNEL_28_ID,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationChannel channel29 = new NotificationChannel(
                    CHANNEL_29_ID,
                    CHANNEL_29_ID,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationChannel channel30 = new NotificationChannel(
                    CHANNEL_30_ID,
                    CHANNEL_30_ID,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationChannel channel31 = new NotificationChannel(
                    CHANNEL_31_ID,
                    CHANNEL_31_ID,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationChannel channel32 = new NotificationChannel(
                    CHANNEL_32_ID,
                    CHANNEL_32_ID,
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            // USAGE_NOTIFICATION makes the sound play on the notification stream and follow the
            // notification volume and do-not-disturb rules.
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            // Sound must be set before the channel is registered. Once a channel exists, the app
            // can no longer change its sound, only the user can.
            channel21.setSound(soundUri, audioAttributes);
            channel22.setSound(soundUri, audioAttributes);
            channel23.setSound(soundUri, audioAttributes);
            channel24.setSound(soundUri, audioAttributes);
            channel25.setSound(soundUri, audioAttributes);
            channel26.setSound(soundUri, audioAttributes);
            channel27.setSound(soundUri, audioAttributes);
            channel28.setSound(soundUri, audioAttributes);
            channel29.setSound(soundUri, audioAttributes);
            channel30.setSound(soundUri, audioAttributes);
            channel31.setSound(soundUri, audioAttributes);
            channel32.setSound(soundUri, audioAttributes);


            // The class-based getSystemService lookup needs API 23, which always holds inside this
            // API 26 branch.
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel21);
            }
            // Registration order does not matter, since each channel is identified by its own id.
            manager.createNotificationChannel(channel22);
            manager.createNotificationChannel(channel23);
            manager.createNotificationChannel(channel24);
            manager.createNotificationChannel(channel25);
            manager.createNotificationChannel(channel26);
            manager.createNotificationChannel(channel27);
            manager.createNotificationChannel(channel28);
            manager.createNotificationChannel(channel29);
            manager.createNotificationChannel(channel30);
            manager.createNotificationChannel(channel31);
            manager.createNotificationChannel(channel32);
        }
    }
}
