/*
 * Stand-in for DatabaseManager of the Aliyun player demo's download module (alivcplayerexpand), never published: a
 * small SQLite database (android.database.sqlite) that keeps the download records and the watch-history records
 * across app starts. AliyunDownloadManager reads and writes it off the main thread.
 */
package com.aliyun.player.alivcplayerexpand.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.aliyun.player.alivcplayerexpand.bean.LongVideoBean;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadMediaInfo;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {

    private static final String DB_NAME = "aliyun_player_download.db";
    private static final String DOWNLOADS = "download_media";
    private static final String HISTORY = "long_video";
    private static final String WHERE_MEDIA = "vid = ? AND quality = ? AND format = ?";

    private static DatabaseManager instance;

    private SQLiteOpenHelper helper;
    private Context appContext;

    private DatabaseManager() {
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    /** Opens the database, creating it on first use; later calls for the same application do nothing. */
    public synchronized void createDataBase(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (helper != null && app == appContext) {
            return;
        }
        if (helper != null) {
            helper.close();
        }
        appContext = app;
        helper = new SQLiteOpenHelper(app, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + DOWNLOADS + " (vid TEXT NOT NULL, quality TEXT NOT NULL, "
                        + "format TEXT NOT NULL, title TEXT, tv_name TEXT, save_path TEXT, size INTEGER, "
                        + "progress INTEGER, status TEXT, added_at INTEGER, PRIMARY KEY (vid, quality, format))");
                db.execSQL("CREATE TABLE " + HISTORY + " (video_id TEXT PRIMARY KEY, title TEXT, cover_url TEXT, "
                        + "duration TEXT, tv_id TEXT, tv_name TEXT, watch_duration TEXT, watch_percent INTEGER, "
                        + "save_url TEXT, watched_at INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private SQLiteDatabase db() {
        if (helper == null) {
            throw new IllegalStateException("DatabaseManager.createDataBase(Context) was not called");
        }
        return helper.getWritableDatabase();
    }

    /** Stores the record; returns true when it was not stored before. */
    public synchronized boolean saveDownload(AliyunDownloadMediaInfo info) {
        ContentValues values = new ContentValues();
        values.put("title", info.getTitle());
        values.put("tv_name", info.getTvName());
        values.put("save_path", info.getSavePath());
        values.put("size", info.getSize());
        values.put("progress", info.getProgress());
        values.put("status", info.getStatus().name());
        String[] key = key(info);
        if (db().update(DOWNLOADS, values, WHERE_MEDIA, key) > 0) {
            return false;
        }
        values.put("vid", key[0]);
        values.put("quality", key[1]);
        values.put("format", key[2]);
        values.put("added_at", System.currentTimeMillis());
        db().insertOrThrow(DOWNLOADS, null, values);
        return true;
    }

    public synchronized void deleteDownload(AliyunDownloadMediaInfo info) {
        db().delete(DOWNLOADS, WHERE_MEDIA, key(info));
    }

    /** The download records, newest first; only the finished ones when completedOnly. */
    public synchronized List<AliyunDownloadMediaInfo> selectDownloads(boolean completedOnly) {
        List<AliyunDownloadMediaInfo> list = new ArrayList<>();
        Cursor c = db().query(DOWNLOADS, null, completedOnly ? "status = ?" : null,
                completedOnly ? new String[]{AliyunDownloadMediaInfo.Status.Complete.name()} : null,
                null, null, "added_at DESC");
        try {
            while (c.moveToNext()) {
                AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
                info.setVid(c.getString(c.getColumnIndexOrThrow("vid")));
                info.setQuality(c.getString(c.getColumnIndexOrThrow("quality")));
                info.setFormat(c.getString(c.getColumnIndexOrThrow("format")));
                info.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                info.setTvName(c.getString(c.getColumnIndexOrThrow("tv_name")));
                info.setSavePath(c.getString(c.getColumnIndexOrThrow("save_path")));
                info.setSize(c.getLong(c.getColumnIndexOrThrow("size")));
                info.setProgress(c.getInt(c.getColumnIndexOrThrow("progress")));
                AliyunDownloadMediaInfo.Status status =
                        AliyunDownloadMediaInfo.Status.valueOf(c.getString(c.getColumnIndexOrThrow("status")));
                // A download that was running when the app stopped is no longer running.
                if (status == AliyunDownloadMediaInfo.Status.Start || status == AliyunDownloadMediaInfo.Status.Wait
                        || status == AliyunDownloadMediaInfo.Status.Prepare) {
                    status = AliyunDownloadMediaInfo.Status.Stop;
                }
                info.setStatus(status);
                list.add(info);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** The watch-history records, most recently watched first. */
    public synchronized List<LongVideoBean> selectLongVideos() {
        List<LongVideoBean> list = new ArrayList<>();
        Cursor c = db().query(HISTORY, null, null, null, null, null, "watched_at DESC");
        try {
            while (c.moveToNext()) {
                LongVideoBean bean = new LongVideoBean();
                bean.setVideoId(c.getString(c.getColumnIndexOrThrow("video_id")));
                bean.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                bean.setCoverUrl(c.getString(c.getColumnIndexOrThrow("cover_url")));
                bean.setDuration(c.getString(c.getColumnIndexOrThrow("duration")));
                bean.setTvId(c.getString(c.getColumnIndexOrThrow("tv_id")));
                bean.setTvName(c.getString(c.getColumnIndexOrThrow("tv_name")));
                bean.setWatchDuration(c.getString(c.getColumnIndexOrThrow("watch_duration")));
                bean.setWatchPercent(c.getInt(c.getColumnIndexOrThrow("watch_percent")));
                bean.setSaveUrl(c.getString(c.getColumnIndexOrThrow("save_url")));
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Stores (or replaces) the watch-history record of bean's video, as the most recently watched. */
    public synchronized void saveLongVideo(LongVideoBean bean) {
        ContentValues values = new ContentValues();
        values.put("video_id", nonNull(bean.getVideoId()));
        values.put("title", bean.getTitle());
        values.put("cover_url", bean.getCoverUrl());
        values.put("duration", bean.getDuration());
        values.put("tv_id", bean.getTvId());
        values.put("tv_name", bean.getTvName());
        values.put("watch_duration", bean.getWatchDuration());
        values.put("watch_percent", bean.getWatchPercent());
        values.put("save_url", bean.getSaveUrl());
        values.put("watched_at", System.currentTimeMillis());
        db().insertWithOnConflict(HISTORY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void deleteLongVideo(String videoId) {
        db().delete(HISTORY, "video_id = ?", new String[]{videoId == null ? "" : videoId});
    }

    private static String[] key(AliyunDownloadMediaInfo info) {
        return new String[]{nonNull(info.getVid()), nonNull(info.getQuality()), nonNull(info.getFormat())};
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
