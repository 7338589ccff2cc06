/*
 * Stand-in for AliyunPlayerDownloadListActivity of the Aliyun player demo's vodplayerview module, never published.
 * This screen lists the download records AliyunDownloadManager keeps (title, state, progress, size) and updates a
 * row as its download goes on.
 */
package com.aliyun.vodplayerview.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aliyun.player.alivcplayerexpand.util.database.LoadDbDatasListener;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadInfoListener;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadManager;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadMediaInfo;
import com.aliyun.player.bean.ErrorCode;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AliyunPlayerDownloadListActivity extends Activity implements AliyunDownloadInfoListener {

    private final Map<AliyunDownloadMediaInfo, TextView> rows = new LinkedHashMap<>();
    private LinearLayout list;
    private TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        empty = new TextView(this);
        empty.setText("暂无下载");
        list.addView(empty);
        scroll.addView(list);
        setContentView(scroll);
        AliyunDownloadManager manager = AliyunDownloadManager.getInstance(getApplicationContext());
        manager.addDownloadInfoListener(this);
        manager.findDatasByDb(new LoadDbDatasListener() {
            @Override
            public void onLoadSuccess(List<AliyunDownloadMediaInfo> dataList) {
                for (AliyunDownloadMediaInfo info : dataList) {
                    show(info);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        AliyunDownloadManager.getInstance(getApplicationContext()).removeDownloadInfoListener(this);
        super.onDestroy();
    }

    private void show(AliyunDownloadMediaInfo info) {
        if (isFinishing()) {
            return;
        }
        TextView row = rows.get(info);
        if (row == null) {
            row = new TextView(this);
            row.setPadding(24, 16, 24, 16);
            rows.put(info, row);
            list.addView(row);
        }
        empty.setVisibility(rows.isEmpty() ? TextView.VISIBLE : TextView.GONE);
        row.setText(info.getTitle() + "  " + info.getStatus() + "  " + info.getProgress() + "%  " + info.getSizeStr());
    }

    private void remove(AliyunDownloadMediaInfo info) {
        TextView row = rows.remove(info);
        if (row != null) {
            list.removeView(row);
        }
        empty.setVisibility(rows.isEmpty() ? TextView.VISIBLE : TextView.GONE);
    }

    @Override
    public void onPrepared(List<AliyunDownloadMediaInfo> infos) {
    }

    @Override
    public void onAdd(AliyunDownloadMediaInfo info) {
        show(info);
    }

    @Override
    public void onStart(AliyunDownloadMediaInfo info) {
        show(info);
    }

    @Override
    public void onProgress(AliyunDownloadMediaInfo info, int percent) {
        show(info);
    }

    @Override
    public void onStop(AliyunDownloadMediaInfo info) {
        show(info);
    }

    @Override
    public void onCompletion(AliyunDownloadMediaInfo info) {
        show(info);
    }

    @Override
    public void onError(AliyunDownloadMediaInfo info, ErrorCode code, String msg, String requestId) {
        show(info);
    }

    @Override
    public void onWait(AliyunDownloadMediaInfo info) {
        show(info);
    }

    @Override
    public void onDelete(AliyunDownloadMediaInfo info) {
        remove(info);
    }

    @Override
    public void onDeleteAll() {
        for (TextView row : rows.values()) {
            list.removeView(row);
        }
        rows.clear();
        empty.setVisibility(TextView.VISIBLE);
    }

    @Override
    public void onFileProgress(AliyunDownloadMediaInfo info) {
    }
}
