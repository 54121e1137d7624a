/*
 * Returns the two download notification channels. Each is created on first use and otherwise
 * returned as the system already stores it.
 */
package com.facebook.m.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;

import com.free.hd246.movies96.R;

/**
 * The notification channels of downloads, made when missing and read back as the user left them.
 */
@RequiresApi(26)
public class NotificationChannelHelper {

    public static NotificationChannel getNotificationChannelDownloading(Context context) {
        // LOW importance shows the notification without sound, which suits frequent progress
        // updates.
        return getNotificationChannel(context, "Downloading", R.string.downloading, NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel getNotificationChannelDownloaded(Context context) {
        return getNotificationChannel(context, "Downloaded", R.string.video_downloaded, NotificationManager.IMPORTANCE_DEFAULT);
    }

    private static NotificationChannel getNotificationChannel(Context context, String id, @StringRes int name, int importance) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Once a channel exists, the name and importance passed in are ignored and the user's
        // settings are kept. Only the first creation uses them.
        NotificationChannel channel = manager.getNotificationChannel(id);
        if (channel == null) {
            channel = new NotificationChannel(id, context.getString(name), importance);
            // Creating a channel with an existing id would not change it, which is why the lookup
            // runs first.
            manager.createNotificationChannel(channel);
        }
        return channel;
    }
}
