/*
 * Immutable event that carries one TvSeriesDetail. The field is final, so a subscriber always
 * reads the detail that was passed at construction.
 */
package com.facebook.a.eventbus;

import com.facebook.a.network.model.TvSeriesDetail;

public class AnimeHistoryEventBus {
    private final TvSeriesDetail detail;

    public AnimeHistoryEventBus(TvSeriesDetail detail) {
        this.detail = detail;
    }

    public TvSeriesDetail getDetail() {
        return detail;
    }
}
