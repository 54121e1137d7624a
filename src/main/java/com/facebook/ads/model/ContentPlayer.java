/*
 * One playable source for a video. ActivityHelperAnime uses its url as the stream of a VideoItem.
 */
package com.facebook.ads.model;

import java.io.Serializable;

/**
 * One way to play a video: a label (its server or quality) and the url of the stream.
 */
public class ContentPlayer implements Serializable {
    private String label;
    private String url;

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }
}
