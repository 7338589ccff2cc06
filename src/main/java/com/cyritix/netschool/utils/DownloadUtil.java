/*
 * get() lazily creates one shared instance, and every call goes through it. download() builds the
 * request and queues it on the shared OkHttp client. The response is written to disk on OkHttp's
 * worker thread, and each listener call is posted through the main-thread handler. Both failure
 * paths go through failed(), so the listener sees exactly one end result per call.
 */
package com.cyritix.netschool.utils;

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
 * Downloads a file (a course handout) with the app's OkHttp client into a folder, under the last
 * segment of its URL. The listener hears the progress in percent, then success or failure, on the
 * main thread.
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    /**
     * It is bound to the main looper, so a Runnable posted from OkHttp's thread runs on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(long progress, long total);

        void onDownloadFailed();
    }

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
    }

    /**
     * Fetches url into saveDir/<name in the url>; a file of that name is replaced.
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request;
        try {
            // A malformed url makes the builder throw. That is reported as onDownloadFailed
            // instead of reaching the caller.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            failed(listener);
            return;
        }
        // enqueue returns at once, and both callbacks below run on an OkHttp worker thread.
        Httputlis.getInstance().client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status such as 404 counts as failure. The response is closed to
                // release its connection.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    failed(listener);
                    return;
                }
                File dir = new File(saveDir);
                // mkdirs also creates any missing parent folders.
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    response.close();
                    failed(listener);
                    return;
                }
                final File file = new File(dir, nameOf(url));
                // contentLength is -1 when the server gives no length, and the percent then stays
                // 0.
                final long total = body.contentLength();
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = body.byteStream();
                    out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int n;
                    long last = -1;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        sum += n;
                        // Integer percent: with total 2,000,000 and sum 16,384, this gives 0.
                        // Because last starts at -1, the first chunk always posts, and afterwards
                        // only changes post, so there are at most 101 progress calls.
                        final long percent = total > 0 ? sum * 100 / total : 0;
                        if (percent != last) {
                            last = percent;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The first argument is a percent from 0 to 100, while total
                                    // is in bytes.
                                    listener.onDownloading(percent, total);
                                }
                            });
                        }
                    }
                    out.flush();
                } catch (IOException e) {
                    // The partly written file is removed, so no truncated file is left under the
                    // final name.
                    file.delete();
                    failed(listener);
                    return;
                } finally {
                    // This also runs on the return from the catch, closing the streams and the
                    // response on every path.
                    close(in);
                    close(out);
                    response.close();
                }
                // Success is posted only after the whole body is written and flushed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadSuccess(file);
                    }
                });
            }
        });
    }

    private void failed(final OnDownloadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed();
            }
        });
    }

    /**
     * The last path segment of the url, without a query.
     */
    private static String nameOf(String url) {
        // For example, "/files/notes.pdf?v=2" loses "?v=2" and yields "notes.pdf". A url with no
        // '/' is returned whole.
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
