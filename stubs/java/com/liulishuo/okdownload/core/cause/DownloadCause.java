package com.liulishuo.okdownload.core.cause;

/**
 * Stand-in for the state of a download in the maker's fork of okdownload (the fork is not served;
 * the rest of okdownload 1.0.7 is).
 */
public enum DownloadCause {
    PREPARE, CONNECTED, RUNNING, PAUSED, CANCELLED, RETRY, COMPLETED, WARN, FAILED
}
