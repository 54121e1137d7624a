/*
 * Lists one series' episodes with their watched progress. The detail is read back from arguments
 * on each call, so the row count and each row always reflect the same source. PagerListFragment's
 * adapter asks getRowCount for the size, then bindRow for each visible row. A tap posts the row's
 * own episode on the default EventBus.
 */
package com.facebook.a.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.a.eventbus.ClickedEpisodeEventBus;
import com.facebook.a.network.model.TvSeriesDetail;
import com.facebook.a.network.model.TvSeriesEpisode;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The episodes of a series (those of its video group when it has videos, else those of its
 * videos), each with its watched progress. A tap posts ClickedEpisodeEventBus.
 */
public class PagerEpisodeAnimeFragment extends PagerListFragment {

    public static PagerEpisodeAnimeFragment newInstance(TvSeriesDetail detail, String label) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("TvSeriesDetail", detail);
        bundle.putString(TITLE, label);

        PagerEpisodeAnimeFragment fragment = new PagerEpisodeAnimeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Throws when the arguments are missing or lack the detail, so build this fragment only with
     * newInstance.
     */
    private TvSeriesDetail getDetail() {
        return (TvSeriesDetail) getArguments().getSerializable("TvSeriesDetail");
    }

    /**
     * The video group wins when it has at least one episode. For example, a group with 0 episodes
     * and videos with 5 yield the 5 videos, and both empty yields an empty list.
     */
    private List<TvSeriesEpisode> getEpisodes() {
        TvSeriesDetail detail = getDetail();
        if (detail.getVideoGroup() != null && detail.getVideoGroup().getCountVideo() > 0) {
            return detail.getVideoGroup().getEpisodes();
        }
        if (detail.getVideos() != null && detail.getVideos().getCountVideo() > 0) {
            return detail.getVideos().getEpisodes();
        }
        return Collections.emptyList();
    }

    @Override
    protected int getRowCount() {
        // Recomputed on every call, so notifyDataSetChanged picks up changes made to the detail.
        return getEpisodes().size();
    }

    @Override
    protected void bindRow(int position, View row, TextView line1, TextView line2) {
        TvSeriesEpisode episode = getEpisodes().get(position);
        line1.setText(episode.getTitle());
        // Null when the episode has no entry, which leaves the second line empty. Otherwise it
        // shows whatever text the history stores under that id.
        line2.setText(getDetail().getHistory().getMetadata().get(episode.getId()));
        // Rows are recycled, so the listener is set on every bind and captures this position's
        // episode.
        row.setOnClickListener(v -> EventBus.getDefault().post(new ClickedEpisodeEventBus(episode)));
    }
}
