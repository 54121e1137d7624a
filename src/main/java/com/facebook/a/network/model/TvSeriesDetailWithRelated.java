/*
 * Pairs one series with blocks of related series, as the detail reply delivers them. Both fields
 * are filled only by deserialization, because the class has no setters or constructor.
 */
package com.facebook.a.network.model;

import java.util.List;

public class TvSeriesDetailWithRelated {
    private TvSeriesDetail detail;
    private List<TvSeriesGroupDetail> listBlock;

    public TvSeriesDetail getDetail() {
        return detail;
    }

    public List<TvSeriesGroupDetail> getListBlock() {
        return listBlock;
    }
}
