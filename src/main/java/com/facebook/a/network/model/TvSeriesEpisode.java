/*
 * One episode. Its id is the key for its watched progress in TvSeriesHistory, and it is
 * Serializable so it can travel inside a TvSeriesDetail.
 */
package com.facebook.a.network.model;

import java.io.Serializable;

public class TvSeriesEpisode implements Serializable {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
