/*
 * Arranges children left to right in rows, starting a new row whenever the next child's width plus
 * its margins would pass the width inside the padding. onMeasure walks the children once, summing
 * row heights and tracking the widest row, to size the view. onLayout repeats the same wrapping
 * rule and fills three parallel lists with each row's views, height and starting x. It then places
 * each child using the container gravity for row alignment and for a whole-block vertical shift,
 * and each child's own layout gravity within its row. setGravity fills in a missing horizontal or
 * vertical part and asks for a new layout.
 */
package com.zalrezo.mobileanjian.ipc.uip;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.mqsdk.R;

import java.util.ArrayList;
import java.util.List;

@TargetApi(14)
public final class FlowLayout extends ViewGroup {
    /**
     * Container gravity: the horizontal part sets where each row starts, and the vertical part
     * shifts the whole block of rows.
     */
    private int gravity;
    /**
     * Visible children grouped by row, rebuilt on every onLayout; entry i lines up with
     * lineHeights and lineOffsets at i.
     */
    private final List<List<View>> lines;
    /**
     * Height of each row, which is its tallest child plus that child's top and bottom margins.
     */
    private final List<Integer> lineHeights;
    /**
     * x where each row's first child starts, including the left padding.
     */
    private final List<Integer> lineOffsets;

    /**
     * Sets the default gravity, then reads android:gravity with no attribute set, so only theme
     * values can apply. A value of 0 or less, including the -1 returned when the attribute is
     * absent, keeps the default.
     */
    private FlowLayout(Context context, char c) {
        super(context, null, 0);
        this.lines = new ArrayList<List<View>>();
        this.lineHeights = new ArrayList<Integer>();
        this.lineOffsets = new ArrayList<Integer>();
        this.gravity = (hasRelativeGravity() ? Gravity.START : Gravity.LEFT) | Gravity.TOP;
        final TypedArray attributes = context.obtainStyledAttributes(null, R.styleable.FlowLayout, 0, 0);
        try {
            final int gravityAttr;
            if ((gravityAttr = attributes.getInt(R.styleable.FlowLayout_android_gravity, -1)) > 0) {
                setGravity(gravityAttr);
            }
        }
        finally {
            // Recycling in finally returns the TypedArray even if setGravity throws.
            attributes.recycle();
        }
    }

    /**
     * The public constructor chains through the byte and char private constructors, and the char
     * one does all the setup.
     */
    public FlowLayout(final Context context) {
        this(context, (byte) 0);
    }

    private FlowLayout(final Context context, final byte b) {
        this(context, '\0');
    }

