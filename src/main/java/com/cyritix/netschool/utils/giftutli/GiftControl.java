/*
 * Runs a fixed set of gift rows in a LinearLayout during a live class. loadGift first tries to
 * merge a combo into a showing row or a waiting gift, then takes a free row, and otherwise queues
 * the gift. Each row posts its own hide to a main-thread handler. When a row's exit animation
 * ends, the row frees itself and takes the oldest waiting gift, so the queue drains one gift per
 * freed row. A row counts as busy while its gift is set, which includes its exit animation. All
 * three animations come from a replaceable CustormAnim.
 */
package com.cyritix.netschool.utils.giftutli;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritix.netschool.utils.DensityUtil;
import com.cyritix.netschool.utils.GlideUtil;
import com.cyritix.netschool.utils.giftutli.widget.CustormAnim;
import com.cyritix.netschool.utils.giftutli.widget.GiftModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows the gifts sent in a live class as rows in a LinearLayout: sender, gift picture and count.
 * At most the given number of rows show at once; further gifts wait their turn. A row stays 3 s
 * and then leaves. With combo support a gift from the same sender of the same kind adds to the
 * count of its row (or of its waiting entry) instead of taking a new one.
 */
public class GiftControl {
    /**
     * Milliseconds a row stays after it is shown or last gets a combo.
     */
    private static final long SHOW_TIME = 3000;

    private final Activity activity;
    /**
     * Main-thread handler, so hide tasks run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<GiftRow> rows = new ArrayList<>();
    /**
     * Gifts with no free row, served oldest first.
     */
    private final LinkedList<GiftModel> waiting = new LinkedList<>();
    private CustormAnim custormAnim = new CustormAnim();
    /**
     * Defaults to false, so idle rows are INVISIBLE until changed.
     */
    private boolean hideMode;

    public GiftControl(Activity activity) {
        this.activity = activity;
    }

    /**
     * The layout the rows go into and how many may show at once.
     */
    public GiftControl setGiftLayout(LinearLayout giftLayout, int maxGiftCount) {
        // Rows from an earlier call are removed and dropped before the new ones are built.
        for (GiftRow row : rows) {
            giftLayout.removeView(row.root);
        }
        rows.clear();
        // At least one row is built, even for a count of 0 or below.
        for (int i = 0; i < Math.max(1, maxGiftCount); i++) {
            GiftRow row = new GiftRow();
            giftLayout.addView(row.root);
            rows.add(row);
        }
        return this;
    }

    /**
     * true: an idle row takes no room (GONE); false: it keeps its place (INVISIBLE).
     */
    public GiftControl setHideMode(boolean hideMode) {
        this.hideMode = hideMode;
        for (GiftRow row : rows) {
            // Only idle rows change now; a showing row picks up the mode when it next goes idle.
            if (row.gift == null) {
                row.root.setVisibility(idleVisibility());
            }
        }
        return this;
    }

    public void setCustormAnim(CustormAnim custormAnim) {
        this.custormAnim = custormAnim;
    }

    public void loadGift(GiftModel gift, boolean supportCombo) {
        // Once the activity is finishing, gifts are dropped.
        if (gift == null || activity.isFinishing()) {
            return;
        }
        if (supportCombo) {
            for (GiftRow row : rows) {
                if (row.gift != null && sameGift(row.gift, gift)) {
                    // A row in the middle of its exit is brought back to full view before counting
                    // on.
                    row.cancelExit();
                    // E.g. a row showing x3 plus a gift of 2 shows x5.
                    row.total += gift.getGiftCount();
                    row.showCount();
                    custormAnim.comboAnim(row.count).start();
                    // The 3 s timer restarts from this combo.
                    row.scheduleHide();
                    return;
                }
            }
            // A waiting gift absorbs the count in place, so it shows the sum when its turn comes.
            for (GiftModel queued : waiting) {
                if (sameGift(queued, gift)) {
                    queued.setGiftCount(queued.getGiftCount() + gift.getGiftCount());
                    return;
                }
            }
        }
        // With no combo match, or combos off, the first free row in layout order takes the gift.
        for (GiftRow row : rows) {
            if (row.gift == null) {
                row.show(gift);
                return;
            }
        }
        // Every row is busy, so the gift waits.
        waiting.add(gift);
    }

    private static boolean sameGift(GiftModel a, GiftModel b) {
        // Same sender and same gift id; TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(a.getSendUserId(), b.getSendUserId()) && TextUtils.equals(a.getGiftId(), b.getGiftId());
    }

