/*
 * Draws a fixed number of boxes, each one an underline, in place of the usual field background and
 * cursor, and fills one box per typed character with that character or a dot. The box count,
 * spacing, line color and dot mode are changed through setters that redraw the view. Text changes
 * are reported to an optional listener, with an extra finish call when the length reaches the box
 * count.
 */
package com.zalrezo.mobileanjianen.sweep.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * create desc: 分格输入框，每格一个字符，每格下面一条线
 */
public class InputPasswordEditText extends EditText {

    /**
     * Box count used both for drawing and for the finish check. Only setMaxLength also installs a
     * matching length filter, so the default of 6 does not limit input by itself.
     */
    private int mMaxLength = 6;
    private int mEditLineColor = Color.parseColor("#dddddd");
    private boolean mTextVisibility;
    private int mMargin;
    private Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnInputListener mOnInputListener;

    public interface OnInputListener {
        /**
         * 每次输入变化
         */
        void onInput(String text, int count);

        /**
         * 所有格子都已输入
         */
        void onFinish(String text);
    }

    public InputPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 格子和字符都在onDraw里画
        setBackground(null);
        setCursorVisible(false);
        mLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        mOnInputListener = onInputListener;
    }

    public void setEditLineColor(int color) {
        mEditLineColor = color;
        invalidate();
    }

    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        invalidate();
    }

    /**
     * @param visibility true显示字符，false显示圆点
     */
    public void setTextVisibility(boolean visibility) {
        mTextVisibility = visibility;
        invalidate();
    }

    /**
     * @param margin 格子间距，dp
     */
    public void setMargin(int margin) {
        // The margin is stored in pixels; for example, 8 dp at density 2.0 becomes 16 px.
        mMargin = (int) (margin * getResources().getDisplayMetrics().density);
        invalidate();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mOnInputListener != null) {
            mOnInputListener.onInput(text.toString(), text.length());
            // onFinish fires on every change that leaves the length equal to mMaxLength, right
            // after onInput in the same call.
            if (text.length() == mMaxLength) {
                mOnInputListener.onFinish(text.toString());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: 300 px of content width, 6 boxes and a 12 px margin give (300 - 60) / 6 = 40 px
        // per box.
        float boxWidth = (width - mMargin * (mMaxLength - 1)) / mMaxLength;
        // The line sits half a stroke above the bottom padding so its full thickness stays inside
        // the view, and characters are centered between the top padding and that line.
        float lineY = getHeight() - getPaddingBottom() - mLinePaint.getStrokeWidth() / 2;
        float centerY = (getPaddingTop() + lineY) / 2;
        mLinePaint.setColor(mEditLineColor);
        mTextPaint.setColor(getCurrentTextColor());
        mTextPaint.setTextSize(getTextSize());
        for (int i = 0; i < mMaxLength; i++) {
            float left = getPaddingLeft() + i * (boxWidth + mMargin);
            canvas.drawLine(left, lineY, left + boxWidth, lineY, mLinePaint);
            if (i < text.length()) {
                float centerX = left + boxWidth / 2;
                if (mTextVisibility) {
                    // Shifting by half of descent plus ascent centers the glyph's height on
                    // centerY instead of putting its baseline there.
                    float baseline = centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
                    canvas.drawText(String.valueOf(text.charAt(i)), centerX, baseline, mTextPaint);
                } else {
                    canvas.drawCircle(centerX, centerY, getTextSize() / 4, mTextPaint);
                }
            }
        }
    }
}
