/*
 * Describes a download's state, progress or end. It holds the cause, the task and byte counts, and
 * subscribers read the task and the current offset to update their views.
 */
package com.facebook.m.eventbus;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.DownloadCause;

/**
 * The state of a download, posted sticky so that a screen that subscribes later sees it.
 */
public class DownloadingEventBus {
    private final DownloadCause cause;
    private final DownloadTask task;
    private final long totalLength;
    private final long currentOffset;

    public DownloadingEventBus(DownloadCause cause, DownloadTask task) {
        // For events without progress: both lengths are zero.
        this(cause, task, 0, 0);
    }

    /**
     * For example, totalLength 1000 and currentOffset 250 mean a quarter of the bytes have
     * arrived.
     */
    public DownloadingEventBus(DownloadCause cause, DownloadTask task, long totalLength, long currentOffset) {
        this.cause = cause;
        this.task = task;
        this.totalLength = totalLength;
        this.currentOffset = currentOffset;
    }

    public DownloadCause getCause() {
        return cause;
    }

    public DownloadTask getTask() {
        return task;
    }

    public long getCurrentOffset() {
        return currentOffset;
    }
}
