/*
 * Creates one shared AdPlaces on the first getAdPlacesInstance call and returns that same instance
 * on every later call.
 */
package com.facebook.m.network.model;

import core.sdk.ad.AdPlaces;

/**
 * The app's configuration.
 */
public class Config {
    private static AdPlaces adPlaces = null;

    public static AdPlaces getAdPlacesInstance() {
        if (adPlaces == null) {
            adPlaces = new AdPlaces();
        }
        return adPlaces;
    }
}
