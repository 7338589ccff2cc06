/*
 * Html.TagHandler that turns images in parsed HTML into clickable spans. Each time handleTag sees
 * an img tag, it reads the source URL of the ImageSpan on the output's last character and places a
 * ClickableImage on that same character; a tap builds a one-item list and opens it in the
 * ImageUtli viewer.
 */
package com.cyritix.netschool.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

import org.xml.sax.XMLReader;

public class MyTagHandler1 implements Html.TagHandler {
    private Activity mContext;
    public MyTagHandler1(Activity context) {
        this.mContext = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // The tag name is lower-cased with the default locale before comparing, and both opening
        // and closing calls take this path.
        if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
            int len = output.length();
            ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
            // Needs an ImageSpan on the last character of output, since the URL is read from the
            // first span found there.
            String imgURL = images[0].getSource();
            output.setSpan(new ClickableImage(mContext, imgURL), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private class ClickableImage extends ClickableSpan {
        private Activity context;
        private String url;

        public ClickableImage(Activity context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            ArrayList<UserViewInfo> userViewInfos = new ArrayList<>();
            userViewInfos.add(new UserViewInfo(url));
            // The viewer receives only this image's URL, so no neighbouring images are offered for
            // paging.
            ImageUtli.getInstance().getpic(userViewInfos, context);
        }
    }
}
