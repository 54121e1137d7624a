package com.liulishuo.okdownload.core.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

/**
 * Stand-in for DownloadListener3 of the maker's fork of okdownload (not served; tools/android-build.sh
 * drops okdownload 1.0.7's own): progress also hands on the bytes added since the last one.
 */
public abstract class DownloadListener3 extends DownloadListener1 {
    private long increaseBytes = 0;

    @Override
    public final void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
        started(task);
    }

    // The assist hands the new offset to progress at once.
    @Override
    public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
        this.increaseBytes = increaseBytes;
        super.fetchProgress(task, blockIndex, increaseBytes);
    }

    @Override
    public final void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
        progress(task, increaseBytes, currentOffset, totalLength);
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause,
                        @NonNull Listener1Assist.Listener1Model model) {
        switch (cause) {
            case COMPLETED:
                completed(task);
                break;
            case CANCELED:
                canceled(task);
                break;
            case ERROR:
            case PRE_ALLOCATE_FAILED:
                error(task, realCause);
                break;
            default:
                warn(task);
                break;
        }
    }

    public abstract void progress(@NonNull DownloadTask task, long increaseBytes, long currentOffset, long totalLength);

    protected abstract void started(@NonNull DownloadTask task);

    protected abstract void completed(@NonNull DownloadTask task);

    protected abstract void canceled(@NonNull DownloadTask task);

    protected abstract void error(@NonNull DownloadTask task, @NonNull Exception e);

    protected abstract void warn(@NonNull DownloadTask task);
}
