/*
 * Reply to the history call. result stays false whenever the reply leaves it out.
 */
package com.facebook.a.network.response;

public class ResponseTvSeriesAddHistory {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
