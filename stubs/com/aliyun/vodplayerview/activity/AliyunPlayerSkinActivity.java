/*
 * Stand-in for AliyunPlayerSkinActivity of the Aliyun player demo's vodplayerview module, never published (its player
 * skin sits on Aliyun's native player). This screen plays the local video it is given with the platform's VideoView,
 * under a line naming the file.
 */
package com.aliyun.vodplayerview.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;

public class AliyunPlayerSkinActivity extends Activity {

    public static final String EXTRA_LOCAL_VIDEO_PATH = "local_video_path";

    private VideoView videoView;

    public static void startAliyunPlayerSkinActivityWithLocalVideo(Context context, String localVideoPath) {
        Intent intent = new Intent(context, AliyunPlayerSkinActivity.class);
        intent.putExtra(EXTRA_LOCAL_VIDEO_PATH, localVideoPath);
        intent.putExtra("need_only_full_screen", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        GlobalPlayerConfig.mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.URL;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_LOCAL_VIDEO_PATH);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(path == null ? "" : path);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        videoView = new VideoView(this);
        root.addView(videoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (path != null && path.length() > 0) {
            videoView.setMediaController(new MediaController(this));
            videoView.setVideoPath(path);
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
