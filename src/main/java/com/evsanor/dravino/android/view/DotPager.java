/*
 * A horizontal row of page indicators. initView replaces all children with one view per page, each
 * with the indicator background, sized as small dots or as squares from dimension resources.
 * setCurrentItem then marks the child at the given index selected and clears the rest.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class DotPager extends LinearLayout {

    private ArrayList<View> mDots;

    public static final int MODE_SQUARES = 0;
    public static final int MODE_DOTS = 1;
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {}

    public DotPager(Context context) {
        super(context);
    }

    public DotPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * MODE_DOTS is the default for callers that pass no mode.
     */
    public void initView(int count, int index) {
        initView(count, index, MODE_DOTS);
    }

    /**
     * Removing earlier children first means calling again with a new count replaces the row
     * instead of appending. A count of 0 leaves the view empty and skips gravity, orientation and
     * selection.
     */
    public void initView(int count, int index, @Mode int mode) {
        removeAllViews();
        mDots = new ArrayList<>();
        if(count == 0) return;
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams layoutParams;
            // Squares take width and height from resources with 2-unit side margins; dots are 8 by
            // 8 units with 4-unit margins. Example: five dots sit 8 units apart, with 4 units at
            // each outer edge.
            if (mode == MODE_SQUARES) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.pager_width);
                layoutParams.height  = getResources().getDimensionPixelOffset(R.dimen.pager_height);
                layoutParams.leftMargin = GlobalConfiguration.getDimensionSize(2);
                layoutParams.rightMargin = GlobalConfiguration.getDimensionSize(2);
            } else {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.width = GlobalConfiguration.getDimensionSize(8);
                layoutParams.height = GlobalConfiguration.getDimensionSize(8);
                layoutParams.leftMargin = GlobalConfiguration.getDimensionSize(4);
                layoutParams.rightMargin = GlobalConfiguration.getDimensionSize(4);
            }
            View view = new View(getContext());
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.drawable.dot_pager_indicator);
            mDots.add(view);
            addView(view);
        }
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        // Selection is applied only after every child is added, since setCurrentItem walks
        // getChildCount().
        setCurrentItem(index);
        requestLayout();
    }

    /**
     * Example with 3 children: index 1 selects the middle one, index 3 passes the guard and
     * selects none, and index 4 returns early, leaving the previous selection.
     */
    public void setCurrentItem(int index) {
        if (getChildCount() == 0 || getChildCount() < index) {
            return;
        }

        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
