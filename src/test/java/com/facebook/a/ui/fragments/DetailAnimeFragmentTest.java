/*
 * Drives DetailAnimeActivity under Robolectric against the stub API and checks the detail
 * fragment: loading, tabs and pages, toolbar, share, favorite, playback, the data-cost warning,
 * the player position, the report and the banner. Each test records every EventBus event, opens
 * the screen through show or open, and waits through TestApi.waitUntil.
 */
package com.facebook.a.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.a.eventbus.AnimeFavoriteEventBus;
import com.facebook.a.eventbus.AnimeHistoryEventBus;
import com.facebook.a.eventbus.RefreshEpisodeEventBus;
import com.facebook.a.network.model.TvSeriesDetail;
import com.facebook.a.ui.activities.DetailAnimeActivity;
import com.facebook.m.TestApi;
import com.facebook.m.eventbus.ReportMovixSubmitEventBus;
import com.facebook.m.ui.dialog.DialogWarningDataCost;
import com.free.hd246.movies96.R;
import com.studio.movies.debug.databinding.FragmentAnimeDetailBinding;

import core.sdk.eventbus.ClickedAdEventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kmobile.exoplayerview.eventbus.PlayerLastPositionEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DetailAnimeFragmentTest {
    private ApiServer server;
    private ActivityController<DetailAnimeActivity> controller;
    /**
     * Every event posted on the default bus while a test runs, in order.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server is started before any activity, so api.base.url already points at the stub
        // when the screen sends its first request.
        server = TestApi.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The activity is closed first, while the subscriber and the server still exist.
        close();
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * Skips an activity that is already destroyed, e.g. after the banner test ran destroy itself,
     * so calling this twice is harmless.
     */
    private void close() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The subscription is on Object, so events of every type arrive here, including the ones a
     * test posts itself.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /**
     * Closes any earlier activity, then launches one with a TvSeriesDetail that holds only an id
     * and a title. It binds the fragment's view without waiting for the load.
     */
    private FragmentAnimeDetailBinding show(String id, String title) {
        close();
        TvSeriesDetail detail = new TvSeriesDetail(id, title);
        controller = Robolectric.buildActivity(DetailAnimeActivity.class, DetailAnimeActivity.getIntent(getApplication(), detail)).setup();
        return FragmentAnimeDetailBinding.bind(fragment().requireView());
    }

    /**
     * Like show, but returns only once the progress bar is gone, that is, once the detail request
     * has been answered.
     */
    private FragmentAnimeDetailBinding open(String id, String title) throws InterruptedException {
        FragmentAnimeDetailBinding binding = show(id, title);
        TestApi.waitUntil(() -> binding.progressBar.getVisibility() == View.GONE);
        return binding;
    }

    /**
     * Takes the latest dialog as the progress dialog of a request and waits until it hides. It
     * must run right after the click that showed it, before any other dialog appears.
     */
    private static void awaitAnswer() throws InterruptedException {
        Dialog progress = ShadowDialog.getLatestDialog();
        TestApi.waitUntil(() -> !progress.isShowing());
    }

    private DetailAnimeFragment fragment() {
        return (DetailAnimeFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Keeps the last fragment of the given type that has a view, or returns null when none
     * matches.
     */
    private View page(Class<? extends Fragment> type) {
        View page = null;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                page = fragment.getView();
            }
        }
        return page;
    }

    /**
     * Idles the looper for 100 ms so the list lays out its rows first. A row that has no view
     * holder throws NullPointerException.
     */
    private View row(int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((RecyclerView) page(PagerEpisodeAnimeFragment.class)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String line(View row, int line) {
        return ((TextView) row.findViewById(line)).getText().toString();
    }

    /**
     * Makes a connected network of the given ConnectivityManager type active. A negative type sets
     * no active network, which the screen reports as no internet connection.
     */
    private static void setNetwork(int type) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(type < 0 ? null : info);
    }

    /**
     * The detail answer is held back, so at first only the argument's title, the spinner and a
     * plain Episodes tab show. After release, the loaded series fills in the type, quality, tab
     * names, an episode badge of 2 and every page.
     */
    @Test
    public void showsTheArgumentAtOnceThenTheLoadedSeriesOnTheSameTab() throws Exception {
        server.hold();
        FragmentAnimeDetailBinding binding = show("s1", "Sky Pirates");
        assertEquals("Sky Pirates", binding.title.getText().toString());
        assertEquals(View.GONE, binding.type.getVisibility());
        assertEquals(View.VISIBLE, binding.progressBar.getVisibility());
        assertEquals("Episodes", binding.tabLayout.getTabAt(1).getText());
        assertNull(binding.tabLayout.getTabAt(1).getBadge());
        // The page is chosen before the answer arrives, so the later check shows that loading does
        // not reset it.
        binding.viewPager.setCurrentItem(2);

        server.release();
        TestApi.waitUntil(() -> binding.progressBar.getVisibility() == View.GONE);
        assertEquals("TV", binding.type.getText().toString());
        assertEquals("HD", binding.quality.getText().toString());
        assertEquals(2, binding.viewPager.getCurrentItem());
        assertEquals("Detail", binding.tabLayout.getTabAt(0).getText());
        assertEquals("All episodes", binding.tabLayout.getTabAt(1).getText());
        assertEquals(2, binding.tabLayout.getTabAt(1).getBadge().getNumber());
        assertEquals("Related", binding.tabLayout.getTabAt(2).getText());
        TextView text = (TextView) ((ViewGroup) page(PagerDetailAnimeFragment.class)).getChildAt(0);
        assertTrue(text.getText().toString().startsWith("Young pirates"));
        // row(1) is the second episode.
        assertEquals("Episode 2", line(row(1), android.R.id.text1));
        View related = ((RecyclerView) page(PagerMoreAnimeFragment.class)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Moon Garden", line(related, android.R.id.text1));
        assertEquals("More like this", line(related, android.R.id.text2));
    }

    /**
     * Collapsing the app bar shows share and the title, expanding it hides share and leaves a
     * single space as the title, and back finishes the activity.
     */
    @Test
    public void collapsingShowsShareAndTitleAndBackLeaves() throws Exception {
        FragmentAnimeDetailBinding binding = open("s1", "Sky Pirates");
        MenuItem share = binding.toolbar.getMenu().findItem(R.id.menuShare);
        binding.appBarLayout.setExpanded(false, false);
        // Lets the main looper run the work that the offset change posted before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(share.isVisible());
        assertEquals("Sky Pirates", binding.collapsingToolbarLayout.getTitle().toString());

        binding.appBarLayout.setExpanded(true, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(share.isVisible());
        assertEquals(" ", binding.collapsingToolbarLayout.getTitle().toString());

        binding.back.performClick();
        assertTrue(controller.get().isFinishing());
    }

    /**
     * The chooser wraps a send intent whose text begins with the title, a newline and the stub's
     * base URL.
     */
    @Test
    public void shareOpensTheShareSheet() throws Exception {
        FragmentAnimeDetailBinding binding = open("s1", "Sky Pirates");
        binding.toolbar.getMenu().performIdentifierAction(R.id.menuShare, 0);
        Intent chooser = shadowOf(getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Sky Pirates\n" + server.getBaseUrl()));
    }

    /**
     * A true answer for s1 flips the button, marks the fragment's own argument as favorite and
     * posts a favorite event.
     */
    @Test
    public void favoriteFlipsOnATrueAnswer() throws Exception {
        FragmentAnimeDetailBinding binding = open("s1", "Sky Pirates");
        TextView favorite = binding.actionButtons.findViewById(R.id.favorite);
        assertEquals("Add to favorites", favorite.getText().toString());
        favorite.performClick();
        TestApi.waitUntil(() -> favorite.getText().toString().equals("Remove from favorites"));
        assertTrue(((TvSeriesDetail) fragment().getArguments().getSerializable("TvSeriesDetail")).isFavorite());
        assertTrue(events.stream().anyMatch(event -> event instanceof AnimeFavoriteEventBus && ((AnimeFavoriteEventBus) event).getDetail().isFavorite()));
    }

    /**
     * Offline, a click only shows a toast and opens no dialog. Online, the answer for the unknown
     * id leaves the text unchanged and posts no favorite event.
     */
    @Test
    public void favoriteOfflineOrOnAFalseAnswerChangesNothing() throws Exception {
        FragmentAnimeDetailBinding binding = open("unknown", "Not in the catalogue");
        TextView favorite = binding.actionButtons.findViewById(R.id.favorite);
        setNetwork(-1);
        favorite.performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        setNetwork(ConnectivityManager.TYPE_WIFI);
        favorite.performClick();
        awaitAnswer();
        assertEquals("Add to favorites", favorite.getText().toString());
        assertFalse(events.stream().anyMatch(event -> event instanceof AnimeFavoriteEventBus));
    }

    /**
     * On wifi, tapping episode 1 starts the player with a VideoItem whose text is the series and
     * episode names, a newline and the stream URL.
     */
    @Test
    public void tappingAnEpisodeOpensThePlayer() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        open("s1", "Sky Pirates");
        row(0).performClick();
        // The play request is answered off the main thread, so the started activity can only be
        // checked after the wait.
        TestApi.waitUntil(() -> shadowOf(getApplication()).peekNextStartedActivity() != null);
        Intent player = shadowOf(getApplication()).getNextStartedActivity();
        assertEquals("Sky Pirates - Episode 1\n" + server.getBaseUrl() + "stream/s1e1.m3u8", String.valueOf(player.getSerializableExtra("VideoItem")));
    }

    /**
     * On mobile data the first tap shows the warning, and accepting it lets the next tap request
     * the episode. The stub answers that request with a maintenance dialog and starts no player.
     * Offline, a tap only shows a toast.
     */
    @Test
    public void anEpisodeWarnsOfDataCostThenShowsMaintenanceAndOfflineTheNotice() throws Exception {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        open("s1", "Sky Pirates");
        row(1).performClick();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning instanceof DialogWarningDataCost);
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        row(1).performClick();
        awaitAnswer();
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Under maintenance", title.getText().toString());
        assertNull(shadowOf(getApplication()).peekNextStartedActivity());

        setNetwork(-1);
        row(0).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    /**
     * For s2 the tab is named after its season. A position of 5000 of 60000 ms sent after playback
     * updates the row and posts refresh and history events. Reopening the series shows the same
     * text, so the position was stored.
     */
    @Test
    public void playerPositionIsStoredShownAndSent() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        FragmentAnimeDetailBinding binding = open("s2", "Moon Garden");
        assertEquals("Season 1", binding.tabLayout.getTabAt(1).getText());
        assertEquals(2, binding.tabLayout.getTabAt(1).getBadge().getNumber());
        assertEquals("Night Bloom", line(row(1), android.R.id.text1));
        row(1).performClick();
        TestApi.waitUntil(() -> shadowOf(getApplication()).peekNextStartedActivity() != null);

        EventBus.getDefault().post(new PlayerLastPositionEventBus(5000, 60000));
        assertEquals("5000/60000", line(row(1), android.R.id.text2));
        assertTrue(events.stream().anyMatch(event -> event instanceof RefreshEpisodeEventBus));
        assertTrue(events.stream().anyMatch(event -> event instanceof AnimeHistoryEventBus));

        Thread.sleep(500);
        // open closes the current activity first, so this row comes from a new fragment.
        open("s2", "Moon Garden");
        assertEquals("5000/60000", line(row(1), android.R.id.text2));
    }

    /**
     * A report event shows the thank-you toast, and a ClickedAdEventBus closes the fragment's
     * dialogClickAd, which the test shows by hand.
     */
    @Test
    public void reportShowsTheToastAndAnAdClickDismissesItsDialog() throws Exception {
        open("s1", "Sky Pirates");
        EventBus.getDefault().post(new ReportMovixSubmitEventBus());
        assertEquals("Thank you, your report was sent", ShadowToast.getTextOfLatestToast());

        // The private field is read by name, so renaming dialogClickAd breaks this test.
        Dialog clickAd = ReflectionHelpers.getField(fragment(), "dialogClickAd");
        clickAd.show();
        EventBus.getDefault().post(new ClickedAdEventBus());
        assertFalse(clickAd.isShowing());
    }

    /**
     * The bottom banner shows the bottom_banner placement and follows the activity from resumed to
     * paused to destroyed; the status bar uses colorPrimaryDark.
     */
    @Test
    public void bannerAndStatusBarFollowTheScreen() throws Exception {
        FragmentAnimeDetailBinding binding = open("s1", "Sky Pirates");
        assertEquals("Ad: bottom_banner", binding.adBannerViewBottom.getText().toString());
        assertEquals("resumed", binding.adBannerViewBottom.getState());
        assertEquals(getApplication().getColor(R.color.colorPrimaryDark), controller.get().getWindow().getStatusBarColor());

        controller.pause();
        assertEquals("paused", binding.adBannerViewBottom.getState());
        controller.stop().destroy();
        assertEquals("destroyed", binding.adBannerViewBottom.getState());
    }
}
