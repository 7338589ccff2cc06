/*
 * An Html.TagHandler that makes inline images tappable. When handleTag receives an img tag, it
 * takes the ImageSpan covering the last character of the output, reads its source URL, and lays a
 * ClickableImage over that same character; tapping it opens that single image in the viewer
 * through ImageUtli.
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

public class MyTagHandler implements Html.TagHandler {
    private Activity mContext;
    public MyTagHandler(Activity context) {
        this.mContext = context;
    }
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Acts on both the opening and closing calls for the tag, each time covering the current
        // last character.
        if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
            int len = output.length();
            // Requires the image's span to sit on the final character; images[0] is the first
            // ImageSpan found there.
            ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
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
            //查看大图
            ArrayList<UserViewInfo> userViewInfos = new ArrayList<>();
            userViewInfos.add(new UserViewInfo(url));
            // Wraps the URL in a one-item list, so the viewer opens on just this image.
            ImageUtli.getInstance().getpic(userViewInfos,context);
        }
    }


}
