/*
 * Page thumbnail view for the compact slider: it is PageSliderPageView with the compact layout and
 * the compact height and width dimensions. The thumbnail width comes from the bitmap loader's size
 * for the page at the compact height, with the fixed compact item width used when no size is
 * available.
 */
package com.evsanor.dravino.android.pageslider;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.evsanor.dravino.android.core.graphics.PageBitmapLoader;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.newspaperview.R;

public class PageSliderCompactPageView extends PageSliderPageView {

    /**
     * Both dimensions are static, read once when the class is loaded and shared by every instance.
     */
    private static int sImageHeight = com.google.android.libraries.places.internal.a_2.c().getDimensionPixelOffset(R.dimen.slider_compact_item_image_height);
    private static int sImageWidth = com.google.android.libraries.places.internal.a_2.c().getDimensionPixelOffset(R.dimen.slider_compact_item_width);

    public static int getThumbnailImageWidth(Page page) {
        BitmapFactory.Options ret = PageBitmapLoader.getThumbnailBitmapSize(page.getLayout().getMyLibraryItem(),
                page.getNumber(), 0, sImageHeight);
        // A null size result falls back to the fixed compact width, so callers always get a usable
        // width.
        if (ret == null) {
            return sImageWidth;
        }
        return ret.outWidth;
    }

    @Override
    public int calculateThumbnailImageWidth() {
        return getThumbnailImageWidth(page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_slider_page_compact;
    }

    public PageSliderCompactPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
