package com.evsanor.dravino.android.pageslider;

import com.evsanor.dravino.android.core.layout.Page;

/**
 * A section of the issue in the slider: its first page and the range of page numbers it covers,
 * {first, last} or {page} for a one-page section (null when the section has no pages).
 */
public class PageSliderSection {
    public final Page section;
    public final int[] range;

    public PageSliderSection(Page section, int[] range) {
        this.section = section;
        this.range = range;
    }

    public boolean containsPage(Page page) {
        if (page == null || range == null || range.length == 0) {
            return false;
        }
        int number = page.getNumber();
        int last = range.length > 1 ? range[1] : range[0];
        return number >= range[0] && number <= last;
    }
}
