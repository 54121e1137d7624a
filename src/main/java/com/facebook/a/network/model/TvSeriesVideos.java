/*
 * Groups one labelled list of episodes. It is Serializable because TvSeriesDetail holds it.
 */
package com.facebook.a.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * The episodes of a series under one label.
 */
public class TvSeriesVideos implements Serializable {
    private String label;
    private List<TvSeriesEpisode> episodes;

    public String getLabel() {
        return label;
    }

    public List<TvSeriesEpisode> getEpisodes() {
        return episodes;
    }

    /**
     * Treats a null list as zero, so callers can test getCountVideo() > 0 without a null check.
     * For example, null gives 0 and a list of three episodes gives 3.
     */
    public int getCountVideo() {
        return episodes == null ? 0 : episodes.size();
    }
}
