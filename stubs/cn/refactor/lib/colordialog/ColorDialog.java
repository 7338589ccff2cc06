// Stand-in for ColorDialog (cn.refactor.lib:colordialog), which no registry serves: only the members this app calls.
package cn.refactor.lib.colordialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a coloured title area, a content text and up to two buttons. Each button shows
 * once its listener is set and passes this dialog to it; the listener decides whether to dismiss.
 */
public class ColorDialog extends Dialog {

    public interface OnPositiveListener {
        void onClick(ColorDialog dialog);
    }

    public interface OnNegativeListener {
        void onClick(ColorDialog dialog);
    }

    private final TextView title;
    private final TextView content;
    private final Button negative;
    private final Button positive;

    public ColorDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setPadding(pad, pad, pad, pad);
        content = new TextView(context);
        content.setPadding(pad, pad, pad, pad);
        LinearLayout buttons = new LinearLayout(context);
        negative = new Button(context);
        positive = new Button(context);
        negative.setVisibility(View.GONE);
        positive.setVisibility(View.GONE);
        buttons.addView(negative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(title);
        root.addView(content);
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTitleTextColor(String color) {
        title.setTextColor(Color.parseColor(color));
    }

    /** The colour of the title area. */
    public void setColor(String color) {
        title.setBackgroundColor(Color.parseColor(color));
    }

    public void setContentText(CharSequence text) {
        content.setText(text);
    }

    public void setContentTextColor(String color) {
        content.setTextColor(Color.parseColor(color));
    }

    public ColorDialog setPositiveListener(CharSequence text, final OnPositiveListener listener) {
        positive.setText(text);
        positive.setVisibility(View.VISIBLE);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(ColorDialog.this);
            }
        });
        return this;
    }

    public ColorDialog setNegativeListener(CharSequence text, final OnNegativeListener listener) {
        negative.setText(text);
        negative.setVisibility(View.VISIBLE);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(ColorDialog.this);
            }
        });
        return this;
    }
}
