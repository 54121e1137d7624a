/*
 * When started through BaseTask.start, sends the given request to movie/download; the parsed
 * FilePlayer arrives wrapped in ResponseDownloadMovie.
 */
package com.facebook.m.network.task;

import com.facebook.m.network.ApiService;
import com.facebook.m.network.request.RequestDownloadMovie;

import retrofit2.Call;

public class TaskDownloadMovie extends BaseTask {
    private final RequestDownloadMovie request;

    public TaskDownloadMovie(RequestDownloadMovie request) {
        this.request = request;
    }

    @Override
    protected Call<?> call(ApiService api) {
        return api.downloadMovie(request);
    }
}