    @Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width left for rows once horizontal padding is removed. If the spec size is 0, every
        // child with a nonzero width starts its own row.
        final int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Starts at the vertical padding and grows by each row's height as that row closes.
        int totalHeight = getPaddingTop() + getPaddingBottom();
        final int childCount = getChildCount();
        int lineHeight = 0;
        int maxLineWidth = 0;
        int lineWidth = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            // The last child closes the open row. This also happens when that child is GONE, so
            // the final row is still counted.
            final boolean isLast = i == childCount - 1;
            if (child.getVisibility() == View.GONE) {
                if (isLast) {
                    maxLineWidth = Math.max(maxLineWidth, lineWidth);
                    totalHeight += lineHeight;
                }
            }
            else {
                // The child is measured again below with specs built from its own LayoutParams,
                // and that second measurement is the one the row maths uses.
                this.measureChildWithMargins(child, widthMeasureSpec, lineWidth, heightMeasureSpec, totalHeight);
                final LayoutParams layoutParams = (LayoutParams)child.getLayoutParams();
                int childWidthSize;
                int childWidthMode;
                // MATCH_PARENT gets exactly the available width less its margins. Any other
                // negative width, such as WRAP_CONTENT, gets at most the available width. A fixed
                // width is used as given.
                if (layoutParams.width == LayoutParams.MATCH_PARENT) {
                    childWidthSize = availableWidth - (layoutParams.leftMargin + layoutParams.rightMargin);
                    childWidthMode = MeasureSpec.EXACTLY;
                }
                else if (layoutParams.width < 0) {
                    childWidthSize = availableWidth;
                    childWidthMode = MeasureSpec.AT_MOST;
                }
                else {
                    childWidthSize = layoutParams.width;
                    childWidthMode = MeasureSpec.EXACTLY;
                }
                int childHeightSize;
                int childHeightMode;
                // A fixed height is exact. Otherwise the child is unbounded when the parent height
                // is UNSPECIFIED, and limited to the parent's height size otherwise; padding is
                // not subtracted here.
                if (layoutParams.height >= 0) {
                    childHeightSize = layoutParams.height;
                    childHeightMode = MeasureSpec.EXACTLY;
                }
                else if (heightMode == MeasureSpec.UNSPECIFIED) {
                    childHeightMode = MeasureSpec.UNSPECIFIED;
                    childHeightSize = 0;
                }
                else {
                    childHeightSize = heightSize;
                    childHeightMode = MeasureSpec.AT_MOST;
                }
                child.measure(MeasureSpec.makeMeasureSpec(childWidthSize, childWidthMode), MeasureSpec.makeMeasureSpec(childHeightSize, childHeightMode));
                final int measuredWidth = child.getMeasuredWidth();
                final int horizontalMargins = layoutParams.leftMargin + layoutParams.rightMargin;
                final int childWidth = measuredWidth + horizontalMargins;
                final int widthWithChild = lineWidth + childWidth;
                // Example: availableWidth 300, lineWidth 250, child 80 wide with margins gives 330
                // > 300, so the row closes at 250 and a new row starts at 80. A child wider than
                // availableWidth still gets a row to itself and can push maxLineWidth past
                // availableWidth.
                if (widthWithChild > availableWidth) {
                    // the child does not fit: start a new line
                    maxLineWidth = Math.max(maxLineWidth, lineWidth);
                    totalHeight += lineHeight;
                    lineHeight = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                    lineWidth = childWidth;
                }
                else {
                    // The child stays on the current row, and the row becomes as tall as its
                    // tallest member.
                    lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin);
                    lineWidth = widthWithChild;
                }
                if (isLast) {
                    maxLineWidth = Math.max(maxLineWidth, lineWidth);
                    totalHeight += lineHeight;
                }
            }
        }
        // With an EXACTLY width the spec size wins. Otherwise the width is the padding plus the
        // widest row.
        int resultWidth = getPaddingLeft() + getPaddingRight() + maxLineWidth;
        if (widthMode == MeasureSpec.EXACTLY) {
            resultWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        final int resultHeight;
        // Unless the height is EXACTLY, the height is the summed rows plus vertical padding.
        if (heightMode != MeasureSpec.EXACTLY) {
            resultHeight = totalHeight;
        }
        else {
            resultHeight = heightSize;
        }
        this.setMeasuredDimension(resultWidth, resultHeight);
    }

    @Override
	protected final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // Cleared so each pass rebuilds the rows from the children's current measured sizes.
        this.lines.clear();
        this.lineHeights.clear();
        this.lineOffsets.clear();
        // width is the content width inside the padding. height keeps the padding, matching
        // contentHeight below, which also includes it.
        final int width = this.getWidth() - getPaddingLeft() - getPaddingRight();
        final int height = this.getHeight();
        int lineTop = this.getPaddingTop();
        List<View> line = new ArrayList<View>();
        float horizontalBias = 0.0f;
        // RIGHT maps to 1 and CENTER_HORIZONTAL to 0.5. END masks to RIGHT's bits, and START masks
        // to LEFT's bits. Any other value leaves the bias at 0, which means left-aligned rows.
        switch (this.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.RIGHT: {
                horizontalBias = 1.0f;
                break;
            }
            case Gravity.CENTER_HORIZONTAL: {
                horizontalBias = 0.5f;
                break;
            }
        }
        int lineHeight = 0;
        int lineWidth = 0;
        for (int i = 0; i < this.getChildCount(); i++) {
            final View child = this.getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final LayoutParams layoutParams = (LayoutParams)child.getLayoutParams();
                final int childWidth = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
                final int childHeight = child.getMeasuredHeight() + layoutParams.bottomMargin + layoutParams.topMargin;
                // Same wrapping rule as onMeasure, so the rows here match the rows that were
                // measured.
                if (lineWidth + childWidth > width) {
                    this.lineHeights.add(lineHeight);
                    this.lines.add(line);
                    // Spare row width times the bias, plus the left padding. Example: width 300,
                    // row 200, centered gives 0.5 * 100 = 50 plus the padding.
                    this.lineOffsets.add((int)(horizontalBias * (width - lineWidth)) + getPaddingLeft());
                    lineTop += lineHeight;
                    line = new ArrayList<View>();
                    lineHeight = 0;
                    lineWidth = 0;
                }
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
                line.add(child);
            }
        }
        // The open row is always appended, so lines has at least one entry, which may be empty,
        // even with no visible children.
        this.lineHeights.add(lineHeight);
        this.lines.add(line);
        this.lineOffsets.add((int)(horizontalBias * (width - lineWidth)) + getPaddingLeft());
        // lineTop already includes the top padding, so this is the bottom of the last line plus the
        // bottom padding.
        int contentHeight = lineTop + lineHeight + getPaddingBottom();
        int verticalOffset = 0;
        // CENTER also masks to CENTER_VERTICAL here. The offset moves every row together and goes
        // negative when the content is taller than the view.
        switch (this.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL: {
                verticalOffset = (height - contentHeight) / 2;
                break;
            }
            case Gravity.BOTTOM: {
                verticalOffset = height - contentHeight;
                break;
            }
        }
        // Row tops restart at the top padding for the placement pass.
        int rowTop = this.getPaddingTop();

        for (int lineCount = this.lines.size(), lineIndex = 0; lineIndex < lineCount; ++lineIndex) {
            final int rowHeight = this.lineHeights.get(lineIndex);
            final List<View> rowViews = this.lines.get(lineIndex);
            int childLeft = this.lineOffsets.get(lineIndex);
            for (int rowSize = rowViews.size(), viewIndex = 0; viewIndex < rowSize; ++viewIndex) {
                final View child = rowViews.get(viewIndex);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                final LayoutParams layoutParams = (LayoutParams)child.getLayoutParams();
                // children matching the parent's height are stretched to the line height
                if (layoutParams.height == LayoutParams.MATCH_PARENT) {
                    int childWidthSize;
                    int childWidthMode;
                    // The width spec reuses the measured width for MATCH_PARENT and WRAP_CONTENT
                    // and uses the fixed size otherwise. The height is made exactly the row height
                    // less the vertical margins.
                    if (layoutParams.width == LayoutParams.MATCH_PARENT) {
                        childWidthSize = child.getMeasuredWidth();
                        childWidthMode = MeasureSpec.EXACTLY;
                    }
                    else if (layoutParams.width < 0) {
                        childWidthSize = child.getMeasuredWidth();
                        childWidthMode = MeasureSpec.AT_MOST;
                    }
                    else {
                        childWidthSize = layoutParams.width;
                        childWidthMode = MeasureSpec.EXACTLY;
                    }
                    child.measure(MeasureSpec.makeMeasureSpec(childWidthSize, childWidthMode),
                            MeasureSpec.makeMeasureSpec(rowHeight - layoutParams.topMargin - layoutParams.bottomMargin, MeasureSpec.EXACTLY));
                }
                final int measuredWidth = child.getMeasuredWidth();
                final int measuredHeight = child.getMeasuredHeight();
                int dy;
                // Gravity.isVertical is false for the -1 "unset" value, so such children sit at
                // the top of the row. The checks below compare the whole gravity value, so a
                // combined value like bottom|left falls to the default of 0.
                if (Gravity.isVertical(layoutParams.gravity)) {
                    final int childGravity = layoutParams.gravity;
                    if (childGravity == Gravity.BOTTOM) {
                        // Example: row height 60, child 40 tall with no margins gives dy 20 for
                        // BOTTOM and 10 for CENTER or CENTER_VERTICAL.
                        dy = rowHeight - measuredHeight - layoutParams.topMargin - layoutParams.bottomMargin;
                    }
                    else {
                        switch (childGravity) {
                            case Gravity.CENTER_VERTICAL:
                            case Gravity.CENTER: {
                                dy = (rowHeight - measuredHeight - layoutParams.topMargin - layoutParams.bottomMargin) / 2;
                                break;
                            }
                            default: {
                                dy = 0;
                                break;
                            }
                        }
                    }
                }
                else {
                    dy = 0;
                }
                // The margins, the in-row dy and the block-wide verticalOffset are all added here.
                // The right and bottom edges come from the measured size.
                child.layout(layoutParams.leftMargin + childLeft, layoutParams.topMargin + rowTop + dy + verticalOffset, childLeft + measuredWidth + layoutParams.leftMargin, measuredHeight + rowTop + layoutParams.topMargin + dy + verticalOffset);
                // Advances by the child's width plus both margins, which is the same width used to
                // build the row and its offset.
                childLeft += measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin;
            }
            rowTop += rowHeight;
        }
    }

    private static LayoutParams createLayoutParams(final ViewGroup.LayoutParams layoutParams) {
        return new LayoutParams(layoutParams);
    }

    private LayoutParams createLayoutParams(final AttributeSet attrs) {
        return new LayoutParams(this.getContext(), attrs);
    }

    private static LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
	protected final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get MATCH_PARENT both ways. By the measure rules above
        // each then fills a whole row, and onLayout stretches it to the row height.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
	public final ViewGroup.LayoutParams generateLayoutParams(final AttributeSet attrs) {
        return new LayoutParams(this.getContext(), attrs);
    }

    @Override
	protected final ViewGroup.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams layoutParams) {
        return new LayoutParams(layoutParams);
    }

    @Override
	protected final boolean checkLayoutParams(final ViewGroup.LayoutParams layoutParams) {
        // Any params that are not this LayoutParams are rejected, and the ViewGroup machinery then
        // converts them through generateLayoutParams, which gives a gravity of -1.
        return super.checkLayoutParams(layoutParams) && layoutParams instanceof LayoutParams;
    }

    @TargetApi(14)
    public final void setGravity(int newGravity) {
        // An unchanged value returns early. The stored value can differ from the one passed,
        // because the parts are filled in below. Example: setGravity(Gravity.BOTTOM) stores
        // BOTTOM|START on API 14 and up.
        if (this.gravity != newGravity) {
            // A missing horizontal part becomes START (or LEFT), and a missing vertical part
            // becomes TOP.
            if ((Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK & newGravity) == 0x0) {
                newGravity |= (hasRelativeGravity() ? Gravity.START : Gravity.LEFT);
            }
            if ((newGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0x0) {
                newGravity |= Gravity.TOP;
            }
            this.gravity = newGravity;
            // Gravity is only read in onLayout, so a layout pass is enough to apply it.
            this.requestLayout();
        }
    }

    public final int getGravity() {
        return this.gravity;
    }

    /**
     * True on API 14 and up, where START is chosen over LEFT as the default horizontal gravity.
     */
    private static boolean hasRelativeGravity() {
        return Build.VERSION.SDK_INT >= 14;
    }

    /**
     * Margin params plus a per-child gravity that aligns the child vertically within its row. A
     * gravity of -1 means unset.
     */
    public static final class LayoutParams extends MarginLayoutParams
    {
        public int gravity;

        public LayoutParams(final int width, final int height) {
            super(width, height);
            this.gravity = -1;
        }

        public LayoutParams(final ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);
            this.gravity = -1;
        }

        public LayoutParams(final Context context, final AttributeSet attrs) {
            super(context, attrs);
            this.gravity = -1;
            // Reads android:layout_gravity from the FlowLayout_Layout styleable and keeps -1 when
            // it is absent.
            final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_Layout);
            try {
                this.gravity = attributes.getInt(R.styleable.FlowLayout_Layout_android_layout_gravity, -1);
            }
            finally {
                attributes.recycle();
            }
        }
    }

}
