package com.fabric.legacy.answers;

import core.logger.Log;

/**
 * Plain stand-in for the analytics service: events are written to the log, none is sent.
 */
public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers >> " + event);
    }
}
