/*
 * Immutable body of the detail call, sent by TaskTvSeriesDetail, carrying only the series id.
 */
package com.facebook.a.network.request;

public class RequestTvSeriesDetail {
    private final String id;

    public RequestTvSeriesDetail(String id) {
        this.id = id;
    }
}
