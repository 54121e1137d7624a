/*
 * Wraps the detail reply. getResult is null when the reply has no result, so check it before
 * reading the detail or its related blocks.
 */
package com.facebook.a.network.response;

import com.facebook.a.network.model.TvSeriesDetailWithRelated;

public class ResponseTvSeriesDetail {
    private TvSeriesDetailWithRelated result;

    public TvSeriesDetailWithRelated getResult() {
        return result;
    }
}
