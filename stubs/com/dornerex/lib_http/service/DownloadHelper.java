package com.dornerex.lib_http.service;

import android.content.Context;

import okhttp3.Call;

/** Replacement for the watch SDK's DownloadHelper (not served): one download at a time, to the given path. */
public class DownloadHelper {
    private static Call current;

    public static void download(Context context, String url, String path, DownloadService.DownloadCallback callback) {
        current = DownloadService.download(url, path, callback);
    }

    public static void download(Context context, String url, String path, DownloadService.DownloadListener listener) {
        download(context, url, path, new DownloadService.DownloadCallback() {
            @Override
            public void onProgress(int progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onFailed(String msg) {
                listener.onFail(msg);
            }

            @Override
            public void onComplete(String path) {
                listener.onComplete(path);
            }
        });
    }

    public static void startDownload(Context context, String url, String path, DownloadService.DownloadListener listener) {
        download(context, url, path, listener);
    }

    public static void cancelDownload() {
        if (current != null) current.cancel();
    }
}
