/*
 * One page thumbnail in the slider, inflated from an overridable layout, with a page-number label,
 * a current-page marker, a divider, the preview image, a tint overlay and a placeholder logo.
 * build binds a page: it hides the view for a null page, sizes the root to the thumbnail width,
 * updates the selection marker, clears the old image when the page changes and requests the image.
 * loadImage uses the controller's bitmap cache when possible, otherwise it subscribes to the
 * controller's load Single on the main thread. The stored subscription lets a newer request or a
 * null page cancel the older one.
 */
package com.evsanor.dravino.android.pageslider;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.PageBitmapLoader;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.newspaperview.R;

import io.reactivex.Single;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;

public class PageSliderPageView extends LinearLayout {

    /**
     * Asks the bitmap loader for the page's thumbnail size at the fixed slider height and uses its
     * outWidth; a null result falls back to the fixed item width.
     */
    public static int getThumbnailImageWidth(Page page) {
        BitmapFactory.Options ret = PageBitmapLoader.getThumbnailBitmapSize(page.getLayout().getMyLibraryItem(),
                page.getNumber(), 0, sImageHeight);
        if (ret == null) {
            return sImageWidth;
        }
        return ret.outWidth;
    }

    private static int sImageHeight = com.google.android.libraries.places.internal.a_2.c().getDimensionPixelOffset(R.dimen.slider_item_image_height);
    private static int sImageWidth = com.google.android.libraries.places.internal.a_2.c().getDimensionPixelOffset(R.dimen.slider_item_width);

    /**
     * Null means this half is empty; build then hides the view and stops loading.
     */
    public Page page;
    private final View pageSliderRoot;
    public final View viewSliderCurrent;
    public final View viewDivider;
    public final TextView txtSliderPageNumber;
    public final ImageView imagePageSliderPreview;
    private View imagePageSliderPreviewTint;
    private View logo;
    private PageSliderController mPageSliderController;
    private Disposable mLoadImageSubscription;
    private int[] pageListRange;
    private int imageWidth;
    /**
     * True while this view wants an image. It is set even when the image comes straight from the
     * cache, and handleUpdatedPages uses it to decide which halves to reload.
     */
    private boolean mLoadingImage;

    public int calculateThumbnailImageWidth() {
        return getThumbnailImageWidth(page);
    }

    public PageSliderPageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // getLayoutId is overridable and is called during construction, so an override must not
        // depend on the subclass's instance fields.
        inflater.inflate(getLayoutId(), this);

        pageSliderRoot = findViewById(R.id.pageSliderRoot);
        viewSliderCurrent = findViewById(R.id.viewSliderCurrent);
        viewDivider = findViewById(R.id.viewDivider);

        txtSliderPageNumber = (TextView) findViewById(R.id.txtPageNumber);

