/*
 * Fills one publication cell from a ThumbnailViewVM. Construction inflates the layout named by
 * getLayoutId and then records whether the cover has a fixed size. The display flags set through
 * the setters are only read by bind, so they must be set before bind to show. bind clears the
 * cell, sets the texts and their visibility, then loads the cover through Glide, where
 * ThumbnailTransformation lets the model adjust the bitmap, and finally sets the ribbon and the
 * click handler. The cover's tag links bindThumbnail, its Glide target and clear, and decides
 * whether a late image is still shown. calculateControlPanelHeight measures a fresh copy of the
 * base layout without binding anything.
 */
package com.evsanor.dravino.android.v2.thumbnail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evsanor.dravino.android.onboarding.LogoLoaderDrawable;
import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.v2.thumbnail.vm.ThumbnailViewVM;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A publication cell: the cover of an issue (or book, or document) with its title, date, author,
 * ribbon and download control, each shown or hidden by the cell's flags. The model
 * (ThumbnailViewVM) supplies the content and handles the clicks.
 */
public class ThumbnailView extends FrameLayout {
    /**
     * These flags are only read by bind and its helpers, so changing one has no effect on a cell
     * until it is bound again.
     */
    private boolean showTitle = true;
    private boolean showDate = true;
    private boolean showDownload = true;
    private boolean showControlPanel = true;
    private boolean showAuthor = false;
    private boolean replaceTitleWithDate = false;
    private boolean fakeThumbnailName = false;
    private boolean fakeThumbnailAuthor = false;
    private boolean thumbnailFitXy = false;
    /**
     * 0 means no custom background, and the placeholder drawable is used instead; bindThumbnail
     * and bindPlaceholder share this rule.
     */
    @DrawableRes
    private int fakeThumbnailBackground = 0;
    /** True when the layout gives the cover a fixed size, so loaded images don't resize it. */
    protected boolean isThumbnailSizeExplicit = false;

