/*
 * Installs the OkDownload singleton built on the application context. Because the method is
 * synchronized and checks a flag, it runs the setup once, and repeat or concurrent calls do
 * nothing.
 */
package com.facebook.m.utils;

import com.liulishuo.okdownload.OkDownload;

import core.sdk.base.MyApplication;

public class DownloadConfigUtil {
    private static boolean initialized = false;

    /**
     * Sets up OkDownload with the application context, once: its own content provider, which
     * would do it, is not declared in the app's manifest.
     */
    public static synchronized void init() {
        if (!initialized) {
            OkDownload.setSingletonInstance(new OkDownload.Builder(MyApplication.mContext).build());
            initialized = true;
        }
    }
}
