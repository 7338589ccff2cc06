// Stand-in for RichText (com.zzhoujay.richtext:richtext), which no registry serves: only the members this app calls.
package com.zzhoujay.richtext.callback;

import java.util.List;

public interface OnImageClickListener {
    /** imageUrls holds every image source of the text in order; position is the clicked one's index. */
    void imageClicked(List<String> imageUrls, int position);
}
