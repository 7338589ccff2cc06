/*
 * Reads the box count from the layout's android:maxLength and caps the text at that length. A text
 * watcher redraws the view and reports to the listener after every change. onSelectionChanged
 * keeps the caret at the end, and onDraw centres a row of equal square boxes inside the padding,
 * with each typed digit in its own box.
 */
package com.cyritix.netschool.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Verification-code input: one box per digit, the typed digits drawn in the boxes. The number of
 * boxes is android:maxLength in the layout (6 when not given). Every change reports onInput; once
 * all boxes are filled, onSucess gets the code.
 */
public class CodeEditText extends AppCompatEditText {
    /**
     * The layout's maxLength is read straight from the raw attribute set under this namespace,
     * with no styled-attribute lookup.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int COLOR_BOX = Color.parseColor("#CCCCCC");
    private static final int COLOR_ACTIVE = Color.parseColor("#1E88E5");

    private int codeLength;
    private Paint boxPaint;
    private Paint textPaint;
    private OnInputListener onInputListener;

    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getAttributeIntValue returns the default 6 when the layout leaves maxLength out. A value
        // of zero or below is also replaced by 6 on the next lines, so the box width never divides
        // by zero.
        codeLength = attrs == null ? 6 : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 6);
        if (codeLength <= 0) {
            codeLength = 6;
        }
        float density = getResources().getDisplayMetrics().density;
        boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);

        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces every filter the superclass may have set with this single cap, so
        // the text can never be longer than the number of boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Always redraw the boxes after each change.
                invalidate();
                if (onInputListener == null) {
                    return;
                }
                // The length equals codeLength only when every box is filled. Deleting one digit
                // from a full code goes back to onInput.
                if (s.length() == codeLength) {
                    onInputListener.onSucess(s.toString());
                } else {
                    onInputListener.onInput();
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The caret always stays after the last digit.
        CharSequence text = getText();
        // A tap that puts the caret or a selection anywhere but the end is undone here.
        // setSelection calls this method again with both ends at the length, and that second call
        // reaches super.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float gap = 8 * density;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each box is the smaller of its share of the width and the full height. For example, with
        // width 300, height 50, density 1 and 6 boxes, the gaps take 40 and the box is 260 / 6 ≈
        // 43.3. The row is then exactly 300 wide, so left is just the left padding.
        float box = Math.min((width - gap * (codeLength - 1)) / codeLength, height);
        float totalWidth = box * codeLength + gap * (codeLength - 1);
        float left = getPaddingLeft() + (width - totalWidth) / 2;
        float top = getPaddingTop() + (height - box) / 2;
        // super.onDraw is never called, so the EditText's own text does not appear and only the
        // boxes and digits are drawn.
        CharSequence text = getText() == null ? "" : getText();

        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < codeLength; i++) {
            float x = left + i * (box + gap);
            // The box for the next digit is highlighted.
            boxPaint.setColor(i == text.length() ? COLOR_ACTIVE : COLOR_BOX);
            // When all boxes are filled, i never equals the length, so none is highlighted.
            // Corners are rounded by 4 dp.
            canvas.drawRoundRect(new RectF(x, top, x + box, top + box), 4 * density, 4 * density, boxPaint);
            if (i < text.length()) {
                // ascent is negative and descent positive, so subtracting their mean puts the
                // glyph's vertical middle on the box's middle.
                float baseline = top + box / 2 - (fm.ascent + fm.descent) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), x + box / 2, baseline, textPaint);
            }
        }
    }

    public interface OnInputListener {
        /**
         * All boxes are filled; code is the typed digits.
         */
        void onSucess(String code);

        /**
         * The code changed and is not complete.
         */
        void onInput();
    }
}
