package com.facebook.m.network.model;

import com.facebook.ads.model.FilePlayer;

/**
 * The .bin record of a download: the file that was queued, kept beside it until it is deleted.
 */
public class Download extends FilePlayer {
}
