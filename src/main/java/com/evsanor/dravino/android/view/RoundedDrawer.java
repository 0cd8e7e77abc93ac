/*
 * Rounds the corners of whatever a view draws, and can stroke a border around the same box. The
 * box is the canvas minus the padding set through setPadding. The corner radius is either a fixed
 * pixel value or a fraction of the box's width and height, depending on the Mode stored with it.
 * clipCorners runs the caller's drawing first, then masks it with a rounded rectangle or a
 * top-rounded path, and then draws the border over the masked result. Attributes can come from XML
 * through parseAttributes or from the setters.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.evsanor.dravino.android.R;

public class RoundedDrawer {

    public enum Mode {ABSOLUTE, RELATIVE}
    public enum RoundType {RoundAllCorners, RoundTopCorners}

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Copies the anti-alias flag from paint; it is used only as the layer paint for the DST_IN
     * mask in clipCorners.
     */
    private Paint roundedPaint = new Paint(paint);

    /**
     * Interpreted through mode: pixels when ABSOLUTE, a fraction of the box size when RELATIVE.
     * Until a radius is set, it is 0 and mode is null, which getCornerRadiusX treats as absolute.
     */
    private float cornerRadius;
    private Mode mode;

    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    private int borderWidth;
    private int borderColor;

    /**
     * Chooses in clipCorners between a fully rounded rectangle and topRoundedPath.
     */
    private RoundType roundType = RoundType.RoundAllCorners;

    /**
     * Uses the same radii as the mask, so the stroke follows the rounded edge. Nothing is drawn
     * for a zero width or a transparent color.
     */
    private void drawBorder(Canvas canvas, int width, int height) {
        if (borderWidth > 0 && borderColor != Color.TRANSPARENT) {
            int radiusX = (int)getCornerRadiusX(width - paddingLeft - paddingRight);
            int radiusY = (int)getCornerRadiusY(height - paddingTop - paddingBottom);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);

            // Integer division widens the stroke rectangle outward. For width 6, correction is 2,
            // so the 6px stroke centred 2px outside the box spans from 1px inside to 5px outside.
            // For width 1, correction is -1, and the rectangle shrinks by 1px.
            int correction = borderWidth / 2 - 1;
            canvas.drawRoundRect(new RectF(paddingLeft - correction, paddingTop -correction,
                                            width - paddingRight + correction, height - paddingBottom + correction),
                                radiusX, radiusY, paint);
        }
    }

    /**
     * Builds a closed outline that curves at the two top corners and has square bottom corners.
     * Each radius is first clamped to between 0 and half of its side.
     */
    private Path topRoundedPath(RectF rect, float radiusX, float radiusY){
        Path path = new Path();
        if (radiusX < 0) {
            radiusX = 0;
        }
        if (radiusY < 0) {
            radiusY = 0;
        }
        float width = rect.right - rect.left;
        float height = rect.bottom - rect.top;
        // Clamping keeps the straight segments non-negative. For a 100x40 rect with radii 30,
        // radiusY becomes 20, the top straight is 40 and the side straights are 0.
        if (radiusX > width / 2) {
            radiusX = width / 2;
        }
        if (radiusY > height / 2) {
            radiusY = height / 2;
        }
        float widthMinusCorners = (width - (2 * radiusX));
        float heightMinusCorners = (height - (2 * radiusY));

        path.moveTo(rect.right, rect.top + radiusY);
        path.rQuadTo(0, -radiusY, -radiusX, -radiusY);//top-right corner
        path.rLineTo(-widthMinusCorners, 0);

        path.rQuadTo(-radiusX,0,-radiusX, radiusY);//top-left corner

        // The left side runs heightMinusCorners plus radiusY, down to the bottom-left corner,
        // because the bottom corners are square.
        path.rLineTo(0, heightMinusCorners);

        path.rLineTo(0,radiusY);
        path.rLineTo(width, 0);

        path.rLineTo(0, -radiusY);
        path.rLineTo(0,-heightMinusCorners);

        path.close();
        return path;
    }

    /**
     * normalDraw must perform the actual content drawing; it runs once in both branches. The
     * border is drawn afterwards, so it sits on top and is never masked.
     */
    public void clipCorners(Canvas canvas, int canvasWidth, int canvasHeight, Runnable normalDraw) {
        // The (int) casts truncate. A relative radius of 0.01 on a 50px box gives 0.5, then 0,
        // which takes the unmasked branch.
        int radiusX = (int)getCornerRadiusX(canvasWidth - paddingLeft - paddingRight);
        int radiusY = (int)getCornerRadiusY(canvasHeight - paddingTop - paddingBottom);

        if (radiusX <= 0 || radiusY <= 0) {
            normalDraw.run();
        } else {
            RectF rect = new RectF(paddingLeft, paddingTop, canvasWidth - paddingRight, canvasHeight - paddingBottom);
            // Content is drawn before the layer is opened, so it becomes the destination that the
            // DST_IN layer is composited onto when restored.
            normalDraw.run();

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            roundedPaint.setColor(Color.BLACK);
            roundedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            // Keep only the drawn content that lies inside the rounded shape
            int count = canvas.saveLayer(new RectF(0, 0, canvasWidth, canvasHeight), roundedPaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawColor(Color.TRANSPARENT);
            // Pixels outside the shape, including the padding area, end up cleared after restore,
            // because the layer holds nothing there.
            if (roundType == RoundType.RoundAllCorners) {
                canvas.drawRoundRect(rect, radiusX, radiusY, paint);
            } else if (roundType == RoundType.RoundTopCorners) {
                canvas.drawPath(topRoundedPath(rect, radiusX, radiusY), paint);
            }
            canvas.restoreToCount(count);
        }

        drawBorder(canvas, canvasWidth, canvasHeight);
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * In RELATIVE mode the fraction is capped at 1 and scaled by the dimension given. For example,
     * 0.1 on 300px gives 30. Any other mode returns the stored radius unchanged.
     */
    public float getCornerRadiusX(int dimention) {
        float radius = getCornerRadius();
        return mode == Mode.RELATIVE ? Math.min(1, radius) * dimention : radius;
    }

    /**
     * The same formula as getCornerRadiusX. Callers pass the height here and the width there, so
     * relative corners are elliptical on a non-square box.
     */
    public float getCornerRadiusY(int dimention) {
        float radius = getCornerRadius();
        return mode == Mode.RELATIVE ? Math.min(1, radius) * dimention : radius;
    }

    public Mode getMode() {
        return mode;
    }

    public RoundType getRoundType() {
        return roundType;
    }

    /**
     * The type of the cornerRadius value selects the mode: a dimension becomes absolute pixels,
     * and a plain float becomes a relative fraction. Any other type, or a missing value, leaves
     * the radius and mode as they were. Border and roundOnlyTop are always overwritten, using
     * defaults when absent.
     */
    public void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedLayout);

        TypedValue corner = new TypedValue();

        if (a.getValue(R.styleable.RoundedLayout_cornerRadius, corner)) {
            if (corner.type == TypedValue.TYPE_DIMENSION) {
                setCornerRadius(a.getDimension(R.styleable.RoundedLayout_cornerRadius, 0),
                        Mode.ABSOLUTE);
            } else if (corner.type == TypedValue.TYPE_FLOAT) {
                setCornerRadius(a.getFloat(R.styleable.RoundedLayout_cornerRadius, 0),
                        Mode.RELATIVE);
            }
        }

        borderWidth = (int)a.getDimension(R.styleable.RoundedLayout_borderWidth, 0);
        borderColor = a.getColor(R.styleable.RoundedLayout_borderColor, Color.TRANSPARENT);
        roundType = a.getBoolean(R.styleable.RoundedLayout_roundOnlyTop, false)
                        ? RoundType.RoundTopCorners : RoundType.RoundAllCorners;
        // The TypedArray must be recycled once all values are read; no reads may follow this call.
        a.recycle();
    }

    public void setBorder(int width, int color) {
        borderWidth = width;
        borderColor = color;
    }

    public void setCornerRadius(float cornerRadius, Mode mode) {
        this.cornerRadius = cornerRadius;
        this.mode = mode;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

}
