/*
 * Immutable body sent by TaskTvSeriesAddHistory. It ties one series to a single episode's position
 * and total. It has no getters, so its fields are read only when the body is serialized for the
 * request.
 */
package com.facebook.a.network.request;

/**
 * Records how far an episode was watched; history false removes the series from the history.
 */
public class RequestTvSeriesAddHistory {
    private final String tvSeriesId;
    private final boolean history;
    private final String episodeId;
    /**
     * Both values are longs and are sent exactly as given. Nothing here checks that lastPosition
     * is within 0..total.
     */
    private final long lastPosition;
    private final long total;

    public RequestTvSeriesAddHistory(String tvSeriesId, boolean history, String episodeId, long lastPosition, long total) {
        this.tvSeriesId = tvSeriesId;
        this.history = history;
        this.episodeId = episodeId;
        this.lastPosition = lastPosition;
        this.total = total;
    }
}
