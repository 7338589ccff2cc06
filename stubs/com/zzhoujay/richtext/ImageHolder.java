// Stand-in for RichText (com.zzhoujay.richtext:richtext), which no registry serves: only the members this app calls.
package com.zzhoujay.richtext;

/** One image of the text: its source and its index among the text's images. */
public class ImageHolder {

    public enum ScaleType {
        /** Scaled to the TextView's width, keeping the aspect ratio. */
        fit_auto
    }

    private final String source;
    private final int position;

    ImageHolder(String source, int position) {
        this.source = source;
        this.position = position;
    }

    public String getSource() {
        return source;
    }

    public int getPosition() {
        return position;
    }
}
