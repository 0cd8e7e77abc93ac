/*
 * Tooltip bubble with a text and four arrow images that places itself beside an anchor rectangle,
 * staying inside an available rectangle and clear of rectangles already taken. locate builds an
 * order of candidate positions, and locateInternal tries them one by one. For each candidate it
 * shows the arrow pointing at the anchor, which re-measures the view, then builds a rectangle from
 * the measured size and checks it with intersects. A found rectangle is added to the caller's list
 * and becomes this view's left and top margins, so tooltips placed with one shared list avoid each
 * other. The casts need RelativeLayout params on this view and LinearLayout params on the arrows.
 */
package com.evsanor.dravino.android.tooltips;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ToolTipView extends RelativeLayout {

    public ImageView toolTipArrowUp;
    public ImageView toolTipArrowDown;
    public ImageView toolTipArrowLeft;
    public ImageView toolTipArrowRight;
    private TextView txtTip;
    /**
     * Arrows in up, down, left, right order, used to hide them all or find the visible one.
     */
    private final ImageView[] tipArrowList = new ImageView[4];

    public ToolTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tool_tip_view, this);

        toolTipArrowUp = (ImageView) findViewById(R.id.toolTipArrowUp);
        toolTipArrowDown = (ImageView) findViewById(R.id.toolTipArrowDown);
        toolTipArrowLeft = (ImageView) findViewById(R.id.toolTipArrowLeft);
        toolTipArrowRight = (ImageView) findViewById(R.id.toolTipArrowRight);
        txtTip = (TextView) findViewById(R.id.txtTip);


        tipArrowList[0] = toolTipArrowUp;
        tipArrowList[1] = toolTipArrowDown;
        tipArrowList[2] = toolTipArrowLeft;
        tipArrowList[3] = toolTipArrowRight;

        int colorABGR = getContext().getResources().getColor(R.color.white);
        for (ImageView view : tipArrowList) {
            // Tints each arrow by multiplying with the white colour resource, and hides all arrows
            // until setArrowVisibility picks one.
            view.setColorFilter(colorABGR, PorterDuff.Mode.MULTIPLY);
            view.setVisibility(GONE);
        }
    }

    public void locate(List<Rect> intersectList, Rect anchor, Rect available) {
        locate(intersectList, anchor, available, LocationEnum.values());
    }

    public void setArrowVisibility(boolean hasArrowLeft, boolean hasArrowUp, boolean hasArrowRight, boolean hasArrowDown) {
        setArrowVisibility(hasArrowLeft, hasArrowUp, hasArrowRight, hasArrowDown, 0);
    }

    public void locate(List<Rect> intersectList, Rect anchor, Rect available, LocationEnum[] locationEnums) {

        // A hidden tooltip is not placed and adds nothing to the list.
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        if (anchor == null) {
            return;
        }

        // The caller's locations come first as given, then every location not yet listed is
        // appended in declaration order, so all six are tried. Example: {Right, Left} gives Right,
        // Left, TopStart, TopEnd, BottomStart, BottomEnd.
        ArrayList<LocationEnum> finalLocationList = new ArrayList<LocationEnum>();
        Collections.addAll(finalLocationList, locationEnums);
        for (LocationEnum location : LocationEnum.values()) {
            if (!finalLocationList.contains(location)) {
                finalLocationList.add(location);
            }
        }

        Rect rect = locateInternal(intersectList, anchor, available, finalLocationList.toArray(new LocationEnum[finalLocationList.size()]));
        if (rect != null) {
            intersectList.add(rect);

            ((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin = rect.left;
            ((RelativeLayout.LayoutParams) getLayoutParams()).topMargin = rect.top;
        } else {
            // With no free spot, the tooltip is hidden instead of overlapping.
            setVisibility(GONE);
        }
    }


    public void setArrowVisibility(boolean hasArrowLeft, boolean hasArrowUp, boolean hasArrowRight, boolean hasArrowDown,
                                   int gravity) {

        // Clear all visibility
        for (View view : tipArrowList) {
            view.setVisibility(GONE);
            ((LinearLayout.LayoutParams) view.getLayoutParams()).gravity = Gravity.NO_GRAVITY;
        }

        // At most one arrow is shown, chosen by the fixed priority up, down, left, right, whatever
        // the parameter order.
        if (hasArrowUp) {
            toolTipArrowUp.setVisibility(VISIBLE);
        } else if (hasArrowDown) {
            toolTipArrowDown.setVisibility(VISIBLE);
        } else if (hasArrowLeft) {
            toolTipArrowLeft.setVisibility(VISIBLE);
        } else if (hasArrowRight) {
            toolTipArrowRight.setVisibility(VISIBLE);
        }

        for (View view : tipArrowList) {
            if (view.getVisibility() == VISIBLE) {
                ((LinearLayout.LayoutParams) view.getLayoutParams()).gravity = gravity;
            }
        }

        // This measuring makes getMeasuredWidth and getMeasuredHeight in locateInternal reflect
        // the arrow just chosen, so the arrow must be set before a candidate is built.
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
    }

    private boolean intersects(List<Rect> intersectList, Rect candidat, Rect available) {

        // True also when the candidate is not fully inside the available area, so true means
        // blocked. Rect.intersects ignores shared edges: (0,0,100,50) and (0,50,100,100) do not
        // block each other.
        if (!available.contains(candidat)) {
            return true;
        }

        for (Rect rect : intersectList) {
            if (Rect.intersects(rect, candidat)) {
                return true;
            }
        }

        return false;
    }


    private Rect locateInternal(List<Rect> intersectList, Rect anchor, Rect available, LocationEnum[] locationEnums) {
        for (LocationEnum locationEnum : locationEnums) {
            Rect candidat = null;
            // Example: anchor (100,200,160,240) and a measured size of 120 by 50 give TopStart at
            // (100,150,220,200), with the down arrow pointing at the anchor's top edge.
            if (LocationEnum.TopStart.equals(locationEnum)) {
                setArrowVisibility(false, false, false, true);
                candidat = new Rect(anchor.left, anchor.top - getMeasuredHeight(), anchor.left + getMeasuredWidth(), anchor.top);
            } else if (LocationEnum.TopEnd.equals(locationEnum)) {
                setArrowVisibility(false, false, false, true, Gravity.RIGHT);
                candidat = new Rect(anchor.right - getMeasuredWidth(), anchor.top - getMeasuredHeight(), anchor.right, anchor.top);
            } else if (LocationEnum.BottomStart.equals(locationEnum)) {
                setArrowVisibility(false, true, false, false);
                candidat = new Rect(anchor.left, anchor.bottom, anchor.left + getMeasuredWidth(), anchor.bottom + getMeasuredHeight());
            } else if (LocationEnum.BottomEnd.equals(locationEnum)) {
                setArrowVisibility(false, true, false, false, Gravity.RIGHT);
                candidat = new Rect(anchor.right - getMeasuredWidth(), anchor.bottom, anchor.right, anchor.bottom + getMeasuredHeight());
            } else if (LocationEnum.Left.equals(locationEnum)) {
                setArrowVisibility(false, false, true, false);
                candidat = new Rect(anchor.left - getMeasuredWidth(), anchor.top, anchor.left, anchor.top + getMeasuredHeight());
            } else if (LocationEnum.Right.equals(locationEnum)) {
                setArrowVisibility(true, false, false, false);
                candidat = new Rect(anchor.right, anchor.top, anchor.right + getMeasuredWidth(), anchor.top + getMeasuredHeight());
            }

            if (!intersects(intersectList, candidat, available)) {
                return candidat;
            }
        }


        // fall back to the bottom end position and move down until a free spot is found
        setArrowVisibility(false, true, false, false, Gravity.RIGHT);
        // Slides a BottomEnd rectangle down one pixel per step and returns the first unblocked
        // one. It gives up once the rectangle leaves the available area, and returns null at once
        // if the start rectangle is already outside, for example when anchor.right minus the width
        // lies left of available.left.
        Rect candidat = new Rect(anchor.right - getMeasuredWidth(), anchor.bottom, anchor.right, anchor.bottom + getMeasuredHeight());

        while (available.contains(candidat)) {

            candidat.top++;
            candidat.bottom++;

            if (!intersects(intersectList, candidat, available)) {
                return candidat;
            }
        }

        return null;
    }

    /**
     * Set the text before calling locate, since candidate sizes come from measuring the view with
     * its current content.
     */
    public TextView getTextView() {
        return txtTip;
    }

    public enum LocationEnum {
        TopStart,
        TopEnd,
        BottomStart,
        BottomEnd,
        Left,
        Right
    }
}
