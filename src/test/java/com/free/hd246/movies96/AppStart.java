/*
 * Runs the app end to end against the stub API started by TestApi, printing rather than asserting
 * what each screen shows. The launcher's activity serves as the context for the detail screen's
 * intent, and the detail fields are read only after a wait on its progress bar. The download step
 * needs a fixed order: this object is registered on EventBus, fake storage stats are registered,
 * the service is created, and only then is it started. Progress events reach onDownloading, which
 * writes the cause field that the final wait polls. The server is stopped last.
 */
package com.free.hd246.movies96;

import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;

import com.facebook.a.network.model.TvSeriesDetail;
import com.facebook.a.ui.activities.DetailAnimeActivity;
import com.facebook.ads.model.FilePlayer;
import com.facebook.m.TestApi;
import com.facebook.m.eventbus.DownloadingEventBus;
import com.facebook.m.services.DownloadService;
import com.facebook.m.ui.activities.SplashScreenActivity;
import com.facebook.m.utils.StorageUtil;
import com.google.gson.Gson;
import com.liulishuo.okdownload.core.cause.DownloadCause;
import com.studio.movies.debug.databinding.FragmentAnimeDetailBinding;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import stub.api.ApiServer;

/**
 * Starts the app as its host does, against the stub API: the launcher, the detail screen of a
 * series, and one download through DownloadService, printing what they show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Last cause seen; it starts null, so the first event is always printed.
     */
    private DownloadCause cause = null;

    @Subscribe
    public void onDownloading(DownloadingEventBus event) {
        // Prints only when the cause changes, so PREPARE, RUNNING, RUNNING, COMPLETED gives three
        // lines and the growing offsets of a run of RUNNING events are not repeated.
        if (event.getCause() != cause) {
            System.out.println("Download: " + event.getCause() + " at " + event.getCurrentOffset() + " bytes");
        }
        cause = event.getCause();
    }

    @Test
    public void start() throws Exception {
        // Kept so the same server can be stopped once the download is done.
        ApiServer server = TestApi.start();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        System.out.println("Launcher shows: " + splash.getTitle());

        DetailAnimeActivity detail = Robolectric.buildActivity(DetailAnimeActivity.class,
                DetailAnimeActivity.getIntent(splash, new TvSeriesDetail("s1", "Sky Pirates"))).setup().get();
        // The screen's fragment sits in the content container; requireView throws if it has no
        // view yet.
        View view = detail.getSupportFragmentManager().findFragmentById(android.R.id.content).requireView();
        FragmentAnimeDetailBinding binding = FragmentAnimeDetailBinding.bind(view);
        TestApi.waitUntil(() -> binding.progressBar.getVisibility() == View.GONE);
        // getBadge gives null when no badge was made, so this line needs the screen to have put
        // one on the second tab.
        System.out.println("Detail screen: " + binding.title.getText() + " [" + binding.type.getText() + ", "
                + binding.quality.getText() + "], tab " + binding.tabLayout.getTabAt(1).getText() + " ("
                + binding.tabLayout.getTabAt(1).getBadge().getNumber() + "), " + binding.adBannerViewBottom.getText());

        // Registered before the service starts, so no download event is missed.
        EventBus.getDefault().register(this);
        // Gives the download root 100000 blocks in all, free and available, since Robolectric
        // reports no space for a path that is not registered.
        ShadowStatFs.registerStats(StorageUtil.getRootDownloadPath(), 100000, 100000, 100000);
        // Only created here; Robolectric does not deliver started intents by itself, so
        // onStartCommand is called by hand below.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Gson reads these unquoted keys and single quotes leniently; the file checked at the end,
        // m1_720p.mp4, is named from these two values.
        DownloadService.start(detail, new Gson().fromJson("{id: 'm1', resolution: '720p'}", FilePlayer.class));
        // Pops the intent that DownloadService.start recorded on the shadow application and hands
        // it over with flags 0 and start id 1.
        service.onStartCommand(shadowOf(getApplication()).getNextStartedService(), 0, 1);
        TestApi.waitUntil(() -> cause == DownloadCause.COMPLETED);
        // Lists every notification posted through the shadow NotificationManager during the run.
        for (Notification notification : shadowOf(getApplication().getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("Notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " - "
                    + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        // File.length gives 0 for a missing file, so a 0 here means nothing was written.
        System.out.println("Downloaded: " + new File(StorageUtil.getRootDownloadPath(), "m1_720p.mp4").length() + " bytes");
        // Called by hand, since Robolectric does not end the service on its own.
        service.onDestroy();
        server.stop();
    }
}
