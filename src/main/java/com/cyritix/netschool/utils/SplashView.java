package com.cyritix.netschool.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The splash ad: a full-screen image laid over the activity's content with a "跳过 n" countdown in
 * the corner. It goes away when the countdown ends, when skip is tapped (initiative) or when the
 * image is tapped (after reporting the click).
 */
public class SplashView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView skip;
    private OnSplashViewActionListener listener;
    private int secondsLeft;

    private SplashView(Activity activity) {
        super(activity);
        setBackgroundColor(Color.WHITE);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        skip = new TextView(activity);
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.parseColor("#66000000"));
        int pad = DensityUtil.dip2px(activity, 8);
        skip.setPadding(pad * 2, pad, pad * 2, pad);
        LayoutParams skipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        skipParams.setMargins(pad, pad * 4, pad * 2, pad);
        addView(skip, skipParams);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSplashImageClick(null);
                }
                dismiss(true);
            }
        });
        skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
            }
        });
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                dismiss(false);
                return;
            }
            skip.setText("跳过 " + secondsLeft);
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Shows the image imgRes over activity for seconds seconds.
     */
    public static void showSplashView(Activity activity, int seconds, int imgRes, OnSplashViewActionListener listener) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        SplashView splashView = new SplashView(activity);
        splashView.listener = listener;
        splashView.secondsLeft = seconds;
        ((ImageView) splashView.getChildAt(0)).setImageResource(imgRes);
        splashView.skip.setText("跳过 " + seconds);
        content.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashView.handler.postDelayed(splashView.tick, 1000);
    }

    private void dismiss(boolean initiative) {
        handler.removeCallbacks(tick);
        if (getParent() == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        if (listener != null) {
            listener.onSplashViewDismiss(initiative);
        }
    }

    public interface OnSplashViewActionListener {
        /**
         * The image was tapped; the app keeps no link for the ad, so actionUrl is null.
         */
        void onSplashImageClick(String actionUrl);

        /**
         * The splash went away; initiative is true when the user tapped skip or the image.
         */
        void onSplashViewDismiss(boolean initiative);
    }
}
