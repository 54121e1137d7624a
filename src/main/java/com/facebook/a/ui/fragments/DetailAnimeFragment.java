/*
 * Shows the detail screen for one anime or TV series. It draws the header and a three-page tab
 * pager at once from the TvSeriesDetail passed in the arguments, then fetches the full detail and
 * related blocks and redraws. Clicking an episode fetches its players and either shows a
 * maintenance dialog or starts playback. Favorite toggles and playback-position events update the
 * shared detail object, post EventBus events and send server requests. Every network task is added
 * to the composite disposable, and its callbacks check isAlive before touching views. The detail
 * must be in the arguments before setupUI and initToolbar run, since both read it without a null
 * check.
 */
package com.facebook.a.ui.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.facebook.a.eventbus.AnimeFavoriteEventBus;
import com.facebook.a.eventbus.AnimeHistoryEventBus;
import com.facebook.a.eventbus.ClickedEpisodeEventBus;
import com.facebook.a.eventbus.RefreshEpisodeEventBus;
import com.facebook.a.network.model.TvSeriesDetail;
import com.facebook.a.network.model.TvSeriesDetailWithRelated;
import com.facebook.a.network.model.TvSeriesEpisode;
import com.facebook.a.network.model.TvSeriesGroupDetail;
import com.facebook.a.network.model.TvSeriesPlayer;
import com.facebook.a.network.request.RequestTvSeriesAddFavorite;
import com.facebook.a.network.request.RequestTvSeriesAddHistory;
import com.facebook.a.network.request.RequestTvSeriesDetail;
import com.facebook.a.network.response.ResponseTvSeriesAddFavorite;
import com.facebook.a.network.response.ResponseTvSeriesAddHistory;
import com.facebook.a.network.response.ResponseTvSeriesDetail;
import com.facebook.a.network.response.ResponseTvSeriesPlay;
import com.facebook.a.network.task.TaskTvSeriesAddFavorite;
import com.facebook.a.network.task.TaskTvSeriesAddHistory;
import com.facebook.a.network.task.TaskTvSeriesDetail;
import com.facebook.a.network.task.TaskTvSeriesPlay;
import com.facebook.a.ui.activities.ActivityHelperAnime;
import com.facebook.a.ui.views.AnimeDetailActionButtonsView;
import com.facebook.ads.model.ContentPlayer;
import com.facebook.m.ad.AdPlaceBilling;
import com.facebook.m.base.BasePlayerFragment;
import com.facebook.m.constant.SearchType;
import com.facebook.m.eventbus.ReportMovixSubmitEventBus;
import com.facebook.m.network.model.Config;
import com.facebook.m.ui.dialog.DialogSelectPlayer;
import com.facebook.m.ui.dialog.DialogWarningDataCost;
import com.free.hd246.movies96.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.kelin.translucentbar.library.TranslucentBarManager;
import com.studio.movies.debug.databinding.FragmentAnimeDetailBinding;

import core.logger.Log;
import core.sdk.base.BaseViewPagerFragment;
import core.sdk.base.MyApplication;
import core.sdk.base.dialog.BaseMaterialDialogBuilder;
import core.sdk.eventbus.ClickedAdEventBus;
import core.sdk.ui.adapter.ViewPager2Adapter;
import core.sdk.utils.ApplicationUtil;
import core.sdk.utils.FrescoUtil;
import core.sdk.utils.InternetUtil;

import es.dmoral.toasty.Toasty;

import io.alterac.blurkit.BlurKit;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import kmobile.exoplayerview.eventbus.PlayerLastPositionEventBus;
import kmobile.exoplayerview.model.VideoItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Receives episode clicks, ad clicks, report submissions and player positions through EventBus
 * subscriber methods that run on the main thread.
 */
