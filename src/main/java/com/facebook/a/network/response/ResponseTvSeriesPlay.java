/*
 * Wraps the play reply. getResult is null when the reply lacks a result, so check it before
 * reading players.
 */
package com.facebook.a.network.response;

import com.facebook.a.network.model.TvSeriesPlayer;

public class ResponseTvSeriesPlay {
    private TvSeriesPlayer result;

    public TvSeriesPlayer getResult() {
        return result;
    }
}
