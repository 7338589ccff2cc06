/*
 * Returns the entry with the smallest differ from a list of position/differ pairs, which are held
 * in CenterViewItem.
 */
package com.cyritix.netschool.view.activity.day;

import java.util.List;

public class CenterItemUtils {

    public static CenterViewItem getMinDifferItem(List<CenterViewItem> centerViewItemList) {
        CenterViewItem minCenterViewItem = centerViewItemList.get(0);
        for (int i = 0; i < centerViewItemList.size(); i++) {
            // Because the test is <=, a tie goes to the later item. An empty list throws at
            // get(0).
            if (centerViewItemList.get(i).differ <= minCenterViewItem.differ) {
                minCenterViewItem = centerViewItemList.get(i);
            }
        }
        return minCenterViewItem;
    }

    public static class CenterViewItem {
        public int position;
        public int differ;

        public CenterViewItem(int position, int differ) {
            this.position = position;
            this.differ = differ;
        }
    }
}
