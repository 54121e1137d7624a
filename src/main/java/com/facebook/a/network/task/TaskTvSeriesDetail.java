/*
 * Adapts one detail request to BaseTask. BaseTask gets its Retrofit Call from call(api), and the
 * request object is fixed for the life of the task.
 */
package com.facebook.a.network.task;

import com.facebook.a.network.request.RequestTvSeriesDetail;
import com.facebook.m.network.ApiService;
import com.facebook.m.network.task.BaseTask;

import retrofit2.Call;

public class TaskTvSeriesDetail extends BaseTask {
    private final RequestTvSeriesDetail request;

    public TaskTvSeriesDetail(RequestTvSeriesDetail request) {
        this.request = request;
    }

    @Override
    protected Call<?> call(ApiService api) {
        // Only builds the Call. Nothing in this class enqueues or executes it.
        return api.getTvSeriesDetail(request);
    }
}
