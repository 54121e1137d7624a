/*
 * Carries the movie id and resolution as the JSON body of movie/download.
 */
package com.facebook.m.network.request;

public class RequestDownloadMovie {
    private final String id;
    private final String resolution;

    public RequestDownloadMovie(String id, String resolution) {
        this.id = id;
        this.resolution = resolution;
    }
}
