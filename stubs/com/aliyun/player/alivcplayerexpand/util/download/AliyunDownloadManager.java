/*
 * Stand-in for AliyunDownloadManager of the Aliyun player demo's download module (alivcplayerexpand), a source module
 * over Aliyun's native downloader that was never published and that the app's authors customised (findDatasByDb1,
 * deleteMediaId, getDownloadMediaInfoWithTAll). It really downloads: prepareDownload looks the video up and reports
 * its one quality, startDownload writes the video into the download directory, and the records live in
 * DatabaseManager's SQLite database. Work runs off the main thread; every listener call arrives on the main thread.
 *
 * The video is fetched over HTTP when the vid is an http(s) URL (the app passes a chapter's download address, which
 * the gateway stand-in on this machine serves). Any other vid names a video in Aliyun's VOD cloud, which can't be had
 * here: for it a small placeholder file saying so is written instead of the video.
 */
package com.aliyun.player.alivcplayerexpand.util.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.downloader.DownloaderConfig;
import com.aliyun.player.alivcplayerexpand.bean.LongVideoBean;
import com.aliyun.player.alivcplayerexpand.util.database.DatabaseManager;
import com.aliyun.player.alivcplayerexpand.util.database.LoadDbAllHostirListDatasListenerr;
import com.aliyun.player.alivcplayerexpand.util.database.LoadDbDatasListener;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.VidSts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AliyunDownloadManager {

    /** Quality code of a video fetched from its URL: the one file there is. */
    private static final String URL_QUALITY = "OD";

    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AliyunDownloadManager");
            t.setDaemon(true);
            return t;
        }
    };

    private static AliyunDownloadManager instance;

    private final Context context;
    /** Database work, in call order. */
    private final ExecutorService dbExecutor = Executors.newSingleThreadExecutor(DAEMON);
    private final ExecutorService downloadExecutor = Executors.newFixedThreadPool(2, DAEMON);
    private final List<AliyunDownloadInfoListener> listeners = new CopyOnWriteArrayList<>();
    private final List<AliyunDownloadMediaInfo> running =
            Collections.synchronizedList(new ArrayList<AliyunDownloadMediaInfo>());

    private volatile String downloadDir;
    private volatile DownloaderConfig config = new DownloaderConfig();
    private volatile VidSts vidSts;

    private AliyunDownloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DatabaseManager.getInstance().createDataBase(this.context);
        downloadDir = new File(this.context.getFilesDir(), "download").getAbsolutePath();
    }

    /** The manager of this application. */
    public static synchronized AliyunDownloadManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new AliyunDownloadManager(context);
        }
        return instance;
    }

    public void setDownloadDir(String dir) {
        downloadDir = dir;
        new File(dir).mkdirs();
    }

    public void setDownloaderConfig(DownloaderConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    /** Keeps the latest credentials; fetching a URL needs none, and the VOD cloud they are for can't be had here. */
    public void setmVidSts(VidSts vidSts) {
        this.vidSts = vidSts;
    }

    public void addDownloadInfoListener(AliyunDownloadInfoListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDownloadInfoListener(AliyunDownloadInfoListener listener) {
        listeners.remove(listener);
    }

    /**
     * Looks the video up and reports onPrepared with its qualities (one here), titled name; onError when it can't be
     * reached.
     */
    public void prepareDownload(final VidSts sts, final String name) {
        downloadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
                String vid = sts == null || sts.getVid() == null ? "" : sts.getVid();
                info.setVid(vid);
                info.setTitle(name);
                info.setTvName(name);
                info.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
                if (isUrl(vid)) {
                    info.setQuality(URL_QUALITY);
                    info.setFormat(formatOf(vid));
                    HttpURLConnection conn = null;
                    try {
                        conn = open(vid);
                        info.setSize(Math.max(0L, conn.getContentLength()));
                    } catch (IOException e) {
                        info.setStatus(AliyunDownloadMediaInfo.Status.Error);
                        postError(info, ErrorCode.ERROR_NETWORK_UNKNOWN, e.getMessage());
                        return;
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                } else {
                    // Unlike the Aliyun demo's manager, which asks the SDK downloader for the
                    // tracks of a VOD vid and reports one entry per track, this stub makes up a
                    // single LD mp4 entry whose size is the length of the placeholder text.
                    info.setQuality("LD");
                    info.setFormat("mp4");
                    info.setSize(placeholder(info).length);
                }
                final List<AliyunDownloadMediaInfo> infos = new ArrayList<>();
                infos.add(info);
                post(new Runnable() {
                    @Override
                    public void run() {
                        for (AliyunDownloadInfoListener l : listeners) {
                            l.onPrepared(infos);
                        }
                    }
                });
            }
        });
    }

    /** Downloads the prepared video into the download directory and records it; a running one is left alone. */
    public void startDownload(final AliyunDownloadMediaInfo info) {
        if (info == null || running.contains(info)) {
            return;
        }
        running.add(info);
        info.setSavePath(new File(downloadDir, fileName(info)).getAbsolutePath());
        info.setProgress(0);
        info.setStatus(AliyunDownloadMediaInfo.Status.Wait);
        downloadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(info);
                } finally {
                    running.remove(info);
                }
            }
        });
    }

    private void download(final AliyunDownloadMediaInfo info) {
        info.setStatus(AliyunDownloadMediaInfo.Status.Start);
        final boolean added = DatabaseManager.getInstance().saveDownload(info);
        post(new Runnable() {
            @Override
            public void run() {
                for (AliyunDownloadInfoListener l : listeners) {
                    if (added) {
                        l.onAdd(info);
                    }
                    l.onStart(info);
                }
            }
        });
        File target = new File(info.getSavePath());
        File partial = new File(target.getPath() + ".part");
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        if (isUrl(info.getVid())) {
            HttpURLConnection conn = null;
            try {
                conn = open(info.getVid());
                long total = conn.getContentLength();
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(partial);
                long done = 0;
                int lastPercent = -1;
                try {
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            int percent = (int) Math.min(99L, done * 100L / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                postProgress(info, percent);
                            }
                        }
                    }
                } finally {
                    in.close();
                    out.close();
                }
            } catch (IOException e) {
                partial.delete();
                fail(info, ErrorCode.ERROR_NETWORK_UNKNOWN, e.getMessage());
                return;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        } else {
            try {
                OutputStream out = new FileOutputStream(partial);
                try {
                    out.write(placeholder(info));
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                partial.delete();
                fail(info, ErrorCode.ERROR_UNKNOWN, e.getMessage());
                return;
            }
        }
        target.delete();
        if (!partial.renameTo(target)) {
            partial.delete();
            fail(info, ErrorCode.ERROR_UNKNOWN, "cannot write " + target);
            return;
        }
        info.setSize(target.length());
        info.setProgress(100);
        info.setStatus(AliyunDownloadMediaInfo.Status.Complete);
        DatabaseManager.getInstance().saveDownload(info);
        post(new Runnable() {
            @Override
            public void run() {
                for (AliyunDownloadInfoListener l : listeners) {
                    l.onProgress(info, 100);
                    l.onCompletion(info);
                }
            }
        });
    }

    /** Deletes the downloaded file and its record, then reports onDelete. */
    public void deleteFile(final AliyunDownloadMediaInfo info) {
        if (info == null) {
            return;
        }
        dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (info.getSavePath() != null && info.getSavePath().length() > 0) {
                    new File(info.getSavePath()).delete();
                }
                DatabaseManager.getInstance().deleteDownload(info);
                post(new Runnable() {
                    @Override
                    public void run() {
                        for (AliyunDownloadInfoListener l : listeners) {
                            l.onDelete(info);
                        }
                    }
                });
            }
        });
    }

    /** Every stored download record, newest first. */
    public void findDatasByDb(LoadDbDatasListener listener) {
        loadDownloads(false, listener);
    }

    /** The finished downloads only, newest first. */
    public void findDatasByDb1(LoadDbDatasListener listener) {
        loadDownloads(true, listener);
    }

    private void loadDownloads(final boolean completedOnly, final LoadDbDatasListener listener) {
        dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<AliyunDownloadMediaInfo> list = DatabaseManager.getInstance().selectDownloads(completedOnly);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLoadSuccess(list);
                        }
                    }
                });
            }
        });
    }

    /** Every watch-history record. */
    public void getDownloadMediaInfoWithTAll(LoadDbAllHostirListDatasListenerr listener) {
        loadHistory(null, listener);
    }

    /** Deletes the watch-history record of videoId and reports the records left. */
    public void deleteMediaId(String videoId, LoadDbAllHostirListDatasListenerr listener) {
        loadHistory(videoId == null ? "" : videoId, listener);
    }

    private void loadHistory(final String deleteVideoId, final LoadDbAllHostirListDatasListenerr listener) {
        dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (deleteVideoId != null) {
                    DatabaseManager.getInstance().deleteLongVideo(deleteVideoId);
                }
                final List<LongVideoBean> list = DatabaseManager.getInstance().selectLongVideos();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLoadAllListSuccess(list);
                        }
                    }
                });
            }
        });
    }

    private void postProgress(final AliyunDownloadMediaInfo info, final int percent) {
        info.setProgress(percent);
        post(new Runnable() {
            @Override
            public void run() {
                for (AliyunDownloadInfoListener l : listeners) {
                    l.onProgress(info, percent);
                }
            }
        });
    }

    private void fail(AliyunDownloadMediaInfo info, ErrorCode code, String msg) {
        info.setStatus(AliyunDownloadMediaInfo.Status.Error);
        DatabaseManager.getInstance().saveDownload(info);
        postError(info, code, msg);
    }

    private void postError(final AliyunDownloadMediaInfo info, final ErrorCode code, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                for (AliyunDownloadInfoListener l : listeners) {
                    l.onError(info, code, msg, "");
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private HttpURLConnection open(String url) throws IOException {
        URLConnection c = new URL(url).openConnection();
        if (!(c instanceof HttpURLConnection)) {
            throw new IOException("not an HTTP address: " + url);
        }
        HttpURLConnection conn = (HttpURLConnection) c;
        DownloaderConfig cfg = config;
        // Only the two timeouts of DownloaderConfig take effect here; the SDK's config also
        // carries settings such as user agent, referrer and proxy, which this stub ignores.
        conn.setConnectTimeout(cfg.mConnectTimeoutS * 1000);
        conn.setReadTimeout((int) Math.min(Integer.MAX_VALUE, cfg.mNetworkTimeoutMs));
        int code = conn.getResponseCode();
        if (code >= 400) {
            conn.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        return conn;
    }

    private static boolean isUrl(String vid) {
        return vid != null && (vid.startsWith("http://") || vid.startsWith("https://"));
    }

    /** The file type from the address's last path segment, "mp4" when it has none. */
    private static String formatOf(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        int dot = last.lastIndexOf('.');
        if (dot > 0 && dot < last.length() - 1) {
            return last.substring(dot + 1).toLowerCase();
        }
        return "mp4";
    }

    private static String fileName(AliyunDownloadMediaInfo info) {
        return Integer.toHexString(info.getVid().hashCode()) + "_" + info.getQuality() + "." + info.getFormat();
    }

    /** What is written for a VOD vid: a note that the cloud video could not be had here. */
    private static byte[] placeholder(AliyunDownloadMediaInfo info) {
        String text = "Placeholder: video " + info.getVid()
                + " is kept in Aliyun VOD, which this build cannot reach.\n";
        try {
            return text.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return text.getBytes();
        }
    }
}
