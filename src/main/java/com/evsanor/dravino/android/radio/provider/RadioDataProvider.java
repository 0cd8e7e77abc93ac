package com.evsanor.dravino.android.radio.provider;

import callables.ArticleImageCallable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import tasks.BridgeTask;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.internal.c_2;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Optional;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.net.EmptyStateSupplier;
import com.evsanor.dravino.android.core.utils.ArticleImageUtils;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.radio.events.ArticleChangedEvent;
import com.evsanor.dravino.android.radio.model.RadioArticle;
import com.evsanor.dravino.android.radio.model.RadioSection;
import com.evsanor.dravino.android.radio.v2.ui.OnBeforeNextArticleListener;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.ExecutionException;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import functions.ResultConsumer;

import internalfunctions.Action;
import internalfunctions.Functions;

import observers.CallbackObserver;
import observers.LambdaConsumer;

import operators.SubscribeOnSource;

import app.download.pdf.PdfDocumentController;

/**
 * Base for article sources that feed the radio player. It owns image loading and the streams of
 * article, image and data events.
 */
public abstract class RadioDataProvider {

    private static final int ARTICLE_PREVIEW_MAX_SCALE = 400;
    private static final int ARTICLE_PREVIEW_DEFAULT = 150;

    private static boolean alwaysAccept(RadioArticle article) {
        return true;
    }

    private PublishSubject mArticleListener = new PublishSubject();
    CompositeDisposable mDisposable = new CompositeDisposable();
    PdfDocumentController mPdfDocumentController;
    PublishSubject mArticleImageListener = new PublishSubject();
    private ArticlePreviewLayoutManager mLayoutManager = ServiceLocator.getInstance().getLayoutManagerBackground();

    /**
     * Every article is accepted.
     */
    static public boolean isArticleAccepted(RadioArticle radioArticle) {
        return alwaysAccept(radioArticle);
    }

    // Entry points for the callable and consumer created in downloadArticleImage.
    public static Optional fetchArticleImage(RadioDataProvider provider, RadioArticle article) throws ExecutionException, InterruptedException {
        return provider.loadArticleImage(article);
    }

    public static void deliverArticleImage(RadioDataProvider provider, Optional bitmap) {
        provider.publishArticleImage(bitmap);
    }

    protected OnBeforeNextArticleListener beforeNextArticleListener = new EmptyStateSupplier(13);

    protected PublishSubject mSubject = new PublishSubject();

    public RadioDataProvider() {
    }

    /**
     * Blocks the calling thread until Glide delivers the bitmap. Returns null when the article has
     * no image URL.
     */
    private Bitmap getArticleImageFromWeb(RadioArticle article) throws ExecutionException, InterruptedException {
        if (!TextUtils.isEmpty(article.getImageUrl())) {
            return (Bitmap) Glide.with(ServiceLocator.getInstance().getContext().getApplicationContext())
                    .asBitmap()
                    .load(article.getImageUrl() + (article.getImageUrl().contains("?") ? "&" : "?") + "scale=" + getArticleImageScale(article)).submit().get();
        }
        return null;
    }

    private Optional loadArticleImage(RadioArticle article) throws ExecutionException, InterruptedException {
        // When online, only the web image is tried. The layout image below is used only offline.
        if (NetworkConnectionManager.isNetworkAvailable()) {
            return Optional.of(getArticleImageFromWeb(article));
        }
        Image bestArticleImage = this.mLayoutManager.findBestImage(article.getArticle());
        if (bestArticleImage != null) {
            // Decodes a local copy rendered at the reduced width. The result is empty if the
            // layout has no suitable image.
            return Optional.of(BitmapFactory.decodeFile(ArticleImageUtils.createImageBySize(mPdfDocumentController, bestArticleImage, ArticlePreviewLayoutManager.getReducedWidth(bestArticleImage, this.mLayoutManager.maxWidth), 1).getAbsolutePath()));
        }
        return Optional.empty();
    }

