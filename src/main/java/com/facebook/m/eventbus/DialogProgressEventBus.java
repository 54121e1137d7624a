/*
 * Progress-dialog requests sent over the default EventBus. Every BasePlayerFragment with a live
 * view receives them, not only the visible one, and each shows or dismisses its own dialog.
 */
package com.facebook.m.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the screen on top to show or dismiss its progress dialog.
 */
public class DialogProgressEventBus {
    private final boolean show;

    /**
     * Private, so instances come only from show() and dismiss().
     */
    private DialogProgressEventBus(boolean show) {
        this.show = show;
    }

    public static void show() {
        EventBus.getDefault().post(new DialogProgressEventBus(true));
    }

    public static void dismiss() {
        EventBus.getDefault().post(new DialogProgressEventBus(false));
    }

    public boolean isShow() {
        return show;
    }
}
