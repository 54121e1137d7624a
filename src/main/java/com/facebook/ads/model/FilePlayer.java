/*
 * One downloadable file of a movie. DropPlayUtil derives the local name from id and resolution and
 * the download url from key, and compares the local file length with size. It is Serializable, and
 * Gson writes it to and reads it from the .bin record.
 */
package com.facebook.ads.model;

import com.facebook.m.network.model.Download;
import com.facebook.m.network.model.Movix;

import java.io.Serializable;

/**
 * One file of a movie to download. Without a key it must first be looked up with TaskDownloadMovie.
 */
public class FilePlayer implements Serializable {
    private String id;
    private String key;
    private String resolution;
    private String labelResolution;
    private String type;
    private long size;
    private Movix movix;

    /**
     * Lets subclasses such as Download, and Gson, build an instance whose fields are all null or
     * zero.
     */
    protected FilePlayer() {
    }

    /**
     * Copies every field. movix is copied as a reference, so both objects share it.
     */
    public FilePlayer(Download download) {
        this.id = download.getId();
        this.key = download.getKey();
        this.resolution = download.getResolution();
        this.labelResolution = download.getLabelResolution();
        this.type = download.getType();
        this.size = download.getSize();
        this.movix = download.getMovix();
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getResolution() {
        return resolution;
    }

    public String getLabelResolution() {
        return labelResolution;
    }

    public String getType() {
        return type;
    }

    /**
     * The length of the whole file, in bytes.
     */
    public long getSize() {
        // DropPlayUtil treats a download as complete only when the file length equals this value
        // exactly.
        return size;
    }

    public Movix getMovix() {
        return movix;
    }
}
