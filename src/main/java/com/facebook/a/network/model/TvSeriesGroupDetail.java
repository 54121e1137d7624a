/*
 * A titled block of related series. It is Serializable so that PagerMoreAnimeFragment can put a
 * list of blocks into a fragment's arguments.
 */
package com.facebook.a.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * A block of related series under a title.
 */
public class TvSeriesGroupDetail implements Serializable {
    private String title;
    private List<TvSeriesDetail> items;

    public String getTitle() {
        return title;
    }

    public List<TvSeriesDetail> getItems() {
        return items;
    }
}
