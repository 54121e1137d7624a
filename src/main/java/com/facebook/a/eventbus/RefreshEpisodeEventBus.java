package com.facebook.a.eventbus;

/**
 * Posted when the watched progress of an episode changed.
 */
public class RefreshEpisodeEventBus {
}
