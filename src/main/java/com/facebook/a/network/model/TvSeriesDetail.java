/*
 * Holds one series and everything the detail screen needs: its text, its two episode lists, the
 * favorite flag and the watched history. It implements Serializable so the activity's intent and
 * the tabs' arguments can carry it whole. For that to work, every non-transient field type must be
 * serializable too, which is why TvSeriesVideos and TvSeriesHistory implement it. Besides the
 * favorite flag, the object can also render itself as pretty JSON and share itself through the
 * system chooser.
 */
package com.facebook.a.network.model;

import android.content.Context;
import android.content.Intent;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * One anime series as the API sends it. It travels in the detail screen's arguments.
 */
public class TvSeriesDetail implements Serializable {
    private String id;
    private String title;
    private String image;
    private String type;
    private String quality;
    private String description;
    /**
     * Both lists can be null or empty. PagerEpisodeAnimeFragment tries videoGroup first and falls
     * back to videos.
     */
    private TvSeriesVideos videos;
    private TvSeriesVideos videoGroup;
    private boolean favorite;
    /**
     * The initializer runs only when the constructor runs. An object that Gson builds without a
     * no-argument constructor keeps only what the JSON held here, which may be null.
     */
    private TvSeriesHistory history = new TvSeriesHistory();

    public TvSeriesDetail(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getQuality() {
        return quality;
    }

    public String getDescription() {
        return description;
    }

    public TvSeriesVideos getVideos() {
        return videos;
    }

    public TvSeriesVideos getVideoGroup() {
        return videoGroup;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public TvSeriesHistory getHistory() {
        return history;
    }

    /**
     * Builds a new Gson on every call and serializes all fields, including the nested history map.
     */
    public String toPrettyJson() {
        return new GsonBuilder().setPrettyPrinting().create().toJson(this);
    }

    /**
     * Opens the system's share sheet with the series' title and poster.
     */
    public void shareAnime(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // For title "A" with no image the text is just "A"; with image "u" it is "A", a newline,
        // then "u".
        intent.putExtra(Intent.EXTRA_TEXT, image == null ? title : title + "\n" + image);
        // The title also serves as the chooser's heading. The context must be able to start
        // activities, and an Activity context is the usual choice.
        context.startActivity(Intent.createChooser(intent, title));
    }
}
