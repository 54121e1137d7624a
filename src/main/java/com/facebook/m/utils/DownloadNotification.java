/*
 * Keeps one ongoing download notification in step with a download's state and posts a separate
 * finished notification on completion. The constructor builds a base builder and starts decoding
 * the title's poster so later updates can show it. Each state method (started, connected,
 * progress, pause, retry, error, completed) swaps the custom small and big RemoteViews on the one
 * shared builder. It then reposts under the same id, replacing what was shown, while canceled
 * removes it. getRemoteViews also rewrites the builder's collapsed content text for each state.
 */
package com.facebook.m.utils;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.model.FilePlayer;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.m.helper.NotificationChannelHelper;
import com.facebook.m.network.model.Movix;
import com.facebook.m.services.DownloadService;
import com.facebook.m.ui.activities.SplashScreenActivity;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.DownloadCause;

import core.logger.Log;
import core.sdk.R;
import core.sdk.utils.BitmapManager;
import core.sdk.utils.ConvertValueUtil;

import org.joda.time.DateTime;

public class DownloadNotification {
    //region constants
    public static final int NOTIFICATION_DOWNLOADING_ID = -2;
    private static final String NOTIFICATION_DOWNLOADING_GROUP = "Downloading";
    //endregion

    //region variables
    private Context context = null;
    /**
     * Both stay null when the constructor gets a null FilePlayer; readers then fall back to the
     * app name or leave out the resolution.
     */
    private Movix movix = null;
    private FilePlayer filePlayer = null;
    private NotificationCompat.Builder builder = null;
    /**
     * Set asynchronously by loadImage; it stays null until the poster decode finishes, so updates
     * sent before then show no image.
     */
    private Bitmap image = null;
    //endregion

    //region constructor
    public DownloadNotification(@NonNull Context context, @Nullable FilePlayer filePlayer) {
        this.context = context;

        if (filePlayer != null) {
            this.filePlayer = filePlayer;
            this.movix = filePlayer.getMovix();
        }

        // Created once; every state method mutates and reposts this same builder.
        this.builder = getDownloadingNotificationBuilder();

        // Only starts the decode; the constructor returns before any bitmap arrives.
        loadImage();
    }

