/*
 * Lays out children left to right in rows, wrapping a child to a new row when it would cross the
 * right padding, like words in a paragraph. onMeasure runs the wrap pass over the sizes the
 * RelativeLayout superclass already measured, to find the total height. onLayout repeats the same
 * pass against the real width to place each child. The two loops must keep the same wrap rule and
 * margin handling, or children will spill past the measured height. Children that are GONE take no
 * space, and margins count only when the layout params are MarginLayoutParams.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class HorizontalFlowLayout extends RelativeLayout {

    public HorizontalFlowLayout(Context context) {
        super(context);
    }

    public HorizontalFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalFlowLayout(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
    }

    // Measure the viewgroup and its children.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The superclass measures every child first; the wrap pass below only reads
        // getMeasuredWidth/Height and never remeasures, so a child wider than the row keeps its
        // width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int lineHeight = 0, yPos = getPaddingTop(), xPos = getPaddingLeft();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                int topMargin = 0;
                int leftMargin = 0;
                int rightMargin = 0;
                int bottomMargin = 0;
                if (child.getLayoutParams() != null && (child.getLayoutParams() instanceof MarginLayoutParams)) {
                    MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                    leftMargin = params.leftMargin;
                    topMargin = params.topMargin;
                    rightMargin = params.rightMargin;
                    bottomMargin = params.bottomMargin;
                }

                // Wrap when the child plus its side margins would end past the right padding.
                // Example: width 300, padding 10 each side, children 120 wide: the first ends at
                // 140 and the second at 260, so both fit; the third would end at 380, so it starts
                // a new row. A too-wide first child wraps with lineHeight 0, so no empty row is
                // added.
                if (xPos + leftMargin + childWidth + rightMargin + getPaddingRight() > width) {
                    xPos = getPaddingLeft();
                    yPos += lineHeight;
                    // A new row's height starts from the child that opened it; otherwise the row
                    // grows to its tallest child including vertical margins.
                    lineHeight = topMargin + childHeight + bottomMargin;
                } else {
                    lineHeight = Math.max(lineHeight, topMargin + childHeight + bottomMargin);
                }

                xPos += leftMargin + childWidth + rightMargin;
            }
        }

        // Adds the finished rows, the last open row and the vertical padding; with three 50-high
        // children as in the example above, 10 + 50 + 50 + 10 = 120.
        int finalHeight = yPos + lineHeight + getPaddingBottom();
        int finalWidth = width;
        // Width is always the full spec size. Height uses the computed value when unconstrained,
        // or when AT_MOST and smaller than the limit; EXACTLY, or AT_MOST with taller content,
        // keeps the spec size, so extra rows may be clipped.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                || (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST && finalHeight < height)) {
            height = finalHeight;
        }

        setMeasuredDimension(finalWidth, height);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();
        int lineHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                int topMargin = 0;
                int leftMargin = 0;
                int rightMargin = 0;
                int bottomMargin = 0;

                if (child.getLayoutParams() != null && (child.getLayoutParams() instanceof MarginLayoutParams)) {
                    MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                    leftMargin = params.leftMargin;
                    topMargin = params.topMargin;
                    rightMargin = params.rightMargin;
                    bottomMargin = params.bottomMargin;
                }

                // Same wrap rule as in onMeasure, but against the width this view was actually
                // given (r - l) rather than the measure spec.
                if (xPos + leftMargin + childWidth + rightMargin + getPaddingRight() > r - l) {
                    xPos = getPaddingLeft();
                    yPos += lineHeight;
                    lineHeight = childHeight + topMargin + bottomMargin;
                } else
                    lineHeight = Math.max(lineHeight, childHeight + topMargin + bottomMargin);

                // Margins shift the child inside its slot; its bounds are exactly its measured
                // size, with no stretching to the row height.
                int left = xPos + leftMargin;
                int top = yPos + topMargin;
                int right = left + childWidth;
                int bottom = top + childHeight;

                child.layout(left, top, right, bottom);

                xPos += leftMargin + childWidth + rightMargin;
            }
        }
    }
}
