/*
 * Reply to the favorite call. result stays false whenever the reply leaves it out.
 */
package com.facebook.a.network.response;

public class ResponseTvSeriesAddFavorite {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
