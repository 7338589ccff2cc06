/*
 * Lists the sub-tasks of a group download in a vertical LinearLayout, one TextView line each.
 * mSubData and the child views are kept in step by index: entry i is shown by child i. addData
 * rebuilds both from scratch. updateChildProgress finds each given entity by URL, stores the newer
 * entity and rewrites its line, appending a line for any URL not yet shown.
 */
package com.cyritix.netschool.utils.download;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-tasks of a group download, one line each: file name, and the downloaded size over the
 * total with the percentage.
 */
public class SubStateLinearLayout extends LinearLayout {
    /**
     * Parallel to the child views by index; getSubData hands out this live list itself.
     */
    private final List<DownloadEntity> mSubData = new ArrayList<>();

    public SubStateLinearLayout(Context context) {
        this(context, null);
    }

    public SubStateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public List<DownloadEntity> getSubData() {
        return mSubData;
    }

    /**
     * Shows the sub-tasks, replacing any shown before.
     */
    public void addData(List<DownloadEntity> subEntities) {
        // Clearing the list and the views together keeps the index pairing.
        mSubData.clear();
        removeAllViews();
        // A null list leaves the layout empty.
        if (subEntities == null) {
            return;
        }
        for (DownloadEntity entity : subEntities) {
            mSubData.add(entity);
            TextView view = new TextView(getContext());
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            view.setText(lineText(entity));
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Refreshes the lines of the given sub-tasks, matched by URL; new sub-tasks are added.
     */
    public void updateChildProgress(List<DownloadEntity> subEntities) {
        if (subEntities == null) {
            return;
        }
        for (DownloadEntity entity : subEntities) {
            int index = indexOf(entity);
            if (index < 0) {
                mSubData.add(entity);
                TextView view = new TextView(getContext());
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // The new view was appended last, so its index is the list's new last index.
                index = mSubData.size() - 1;
            } else {
                // The fresher entity replaces the stored one, so later matching and reads see
                // current progress.
                mSubData.set(index, entity);
            }
            // Shows the line only when a TextView exists at that index.
            if (index < getChildCount() && getChildAt(index) instanceof TextView) {
                ((TextView) getChildAt(index)).setText(lineText(entity));
            }
        }
    }

    private int indexOf(DownloadEntity entity) {
        for (int i = 0; i < mSubData.size(); i++) {
            String url = mSubData.get(i).getUrl();
            // A stored entry with a null URL never matches, and neither does an incoming entity
            // with a null URL, so such an entity is always appended as a new line.
            if (url != null && url.equals(entity.getUrl())) {
                return i;
            }
        }
        return -1;
    }

    private static String lineText(DownloadEntity entity) {
        long size = entity.getFileSize();
        long progress = entity.getCurrentProgress();
        // Integer percent computed in long to avoid overflow, e.g. 512 of 2048 gives 25. An
        // unknown size of 0 or less shows 0%.
        int percent = size <= 0 ? 0 : (int) (progress * 100L / size);
        // Negative sizes or progress are shown as 0.
        return entity.getFileName() + "  " + CommonUtil.formatFileSize(Math.max(progress, 0)) + "/"
                + CommonUtil.formatFileSize(Math.max(size, 0)) + "  " + percent + "%";
    }
}
