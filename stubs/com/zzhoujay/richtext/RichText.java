// Stand-in for RichText (com.zzhoujay.richtext:richtext), which no registry serves: only the members this app calls.
package com.zzhoujay.richtext;

import android.content.Context;

/** Entry point: RichText.fromHtml(html)...into(textView) renders the HTML into the TextView. */
public class RichText {

    private RichText() {
    }

    public static RichTextConfig from(String source, RichType type) {
        return new RichTextConfig(source);
    }

    public static RichTextConfig fromHtml(String source) {
        return from(source, RichType.html);
    }

    /** Images are cached by Glide's own cache, so there is no directory to set up. */
    public static void initCacheDir(Context context) {
    }
}
