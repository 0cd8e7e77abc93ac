/*
 * Holds an integer rectangle as x, y, width and height, parsed leniently from strings. It converts
 * to Android Rect and RectF, optionally scaled, and answers point containment. It writes a
 * space-separated "x y w h" form that create and deserialize read back.
 */
package com.evsanor.dravino.android.core.layout;

import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

public class LayoutRect {

    public int x;
    public int y;
    public int width;
    public int height;

    /**
     * Tokens beyond four are ignored, and fewer than four throw ArrayIndexOutOfBoundsException,
     * which create turns into null.
     */
    private LayoutRect(String rect) {
        String[] values = rect.split(" ");
        init(values[0], values[1], values[2], values[3]);

    }

    public Rect getRect() {
        return new Rect(x, y, x + width, y + height);
    }

    /**
     * Scales the edges rather than the width, truncating each: x 3, width 4, scale 1.5 gives left
     * 4 and right 10.
     */
    public Rect getRect(float scale) {
        return new Rect((int) (x * scale), (int) (y * scale),
                ((int) ((x + width) * scale)), (int) ((y + height) * scale));
    }

    public LayoutRect(String xRect, String yRect, String wRect, String hRect) {
        init(xRect, yRect, wRect, hRect);
    }

    /**
     * Each value is truncated separately: left 0.6 with width 1.6 gives x 0 and width 1.
     */
    public LayoutRect(RectF rect) {
        x = (int) rect.left;
        y = (int) rect.top;
        width = (int) rect.width();
        height = (int) rect.height();
    }

    public LayoutRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Returns null on any failure, including null input or too few tokens.
     */
    public static LayoutRect create(String serialized) {
        LayoutRect rect;

        try {
            rect =  new LayoutRect(serialized);
        } catch (Exception ex) {
            rect = null;
        }

        return rect;
    }

    private void init(String xRect, String yRect, String wRect, String hRect) {
        x = parseString(xRect);
        y = parseString(yRect);
        width = parseString(wRect);
        height = parseString(hRect);
    }

    /**
     * Empty gives 0. Text with a comma or dot is parsed as a float and truncated, so "12.9"
     * becomes 12 and "1,5" fails to 0. Failed integers such as "1e3" are retried as floats, giving
     * 1000.
     */
    private int parseString(String value) {
        int rect;
        if (TextUtils.isEmpty(value)) {
            rect = 0;
        } else if (value.contains(",") || value.contains(".")) {
            try {
                rect = (int)Float.parseFloat(value);
            } catch (Throwable e) {
                rect = 0;
            }
        } else {
            try {
                rect = Integer.parseInt(value);
            } catch (Throwable e) {
                try {
                    rect = (int)Float.parseFloat(value);
                } catch (Throwable ex) {
                    rect = 0;
                }
            }
        }
        return rect;
    }

    /**
     * Every edge is inclusive: with x 0 and width 10, point 10 is inside.
     */
    public boolean contains(int left, int top) {
        return (left >= x && left <= x + width && top >= y && top <= y + height);
    }

    /**
     * Like create but overwrites this instance, and throws instead of returning null.
     */
    public void deserialize(String serizlized) {
        String[] values = serizlized.split(" ");
        init(values[0], values[1], values[2], values[3]);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LayoutRect that = (LayoutRect) o;

        if (x != that.x) return false;
        if (y != that.y) return false;
        if (width != that.width) return false;
        return height == that.height;
    }

    public RectF getRectF(float scale) {
        return new RectF(x * scale, y * scale, (x + width) * scale, (y + height) * scale);
    }

    /**
     * A plain int product.
     */
    public int getSize() {
        return width * height;
    }

    @Override
    public int hashCode() {
        int result = x;
        result = 31 * result + y;
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }

    /**
     * Produces the form deserialize reads, for example "3 4 10 20".
     */
    public String serilealize() {

        StringBuilder builder = new StringBuilder();
        builder.append(x)
                .append(" ")
                .append(y)
                .append(" ")
                .append(width)
                .append(" ")
                .append(height);
        return builder.toString();
    }
}