    private int idleVisibility() {
        return hideMode ? View.GONE : View.INVISIBLE;
    }

    private int dp(float value) {
        return DensityUtil.dip2px(activity, value);
    }

    private class GiftRow {
        final LinearLayout root;
        final ImageView avatar;
        final TextView name;
        final TextView giftName;
        final ImageView giftPic;
        final TextView count;
        /**
         * null means the row is idle and free to take a gift.
         */
        GiftModel gift;
        /**
         * Number shown after "x"; grows with each combo.
         */
        int total;
        /**
         * The exit animation currently running, or null.
         */
        Animator exitAnim;
        /**
         * A single Runnable instance, so removeCallbacks finds the one already posted.
         */
        final Runnable hideTask = this::hide;

        /**
         * Builds the row in code: avatar, a column with sender name and gift name, gift picture,
         * then the count.
         */
        GiftRow() {
            root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(dp(4), dp(2), dp(10), dp(2));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#66000000"));
            background.setCornerRadius(dp(20));
            root.setBackground(background);

            avatar = new ImageView(activity);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(avatar, new LinearLayout.LayoutParams(dp(32), dp(32)));

            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textsParams.leftMargin = dp(6);
            root.addView(texts, textsParams);
            name = new TextView(activity);
            name.setTextColor(Color.WHITE);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setSingleLine(true);
            name.setMaxWidth(dp(100));
            name.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(name);
            giftName = new TextView(activity);
            giftName.setTextColor(Color.parseColor("#FFD54F"));
            giftName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            giftName.setSingleLine(true);
            texts.addView(giftName);

            giftPic = new ImageView(activity);
            giftPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams picParams = new LinearLayout.LayoutParams(dp(36), dp(36));
            picParams.leftMargin = dp(6);
            root.addView(giftPic, picParams);

            count = new TextView(activity);
            count.setTextColor(Color.parseColor("#FFC107"));
            count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            count.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
            LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            countParams.leftMargin = dp(6);
            root.addView(count, countParams);

            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = dp(4);
            root.setLayoutParams(rowParams);
            // New rows start idle, hidden per hideMode.
            root.setVisibility(idleVisibility());
        }

        void show(GiftModel model) {
            gift = model;
            // E.g. currentStart with hitCombo 4 and count 1 shows x5; otherwise it starts at x1.
            total = (model.isCurrentStart() ? model.getHitCombo() : 0) + model.getGiftCount();
            name.setText(model.getSendUserName());
            // A null gift name shows the prefix alone.
            giftName.setText("送出 " + (model.getGiftName() == null ? "" : model.getGiftName()));
            GlideUtil.GlideCircle(activity, avatar, model.getSendUserPic());
            GlideUtil.GlideSquare(activity, giftPic, model.getGiftPic());
            showCount();
            root.setTranslationY(0);
            root.setVisibility(View.VISIBLE);
            custormAnim.enterAnim(root).start();
            custormAnim.comboAnim(count).start();
            scheduleHide();
        }

        void showCount() {
            count.setText("x" + total);
        }

        void scheduleHide() {
            // Drops any earlier pending hide, so one row has at most one hide queued.
            handler.removeCallbacks(hideTask);
            handler.postDelayed(hideTask, SHOW_TIME);
        }

        private void cancelExit() {
            if (exitAnim != null) {
                // Cleared before cancel because cancelling also runs onAnimationEnd; the listener
                // then sees a mismatch and leaves the row busy.
                Animator running = exitAnim;
                exitAnim = null;
                running.cancel();
                // Undoes whatever part of the exit had already played.
                root.setTranslationX(0);
                root.setTranslationY(0);
                root.setAlpha(1f);
            }
        }

        void hide() {
            Animator exit = custormAnim.exitAnim(root);
            // Stored so cancelExit and the end listener can tell whether this exit is still
            // current.
            exitAnim = exit;
            exit.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // An exit cancelled by a combo ends here without freeing the row.
                    if (exitAnim != animation) {
                        return;
                    }
                    exitAnim = null;
                    root.setVisibility(idleVisibility());
                    root.setTranslationX(0);
                    root.setTranslationY(0);
                    root.setAlpha(1f);
                    gift = null;
                    // The freed row takes the oldest waiting gift; the queue is left alone once
                    // the activity is finishing.
                    if (!waiting.isEmpty() && !activity.isFinishing()) {
                        show(waiting.poll());
                    }
                }
            });
            exit.start();
        }
    }
}
