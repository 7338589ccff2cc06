/*
 * A bottom popup for comment entry, with its input field shared by the send handler, show and
 * dismiss. init inflates the view and wires the send button. show places the popup at the bottom
 * and raises the keyboard. dismiss lowers the keyboard before closing. The caller registers a
 * listener through setActionListener before any send.
 */
package com.cyritix.netschool.mall.popwindow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyritix.netschool.R;
import com.cyritix.netschool.utils.CommonPopView;

/**
 * Comment input at the bottom of the screen: a text field and a send button. Send hands the
 * trimmed text to the OnSendActionListener and closes the popup; an empty text is not sent.
 */
public class PopWindowComment extends CommonPopView {
    private EditText etComment;
    private OnSendActionListener actionListener;

    public PopWindowComment(Activity context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // The layout is inflated with no parent, and its root becomes the popup's content further
        // down.
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_window_comment, null);
        etComment = inflate.findViewById(R.id.et_comment);
        TextView send = inflate.findViewById(R.id.tv_send);
        send.setOnClickListener(v -> {
            String text = etComment.getText().toString().trim();
            // Text made only of spaces trims to empty, so it gets the prompt and the popup stays
            // open.
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // With no listener set, a send just closes the popup and the text goes nowhere.
            if (actionListener != null) {
                actionListener.onClick(text);
            }
            dismiss();
        });
        setContentView(inflate);
        setTouchOutsideDismiss(true);
        // Resize mode together with input-method-needed lets the popup take part in the keyboard
        // layout instead of being covered by it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
    }

    public void setActionListener(OnSendActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Shows the popup at the bottom of parent and opens the keyboard on the text field.
     */
    public void show(ConstraintLayout parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        etComment.requestFocus();
        // The keyboard request is posted so it runs after the popup has been placed and the field
        // has taken focus; asking sooner may not open it.
        etComment.post(() -> {
            InputMethodManager imm = (InputMethodManager) etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(etComment, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden using the field's window token before super.dismiss removes that
        // window, so it does not stay open after the popup closes.
        InputMethodManager imm = (InputMethodManager) etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        }
        super.dismiss();
    }

    public interface OnSendActionListener {
        void onClick(String text);
    }
}
