/*
 * Immutable wrapper around one TvSeriesEpisode. PagerEpisodeAnimeFragment builds a new instance
 * inside each row's click listener, so every tap carries that row's episode.
 */
package com.facebook.a.eventbus;

import com.facebook.a.network.model.TvSeriesEpisode;

/**
 * Posted by the episodes tab when an episode is tapped.
 */
public class ClickedEpisodeEventBus {
    private final TvSeriesEpisode episode;

    public ClickedEpisodeEventBus(TvSeriesEpisode episode) {
        this.episode = episode;
    }

    public TvSeriesEpisode getEpisode() {
        return episode;
    }
}
