// Stand-in for youth Banner 1.x (com.youth.banner:banner), which no registry serves: only the members this app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is the clicked image's index in the list given to setImages. */
    void OnBannerClick(int position);
}
