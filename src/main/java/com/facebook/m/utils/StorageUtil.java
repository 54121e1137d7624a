/*
 * Resolves the Downloads folder under the app's external files directory, creates it when it is
 * missing, and returns its absolute path.
 */
package com.facebook.m.utils;

import java.io.File;

import core.sdk.base.MyApplication;

public class StorageUtil {

    /**
     * The folder of the downloaded movies, made when missing.
     */
    public static String getRootDownloadPath() {
        File dir = new File(MyApplication.mContext.getExternalFilesDir(null), "Downloads");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
