/*
 * Shows an ad block made of a large background image, a NewspaperListView drawn over it, and a
 * favourite toggle for the block's newspaper. Binding records the service, newspaper and items,
 * listens to the newspaper provider for favourite changes, sizes the block with a default height
 * and starts the background load. Building the image URL needs a CDN prefix from
 * ClientConfigService. Once the first image arrives, its intrinsic size is kept in mRect and
 * loadItems resizes the block to that aspect ratio and reveals the list. Picking a list entry
 * loads that newspaper's image as the new background, animated. clean disposes the shared
 * mSubscription, releases every Glide target and forgets the measured size.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Optional;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver;
import com.evsanor.dravino.android.core.graphics.LoadIssueThumbnailParams;
import com.evsanor.dravino.android.core.graphics.glide.GlideThumbnailUrl;
import com.evsanor.dravino.android.core.graphics.glide.PRLibraryGlideModule;
import com.evsanor.dravino.android.core.net.ClientConfigService;
import com.evsanor.dravino.android.core.net.PublicationFavoriteService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.blocks.AdBlock;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;
import com.evsanor.dravino.android.reading.nativeflow.views.NewspaperListView;
import com.evsanor.dravino.android.reading.nativeflow.views.animatedimage.AnimatedImageSwitcher;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import app.download.pdf.PdfDocumentController;

import io.reactivex.Single;

import java.util.List;

public class AdBlockViewHolder extends FlowItemViewHolder<AdBlock> {
    private final String TAG = getClass().getSimpleName();

    // Intrinsic size of the background image, empty until it has been loaded
    private final Rect mRect = new Rect();
    /**
     * Fixed bands below and above the list: loadItems adds them to the item height, and subtracts
     * both from maxWidth for the default item height.
     */
    private final int bottomHeight = GlobalConfiguration.getDimensionSize(62);
    private final int topHeight = GlobalConfiguration.getDimensionSize(108);

    private final AnimatedImageSwitcher mBackground;
    private final NewspaperListView mNewspaperListView;
    private final ImageView favoriteIcon;
    private final TextView favoriteText;
    private final ProgressBar favoriteProgress;
    private final View mTintView;
    /**
     * Pending full-size background load, kept so the next load or clean can release it.
     */
    private Target<Drawable> mNextBackgroundTarget;
    /**
     * Pending tiny load used only to learn the image's intrinsic size.
     */
    private Target<Drawable> mPreloadSize;

    private Newspaper mNewspaper;
    private boolean mIsFavorite;
    private ArticlePreviewLayoutManager mArticlePreviewLayoutManager;
    private FlowListener mFlowListener;
    private List<Newspaper> mItems;
    private Service mService;
    /**
     * Collects every subscription of this holder so clean can dispose them together when the
     * holder is recycled.
     */
    private CompositeDisposable mSubscription = new CompositeDisposable();
    private View favorite;

    public static AdBlockViewHolder create(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pr_adblock, parent, false);
        return new AdBlockViewHolder(v);
    }

    private AdBlockViewHolder(View itemView) {
        super(itemView);

        mBackground = (AnimatedImageSwitcher) itemView.findViewById(R.id.background);
        mNewspaperListView = (NewspaperListView) itemView.findViewById(R.id.newspaperListView);
        favoriteIcon = (ImageView) itemView.findViewById(R.id.favoriteIcon);
        favoriteText = (TextView) itemView.findViewById(R.id.favoriteText);
        favoriteProgress = (ProgressBar) itemView.findViewById(R.id.favoriteProgress);
        mTintView = itemView.findViewById(R.id.tintView);
        favorite = itemView.findViewById(R.id.favorite);
        favorite.setOnClickListener(v -> changeFavorite());

        // The list reports a selected position, which loadBackground(int) turns into that
        // newspaper's background.
        mNewspaperListView.setListener(this::loadBackground);
    }

    /** TargetClickRouter's kind 24: the favourite tap toggles the newspaper's favourite state. */
    public static void onAdBlockClick(AdBlockViewHolder holder, View v) {
        holder.changeFavorite();
    }

    /**
     * Optimistic toggle: the new state shows at once, the server call runs on the io scheduler and
     * its result arrives on the main thread. On completion the newspaper model takes the new
     * value; on error the display falls back to the model's unchanged value. Needs bind to have
     * set mNewspaper and mService first.
     */
    private void changeFavorite() {
        mIsFavorite = !mNewspaper.isFavorite();
        CallbackCompletableObserver favoriteObserver = new CallbackCompletableObserver(e -> {
            Timber.Forest.tag(TAG);
            Timber.Forest.e(e);
            mIsFavorite = mNewspaper.isFavorite();
            updateFavorite();
        }, () -> {
            mNewspaper.setIsFavorite(mIsFavorite);
            updateFavorite();
        });
        new PublicationFavoriteService()
                .setFavorite(mService, mNewspaper.getCid(), mIsFavorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(favoriteObserver);
        mSubscription.add(favoriteObserver);
        // updateFavorite re-enables the button and hides the spinner, so disabling and showing
        // progress must come after it; the observer's later updateFavorite undoes both.
        updateFavorite();
        favorite.setEnabled(false);
        favoriteProgress.setVisibility(View.VISIBLE);
    }

    private void loadBackground(int position) {
        // position indexes mItems, the same list handed to the NewspaperListView in loadItems.
        Newspaper newspaper = mItems.get(position);
        loadBackground(newspaper, true);
    }

    /**
     * changed is true for a pick from the list and selects setDrawableAnimated; on first bind it
     * is false and the drawable is set directly.
     */
    private void loadBackground(Newspaper newspaper, final boolean changed) {
        final Context context = itemView.getContext();
        // Drops the earlier background target before a new request starts, so only the latest
        // request is tracked.
        PRLibraryGlideModule.clear(context, mNextBackgroundTarget);
        mNextBackgroundTarget = null;
        LoadIssueThumbnailParams thumbnailParams = new LoadIssueThumbnailParams(newspaper);
        // Requests the image at half the layout manager's width, for example 540 when maxWidth is
        // 1080.
        thumbnailParams.width = (int) (mArticlePreviewLayoutManager.maxWidth / 2.0);

        // Without a service there is no CDN prefix to build URLs from, so nothing loads and the
        // block keeps its default size.
        if (mService != null) {
            Single cdnPrefix = ClientConfigService.getThumbnailUrl(mService);

            ConsumerSingleObserver cdnPrefixObserver = new ConsumerSingleObserver<>(
                    cdnPrefix1 -> onBackgroundThumbnailLoaded(context, thumbnailParams, changed, (String) cdnPrefix1),
                    e -> {
                        Timber.Forest.tag(TAG);
                        Timber.Forest.e((Throwable) e);
                    });
            cdnPrefix
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cdnPrefixObserver);
            mSubscription.add(cdnPrefixObserver);
        }
    }

    /**
     * An empty prefix ends the load. While mRect is still empty, two extra URLs are built from a
     * clone of the params so the main request keeps its width: one at the size nearest to width 1,
     * loaded only to read its intrinsic size, and one nearest to 80, shown as Glide's thumbnail
     * until the full image arrives.
     */
    private void onBackgroundThumbnailLoaded(final Context context, final LoadIssueThumbnailParams thumbnailParams, final boolean changed, final String cdnPrefix) {
        if (TextUtils.isEmpty(cdnPrefix))
            return;

        PRLibraryGlideModule.clear(context, mPreloadSize);
        mPreloadSize = null;
        GlideUrl dw = null;

        // Image size unknown yet: load a tiny copy to measure it and a small one as the placeholder
        if (mRect.width() == 0) {
            LoadIssueThumbnailParams clone = (LoadIssueThumbnailParams) thumbnailParams.clone();
            clone.width = ImageSizeResolver.findNearestByWidth(1);
            mPreloadSize = Glide.with(context)
                    .load(GlideThumbnailUrl.thumbnailUrl(cdnPrefix, clone.getUrlParams()))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                            // Whichever of the two loads finishes first fills mRect; the check
                            // stops the second one from calling loadItems again.
                            if (resource !=null &&
                                    (mRect.width() == 0 || mRect.height() == 0)){
                                // Only right and bottom are set and left and top stay 0, so
                                // width() and height() equal the intrinsic size.
                                mRect.right = resource.getIntrinsicWidth();
                                mRect.bottom = resource.getIntrinsicHeight();
                                loadItems();
                            }
                        }
                    });

            clone.width = ImageSizeResolver.findNearestByWidth(80);
            dw = GlideThumbnailUrl.thumbnailUrl(cdnPrefix, clone.getUrlParams());
        }

        mNextBackgroundTarget = Glide.with(context)
                .load(GlideThumbnailUrl.thumbnailUrl(cdnPrefix, thumbnailParams.getUrlParams()))
                .thumbnail(Glide.with(context).load(dw))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                        if (resource != null) {
                            if (mRect.width() == 0 || mRect.height() == 0) {
                                mRect.right = resource.getIntrinsicWidth();
                                mRect.bottom = resource.getIntrinsicHeight();
                                loadItems();
                            }

                            // A later pick animates from the current image; the first load sets
                            // the drawable and then starts the switcher's animation.
                            if (changed)
                                mBackground.setDrawableAnimated(resource);
                            else {
                                mBackground.setDrawable(resource);
                                mBackground.startAnimation();
                            }
                        }
                    }
                });
    }

    /**
     * Sizes the background and tint to maxWidth by a height built from the two bands, the item
     * height and the shadow2 drawable's vertical padding. Items are maxWidth less two
     * getDimensionSize(20) margins, divided by 1.25, and their height keeps the image's aspect
     * ratio once mRect is known. Example: 900 px left after margins gives itemWidth 720, and a 600
     * by 800 image gives itemHeight 720 * 800 / 600 = 960.
     */
    private void loadItems() {
        int maxWidth = mArticlePreviewLayoutManager.maxWidth;
        Rect rc = new Rect();
        itemView.getContext().getResources().getDrawable(R.drawable.shadow2).getPadding(rc);

        int itemWidth = (int) ((maxWidth - GlobalConfiguration.getDimensionSize(20) * 2) / 1.25f);
        // Fallback height used until the image has been measured: maxWidth minus both bands.
        int defaultHeight = maxWidth - topHeight - bottomHeight;
        // Keep the background image's aspect ratio once its size is known
        int itemHeight = mRect.width() > 0 && mRect.height() > 0 ? (int) ((1.0f * itemWidth) * mRect.height() / mRect.width()) : defaultHeight;
        int height = topHeight + bottomHeight + itemHeight;
        height = rc.top + rc.bottom + height;

        mBackground.setLayoutParams(new RelativeLayout.LayoutParams(maxWidth, height));
        mTintView.getLayoutParams().width = maxWidth;
        mTintView.getLayoutParams().height = height;
        mTintView.requestLayout();

        // The list stays invisible but keeps its space until the image is measured, then is built
        // with the same item size the background was sized for.
        if (mRect.width() > 0 && mRect.height() > 0) {
            mNewspaperListView.setVisibility(View.VISIBLE);
            mNewspaperListView.build(mItems, itemWidth, itemHeight, mFlowListener, mArticlePreviewLayoutManager);
        } else {
            mNewspaperListView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Also ends a pending toggle by hiding the spinner and re-enabling the button before showing
     * the icon and label for mIsFavorite.
     */
    private void updateFavorite() {
        favoriteProgress.setVisibility(View.INVISIBLE);
        favorite.setEnabled(true);

        favoriteIcon.setImageResource(mIsFavorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty);
        favoriteText.setText(mIsFavorite ? R.string.my_publication : R.string.add_my_publications);
    }

    @Override
    public void clean() {
        final Context context = itemView.getContext();
        mSubscription.clear();
        PRLibraryGlideModule.clear(context, mBackground.getBackgroundImage());
        PRLibraryGlideModule.clear(context, mBackground.getForegroundImage());
        PRLibraryGlideModule.clear(context, mNextBackgroundTarget);
        mNextBackgroundTarget = null;
        PRLibraryGlideModule.clear(context, mPreloadSize);
        mPreloadSize = null;
        mNewspaperListView.cleanup();
        mRect.right = 0;
        mRect.bottom = 0;
    }

    @Override
    public void applyParallaxEffect(int actualParallaxEffect) {
        actualParallaxEffect = actualParallaxEffect / 2;
        if (getParallaxEffect() != -1 && getParallaxEffect() <= actualParallaxEffect) {
            return;
        }

        setParallaxEffect(actualParallaxEffect);
        mNewspaperListView.setTranslationX(actualParallaxEffect);
    }

    @Override
    public void bind(Service service, AdBlock item, FlowListener flowListener, PdfDocumentController pdfController, ArticlePreviewLayoutManager articlePreviewLayoutManager, FlowMode flowMode) {
        mService = service;
        mNewspaper = item.getNewspaper();
        mItems = item.getItems();
        ConsumerSingleObserver newspaperObserver = new ConsumerSingleObserver<>(optional -> {
            Newspaper newspaper = (Newspaper) ((Optional) optional).getValue();
            // An empty Optional leaves the state taken from the block's own newspaper.
            if (newspaper != null) {
                mNewspaper.setIsFavorite(newspaper.isFavorite());
                mIsFavorite = mNewspaper.isFavorite();
                updateFavorite();
            }
        }, e ->{
            Timber.Forest.tag(TAG);
            Timber.Forest.e((Throwable) e);
        });
        ServiceLocator.getInstance().getNewspaperProvider()
                .getNewspaperObs(item.getNewspaper().getCid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newspaperObserver);
        mSubscription.add(newspaperObserver);

        mArticlePreviewLayoutManager = articlePreviewLayoutManager;
        mFlowListener = flowListener;
        mIsFavorite = mNewspaper.isFavorite();
        updateFavorite();
        loadItems();
        loadBackground(mNewspaper, false);
    }
}
