// Stand-in for RichText (com.zzhoujay.richtext:richtext), which no registry serves: only the members this app calls.
package com.zzhoujay.richtext.callback;

import java.util.List;

public interface OnImageLongClickListener {
    boolean imageLongClicked(List<String> imageUrls, int position);
}
