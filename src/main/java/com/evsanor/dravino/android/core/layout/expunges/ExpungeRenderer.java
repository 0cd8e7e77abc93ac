package com.evsanor.dravino.android.core.layout.expunges;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

/**
 * Draws an {@link Expunge} over a page (BaseRenderView): each of its areas is filled, framed in
 * the border style, and the label is printed in the middle of the first area. Areas are in page
 * coordinates; the caller passes where the page's origin is on the canvas and its scale.
 */
public final class ExpungeRenderer {

    private ExpungeRenderer() {
    }

    /** Border widths in page units: thin 1, medium 2, thick 4. */
    private static float getBorderWidth(Expunge.BorderThickness thickness) {
        if (thickness == null) {
            return 1f;
        }
        switch (thickness) {
            case Medium:
                return 2f;
            case Thick:
                return 4f;
            default:
                return 1f;
        }
    }

    public static void draw(Expunge expunge, Canvas canvas, float left, float top, float scale) {
        if (expunge.getRects() == null || expunge.getRects().isEmpty()) {
            return;
        }
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(expunge.getFillColor());

        Paint border = null;
        Expunge.BorderStyle style = expunge.getBorderStyle();
        if (style != null && style != Expunge.BorderStyle.None) {
            float width = getBorderWidth(expunge.getBorderThickness()) * scale;
            border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(expunge.getBorderColor());
            border.setStrokeWidth(width);
            if (style == Expunge.BorderStyle.Dashed) {
                border.setPathEffect(new DashPathEffect(new float[]{4 * width, 2 * width}, 0));
            } else if (style == Expunge.BorderStyle.Dotted) {
                border.setPathEffect(new DashPathEffect(new float[]{width, width}, 0));
            }
        }

        RectF onCanvas = new RectF();
        for (RectF rect : expunge.getRects()) {
            onCanvas.set(left + rect.left * scale, top + rect.top * scale,
                    left + rect.right * scale, top + rect.bottom * scale);
            canvas.drawRect(onCanvas, fill);
            if (border != null) {
                canvas.drawRect(onCanvas, border);
            }
        }

        String label = expunge.getLabel();
        if (TextUtils.isEmpty(label)) {
            return;
        }
        RectF first = expunge.getRects().get(0);
        onCanvas.set(left + first.left * scale, top + first.top * scale,
                left + first.right * scale, top + first.bottom * scale);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(expunge.getFontColor());
        text.setTextSize(Math.max(1, expunge.getFontSize()) * scale);
        text.setTextAlign(Paint.Align.CENTER);
        if (!TextUtils.isEmpty(expunge.getFontName())) {
            text.setTypeface(Typeface.create(expunge.getFontName(), Typeface.NORMAL));
        }
        canvas.save();
        canvas.clipRect(onCanvas);
        canvas.translate(onCanvas.centerX(), onCanvas.centerY());
        // The label orientation is a rotation in degrees; 0 prints it across.
        canvas.rotate(expunge.getOrientation());
        canvas.drawText(label, 0, -(text.ascent() + text.descent()) / 2, text);
        canvas.restore();
    }
}
