package com.dornerex.lib_http.service;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Replacement for the watch SDK's DownloadService (not served): downloads a URL to a file with
 * OkHttp. Progress (0-100), failure and completion arrive on the main looper; a cancelled
 * download fails with "Canceled".
 */
public class DownloadService {
    public interface DownloadCallback {
        void onProgress(int progress);

        void onFailed(String msg);

        void onComplete(String path);
    }

    /** Callers implement the completion as onComplete or as onSuccess. */
    public interface DownloadListener {
        void onProgress(int progress);

        void onFail(String msg);

        default void onComplete(String path) {
            onSuccess(path);
        }

        default void onSuccess(String path) {
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static Call download(String url, String path, DownloadCallback callback) {
        Call call = HttpService.CLIENT.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onFailed(call.isCanceled() ? "Canceled" : String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                    File file = new File(path);
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long read = 0;
                    int shown = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            read += n;
                            int progress = total > 0 ? (int) (read * 100 / total) : 0;
                            if (progress != shown) {
                                shown = progress;
                                MAIN.post(() -> callback.onProgress(progress));
                            }
                        }
                    }
                    MAIN.post(() -> callback.onProgress(100));
                    MAIN.post(() -> callback.onComplete(path));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
        return call;
    }
}
