/*
 * Adapts one history request to BaseTask. BaseTask obtains the Retrofit Call from call(api), and
 * since the request is fixed at construction, each instance always sends that same body.
 */
package com.facebook.a.network.task;

import com.facebook.a.network.request.RequestTvSeriesAddHistory;
import com.facebook.m.network.ApiService;
import com.facebook.m.network.task.BaseTask;

import retrofit2.Call;

public class TaskTvSeriesAddHistory extends BaseTask {
    private final RequestTvSeriesAddHistory request;

    public TaskTvSeriesAddHistory(RequestTvSeriesAddHistory request) {
        this.request = request;
    }

    @Override
    protected Call<?> call(ApiService api) {
        // Only builds the Call. Nothing in this class enqueues or executes it.
        return api.addTvSeriesHistory(request);
    }
}
