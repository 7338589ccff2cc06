// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview), which no registry serves: only the members this app calls.
package com.jcodecraeer.xrecyclerview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The load-more footer, drawn under the last item as a decoration so the adapter's positions stay
 * as they are. It shows the no-more hint once the list has no more data, and nothing otherwise.
 */
public class LoadingMoreFooter extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String noMoreHint = "";
    private boolean noMore;

    LoadingMoreFooter(float density) {
        paint.setColor(Color.GRAY);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNoMoreHint(String hint) {
        noMoreHint = hint;
    }

    void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    private boolean shownAfter(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        return noMore && position != RecyclerView.NO_POSITION && position == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (shownAfter(view, parent)) {
            outRect.bottom = (int) (paint.getTextSize() * 3);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (shownAfter(child, parent)) {
                c.drawText(noMoreHint, parent.getWidth() / 2f, child.getBottom() + paint.getTextSize() * 2, paint);
            }
        }
    }
}
