/*
 * Immutable event that carries one TvSeriesDetail. The field is final, so a posted event always
 * holds the detail it was built with, even if null.
 */
package com.facebook.a.eventbus;

import com.facebook.a.network.model.TvSeriesDetail;

public class AnimeFavoriteEventBus {
    private final TvSeriesDetail detail;

    public AnimeFavoriteEventBus(TvSeriesDetail detail) {
        this.detail = detail;
    }

    public TvSeriesDetail getDetail() {
        return detail;
    }
}
