/*
 * Maps episode ids to their progress text. getMetadata returns the live map, not a copy, so a put
 * by any caller changes this history directly. An id with no entry reads as null.
 */
package com.facebook.a.network.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What the user watched of a series: "position/total" under each episode id.
 */
public class TvSeriesHistory implements Serializable {
    private HashMap<String, String> metadata = new HashMap<>();

    public Map<String, String> getMetadata() {
        return metadata;
    }
}
