/*
 * Declares the backend endpoints as Retrofit calls, which BaseTask subclasses run synchronously on
 * an I/O thread. Detail, favorite, history and download send a JSON body through the Gson
 * converter that BaseTask.start adds, while play sends its id as a query parameter. The paths are
 * relative, so they resolve against BaseTask.getBaseUrl.
 */
package com.facebook.m.network;

import com.facebook.a.network.request.RequestTvSeriesAddFavorite;
import com.facebook.a.network.request.RequestTvSeriesAddHistory;
import com.facebook.a.network.request.RequestTvSeriesDetail;
import com.facebook.a.network.response.ResponseTvSeriesAddFavorite;
import com.facebook.a.network.response.ResponseTvSeriesAddHistory;
import com.facebook.a.network.response.ResponseTvSeriesDetail;
import com.facebook.a.network.response.ResponseTvSeriesPlay;
import com.facebook.m.network.request.RequestDownloadMovie;
import com.facebook.m.network.response.ResponseDownloadMovie;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's backend API.
 */
public interface ApiService {

    @POST("tvseries/detail")
    Call<ResponseTvSeriesDetail> getTvSeriesDetail(@Body RequestTvSeriesDetail request);

    @POST("tvseries/favorite")
    Call<ResponseTvSeriesAddFavorite> addTvSeriesFavorite(@Body RequestTvSeriesAddFavorite request);

    @POST("tvseries/history")
    Call<ResponseTvSeriesAddHistory> addTvSeriesHistory(@Body RequestTvSeriesAddHistory request);

    /**
     * The id travels in the URL, e.g. e1 gives tvseries/play?episodeId=e1 under the base URL.
     */
    @GET("tvseries/play")
    Call<ResponseTvSeriesPlay> playTvSeriesEpisode(@Query("episodeId") String episodeId);

    @POST("movie/download")
    Call<ResponseDownloadMovie> downloadMovie(@Body RequestDownloadMovie request);
}