    private NotificationCompat.Builder getDownloadingNotificationBuilder() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);

        // From Android O a notification needs a channel, so the builder is recreated with the
        // downloading channel's id; older versions keep the channel-less one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannelHelper.getNotificationChannelDownloading(this.context);
            builder = new NotificationCompat.Builder(this.context, channel.getId());
        }

        builder.setSmallIcon(R.drawable.ic_cloud_download_black_24dp);
        builder.setAutoCancel(true);
        // Ongoing keeps the entry from being swiped away; completed and error clear it.
        builder.setOngoing(true);
        builder.setShowWhen(true);
        builder.setContentTitle(this.context.getString(R.string.app_name));
        builder.setContentText(context.getString(com.free.hd246.movies96.R.string.prepare_download));
        builder.setGroup(DownloadNotification.NOTIFICATION_DOWNLOADING_GROUP);
        builder.setColor(ContextCompat.getColor(this.context, com.free.hd246.movies96.R.color.colorPrimaryDark));
        builder.setContentIntent(DownloadNotification.getPendingIntentApp(this.context));
        return builder;
    }

    public static PendingIntent getPendingIntentApp(Context context) {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_GO_TO_PAGE", "PAGE_DOWNLOADING");
        // From Android 12 (S) a PendingIntent must state its mutability, hence FLAG_MUTABLE;
        // earlier versions use FLAG_UPDATE_CURRENT so the extras of a matching existing intent are
        // refreshed. Request code 0 is used on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        }
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent getPendingIntentCancel(Context context) {
        // From O a background start of the service has to go through getForegroundService, and S
        // adds the mutability flag; the pause and resume helpers below follow the same version
        // ladder with a different DownloadService intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getForegroundService(context, 0,
                    DownloadService.getIntentStop(context),
                    PendingIntent.FLAG_MUTABLE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0,
                    DownloadService.getIntentStop(context),
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        return PendingIntent.getService(context, 0,
                DownloadService.getIntentStop(context),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent getPendingIntentPause(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getForegroundService(context, 0,
                    DownloadService.getIntentPause(context),
                    PendingIntent.FLAG_MUTABLE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0,
                    DownloadService.getIntentPause(context),
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        return PendingIntent.getService(context, 0,
                DownloadService.getIntentPause(context),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent getPendingIntentResume(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getForegroundService(context, 0,
                    DownloadService.getIntentResume(context),
                    PendingIntent.FLAG_MUTABLE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0,
                    DownloadService.getIntentResume(context),
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        return PendingIntent.getService(context, 0,
                DownloadService.getIntentResume(context),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private RemoteViews getRemoteViews(@LayoutRes int layout, DownloadCause cause) {
        // Passes no offsets and no speed, so the time line shows only the clock and the
        // resolution.
        return getRemoteViews(layout, cause, 0, 0, null);
    }

    private void loadImage() {
        // Without a title there is no poster source, and image stays null.
        if (this.movix == null) {
            return;
        }

        DataSource<CloseableReference<CloseableImage>> downloadImageDataSource = this.movix.getPosterImageDataSource();
        if (downloadImageDataSource == null) {
            return;
        }

        // UiThreadImmediateExecutorService delivers the callbacks on the UI thread, the same
        // thread that reads image in getRemoteViews.
        downloadImageDataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                int width = 200;
                // The poster is scaled to a 200 px width before it is kept; it appears from the
                // next state update on.
                image = BitmapManager.scaleDown(bitmap, width, false);
                Log.i("Bitmap original size : " + bitmap.getWidth() + "x" + bitmap.getHeight());
                Log.i("Bitmap resize : " + image.getWidth() + "x" + image.getHeight());
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // A failed decode is only logged, so the notifications go on without an image.
                Log.i(dataSource);
            }

        }, UiThreadImmediateExecutorService.getInstance());
    }
    //endregion

    //region public
    public void completed() {
        // Dropping ongoing makes the entry dismissible; only the small COMPLETED view is shown,
        // and because COMPLETED has no case in getRemoteViews, all progress and action views stay
        // hidden.
        this.builder.setOngoing(false);
        this.builder.setCustomContentView(getRemoteViews(com.free.hd246.movies96.R.layout.notification_downloading_small, DownloadCause.COMPLETED));
        this.builder.setCustomBigContentView(null);
        notifyNotification();

        // The constructor posts the finished notification as a side effect; the object is not
        // kept, and image is passed as it stands, possibly null.
        new DownloadNotificationGroup(this.context, this.movix, this.filePlayer, this.image);
    }

    public void connected() {
        // CONNECTED shares the PREPARE branch, so it shows the same preparing message as started.
        this.builder.setCustomContentView(getRemoteViews(com.free.hd246.movies96.R.layout.notification_downloading_small, DownloadCause.CONNECTED));
        this.builder.setCustomBigContentView(null);
        notifyNotification();
    }

    public void error(Exception e) {
        Log.e(e);

        // Made dismissible and given both views so the failure message is visible collapsed and
        // expanded.
        this.builder.setOngoing(false);
        this.builder.setCustomContentView(getRemoteViews(com.free.hd246.movies96.R.layout.notification_downloading_small, DownloadCause.FAILED));
        this.builder.setCustomBigContentView(getRemoteViews(com.free.hd246.movies96.R.layout.notification_downloading_big, DownloadCause.FAILED));
        notifyNotification();
    }

    public NotificationCompat.Builder getBuilder() {
        // Changes made on the returned builder show up on the next state update, since every
        // method reposts this same instance.
        return builder;
    }

    public void canceled() {
        // Only removes the posted entry; the builder keeps its last views, so a later state call
        // posts it again.
        NotificationManagerCompat.from(this.context).cancel(NOTIFICATION_DOWNLOADING_ID);
    }

    public void pause() {
        // The PAUSED views show cancel and resume but not pause.
        this.builder.setCustomContentView(getRemoteViews(com.free.hd246.movies96.R.layout.notification_downloading_small, DownloadCause.PAUSED));
        this.builder.setCustomBigContentView(getRemoteViews(com.free.hd246.movies96.R.layout.notification_downloading_big, DownloadCause.PAUSED));
        notifyNotification();
    }

    public void progress(long currentOffset, long totalLength, SpeedCalculator speedCalculator) {
        // Each tick builds two new RemoteViews and reposts them under the same id.
        this.builder.setCustomContentView(getRemoteViews(com.free.hd246.movies96.R.layout.notification_downloading_small, DownloadCause.RUNNING,
                currentOffset, totalLength, speedCalculator));
        this.builder.setCustomBigContentView(getRemoteViews(com.free.hd246.movies96.R.layout.notification_downloading_big, DownloadCause.RUNNING,
                currentOffset, totalLength, speedCalculator));
        notifyNotification();
    }

    public void retry() {
        this.builder.setCustomContentView(getRemoteViews(com.free.hd246.movies96.R.layout.notification_downloading_small, DownloadCause.RETRY));
        this.builder.setCustomBigContentView(getRemoteViews(com.free.hd246.movies96.R.layout.notification_downloading_big, DownloadCause.RETRY));
        notifyNotification();
    }

    public void started() {
        // Only the small view is set here; no big view is assigned by this call.
        this.builder.setCustomContentView(getRemoteViews(com.free.hd246.movies96.R.layout.notification_downloading_small, DownloadCause.PREPARE));
        notifyNotification();
    }
    //endregion

    private void notifyNotification() {
        // Any failure while building or posting is logged and swallowed, so download callbacks
        // that call in are not interrupted.
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this.context);
            notificationManager.notify(NOTIFICATION_DOWNLOADING_ID, this.builder.build());
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    private RemoteViews getRemoteViews(@LayoutRes int layout,
                                       DownloadCause cause,
                                       final long currentOffset,
                                       final long totalLength,
                                       @Nullable SpeedCalculator speedCalculator) {
        String message;
        // Builds the time line, e.g. " | 14:05" in 24-hour mode or " | 02:05 PM" otherwise, then "
        // | <resolution>" and " | <speed>" when those are known.
        if (DateFormat.is24HourFormat(this.context)) {
            message = " | " + new DateTime().toString("HH:mm");
        } else {
            message = " | " + new DateTime().toString("hh:mm a");
        }

        if (this.filePlayer != null) {
            message += " | " + this.filePlayer.getResolution();
        }

        if (speedCalculator != null) {
            message += " | " + speedCalculator.speed();
        }

        // Reset on every build, since the state views carry the title themselves.
        this.builder.setContentTitle(this.context.getString(R.string.app_name));
        RemoteViews rv = new RemoteViews(this.context.getPackageName(), layout);
        rv.setImageViewResource(com.free.hd246.movies96.R.id.smallIcon, R.drawable.ic_cloud_download_blue_dark_24dp);
        rv.setTextViewText(com.facebook.R.id.time, message);

        // The HTML-formatted title and year is a CharSequence, so any styling it carries reaches
        // the TextView.
        CharSequence title = movix == null ? context.getString(R.string.app_name) : movix.getTitleWithYearInHtml();
        rv.setTextViewText(com.facebook.R.id.title, title);

        // image
        rv.setInt(com.facebook.R.id.image, "setVisibility", View.GONE);
        // The image view is hidden first and shown only once the poster has arrived, so no empty
        // image slot is shown.
        if (this.image != null) {
            rv.setImageViewBitmap(com.facebook.R.id.image, image);
            rv.setInt(com.facebook.R.id.image, "setVisibility", View.VISIBLE);
        }

        // Every optional view is hidden first and the switch re-shows only what its state needs;
        // states without a case, such as COMPLETED and RETRY, keep all of them hidden.
        rv.setInt(com.facebook.R.id.message, "setVisibility", View.GONE);

        rv.setInt(com.anythink.sdk.core.R.id.progressBar, "setVisibility", View.GONE);
        rv.setInt(com.free.hd246.movies96.R.id.downloadProgressStatus, "setVisibility", View.GONE);
        rv.setInt(com.free.hd246.movies96.R.id.actionPause, "setVisibility", View.GONE);
        rv.setInt(com.free.hd246.movies96.R.id.actionCancel, "setVisibility", View.GONE);
        rv.setInt(com.free.hd246.movies96.R.id.actionResume, "setVisibility", View.GONE);

        switch (cause) {
            case RUNNING: {
                // For a 3 GB file (3,221,225,472 bytes) the bar below gets max 3,145,728 KB, and
                // an offset of 1,048,576 bytes shows as 1,024; a total length of 0 gives the bar
                // max 0.
                rv.setTextViewText(com.free.hd246.movies96.R.id.downloadProgressStatus,
                        ConvertValueUtil.getProgressDisplayLine(currentOffset, totalLength));
                // In KB, so that files over 2 GB still fit an int.
                rv.setProgressBar(com.anythink.sdk.core.R.id.progressBar, (int) (totalLength / 1024), (int) (currentOffset / 1024), false);
                // The collapsed text follows the state as well, here the downloading string.
                this.builder.setContentText(this.context.getString(R.string.downloading));

                // view
                rv.setInt(com.anythink.sdk.core.R.id.progressBar, "setVisibility", View.VISIBLE);
                // While running, pause and cancel are offered but resume is not.
                rv.setInt(com.free.hd246.movies96.R.id.downloadProgressStatus, "setVisibility", View.VISIBLE);
                rv.setInt(com.free.hd246.movies96.R.id.actionCancel, "setVisibility", View.VISIBLE);
                rv.setInt(com.free.hd246.movies96.R.id.actionPause, "setVisibility", View.VISIBLE);
            }
            break;

            case PREPARE:
            case CONNECTED:
                // The message view replaces the progress line until bytes start to flow.
                rv.setInt(com.facebook.R.id.message, "setVisibility", View.VISIBLE);
                rv.setTextViewText(com.facebook.R.id.message, this.context.getString(com.free.hd246.movies96.R.string.prepare_download));
                this.builder.setContentText(this.context.getString(com.free.hd246.movies96.R.string.prepare_download));
                break;

            case FAILED:
                rv.setInt(com.facebook.R.id.message, "setVisibility", View.VISIBLE);
                // Only the message changes here; no action button is shown for a failed download.
                rv.setTextViewText(com.facebook.R.id.message, this.context.getString(com.free.hd246.movies96.R.string.download_failed));
                this.builder.setContentText(this.context.getString(com.free.hd246.movies96.R.string.download_failed));
                break;

            case PAUSED:
                // A paused download can be resumed or cancelled, but not paused again.
                rv.setInt(com.free.hd246.movies96.R.id.actionCancel, "setVisibility", View.VISIBLE);
                rv.setInt(com.free.hd246.movies96.R.id.actionResume, "setVisibility", View.VISIBLE);
                rv.setInt(com.facebook.R.id.message, "setVisibility", View.VISIBLE);
                rv.setTextViewText(com.facebook.R.id.message, this.context.getString(com.free.hd246.movies96.R.string.download_paused));
                this.builder.setContentText(this.context.getString(com.free.hd246.movies96.R.string.download_paused));
                break;
        }

        // Click intents go on all three buttons whatever their visibility; hidden buttons just
        // cannot be tapped.
        rv.setOnClickPendingIntent(com.free.hd246.movies96.R.id.actionPause, getPendingIntentPause(this.context));
        rv.setOnClickPendingIntent(com.free.hd246.movies96.R.id.actionCancel, getPendingIntentCancel(this.context));
        rv.setOnClickPendingIntent(com.free.hd246.movies96.R.id.actionResume, getPendingIntentResume(this.context));
        return rv;
    }
}
