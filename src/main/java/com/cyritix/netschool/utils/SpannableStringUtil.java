/*
 * Finds phone numbers in a text with one regular expression and puts a ClickableSpan over each
 * match; each span keeps its own number and opens the dialler with the dashes removed.
 * LinkMovementMethod is set only when something matched, since the spans get no taps without it.
 */
package com.cyritix.netschool.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Phone numbers in a text made tappable.
 */
public class SpannableStringUtil {
    // Mobile numbers, 400/800 service numbers and landlines with an area code.
    private static final Pattern PHONE = Pattern.compile(
            "1[3-9]\\d{9}|[48]00-?\\d{3}-?\\d{4}|0\\d{2,3}-?\\d{7,8}");

    /**
     * Shows text in textView with every phone number in it blue and underlined; a tap opens the
     * dialler with that number.
     */
    public static void setTelUrl(final Activity activity, TextView textView, String text) {
        if (text == null) {
            // A null text clears the view instead of leaving the old content.
            textView.setText("");
            return;
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = PHONE.matcher(text);
        boolean found = false;
        while (matcher.find()) {
            found = true;
            final String number = matcher.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // "400-123-4567" dials tel:4001234567.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.replace("-", "")));
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#1E88E5"));
                    ds.setUnderlineText(true);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        if (found) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight hides the coloured box the TextView otherwise draws behind a
            // pressed span.
            textView.setHighlightColor(Color.TRANSPARENT);
        }
    }
}