        imagePageSliderPreview = (ImageView) findViewById(R.id.imagePreview);
        imagePageSliderPreviewTint = findViewById(R.id.imageTint);
        logo = findViewById(R.id.logo);
    }

    public void loadImage(boolean needLoad) {
        loadImage(needLoad, false);
    }

    /**
     * needLoad=false cancels any load; force restarts the load unconditionally. Otherwise a
     * running load is left alone, a cached bitmap is shown at once, and only a cache miss starts a
     * new load.
     */
    public void loadImage(boolean needLoad, boolean force) {
        if (page == null) {
            return;
        }
        if (!needLoad) {
            mLoadingImage = false;
            cancelLoadImage();
            return;
        }
        mLoadingImage = true;
        if (force) {
            doLoadImage();
            return;
        }

        // check is need to load image but probably it's already loading
        if (mLoadImageSubscription != null && !mLoadImageSubscription.isDisposed()) {
            return;
        }

        // A cache hit sets the image synchronously and starts no subscription.
        PageSliderController.BitmapCache bitmapCache = mPageSliderController.getBitmapCache(page);
        if (bitmapCache != null) {
            setImage(bitmapCache);
            return;
        }

        doLoadImage();
    }

    private void doLoadImage() {
        // Any earlier subscription is disposed first, so only the newest request can call
        // setImage.
        cancelLoadImage();
        // observe on the main thread and show the loaded image
        Single imageSource = mPageSliderController.loadImageObservable(page, getPageImageHeight()).observeOn(AndroidSchedulers.mainThread());
        Consumer<Object> onImageLoaded = cache -> setImage((PageSliderController.BitmapCache) cache);
        // The observer is also the Disposable kept in mLoadImageSubscription, which is what
        // cancelLoadImage and the in-flight check in loadImage look at.
        ConsumerSingleObserver imageObserver = new ConsumerSingleObserver<>(onImageLoaded, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
        imageSource.subscribe(imageObserver);
        mLoadImageSubscription = imageObserver;
    }

    /**
     * The tint overlay follows cache.tint, and the placeholder logo is shown for a dummy entry or
     * when there is no bitmap.
     */
    private void setImage(PageSliderController.BitmapCache cache) {
        imagePageSliderPreview.setImageBitmap(cache.bitmap);
        imagePageSliderPreviewTint.setVisibility(cache.tint ? VISIBLE : INVISIBLE);
        logo.setVisibility(cache.dummy || cache.bitmap == null ? VISIBLE : INVISIBLE);
    }

    /**
     * Order matters: page and range are set before buildSelection reads pageListRange, and
     * imageWidth is set before the logo width is derived from it.
     */
    public void build(PageSliderController pageSliderController, Page page, Page selected) {
        Page oldPage = this.page;
        this.page = page;

        setVisibility(page == null ? View.GONE : View.VISIBLE);
        if (this.page == null) {
            imageWidth = 0;
            cancelLoadImage();
            return;
        }

        mPageSliderController = pageSliderController;
        pageListRange = mPageSliderController.getPageListRange(page);

        txtSliderPageNumber.setGravity(page != null && page.getLayout().isRightToLeft() ? Gravity.RIGHT : Gravity.LEFT);

        imageWidth = calculateThumbnailImageWidth();
        // The root takes the thumbnail width, which is also the value the adapter precomputed for
        // this half's item width.
        pageSliderRoot.getLayoutParams().width = imageWidth;

        if (GlobalConfiguration.isTablet() && page != null) {
            txtSliderPageNumber.setText(page.getName());
        }

        buildSelection(selected);
        // The logo width is 10 dimension units less than the image width, capped at 60 units; an
        // image 50 units wide gives min(40, 60) = 40.
        logo.getLayoutParams().width = Math.min(imageWidth - GlobalConfiguration.getDimensionSize(10), GlobalConfiguration.getDimensionSize(60));

        // The bitmap is cleared only when the page changes, so rebinding the same page keeps its
        // current image while loadImage runs.
        if (oldPage == null || !oldPage.equals(page)) {
            cancelLoadImage();
            imagePageSliderPreview.setImageBitmap(null);
        }

        loadImage(true);
    }

    /**
     * Selected when the selected page's number lies between the first and last entries of this
     * page's range; a range [4, 5] with page 5 selected shows the marker and hides the divider.
     */
    public void buildSelection(Page selected) {
        boolean isSelected = selected != null && pageListRange != null
                && selected.getNumber() >= pageListRange[0] && selected.getNumber() <= pageListRange[pageListRange.length - 1];

        viewSliderCurrent.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);

        if (viewDivider != null) {
            viewDivider.setVisibility(isSelected ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void cancelLoadImage() {
        if (mLoadImageSubscription != null && !mLoadImageSubscription.isDisposed()) {
            // The field is also nulled, so the in-flight check in loadImage sees no running load.
            mLoadImageSubscription.dispose();
        }
        mLoadImageSubscription = null;
    }

    public int getLayoutId() {
        return R.layout.page_slider_page;
    }

    public int getPageImageHeight() {
        return sImageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public static int getImageHeight() {
        return sImageHeight;
    }

    public boolean isLoadingImage() {
        return mLoadingImage;
    }
}
