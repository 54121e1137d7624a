/*
 * Adapts one favorite request to BaseTask. BaseTask obtains the Retrofit Call from call(api), and
 * since the request is fixed at construction, each instance always sends that same body.
 */
package com.facebook.a.network.task;

import com.facebook.a.network.request.RequestTvSeriesAddFavorite;
import com.facebook.m.network.ApiService;
import com.facebook.m.network.task.BaseTask;

import retrofit2.Call;

public class TaskTvSeriesAddFavorite extends BaseTask {
    private final RequestTvSeriesAddFavorite request;

    public TaskTvSeriesAddFavorite(RequestTvSeriesAddFavorite request) {
        this.request = request;
    }

    @Override
    protected Call<?> call(ApiService api) {
        // Only builds the Call. Nothing in this class enqueues or executes it.
        return api.addTvSeriesFavorite(request);
    }
}
