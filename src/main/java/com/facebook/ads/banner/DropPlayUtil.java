/*
 * Manages a movie download's file and its .bin record, which sit side by side under
 * StorageUtil.getRootDownloadPath(). Both names come from the FilePlayer's id and resolution.
 * createTempFileIfNeed writes the record, getDownloadRequestBuilder builds the transfer, and
 * getModelDownloadLocal reads the record back to decide whether a download still needs finishing.
 * deleteFiles removes both files together.
 */
package com.facebook.ads.banner;

import com.facebook.ads.model.FilePlayer;
import com.facebook.m.network.model.Download;
import com.facebook.m.network.task.BaseTask;
import com.facebook.m.utils.StorageUtil;
import com.google.gson.Gson;
import com.liulishuo.okdownload.DownloadTask;

import core.logger.Log;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * The files of a movie download: the movie itself in StorageUtil.getRootDownloadPath(), and beside
 * it its .bin record, the FilePlayer that it was queued with.
 */
public class DropPlayUtil {

    private static File getFile(FilePlayer filePlayer) {
        // For example, id "42" and resolution "720" give "42_720.mp4" in the download root.
        return new File(StorageUtil.getRootDownloadPath(), filePlayer.getId() + "_" + filePlayer.getResolution() + ".mp4");
    }

    private static File getBinFile(File file) {
        // Appends to the full path, so "42_720.mp4" becomes "42_720.mp4.bin" in the same folder.
        return new File(file.getPath() + ".bin");
    }

    public static void createTempFileIfNeed(FilePlayer filePlayer) {
        File binFile = getBinFile(getFile(filePlayer));
        // An existing record is kept unchanged, so the first FilePlayer written for a file wins.
        if (binFile.exists()) {
            return;
        }
        // A failure is only logged, which leaves no record for that file.
        try (Writer writer = new FileWriter(binFile)) {
            new Gson().toJson(filePlayer, writer);
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * The task that downloads the file from the API by its key, tagged with the FilePlayer.
     */
    public static DownloadTask getDownloadRequestBuilder(FilePlayer filePlayer) {
        File file = getFile(filePlayer);
        // Files downloaded under the same name share the .bin record that createTempFileIfNeed
        // writes beside them.
        DownloadTask task = new DownloadTask.Builder(BaseTask.getBaseUrl() + "file/" + filePlayer.getKey(), file.getParentFile())
                .setFilename(file.getName())
                .setMinIntervalMillisCallbackProcess(300)
                .build();
        // The tag lets download listeners recover which FilePlayer the task belongs to.
        task.setTag(filePlayer);
        return task;
    }

    /**
     * The record of a download that is left to finish, or null when its file is already whole or
     * the record cannot be read.
     */
    public static Download getModelDownloadLocal(File binFile) {
        try (Reader reader = new FileReader(binFile)) {
            Download download = new Gson().fromJson(reader, Download.class);
            // getFile takes a FilePlayer, so Download is one, and the same name rule locates the
            // file.
            File file = getFile(download);
            // For example, size 1000 with a file of 1000 bytes means finished and gives null. A
            // 600-byte or missing file gives the record back.
            if (file.exists() && file.length() == download.getSize()) {
                return null;
            }
            return download;
        } catch (Exception e) {
            Log.e(e);
            return null;
        }
    }

    /**
     * Deletes the file and its .bin record.
     */
    public static void deleteFiles(File file) {
        // A null file is skipped. The results of both deletes are ignored, so either file may
        // remain.
        if (file != null) {
            file.delete();
            getBinFile(file).delete();
        }
    }
}
