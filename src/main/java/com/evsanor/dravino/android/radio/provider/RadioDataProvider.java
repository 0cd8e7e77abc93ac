/*
 * Base class for radio content sources: subclasses supply sections, articles and navigation, while
 * this class owns the channels to the UI. Loaded RadioData arrives through mSubject, which getData
 * observes on the main thread. changeArticle starts a background image load for the new article
 * and then publishes the change event; the loaded image goes to onArticleImageChanged subscribers.
 * Images come from the network through Glide, or else from the best local page image, and release
 * disposes the downloads tracked in mDisposable.
 */
package com.evsanor.dravino.android.radio.provider;


import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;


import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Optional;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.radio.model.RadioData;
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

import io.reactivex.functions.Consumer;


import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.subjects.SingleSubject;

import timber.log.Timber;


import app.download.pdf.PdfDocumentController;

public abstract class RadioDataProvider {

    private static final int ARTICLE_PREVIEW_MAX_SCALE = 400;
    private static final int ARTICLE_PREVIEW_DEFAULT = 150;

    private static boolean alwaysAccept(RadioArticle article) {
        return true;
    }

    private PublishSubject<ArticleChangedEvent> mArticleListener = PublishSubject.create();
    CompositeDisposable mDisposable = new CompositeDisposable();
    PdfDocumentController mPdfDocumentController;
    /**
     * onArticleImageChanged adds no scheduler, yet values arrive on the main thread because
     * downloadArticleImage delivers its results there.
     */
    PublishSubject<Bitmap> mArticleImageListener = PublishSubject.create();
    /**
     * Observer of the latest image load, kept so that a newer load can cancel it.
     */
    private Disposable mImageDownload;
    private ArticlePreviewLayoutManager mLayoutManager = ServiceLocator.getInstance().getLayoutManagerBackground();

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

    /**
     * Starts as a rule that accepts every article; setBeforeNextArticleListener replaces it.
     */
    protected OnBeforeNextArticleListener beforeNextArticleListener = RadioDataProvider::isArticleAccepted;

    /**
     * A SingleSubject keeps its one success or error, so getData subscribers that arrive after
     * emission still receive it.
     */
    protected SingleSubject<RadioData> mSubject = SingleSubject.create();

    public RadioDataProvider() {
    }

    private Bitmap getArticleImageFromWeb(RadioArticle article) throws ExecutionException, InterruptedException {
        if (!TextUtils.isEmpty(article.getImageUrl())) {
            // Blocks the calling thread until Glide finishes, which is why downloadArticleImage
            // runs it on the io scheduler. Without an image URL it returns null.
            return (Bitmap) Glide.with(ServiceLocator.getInstance().getContext().getApplicationContext())
                    .asBitmap()
                    .load(article.getImageUrl() + (article.getImageUrl().contains("?") ? "&" : "?") + "scale=" + getArticleImageScale(article)).submit().get();
        }
        return null;
    }

    private Optional loadArticleImage(RadioArticle article) throws ExecutionException, InterruptedException {
        if (NetworkConnectionManager.isNetworkAvailable()) {
            return Optional.of(getArticleImageFromWeb(article));
        }
        // Offline, the layout manager's best image is rendered at the width getReducedWidth
        // derives from maxWidth and decoded from the resulting file. With no such image the result
        // is empty.
        Image bestArticleImage = this.mLayoutManager.findBestImage(article.getArticle());
        if (bestArticleImage != null) {
            return Optional.of(BitmapFactory.decodeFile(ArticleImageUtils.createImageBySize(mPdfDocumentController, bestArticleImage, ArticlePreviewLayoutManager.getReducedWidth(bestArticleImage, this.mLayoutManager.maxWidth), 1).getAbsolutePath()));
        }
        return Optional.empty();
    }

    public abstract RadioArticle getCurrentArticle();
    public abstract int getCurrentArticleIndex();

    public abstract String getCurrentArticleKey();

    public abstract int getCurrentSection();

    /**
     * The returned Disposable is not tracked in mDisposable, so the caller must dispose it.
     */
    public Disposable getData(Consumer<RadioData> success, Consumer<Throwable> failure) {
        return mSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(success, failure);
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

    public Disposable onArticleChanged(Consumer<ArticleChangedEvent> listener) {
        return mArticleListener.observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
    }

    public Disposable onArticleImageChanged(Consumer<Bitmap> listener) {
        return mArticleImageListener.subscribe(listener);
    }

    public abstract void playCurrentArticle();

    public abstract void playNextArticle(Boolean ignoreMaxArticleLength);

    public abstract void playNextArticleIfExists();

    public abstract void playNextSection();

    public abstract void playPrevArticle();

    public abstract void playPrevSection();

    private void publishArticleImage(Optional bitmap) {
        // Empty results, such as offline with no local image, publish nothing for that article.
        if (bitmap.getValue() != null) {
            mArticleImageListener.onNext((Bitmap) bitmap.getValue());
        }
    }

    public void release() {
        // A disposed composite also disposes anything added to it later, so downloads started
        // after release are cancelled at once.
        mDisposable.dispose();
    }

    public abstract void saveState();

    public void setBeforeNextArticleListener(OnBeforeNextArticleListener projectInstance) {
        beforeNextArticleListener = projectInstance;
    }

    public void changeArticle(ArticleChangedEvent state) {
        downloadArticleImage(state.getArticle());
        mArticleListener.onNext(state);
    }

    public void downloadArticleImage(final RadioArticle article) {
        // CompositeDisposable.remove also disposes the previous load, so a slow image for an
        // earlier article is not delivered once a newer load has been requested.
        if (mImageDownload != null) {
            mDisposable.remove(mImageDownload);
        }
        ConsumerSingleObserver<Optional> observer = new ConsumerSingleObserver<>(bitmap -> deliverArticleImage(this, bitmap), Timber::e);
        mImageDownload = observer;
        Single.fromCallable(() -> fetchArticleImage(this, article)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        mDisposable.add(observer);
    }

    public int getArticleImageScale(RadioArticle article) {
        Rect pictureBounds = article.getPictureBounds();
        if (pictureBounds != null) {
            Point realScreenSize = GlobalConfiguration.getRealScreenSize(ServiceLocator.getInstance().getContext().getApplicationContext());
            int width = realScreenSize.x - 50;
            float height = realScreenSize.y / 2.0f;
            // The result is the percentage that fits the picture into the screen width minus 50
            // and half the screen height, capped at 400; without bounds it is 150. A 1080x1920
            // screen with 500x400 bounds gives min(1030/500, 960/400) = 2.06, so 206.
            return Math.min(400, (int) (Math.min(((float) width) / pictureBounds.width(), height / pictureBounds.height()) * 100.0f));
        }
        return 150;
    }
}
