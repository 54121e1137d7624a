package kmobile.exoplayerview.model;

import java.io.Serializable;

/**
 * Stand-in for the maker's player library: what the player is given to play.
 */
public class VideoItem implements Serializable {
    private final String title;
    private final String url;

    public VideoItem(String title, String url) {
        this.title = title;
        this.url = url;
    }

    @Override
    public String toString() {
        return title + "\n" + url;
    }
}
