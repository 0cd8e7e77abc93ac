package com.evsanor.dravino.android.pageslider;

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Page;

/**
 * One slider item: a page and, in a spread, the page shown to its right. The widths are the
 * thumbnails' widths in pixels, set by the adapter; the first and last items get extra padding.
 */
public class PageSliderPages {
    /** Space between two slider items, in pixels. */
    public static int padding = GlobalConfiguration.getDimensionSize(12);

    public Page page;
    public Page pageNext;
    public int viewWidth;
    public int viewWidthRight;
    public int extraPadding;

    /** The item's whole width in the slider: both thumbnails, the spacing and any extra padding. */
    public int getWidth() {
        return viewWidth + viewWidthRight + padding + extraPadding;
    }
}
