package com.evsanor.dravino.android.core.layout.expunges;

import android.graphics.RectF;

import java.util.List;

/**
 * A part of an issue page the publisher blanks out for this reader (an expunge of the licence
 * XML): the page areas it covers, their fill and border, and a label printed over them. Stored in
 * the expunges table; page numbers are 1-based.
 */
public class Expunge {

    /** Stored by ordinal. */
    public enum BorderStyle {
        None, Solid, Dashed, Dotted
    }

    /** Stored by ordinal. */
    public enum BorderThickness {
        Thin, Medium, Thick
    }

    private final long myLibraryItemId;
    private final int pageNumber;
    private final String label;
    private final int orientation;
    private final String fontName;
    private final int fontSize;
    private final int fontColor;
    private final BorderStyle borderStyle;
    private final BorderThickness borderThickness;
    private final int borderColor;
    private final int fillColor;
    private final List<RectF> rects;

    public Expunge(long myLibraryItemId, int pageNumber, String label, int orientation, String fontName,
                   int fontSize, int fontColor, BorderStyle borderStyle, BorderThickness borderThickness,
                   int borderColor, int fillColor, List<RectF> rects) {
        this.myLibraryItemId = myLibraryItemId;
        this.pageNumber = pageNumber;
        this.label = label;
        this.orientation = orientation;
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.fontColor = fontColor;
        this.borderStyle = borderStyle;
        this.borderThickness = borderThickness;
        this.borderColor = borderColor;
        this.fillColor = fillColor;
        this.rects = rects;
    }

    public long getMyLibraryItemId() {
        return myLibraryItemId;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public String getLabel() {
        return label;
    }

    /** The label's angle in degrees. */
    public int getOrientation() {
        return orientation;
    }

    public String getFontName() {
        return fontName;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getFontColor() {
        return fontColor;
    }

    public BorderStyle getBorderStyle() {
        return borderStyle;
    }

    public BorderThickness getBorderThickness() {
        return borderThickness;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    /** The covered areas in page coordinates. */
    public List<RectF> getRects() {
        return rects;
    }
}
