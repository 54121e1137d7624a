/*
 * Static helpers that turn a play reply into a VideoItem and hand that item to the player
 * activity. checkNativePlayer builds the item, then watchWithExoPlayer starts the player with it.
 */
package com.facebook.a.ui.activities;

import androidx.fragment.app.Fragment;

import com.facebook.a.network.model.TvSeriesDetail;
import com.facebook.a.network.model.TvSeriesEpisode;
import com.facebook.a.network.model.TvSeriesPlayer;
import com.facebook.ads.model.ContentPlayer;

import core.sdk.ad.AdBannerView;

import kmobile.exoplayerview.model.VideoItem;
import kmobile.exoplayerview.ui.ExoPlayerActivity;

public class ActivityHelperAnime {

    /**
     * What the player plays of an episode: its first player, titled with the series and the episode.
     */
    public static VideoItem checkNativePlayer(TvSeriesPlayer player, TvSeriesDetail detail, TvSeriesEpisode episode) {
        // Throws when players is null or empty, so check the list first. Only the first player is
        // ever used.
        ContentPlayer contentPlayer = player.getPlayers().get(0);
        // For example, series "A" and episode "Ep 1" give the title "A - Ep 1", paired with that
        // player's url.
        return new VideoItem(detail.getTitle() + " - " + episode.getTitle(), contentPlayer.getUrl());
    }

    /**
     * Opens the player. The banner keeps its state: the screen pauses it as the player covers it.
     */
    public static void watchWithExoPlayer(Fragment fragment, TvSeriesDetail detail, VideoItem videoItem, AdBannerView bannerView) {
        // requireContext throws when the fragment is not attached, so call this only while it is.
        fragment.startActivity(ExoPlayerActivity.getIntent(fragment.requireContext(), videoItem));
    }
}
