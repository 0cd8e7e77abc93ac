/*
 * A FrameLayout that rounds its corners in two ways at once. Its outline clips the view to a
 * rounded rectangle, and RoundedDrawer masks the children's drawing and adds a border in
 * dispatchDraw. The drawer holds the radius, border and round type, and the layout copies its own
 * padding into the drawer whenever padding is set. Every setter that changes the shape invalidates
 * both the outline and the drawing, so the two rounding paths stay in step.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * Rounding is applied by clipping to the view outline. The drawer supplies the radius, padding
 * and round type, and masks the content and draws the border while rounding is enabled.
 */
public class RoundedFrameLayout extends FrameLayout {

    /**
     * The drawer is created in a field initializer. That runs only after the superclass
     * constructor returns, so the field is null during super().
     */
    private final RoundedDrawer roundedDrawer = new RoundedDrawer();

    private boolean roundEnabled = true;

    public RoundedFrameLayout(Context context) {
        super(context);
        init();
    }

    /**
     * init() runs before parseAttributes. The outline provider reads the drawer lazily, so
     * attributes parsed afterwards still reach it on the next outline query.
     */
    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

        roundedDrawer.parseAttributes(context, attrs);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

        roundedDrawer.parseAttributes(context, attrs);
    }

    private RoundedDrawer getRoundedDrawer() {
        return roundedDrawer;
    }

    private void init() {
        updateDrawerPadding();

        setWillNotCacheDrawing(true);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int width = getWidth();
                int height = getHeight();
                if (isRoundEnabled()) {
                    RoundedDrawer drawer = getRoundedDrawer();
                    // A single radius is derived from the full view width, not the padded width,
                    // and is used for all outline corners.
                    float radius = drawer.getCornerRadiusX(width);
                    Rect rect = new Rect(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
                    // For top-only rounding the rectangle is extended down by the radius, so its
                    // rounded bottom corners fall outside the view and are clipped away. For
                    // example, height 200 and radius 16 give a bottom of 216.
                    if (drawer.getRoundType() == RoundedDrawer.RoundType.RoundTopCorners) {
                        rect.bottom += radius;
                    }
                    outline.setRoundRect(rect, radius);
                } else {
                    outline.setRect(0, 0, width, height);
                }
            }
        });
        setClipToOutline(true);
    }

    private void updateDrawerPadding() {
        RoundedDrawer drawer = getRoundedDrawer();
        // Guards the case where setPadding runs from the superclass constructor, when
        // roundedDrawer has not been assigned yet.
        if (drawer != null) {
            drawer.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (isRoundEnabled()) {
            // The parent's child drawing is passed as a callback, so the drawer can draw the
            // children first and then mask them.
            getRoundedDrawer().clipCorners(canvas, getWidth(), getHeight(), () -> super.dispatchDraw(canvas));
        } else {
            super.dispatchDraw(canvas);
        }

        // On a software canvas, the drawing cache is discarded after every frame.
        if (!canvas.isHardwareAccelerated()) {
            destroyDrawingCache();
        }
    }

    public boolean isRoundEnabled() {
        return roundEnabled;
    }

    public void setBorder(int width, int color) {
        getRoundedDrawer().setBorder(width, color);
        invalidate();
    }

    /**
     * The outline depends on the radius, so it must be invalidated as well as the drawing.
     * setBorder only needs a redraw.
     */
    public void setCornerRadius(float cornerRadius, RoundedDrawer.Mode mode) {
        getRoundedDrawer().setCornerRadius(cornerRadius, mode);
        invalidateOutline();
        invalidate();
    }

    /** The radius in whole pixels, as GlobalConfiguration.getDimensionSize gives it. */
    public void setCornerRadius(int cornerRadius, RoundedDrawer.Mode mode) {
        setCornerRadius((float) cornerRadius, mode);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        updateDrawerPadding();
    }

    /**
     * Only a real change triggers work. Both the outline provider and dispatchDraw read this flag.
     */
    public void setRoundEnabled(boolean roundEnabled) {
        if (this.roundEnabled != roundEnabled) {
            this.roundEnabled = roundEnabled;
            invalidateOutline();
            invalidate();
        }
    }
}
