/*
 * Reply content for playing an episode. ActivityHelperAnime.checkNativePlayer reads only index 0
 * of players, so a null or empty list has to be caught before that call, and msgTitle with
 * msgContent shown instead.
 */
package com.facebook.a.network.model;

import com.facebook.ads.model.ContentPlayer;

import java.util.List;

/**
 * The players of an episode, or, when it has none, the message to show instead.
 */
public class TvSeriesPlayer {
    private String msgTitle;
    private String msgContent;
    private List<ContentPlayer> players;

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public List<ContentPlayer> getPlayers() {
        return players;
    }
}
