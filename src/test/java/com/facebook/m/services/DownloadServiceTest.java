/*
 * Drives DownloadService under Robolectric against the stub API: start, notifications, pause and
 * resume, cancel, schedule checks, a bound client, disabled notifications and failed lookups.
 * setUp only creates the service, and intents reach it through direct onStartCommand calls.
 * Download and progress-dialog events are recorded, and a finished file must match
 * ApiServer.byteAt byte for byte.
 */
package com.facebook.m.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.model.FilePlayer;
import com.facebook.m.TestApi;
import com.facebook.m.eventbus.DialogProgressEventBus;
import com.facebook.m.eventbus.DownloadingEventBus;
import com.facebook.m.ui.activities.SplashScreenActivity;
import com.facebook.m.utils.DownloadNotification;
import com.facebook.m.utils.StorageUtil;
import com.free.hd246.movies96.R;
import com.google.gson.Gson;
import com.liulishuo.okdownload.core.cause.DownloadCause;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import stub.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * Byte size given to every test FilePlayer, and the length a finished movie must have.
     */
    private static final int SIZE = 1000000;
    private ApiServer server;
    private ServiceController<DownloadService> controller;
    private final List<DownloadingEventBus> states = new ArrayList<>();
    /**
     * Show flags of the progress dialog in order, true when it is shown and false when it is
     * hidden.
     */
    private final List<Boolean> progressDialog = new ArrayList<>();
    /**
     * The big notification view as inflated at the first RUNNING event.
     */
    private View running = null;

    @Before
    public void setUp() throws Exception {
        server = TestApi.start();
        EventBus.getDefault().register(this);
        // Registers disk figures for the download folder with Robolectric's StatFs shadow, so a
        // StatFs query of that path returns them.
        ShadowStatFs.registerStats(StorageUtil.getRootDownloadPath(), 100000, 100000, 100000);
        controller = Robolectric.buildService(DownloadService.class).create();
    }

    @After
    public void tearDown() {
        // Sticky events are removed so that none of them carries into the next test.
        controller.destroy();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
        server.stop();
    }

    @Subscribe
    public void onDownloading(DownloadingEventBus event) {
        states.add(event);
        // The view is captured only the first time, so later RUNNING events do not replace it.
        if (event.getCause() == DownloadCause.RUNNING && running == null) {
            running = notification().bigContentView.apply(getApplication(), null);
        }
    }

    @Subscribe
    public void onDialogProgress(DialogProgressEventBus event) {
        progressDialog.add(event.isShow());
    }

    /**
     * Parses lenient JSON for movie m1. key is inserted raw, so a quoted value such as 'm1-720p'
     * gives that string and null leaves the key unset, the case the tests call looked up.
     */
    private static FilePlayer file(String resolution, String key) {
        return new Gson().fromJson("{id: 'm1', resolution: '" + resolution + "', key: " + key + ", size: " + SIZE
                + ", movix: {title: 'The Long Road', year: 2019}}", FilePlayer.class);
    }

    /**
     * Delivers an intent as a start command with start id 1, as the system would after
     * startService.
     */
    private void command(Intent intent) {
        controller.get().onStartCommand(intent, 0, 1);
    }

    /**
     * start must return true and queue a service intent, which is then delivered to the created
     * service.
     */
    private void start(FilePlayer filePlayer) {
        assertTrue(DownloadService.start(getApplication(), filePlayer));
        command(shadowOf(getApplication()).getNextStartedService());
    }

    private void startRunning() throws InterruptedException {
        start(file("720p", "'m1-720p'"));
        waitFor(DownloadCause.RUNNING);
    }

    private void waitFor(DownloadCause cause) throws InterruptedException {
        TestApi.waitUntil(() -> states.stream().anyMatch(state -> state.getCause() == cause));
    }

    /**
     * The file name joins the id and the resolution, so m1 and 720p give m1_720p.mp4.
     */
    private static File movie() {
        return new File(StorageUtil.getRootDownloadPath(), "m1_720p.mp4");
    }

    private static Notification notification() {
        return shadowOf(getApplication().getSystemService(NotificationManager.class)).getNotification(DownloadNotification.NOTIFICATION_DOWNLOADING_ID);
    }

    /**
     * Compares the whole file with SIZE bytes from byteAt, so a truncated, padded or wrongly
     * resumed file fails.
     */
    private static void assertWhole(File file) throws Exception {
        byte[] expected = new byte[SIZE];
        for (int i = 0; i < SIZE; i++) {
            expected[i] = ApiServer.byteAt(i);
        }
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
    }

    private static void assertOpensTheDownloadingPage(Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("PAGE_DOWNLOADING", intent.getStringExtra("EXTRA_GO_TO_PAGE"));
    }

    /**
     * A keyless 720p file shows the dialog, goes to the foreground and completes. The dialog then
     * hides, PREPARE and CONNECTED come first, and the running view showed pause and cancel
     * without resume. The file is whole with its .bin record, and a Downloaded notification names
     * the movie and its resolution.
     */
    @Test
    public void aLookedUpFileDownloadsInTheForegroundWithItsNotifications() throws Exception {
        start(file("720p", null));
        assertEquals(List.of(true), progressDialog);
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        waitFor(DownloadCause.COMPLETED);

        assertEquals(List.of(true, false), progressDialog);
        assertEquals(DownloadCause.PREPARE, states.get(0).getCause());
        assertEquals(DownloadCause.CONNECTED, states.get(1).getCause());
        assertEquals(View.VISIBLE, running.findViewById(R.id.actionPause).getVisibility());
        assertEquals(View.VISIBLE, running.findViewById(R.id.actionCancel).getVisibility());
        assertEquals(View.GONE, running.findViewById(R.id.actionResume).getVisibility());
        assertTrue(((TextView) running.findViewById(R.id.downloadProgressStatus)).getText().toString().contains("/"));
        // The time line must hold the resolution between bars and end with a per-second rate, e.g.
        // x | 720p | 1.2 MB/s.
        assertTrue(((TextView) running.findViewById(R.id.time)).getText().toString().matches(".*\\| 720p \\| .*/s"));
        assertWhole(movie());
        assertTrue(new File(movie().getPath() + ".bin").exists());
        assertOpensTheDownloadingPage(notification());

        Notification downloaded = null;
        for (Notification notification : shadowOf(getApplication().getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (notification.getChannelId().equals("Downloaded")) {
                downloaded = notification;
            }
        }
        assertEquals("The Long Road (2019)", downloaded.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Video downloaded (720p)", downloaded.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(downloaded.getLargeIcon());
        assertOpensTheDownloadingPage(downloaded);
    }

    /**
     * 3000000000 of 4000000000 bytes, both beyond int range, must still draw a bar three quarters
     * full, within 0.01.
     */
    @Test
    public void theProgressBarOfAFileOver2GbStaysInProportion() {
        new DownloadNotification(getApplication(), null).progress(3000000000L, 4000000000L, null);
        ProgressBar bar = notification().contentView.apply(getApplication(), null).findViewById(R.id.progressBar);
        assertEquals(0.75, (double) bar.getProgress() / bar.getMax(), 0.01);
    }

    /**
     * Pausing leaves a partial file and a paused notification. Resuming goes on from a nonzero
     * offset and completes the same bytes.
     */
    @Test
    public void pauseKeepsThePartialFileAndResumeGoesOnToTheWholeFile() throws Exception {
        startRunning();
        command(DownloadService.getIntentPause(getApplication()));
        waitFor(DownloadCause.PAUSED);
        assertEquals("Download paused", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(movie().length() > 0 && movie().length() < SIZE);

        states.clear();
        command(DownloadService.getIntentResume(getApplication()));
        waitFor(DownloadCause.COMPLETED);
        // The second event after resume must already be past offset zero, which shows the download
        // continued rather than restarted.
        assertTrue(states.get(1).getCurrentOffset() > 0);
        assertWhole(movie());
    }

    /**
     * Cancel removes the movie, its .bin record and the notification, and ends the foreground
     * state.
     */
    @Test
    public void cancelDeletesTheFileAndEndsTheForeground() throws Exception {
        startRunning();
        command(DownloadService.getIntentStop(getApplication()));
        waitFor(DownloadCause.CANCELLED);
        assertFalse(movie().exists());
        assertFalse(new File(movie().getPath() + ".bin").exists());
        assertNull(notification());
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
    }

    /**
     * A new service resumes a download that a destroyed service left paused. A second check during
     * the run must not stop the service, which stops itself only after completing.
     */
    @Test
    public void scheduleCheckResumesAnUnfinishedDownloadAndLeavesARunningOneAlone() throws Exception {
        startRunning();
        command(DownloadService.getIntentPause(getApplication()));
        waitFor(DownloadCause.PAUSED);
        controller.destroy();

        states.clear();
        controller = Robolectric.buildService(DownloadService.class).create();
        DownloadService.checkFromSchedule(getApplication());
        Intent check = shadowOf(getApplication()).getNextStartedService();
        command(check);
        waitFor(DownloadCause.RUNNING);
        command(check);
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());

        waitFor(DownloadCause.COMPLETED);
        assertWhole(movie());
        TestApi.waitUntil(() -> shadowOf(controller.get()).isStoppedBySelf());
    }

    /**
     * With nothing to resume, a schedule check stops the service at once.
     */
    @Test
    public void scheduleCheckWithNothingLeftStops() {
        DownloadService.checkFromSchedule(getApplication());
        command(shadowOf(getApplication()).getNextStartedService());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    /**
     * Through the binder a client reaches the service itself; pause halts the download, and
     * shutdown clears the notification and leaves the foreground.
     */
    @Test
    public void aBoundClientPausesAndShutsDown() throws Exception {
        startRunning();
        DownloadService service = ((DownloadService.DownloadBinder) controller.get().onBind(new Intent())).getService();
        service.pause();
        waitFor(DownloadCause.PAUSED);
        service.shutdown();
        assertNull(notification());
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
    }

    /**
     * With notifications off, start returns false, shows a dialog and starts no service.
     */
    @Test
    public void withNotificationsOffItAsksToEnableThemAndDoesNotStart() {
        shadowOf(getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertFalse(DownloadService.start(activity, file("720p", "'m1-720p'")));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(getApplication()).getNextStartedService());
    }

    /**
     * A 1080p lookup and a lookup for an unknown id each show and hide the dialog, giving true,
     * true, false, false. They post no download event and leave the folder empty.
     */
    @Test
    public void aLookupOfAnotherTypeOrAFailedOneQueuesNothing() throws Exception {
        start(file("1080p", null));
        start(new Gson().fromJson("{id: 'unknown', resolution: '720p'}", FilePlayer.class));
        // The lookups are answered off the main thread, so the test waits for all four flags.
        TestApi.waitUntil(() -> progressDialog.size() == 4);
        assertEquals(List.of(true, true, false, false), progressDialog);
        assertTrue(states.isEmpty());
        assertEquals(0, new File(StorageUtil.getRootDownloadPath()).list().length);
    }
}
