/*
 * Builds a new AnimatorSet on every call for a gift row, which the caller starts. Enter and exit
 * animate the row's translation and alpha, and combo scales the count view. None of them restores
 * values afterwards; GiftRow resets translation and alpha itself.
 */
package com.cyritix.netschool.utils.giftutli.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * The animations of a gift row: it slides in from the left, its count pulses on every combo, and
 * it fades out upwards.
 */
public class CustormAnim {

    public Animator enterAnim(View giftView) {
        // Starts half the screen width to the left, e.g. a 1080 px wide screen gives -540.
        float distance = -giftView.getResources().getDisplayMetrics().widthPixels / 2f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(giftView, View.TRANSLATION_X, distance, 0f),
                ObjectAnimator.ofFloat(giftView, View.ALPHA, 0f, 1f));
        set.setDuration(400);
        set.setInterpolator(new DecelerateInterpolator());
        return set;
    }

    public Animator comboAnim(View countView) {
        AnimatorSet set = new AnimatorSet();
        // The count starts at 1.8 times its size and settles at normal size, overshooting slightly
        // on the way.
        set.playTogether(ObjectAnimator.ofFloat(countView, View.SCALE_X, 1.8f, 1f),
                ObjectAnimator.ofFloat(countView, View.SCALE_Y, 1.8f, 1f));
        set.setDuration(300);
        set.setInterpolator(new OvershootInterpolator());
        return set;
    }

    public Animator exitAnim(View giftView) {
        // Moves up by the row's own height, read at call time; a row not yet laid out has height 0
        // and only fades.
        float distance = -giftView.getHeight();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(giftView, View.TRANSLATION_Y, 0f, distance),
                ObjectAnimator.ofFloat(giftView, View.ALPHA, 1f, 0f));
        // No interpolator is set, so the default one applies.
        set.setDuration(300);
        return set;
    }
}
