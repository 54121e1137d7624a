/*
 * Immutable body of the favorite call, sent by TaskTvSeriesAddFavorite. It has no getters, so its
 * fields are read only when the body is serialized for the request.
 */
package com.facebook.a.network.request;

/**
 * Adds the series to the user's favorites, or removes it when favorite is false.
 */
public class RequestTvSeriesAddFavorite {
    private final String id;
    private final boolean favorite;

    public RequestTvSeriesAddFavorite(String id, boolean favorite) {
        this.id = id;
        this.favorite = favorite;
    }
}
