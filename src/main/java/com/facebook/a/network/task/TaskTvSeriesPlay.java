/*
 * Adapts an episode's play call to BaseTask, passing the bare episode id rather than a request
 * object.
 */
package com.facebook.a.network.task;

import com.facebook.m.network.ApiService;
import com.facebook.m.network.task.BaseTask;

import retrofit2.Call;

public class TaskTvSeriesPlay extends BaseTask {
    private final String episodeId;

    public TaskTvSeriesPlay(String episodeId) {
        this.episodeId = episodeId;
    }

    @Override
    protected Call<?> call(ApiService api) {
        // The id goes to ApiService unchanged, so a null id is passed through as null.
        return api.playTvSeriesEpisode(episodeId);
    }
}