public class DetailAnimeFragment extends BasePlayerFragment<FragmentAnimeDetailBinding> implements SearchType {
    /**
     * Set in onCreateOptionsMenu so showActionBar can toggle the share item later; it stays null
     * until the menu exists.
     */
    private Menu menu;
    private DialogSelectPlayer dialogSelectPlayer = null;
    /**
     * Starts as the argument detail, is replaced by the server result in loadData, and is changed
     * in place by the favorite toggle and history saving; all UI here reads this field.
     */
    private TvSeriesDetail detail = null;
    /**
     * Remembers the last episode whose players were requested, so the later position event knows
     * which episode id to save history under.
     */
    private TvSeriesEpisode clickedEpisode = null;
    /**
     * Rebuilt by updateUI in tab order: detail, episodes, related. The tab strategy indexes this
     * list by tab position, so index 1 must stay the episodes page for its badge to land
     * correctly.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager2Adapter pagerAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retrieve data
        detail = (TvSeriesDetail) getArguments().getSerializable("TvSeriesDetail");
        // A failure here is only logged, so fragment creation goes on without an options menu
        // instead of crashing.
        try {
            setHasOptionsMenu(true);
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    private void dismissProgressDialog() {
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
    }

    /**
     * When isNavigateToTop is false the spinner is shown first. The request uses the current
     * detail id, and the spinner is hidden on both success and error while the fragment is alive.
     * An error leaves the current UI as it is.
     */
    private void loadData(boolean isNavigateToTop) {
        if (!isNavigateToTop) {
            mBinding.progressBar.setVisibility(View.VISIBLE);
        }

        TaskTvSeriesDetail task = new TaskTvSeriesDetail(new RequestTvSeriesDetail(detail.getId()));
        getCompositeDisposable().add(task.start(task.new SimpleObserver() {

            @Override
            public void onError(Throwable e) {
                Log.i("LOG >> onError >> result : " + e);

                if (isAlive) {
                    mBinding.progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNext(@NonNull Response result) {
                Log.i("LOG >> onNext >> result : " + result);

                if (isAlive) {
                    // Both an HTTP success and a parsed body are required; otherwise the old
                    // detail is kept and only the spinner is hidden.
                    if (result.isSuccessful() && getResponseObject() != null) {
                        TvSeriesDetailWithRelated detailWithRelated = ((ResponseTvSeriesDetail) getResponseObject()).getResult();
                        // The field is replaced before updateUI because updateUI reads the field,
                        // not a parameter.
                        detail = detailWithRelated.getDetail();
                        updateUI(detailWithRelated.getListBlock());
                    }
                    mBinding.progressBar.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * Stores the detail under the key that onCreate reads and the favorite toggle rewrites; the
     * key strings must stay the same in all three places.
     */
    public static DetailAnimeFragment newInstance(@Nonnull TvSeriesDetail detail) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("TvSeriesDetail", detail);
        bundle.putString("PAGE_NAME", "Main Fragment");

        DetailAnimeFragment fragment = new DetailAnimeFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    private void setBackgroundColor() {
    }

    /**
     * Only the share item is toggled. Before the menu is created this does nothing, and
     * onCreateOptionsMenu hides the item itself.
     */
    private void showActionBar(boolean visibility) {
        if (menu != null) {
            menu.findItem(R.id.menuShare).setVisible(visibility);
        }
    }

    private void showDialogSelectPlayer(ContentPlayer player) {
        Log.i("Show dialog to select a player");

        try {
            dialogSelectPlayer.show(player);
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    /**
     * Called when the play response has no players. The dialog appears only when a title is
     * present; with an empty title the click ends with no feedback.
     */
    private void showMessageMaintenance(TvSeriesPlayer tvSeriesPlayer) {
        if (!TextUtils.isEmpty(tvSeriesPlayer.getMsgTitle())) {
            BaseMaterialDialogBuilder.newInstance(getContext())
                    .titleColorRes(core.sdk.R.color.textViewColor)
                    .contentColorRes(R.color.textViewHeaderColor)
                    .title(tvSeriesPlayer.getMsgTitle())
                    .content(tvSeriesPlayer.getMsgContent())
                    .iconRes(R.mipmap.ic_launcher_round)
                    .positiveText(core.sdk.R.string.gotIt)
                    .show();
        }
    }

    /**
     * Runs twice: from setupUI with null blocks, using the argument detail, and again after
     * loadData with the server blocks. Each run rebuilds all three pages and a new adapter, so the
     * related page gets its list only on the second run.
     */
    private void updateUI(@Nullable List<TvSeriesGroupDetail> listBlock) {
        // Blur image
        Bitmap src = FrescoUtil.getBitmapFromCache(detail.getImage());
        // The blur only uses a poster bitmap already in the Fresco cache; if none is cached, the
        // blurred background is left as it was.
        if (src != null) {
            Bitmap blurImage = BlurKit.getInstance().blur(src, 25);
            if (blurImage != null) {
                mBinding.blurImage.setImageBitmap(blurImage);
            }
        }

        // Type
        if (!TextUtils.isEmpty(detail.getType())) {
            mBinding.type.setText(detail.getType());
            mBinding.type.setVisibility(View.VISIBLE);
        } else {
            mBinding.type.setVisibility(View.GONE);
        }

        // Quality tag
        if (!TextUtils.isEmpty(detail.getQuality())) {
            mBinding.quality.setText(detail.getQuality());
            mBinding.quality.setVisibility(View.VISIBLE);
        } else {
            mBinding.quality.setVisibility(View.GONE);
        }

        // Poster
        mBinding.poster.setImageURI(detail.getImage());

        // Title
        mBinding.title.setText(detail.getTitle());

        // Action buttons
        mBinding.actionButtons.setupUI(this, detail);

        Log.i(detail.toPrettyJson());

        // Episodes
        String episodesLabel = getString(R.string.episodes);

        // The default label is replaced by the videos label when that has videos, and then by the
        // group label when the group has videos. For example, videos at 12 and group at 0 gives
        // the videos label, while both above 0 gives the group label.
        if (detail.getVideos() != null && detail.getVideos().getCountVideo() > 0) {
            episodesLabel = detail.getVideos().getLabel();
        }

        if (detail.getVideoGroup() != null && detail.getVideoGroup().getCountVideo() > 0) {
            episodesLabel = detail.getVideoGroup().getLabel();
        }

        // Create view pager
        fragments.clear();
        // Page order must match the tab-position check in the strategy below, where position 1 is
        // the episodes page.
        fragments.add(PagerDetailAnimeFragment.newInstance(detail, getString(core.sdk.R.string.detail)));
        fragments.add(PagerEpisodeAnimeFragment.newInstance(detail, episodesLabel));
        fragments.add(PagerMoreAnimeFragment.newInstance(listBlock, getString(R.string.related)));

        // New instance
        pagerAdapter = new ViewPager2Adapter(getBaseFragmentActivity(), fragments);

        // The current page is read before the adapter is swapped so a redraw keeps the user on the
        // same tab. If Episodes at 1 was showing, it is restored to 1.
        int position = mBinding.viewPager.getCurrentItem();
        // The limit equals the page count, 3, so every page stays created once it is set up.
        mBinding.viewPager.setOffscreenPageLimit(fragments.size());
        mBinding.viewPager.setAdapter(pagerAdapter);
        mBinding.viewPager.setCurrentItem(position);

        // Reset
        mBinding.tabLayout.removeAllTabs();

        // ViewPager2 with custom FragmentStateAdapter
        new TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Every page must be a BaseViewPagerFragment for this cast; the title is the one
                // passed to each newInstance.
                tab.setText(((BaseViewPagerFragment) fragments.get(position)).getTitle());

                // removeBadge clears any badge from an earlier attach. The group count then wins
                // over the videos count, as with the label: videos at 12 and group at 3 shows 3.
                if (position == 1) {
                    tab.removeBadge();
                    if (detail.getVideos() != null && detail.getVideos().getCountVideo() > 0) {
                        tab.getOrCreateBadge().setNumber(detail.getVideos().getCountVideo());
                    }

                    if (detail.getVideoGroup() != null && detail.getVideoGroup().getCountVideo() > 0) {
                        tab.getOrCreateBadge().setNumber(detail.getVideoGroup().getCountVideo());
                    }
                }
            }
        }).attach();
    }

    /**
     * Requires a connection. It sends the negation of the current favorite flag. When the server
     * answers true, the local flag is flipped, the arguments are rewritten so a recreated fragment
     * sees the new state, the button is refreshed through the callback, and AnimeFavoriteEventBus
     * is posted. A false answer changes nothing and shows no message.
     */
    public void checkAddOrDeleteFavorite(final AnimeDetailActionButtonsView.Callback callback) {
        //Internet
        if (!ApplicationUtil.isOnline(getContext())) {
            InternetUtil.showNoInternet(getContext());
            return;
        }

        //Favorite
        dialogProgress.show();
        // For example, isFavorite true sends false, which asks for removal.
        TaskTvSeriesAddFavorite task = new TaskTvSeriesAddFavorite(new RequestTvSeriesAddFavorite(detail.getId(), !detail.isFavorite()));
        getCompositeDisposable().add(task.start(task.new SimpleObserver() {

            @Override
            public void onError(Throwable e) {
                Log.i("LOG >> onError >> result : " + e);
                if (isAlive) {
                    dialogProgress.dismiss();
                }
            }

            @Override
            public void onNext(@NonNull Response result) {
                Log.i("LOG >> onNext >> result : " + result);

                if (isAlive) {
                    dialogProgress.dismiss();

                    if (result.isSuccessful() && getResponseObject() != null) {
                        boolean isFavorite = ((ResponseTvSeriesAddFavorite) getResponseObject()).isResult();

                        if (isFavorite) {
                            detail.setFavorite(!detail.isFavorite());
                            // The arguments hold the detail again, so the state that onCreate
                            // restores matches the toggle.
                            getArguments().putSerializable("TvSeriesDetail", detail);
                            callback.updateButton(detail);
                            EventBus.getDefault().post(new AnimeFavoriteEventBus(detail));
                        }
                    }
                }
            }
        }));
    }

    /**
     * The header is drawn from the argument detail first so the screen is filled before the server
     * answer arrives, and then the reload starts.
     */
    @Override
    public void setupUI() {
        setBackgroundColor();

        // Reset update
        updateUI(null);

        //Action
        mBinding.back.setOnClickListener(v -> getActivity().onBackPressed());

        //Data
        loadData(false);
    }

    @Override
    public void loadAds() {
        AdPlaceBilling.loadBottomAd(getContext(), mBinding.adBannerViewBottom, Config.getAdPlacesInstance());
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_anime_detail;
    }

    /**
     * The title is taken once from the argument detail and captured by the listener, so later
     * changes to detail do not change the collapsed title.
     */
    @Override
    protected void initToolbar() {
        getBaseFragmentActivity().setSupportActionBar(mBinding.toolbar);
        ActionBar actionBar = getBaseFragmentActivity().getSupportActionBar();
        String title = detail.getTitle();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(title);

        mBinding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Starts true so the first expanded offset runs the else branch once and blanks the
            // collapsing title.
            private boolean isShow = true;
            // A value of -1 means the total scroll range has not been measured yet.
            private int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The first callback measures the range and sets the expanded look: share hidden
                // and smaller tab elevation.
                if (scrollRange == -1) {
                    showActionBar(false);
                    ViewCompat.setElevation(mBinding.tabLayout, getResources().getDimension(core.sdk.R.dimen.toolbar_elevation_too_small));
                    scrollRange = appBarLayout.getTotalScrollRange();
                }

                // Collapsed appbar.
                if (scrollRange + verticalOffset <= 130) {
                    // This counts as collapsed when less than 131 pixels of range remain. With a
                    // range of 400, an offset of -300 leaves 100, so the share item shows and the
                    // title appears. An offset of -200 leaves 200, so the else branch runs, but
                    // only if isShow is still true.
                    showActionBar(true);
                    ViewCompat.setElevation(mBinding.tabLayout, getResources().getDimension(core.sdk.R.dimen.toolbar_elevation));
                    mBinding.collapsingToolbarLayout.setTitle(title);
                    isShow = true;
                } else if (isShow) {
                    // Guarded by isShow so the expanded look is applied once per change from
                    // collapsed, not on every scroll event.
                    showActionBar(false);
                    ViewCompat.setElevation(mBinding.tabLayout, getResources().getDimension(core.sdk.R.dimen.toolbar_elevation_too_small));
                    mBinding.collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }

    @Override
    public void logScreenView() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickedAdEventBus(ClickedAdEventBus eventBus) {
        Log.i("LOG >> EvenBus : " + eventBus);

        //Dismiss click ad dialog if it's showing
        if (dialogClickAd != null && dialogClickAd.isShowing()) {
            dialogClickAd.dismiss();
        }
    }

    /**
     * Offline, it shows the no-internet message. On mobile data before the first watch, it shows
     * the data-cost warning and stops without requesting anything, so the user has to click again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickedEpisodeEventBus(ClickedEpisodeEventBus eventBus) {
        Log.i("onClickedEpisodeEventBus : " + eventBus);

        if (!ApplicationUtil.isOnline()) {
            InternetUtil.showNoInternet(getContext());
            return;
        }

        if (!MyApplication.getSettingApp().isClickedWatchFirstTime() && ApplicationUtil.isOnlineMobile(getContext())) {
            DialogWarningDataCost dialog = new DialogWarningDataCost(getContext());
            dialog.show();
            return;
        }

        // Request the players of the episode
        dialogProgress.show();
        // Stored before the request so the position event after playback can use this episode id.
        clickedEpisode = eventBus.getEpisode();
        final TvSeriesEpisode episode = eventBus.getEpisode();
        TaskTvSeriesPlay task = new TaskTvSeriesPlay(episode.getId());
        getCompositeDisposable().add(task.start(task.new SimpleObserver() {

            @Override
            public void onError(Throwable e) {
                Log.i("LOG >> onError >> result : " + e);

                if (isAlive) {
                    dialogProgress.dismiss();
                }
            }

            @Override
            public void onNext(@NonNull Response result) {
                Log.i("LOG >> onNext >> result : " + result);

                if (isAlive) {
                    dialogProgress.dismiss();

                    if (result.isSuccessful() && getResponseObject() != null) {
                        TvSeriesPlayer player = ((ResponseTvSeriesPlay) getResponseObject()).getResult();

                        if (player != null) {
                            // A null player does nothing. An empty or missing player list shows
                            // the maintenance message. Otherwise the helper builds the video item
                            // from the player, detail and episode, and starts the ExoPlayer
                            // screen.
                            if (player.getPlayers() == null || player.getPlayers().size() == 0) {
                                showMessageMaintenance(player);
                            } else {
                                VideoItem videoItem = ActivityHelperAnime.checkNativePlayer(player, detail, episode);
                                ActivityHelperAnime.watchWithExoPlayer(DetailAnimeFragment.this, detail, videoItem, mBinding.adBannerViewBottom);
                            }
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void scrollToTop() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Follow Android device status bar
        TranslucentBarManager translucentBarManager = new TranslucentBarManager(this);
        // Makes the status bar transparent over this fragment's view, using the dark primary
        // colour.
        translucentBarManager.transparent(this, view, R.color.colorPrimaryDark);
    }

    @Override
    public void onResume() {
        super.onResume();

        mBinding.adBannerViewBottom.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        mBinding.adBannerViewBottom.onPause();
    }

    /**
     * Also releases the bottom banner, and the player dialog if one was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        mBinding.adBannerViewBottom.onDestroy();

        if (dialogSelectPlayer != null) {
            dialogSelectPlayer.onDestroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_detail, menu);
        // The menu is kept for showActionBar, and share starts hidden because the app bar starts
        // expanded.
        this.menu = menu;
        showActionBar(false);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Sharing uses the current detail, which after loadData is the server version.
        switch (item.getItemId()) {
            case R.id.menuShare:
                detail.shareAnime(getContext());
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportMovixSubmitEventBus(ReportMovixSubmitEventBus eventBus) {
        Log.i("LOG >> EvenBus : " + eventBus);

        Toasty.info(getContext(), R.string.msg_after_submitted_report_movix).show();
    }

    /**
     * Saves the position locally first, then refreshes the episode page, posts
     * AnimeHistoryEventBus, and finally sends the history to the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerLastPositionEventBus(PlayerLastPositionEventBus eventBus) {
        Log.i("LOG >> EvenBus : " + eventBus);

        String tvSeriesId = detail.getId();
        // If no episode was clicked in this fragment, an empty id is used as the key.
        String episodeId = (clickedEpisode == null) ? "" : clickedEpisode.getId();
        long lastPosition = eventBus.getLastPosition();
        // The metadata value is formatted as position/total: a position of 1500 and a total of
        // 3000 are stored as 1500/3000 under the episode id.
        long total = eventBus.getTotal();

        // Save history locally.
        detail.getHistory().getMetadata().put(episodeId, String.format("%s/%s", lastPosition, total));

        // Notify episode view pager to update UI.
        for (Fragment fragment : fragments) {
            // The list built by updateUI holds one episode page, so one RefreshEpisodeEventBus is
            // posted per position event.
            if (fragment instanceof PagerEpisodeAnimeFragment) {
                ((PagerEpisodeAnimeFragment) fragment).notifyDataSetChanged();

                EventBus.getDefault().post(new RefreshEpisodeEventBus());
            }
        }

        // Reload search favorites, history fragment.
        EventBus.getDefault().post(new AnimeHistoryEventBus(detail));

        // Save history to server
        TaskTvSeriesAddHistory task = new TaskTvSeriesAddHistory(new RequestTvSeriesAddHistory(tvSeriesId, true, episodeId, lastPosition, total));
        // The server result is only logged; if it fails, the local history written above stays in
        // place.
        getCompositeDisposable().add(task.start(task.new SimpleObserver() {

            @Override
            public void onError(Throwable e) {
                Log.i("LOG >> onError >> result : " + e);
            }

            @Override
            public void onNext(@NonNull Response result) {
                Log.i("LOG >> onNext >> result : " + result);

                if (isAlive && result.isSuccessful() && getResponseObject() != null) {
                    boolean isHistory = ((ResponseTvSeriesAddHistory) getResponseObject()).isResult();

                    if (isHistory) {
                        Log.i(getResponseObject());
                    }
                }
            }
        }));
    }
}
