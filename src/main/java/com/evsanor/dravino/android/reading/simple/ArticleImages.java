/*
 * Builds a vertical stack of rows, one per picture, each row holding the picture and possibly its
 * caption. loadImages always calls clear first, so every load replaces the earlier rows rather
 * than adding to them. clear finds each row's picture by the Image.class tag that createItem sets,
 * cancels its Glide load and then removes all rows. Each picture's height is worked out once, when
 * its row is built, from maxWidth and the picture's rectangle.
 */
package com.evsanor.dravino.android.reading.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.core.graphics.glide.ArticleImageLoaderFactory;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.layout.LayoutRect;
import com.evsanor.dravino.android.core.layout.TextBlock;

import java.util.List;

import app.download.pdf.PdfDocumentController;

/**
 * The pictures of an article below its text, one under the other, each with its caption. The top
 * picture is shown elsewhere and left out here. A picture is as wide as the view allows (at most
 * maxWidth) and keeps its proportions; a tap hands it to the listener (the gallery).
 */
public class ArticleImages extends LinearLayout {

    public interface Listener {
        void onImageClick(Image image);
    }

    private Listener mListener;

    public ArticleImages(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /** Removes the pictures and stops their loads. */
    public void clear() {
        // The tag lets clear find the picture inside each row, so Glide stops its load before the
        // views are dropped.
        for (int i = 0; i < getChildCount(); i++) {
            ImageView picture = getChildAt(i).findViewWithTag(Image.class);
            if (picture != null) {
                Glide.with(this).clear(picture);
            }
        }
        removeAllViews();
    }

    public void loadImages(List<Image> images, Image topImage, PdfDocumentController pdfController, int maxWidth) {
        clear();
        // A null list leaves the view empty, since the old rows are already gone.
        if (images == null) {
            return;
        }
        for (Image image : images) {
            // Null entries are skipped, and the top picture is matched with equals, so an equal
            // copy of it is left out as well.
            if (image == null || image.equals(topImage)) {
                continue;
            }
            addView(createItem(image, pdfController, maxWidth));
        }
    }

    private LinearLayout createItem(Image image, PdfDocumentController pdfController, int maxWidth) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);

        ImageView picture = new ImageView(getContext());
        picture.setTag(Image.class);
        picture.setAdjustViewBounds(true);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        LayoutRect rect = image.getRect();
        // Example: maxWidth 1000 with a 400x300 rect gives a height of 750. A missing or
        // zero-width rect, or a maxWidth of 0, keeps WRAP_CONTENT, and adjustViewBounds sizes the
        // picture instead.
        if (rect != null && rect.width > 0 && maxWidth > 0) {
            height = Math.round(maxWidth * rect.height / (float) rect.width);
        }
        item.addView(picture, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        Glide.with(this).load(ArticleImageLoaderFactory.create(pdfController, image)).into(picture);
        // The listener is read when the tap happens, so one set after loading still gets the taps.
        picture.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onImageClick(image);
            }
        });

        TextBlock caption = image.getCaption();
        // A caption row is added only when the text is not empty; otherwise the row holds the
        // picture alone.
        if (caption != null && caption.getText() != null && !caption.getText().isEmpty()) {
            TextView text = new TextView(getContext());
            text.setText(caption.getText());
            item.addView(text, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return item;
    }
}