    public abstract RadioArticle getCurrentArticle();
    public abstract int getCurrentArticleIndex();

    public abstract String getCurrentArticleKey();

    public abstract int getCurrentSection();

    public Disposable getData(ResultConsumer success, ResultConsumer failure) {
        // Results arrive on the main thread. The returned observer is not added to mDisposable, so
        // the caller must dispose it; release() does not.
        Single observable = mSubject.observeOn(AndroidSchedulers.mainThread());
        Action onComplete = Functions.EMPTY_ACTION;
        Functions.requireNonNull(success, "onNext is null");
        Functions.requireNonNull(failure, "onError is null");
        CallbackObserver observer = new CallbackObserver(success, failure, onComplete);
        observable.subscribe(observer);
        return observer;
    }

    public abstract JsonElement getEnriches();

    public abstract String getLanguage();

    public abstract String getOriginalLanguage();

    public abstract List<RadioArticle> getSectionArticles(int section);

    public abstract List<RadioSection> getSections();

    public abstract void gotoSection(int section);

    public abstract boolean isFirstArticle();

    public abstract boolean isLastArticle();

    public abstract boolean isLimitedAccess(int section, String articleId);

    public abstract boolean isUseTts();

    public Disposable onArticleChanged(ResultConsumer listener) {
        // As with getData, the caller disposes this subscription.
        return mArticleListener.observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
    }

    public Disposable onArticleImageChanged(ResultConsumer listener) {
        // No thread switch here; downloadArticleImage already delivers on the main thread.
        return mArticleImageListener.subscribe(listener);
    }

    public abstract void playCurrentArticle();

    public abstract void playNextArticle(Boolean ignoreMaxArticleLength);

    public abstract void playNextArticleIfExists();

    public abstract void playNextSection();

    public abstract void playPrevArticle();

    public abstract void playPrevSection();

    private void publishArticleImage(Optional bitmap) {
        // Missing bitmaps (no URL, no local image) are dropped rather than published.
        if (bitmap.getValue() != null) {
            mArticleImageListener.onNext((Bitmap) bitmap.getValue());
        }
    }

    public void release() {
        // Cancels pending image downloads only. Subscriptions handed out by getData and the on*
        // methods stay active.
        mDisposable.dispose();
    }

    public abstract void saveState();

    public void setBeforeNextArticleListener(OnBeforeNextArticleListener projectInstance) {
        beforeNextArticleListener = projectInstance;
    }

    public void changeArticle(ArticleChangedEvent state) {
        // The image download starts before listeners hear of the change and finishes later on its
        // own.
        downloadArticleImage(state.getArticle());
        mArticleListener.onNext(state);
    }

    public void downloadArticleImage(final RadioArticle article) {
        LambdaConsumer observer = new LambdaConsumer(1, new BridgeTask(this, 28), new c_2(4));
        // Loads on the io scheduler and delivers on the main thread. Tracking the observer lets
        // release() cancel it.
        new SubscribeOnSource(new ArticleImageCallable(14, this, article), 4).subscribeOn(Schedulers.io).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        mDisposable.add(observer);
    }

    /**
     * Returns a percent scale that fits the picture into the screen width minus 50 and half the
     * screen height, capped at 400; 150 when there are no bounds. For example, a 1080x1920 screen
     * and a 500x300 picture give min(1030/500, 960/300) = 2.06, so 206.
     */
    public int getArticleImageScale(RadioArticle article) {
        Rect pictureBounds = article.getPictureBounds();
        if (pictureBounds != null) {
            Point realScreenSize = GlobalConfiguration.getRealScreenSize(ServiceLocator.getInstance().getContext().getApplicationContext());
            int width = realScreenSize.x - 50;
            float height = realScreenSize.y / 2.0f;
            // A zero-sized side gives an infinite ratio. If both sides are zero, the int cast
            // saturates and the cap yields 400.
            return Math.min(400, (int) (Math.min(((float) width) / pictureBounds.width(), height / pictureBounds.height()) * 100.0f));
        }
        return 150;
    }
}
