/*
 * Posts a separate, dismissible "downloaded" notification for a finished title, with all the work
 * done in the constructor. From Android O it uses the downloaded channel, and it titles the entry
 * with the title and year, or the app name. It appends the resolution to the text, sets the poster
 * as large icon and notifies under a fresh id, so the entry stays next to earlier ones instead of
 * replacing them.
 */
package com.facebook.m.utils;

import android.app.NotificationChannel;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.model.FilePlayer;
import com.facebook.m.helper.NotificationChannelHelper;
import com.facebook.m.network.model.Movix;

import core.sdk.R;

public class DownloadNotificationGroup {

    /**
     * Used both as the notification category and the group key, so finished downloads are grouped
     * apart from the "Downloading" group.
     */
    public static final String NOTIFICATION_DOWNLOADED_GROUP = "Downloaded";

    DownloadNotificationGroup(@NonNull Context context, @NonNull Movix movix, @NonNull FilePlayer filePlayer, @Nullable Bitmap bitmap) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannelHelper.getNotificationChannelDownloaded(context);

            builder = new NotificationCompat.Builder(context, channel.getId());
        }

        // toString drops any styling the title carries, leaving plain text for the notification
        // title.
        String title = movix == null ? context.getString(R.string.app_name) : movix.getTitleWithYearInHtml().toString();
        String text = context.getString(com.free.hd246.movies96.R.string.video_downloaded);
        // E.g. the video_downloaded string followed by " (720p)" when the resolution is 720p;
        // without a FilePlayer the bare string is used.
        if (filePlayer != null) {
            text += " (" + filePlayer.getResolution() + ")";
        }

        builder.setSmallIcon(R.drawable.ic_done_black_24dp);
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setShowWhen(true);

        builder.setLargeIcon(bitmap);
        builder.setColor(ContextCompat.getColor(context, R.color.red_90));
        builder.setColorized(true);

        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setCategory(NOTIFICATION_DOWNLOADED_GROUP);
        builder.setGroup(NOTIFICATION_DOWNLOADED_GROUP);
        builder.setContentIntent(DownloadNotification.getPendingIntentApp(context));

        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }

        // Current milliseconds cast to int keep only the low 32 bits, which may be negative; calls
        // in different milliseconds get different ids, so each finished download keeps its own
        // entry.
        int id = (int) System.currentTimeMillis();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(id, builder.build());
    }
}
