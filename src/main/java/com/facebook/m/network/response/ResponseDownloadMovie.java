/*
 * Wraps the FilePlayer that movie/download returns in its result field.
 */
package com.facebook.m.network.response;

import com.facebook.ads.model.FilePlayer;

public class ResponseDownloadMovie {
    private FilePlayer result;

    public FilePlayer getResult() {
        return result;
    }
}