    public ThumbnailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's children directly to this
        // FrameLayout, so applyAfterInflate can already find them.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        applyAfterInflate();
    }

    /** Called while the base class constructs, so overrides must not read subclass fields. */
    @LayoutRes
    public int getLayoutId() {
        return R.layout.thumbnail_view;
    }

    public void applyAfterInflate() {
        // If either dimension is WRAP_CONTENT the cover counts as not explicit. For example, width
        // 120px and height WRAP_CONTENT gives false, so bindThumbnail sizes the cover from the
        // model's page size.
        ViewGroup.LayoutParams params = findViewById(R.id.thumbnail).getLayoutParams();
        isThumbnailSizeExplicit = params.width != ViewGroup.LayoutParams.WRAP_CONTENT
                && params.height != ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Height of a cell's control panel (title, date, download control) as a row of cells lays it
     * out: measured from the cell layout, with only the title when the cells show only titles.
     */
    public static int calculateControlPanelHeight(Context context, boolean withoutImages) {
        // The base layout is inflated even when a subclass uses another one, and it has no parent.
        // The author row is always hidden here, whatever showAuthor is set to.
        View root = LayoutInflater.from(context).inflate(R.layout.thumbnail_view, null, false);
        View panel = root.findViewById(R.id.control_panel);
        root.findViewById(R.id.author).setVisibility(View.GONE);
        if (withoutImages) {
            root.findViewById(R.id.date).setVisibility(View.GONE);
            root.findViewById(R.id.download_progress).setVisibility(View.GONE);
        }
        // An UNSPECIFIED spec lets the panel take its natural size in both directions, so the
        // height comes from the XML alone and not from any cell width.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        panel.measure(spec, spec);
        return panel.getMeasuredHeight();
    }

    public static Drawable getLogoDrawable() {
        return new LogoLoaderDrawable();
    }

    public void bind(ThumbnailViewVM model) {
        // clear drops the previous cover tag and click listener first, so a load still pending for
        // the old item is ignored when it arrives.
        clear();
        String date = model.getDateFormatted(getContext());

        TextView title = findViewById(R.id.title);
        // replaceTitleWithDate shows the title row even when showTitle is false, with the date as
        // its text. The date row is hidden in that case, so the date appears only once.
        title.setVisibility(showTitle || replaceTitleWithDate ? View.VISIBLE : View.GONE);
        title.setText(replaceTitleWithDate ? date : model.getTitle());

        TextView dateView = findViewById(R.id.date);
        dateView.setVisibility(showDate && !replaceTitleWithDate ? View.VISIBLE : View.GONE);
        dateView.setText(date);

        TextView author = findViewById(R.id.author);
        author.setVisibility(showAuthor ? View.VISIBLE : View.GONE);
        author.setText(model.getAuthor());

        // This hides the whole panel, whatever the flags for its single rows say.
        findViewById(R.id.control_panel).setVisibility(showControlPanel ? View.VISIBLE : View.GONE);

        DownloadProgressView downloadProgress = findViewById(R.id.download_progress);
        if (showDownload) {
            downloadProgress.setVisibility(View.VISIBLE);
            downloadProgress.bind(model.buildDownloadProgressVM());
        } else {
            // INVISIBLE keeps the control's space in the layout, unlike the GONE used for the
            // other rows.
            downloadProgress.setVisibility(View.INVISIBLE);
        }

        // The fake title and author are set before the cover. bindThumbnail then resets the image
        // to the logo loader and starts the load.
        bindFakeThumbnail(model);
        bindThumbnail(model);
        bindRibbon(model);
        // The model gets the cell itself as the clicked view.
        setOnClickListener(v -> model.handleClick(getContext(), v, true));
    }

    // Books without a cover image show their name and author drawn over a plain background.
    private void bindFakeThumbnail(ThumbnailViewVM model) {
        TextView fakeName = findViewById(R.id.thumbnail_title);
        fakeName.setVisibility(fakeThumbnailName ? View.VISIBLE : View.GONE);
        fakeName.setText(model.getTitle());
        TextView fakeAuthor = findViewById(R.id.thumbnail_author);
        fakeAuthor.setVisibility(fakeThumbnailAuthor ? View.VISIBLE : View.GONE);
        fakeAuthor.setText(model.getAuthor());
    }

    protected void bindThumbnail(ThumbnailViewVM model) {
        ImageView view = findViewById(R.id.thumbnail);
        view.setScaleType(thumbnailFitXy ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
        // Until the image arrives, the cover takes the model's page size, so the cell already has
        // its loaded size while the logo loader shows.
        if (!isThumbnailSizeExplicit) {
            view.getLayoutParams().width = model.getPageWidth();
            view.getLayoutParams().height = model.getPageHeight();
        }
        view.setBackgroundResource(fakeThumbnailBackground != 0 ? fakeThumbnailBackground : R.drawable.publications_placholder);
        view.setImageDrawable(getLogoDrawable());

        Object source = model.createBitmap();
        // With no source, or a page width or height of 0 or less, no request is made. The cell
        // keeps the logo drawable over its background.
        if (source == null || model.getPageWidth() <= 0 || model.getPageHeight() <= 0) {
            return;
        }
        // The tag marks the request; a result that arrives after the cell was rebound is dropped.
        final int targetId = source.hashCode();
        // The tag is the source's hashCode, so a rebind with an equal source gives the same tag.
        view.setTag(targetId);
        Glide.with(getContext())
                .asBitmap()
                .load(source)
                .transform(new ThumbnailTransformation(model, source))
                .into(new CustomTarget<Bitmap>(model.getPageWidth(), model.getPageHeight()) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (!Integer.valueOf(targetId).equals(view.getTag())) {
                            return;
                        }
                        // Once the bitmap is there, a cover with no fixed size goes back to
                        // WRAP_CONTENT and takes the bitmap's own size.
                        if (!isThumbnailSizeExplicit) {
                            view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                        view.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    protected void bindRibbon(ThumbnailViewVM model) {
        TextView ribbon = findViewById(R.id.ribbon);
        int text;
        // Both sample kinds share one label. Any other ribbon type goes to the default branch,
        // which hides the ribbon and skips setText.
        switch (model.getRibbonType()) {
            case Free:
                text = R.string.ribbon_free;
                break;
            case SampleIssue:
            case SampleBook:
                text = R.string.ribbon_sample;
                break;
            case Sponsored:
                text = R.string.ribbon_sponsored;
                break;
            case New:
                text = R.string.ribbon_new;
                break;
            default:
                ribbon.setVisibility(View.GONE);
                return;
        }
        ribbon.setText(text);
        ribbon.setVisibility(View.VISIBLE);
    }

    public void clear() {
        ImageView view = findViewById(R.id.thumbnail);
        // A null tag makes the check in any pending target fail, since
        // Integer.valueOf(id).equals(null) is false, so a late image is not shown.
        view.setTag(null);
        view.setImageDrawable(null);
        ((DownloadProgressView) findViewById(R.id.download_progress)).clear();
        setOnClickListener(null);
    }

    /** Shows an empty cell while there is no item to bind: cleared, on the placeholder background. */
    public void bindPlaceholder() {
        // After clear, only the background is set; no logo drawable and no click handler are
        // added.
        clear();
        ImageView view = findViewById(R.id.thumbnail);
        view.setBackgroundResource(fakeThumbnailBackground != 0 ? fakeThumbnailBackground : R.drawable.publications_placholder);
    }

    public boolean getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean getShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public boolean getShowDownload() {
        return showDownload;
    }

    public void setShowDownload(boolean showDownload) {
        this.showDownload = showDownload;
    }

    public boolean getShowControlPanel() {
        return showControlPanel;
    }

    public void setShowControlPanel(boolean showControlPanel) {
        this.showControlPanel = showControlPanel;
    }

    public boolean getShowAuthor() {
        return showAuthor;
    }

    public void setShowAuthor(boolean showAuthor) {
        this.showAuthor = showAuthor;
    }

    public boolean getReplaceTitleWithDate() {
        return replaceTitleWithDate;
    }

    public void setReplaceTitleWithDate(boolean replaceTitleWithDate) {
        this.replaceTitleWithDate = replaceTitleWithDate;
    }

    public void setFakeThumbnailBackground(@DrawableRes int background) {
        this.fakeThumbnailBackground = background;
    }

    public void setFakeThumbnailName(boolean fakeThumbnailName) {
        this.fakeThumbnailName = fakeThumbnailName;
    }

    public void setFakeThumbnailAuthor(boolean fakeThumbnailAuthor) {
        this.fakeThumbnailAuthor = fakeThumbnailAuthor;
    }

    public void setThumbnailFitXy(boolean thumbnailFitXy) {
        this.thumbnailFitXy = thumbnailFitXy;
    }

    /** Lets the model adjust the loaded cover (crop, tint); cached per source. */
    public static class ThumbnailTransformation extends BitmapTransformation {
        private final ThumbnailViewVM model;
        private final Object source;

        public ThumbnailTransformation(ThumbnailViewVM model, Object source) {
            this.model = model;
            this.source = source;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // The model returns the bitmap to keep. outWidth and outHeight are passed in by Glide
            // but not used here.
            return model.adjustBitmap(toTransform);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The cache key joins a fixed prefix, the model's class name and the source's string
            // form, so the same source under a different model class gets its own cached result.
            messageDigest.update(("ThumbnailTransformation" + model.getClass().getName() + source).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public boolean equals(Object o) {
            // equals and hashCode use the same two parts, the model's class and the source, which
            // Glide compares when matching transformations. Two models of one class count as equal
            // for the same source.
            return o instanceof ThumbnailTransformation
                    && ((ThumbnailTransformation) o).model.getClass() == model.getClass()
                    && ((ThumbnailTransformation) o).source.equals(source);
        }

        @Override
        public int hashCode() {
            return model.getClass().hashCode() * 31 + source.hashCode();
        }
    }
}
