/*
 * Finds where a search query occurs on a newspaper page and caches the matching rectangles. filter
 * cancels any running search and serves a cached result for the same page number and query.
 * Otherwise it starts a background job that loads the page's word index, extracting it from the
 * item's archive if needed, parses its XML into words with rectangles, and stores the matches.
 * When that job completes, an empty string is published on the subject, which triggers a
 * main-thread redraw of the view given on the last page change. recycle drops both subscriptions
 * and both caches.
 */
package com.evsanor.dravino.android.newspaperview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.sax.RootElement;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;

import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.layout.WordHighlight;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.view.ViewUtils;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;
import org.xml.sax.Attributes;

import io.reactivex.CompletableOnSubscribe;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.subjects.PublishSubject;

import androidx.collection.LruCache;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.Completable;

class PageIndex {

    /**
     * Parsed word list of only the most recent page, keyed by its page number.
     */
    private final LruCache mPageCache = new LruCache(1);
    /**
     * Matching rectangles for up to three page-and-query keys.
     */
    private final LruCache mPageItemsCache = new LruCache(3);

    private Disposable mDisposable;
    private Disposable mInvalidateDisposable;

    /**
     * Emits an empty string each time a background search finishes; the value itself carries
     * nothing.
     */
    private final PublishSubject mObservable = PublishSubject.create();

    private Page mPage;

    private List<RectF> mRecentItems;

    public PageIndex() {}

    private void emitEmpty() {
        mObservable.onNext("");
    }

    // loadList's start listeners (word, word/rect) and the search's completion action, in the
    // static forms DelegatingStartElementListener and DelegatingRunnable call.
    public static void onElementStart(ArrayList list, Attributes attributes) {
        appendWord(list, attributes);
    }

    public static void onChildElementStart(ArrayList list, Attributes attributes) {
        appendRect(list, attributes);
    }

    public static void onLoadFinished(PageIndex pageIndex) {
        pageIndex.emitEmpty();
    }

    /** The search-result consumer that redraws the view (setView's observer), in the static form ItemRenderer calls. */
    public static void onTextLoaded(View view, String s) {
        view.postInvalidate();
    }

    private static void appendWord(List<WordHighlight> wordList, Attributes attributes) {
        wordList.add(new WordHighlight(attributes.getValue("text")));
    }

    private static void appendRect(List<WordHighlight> wordList, Attributes attributes) {
        // Each rect belongs to the last word appended, since the parser reports a word's start
        // before its rect children. Width and height become right and bottom, so x 10, y 20, w 30,
        // h 5 gives Rect(10, 20, 40, 25).
        WordHighlight word = wordList.get(wordList.size() - 1);
        int x = Integer.parseInt(attributes.getValue("x"));
        int y = Integer.parseInt(attributes.getValue("y"));
        int w = Integer.parseInt(attributes.getValue("w"));
        int h = Integer.parseInt(attributes.getValue("h"));
        word.addRectList(new Rect(x, y, x + w, y + h));
    }

    private List<WordHighlight> loadList(File indexFile) {
        List<WordHighlight> list = new ArrayList<>();
        // A missing file yields an empty list; a parse failure is logged and returns the words
        // read up to that point.
        if (indexFile.exists()) {
            BufferedInputStream bufferedInputStream = null;
            try {
                bufferedInputStream = new BufferedInputStream(new FileInputStream(indexFile));
                RootElement root = new RootElement("words");
                root.getChild("word").setStartElementListener(attributes -> appendWord(list, attributes));
                root.getChild("word").getChild("rect").setStartElementListener(attributes -> appendRect(list, attributes));

                Xml.parse(bufferedInputStream, Xml.Encoding.UTF_8, root.getContentHandler());
            } catch (Throwable e) {
                Timber.e(e);
            } finally {
                FileUtil.closeStream(bufferedInputStream);
            }
        }
        return list;
    }

    public List<RectF> filter(View view, Page page, final String query) {

        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposable = null;

        // Moving to another page discards every cached result and the old redraw subscription.
        // With a null view no new redraw subscription is made, so completed searches do not
        // trigger a redraw.
        if (mPage != page) {
            recycle();
            if (view != null) {
                // redraw the view on the main thread whenever a search result is ready
                Observable mainThreadObservable = getLoadedListObservable().observeOn(AndroidSchedulers.mainThread());
                LambdaObserver invalidateObserver = new LambdaObserver(s -> view.postInvalidate(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                mainThreadObservable.subscribe(invalidateObserver);
                mInvalidateDisposable = invalidateObserver;
            }
        }
        mPage = page;

        // Page 7 with query "vote" gives the key 7_vote; an empty query gives 7_.
        final String key = page.getNumber() + "_" + query;

        synchronized (mPageItemsCache) {
            List<RectF> list = ((List<RectF>) mPageItemsCache.get(key));
            if (list != null) {
                mRecentItems = list;

                if (mDisposable != null) {
                    mDisposable.dispose();
                    mDisposable = null;
                }

                return list;
            }
        }

        // An empty query clears the last result and starts no search, and since empty-query keys
        // are never stored, filter returns null.
        if (TextUtils.isEmpty(query)) {
            mRecentItems = null;
        }

        if (!TextUtils.isEmpty(query)) {
            // loads the page's word index in the background and caches the rectangles matching the query
            CompletableOnSubscribe onSubscribe = emitter -> {
                String pageKey = "" + page.getNumber();
                List<WordHighlight> list;
                synchronized (mPageCache) {
                    list = (List<WordHighlight>) mPageCache.get(pageKey);
                }


                // If the search was cancelled before it started, it ends without completing, so
                // nothing is published.
                if (!emitter.isDisposed()) {
                    if (list == null) {
                        File i = page.getLayout().getMyLibraryItem().getIndexFile();
                        File p = page.getIndexFile();
                        // Extraction runs only when the item's archive exists and is non-empty and
                        // the page's own index file is not yet on disk. A failure is logged, and
                        // loadList then works with whatever file is present.
                        if (i.exists() && i.length() != 0 && !p.exists()) {
                            try {
                                List<String> need2Extract = new ArrayList<>();
                                need2Extract.add(p.getName());
                                FileUtil.unzip(i, p.getParentFile(), need2Extract, false, emitter);
                            } catch (Throwable e) {
                                Timber.e(e);
                            }
                        }

                        // Disposal is checked again after each slow step (extraction, parsing,
                        // each word) so a superseded search stops without touching the caches.
                        if (emitter.isDisposed()) {
                            return;
                        }

                        list = loadList(p);
                        synchronized (mPageCache) {
                            mPageCache.put(pageKey, list);
                        }
                    }
                    if (emitter.isDisposed()) {
                        return;
                    }

                    List<RectF> toList = new ArrayList<>();
                    for (WordHighlight wordHighlight : list) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        if (wordHighlight.matched(query)) {
                            toList.addAll(wordHighlight.getRectList(query, emitter));
                        }
                    }
                    if (emitter.isDisposed()) {
                        return;
                    }

                    synchronized (mPageItemsCache) {
                        mPageItemsCache.put(key, toList);
                    }
                    // Completion reaches the observer below, whose action publishes the empty
                    // string that triggers the redraw.
                    emitter.onComplete();
                }
            };
            Completable completable = Completable.create(onSubscribe).subscribeOn(Schedulers.io());
            CallbackCompletableObserver observer = new CallbackCompletableObserver(f -> Timber.e(f), () -> emitEmpty());
            completable.subscribe(observer);
            mDisposable = observer;
        }

        // The new search's matches are not returned here; this is the last cached list found for
        // this page, or null. The matches land in mPageItemsCache and are returned by a later call
        // with the same page and query.
        return mRecentItems;
    }

    public void recycle() {
        // Disposing mInvalidateDisposable stops redraws for the old view, and disposing
        // mDisposable cancels any background search through the emitter checks.
        if (mInvalidateDisposable != null) {
            mInvalidateDisposable.dispose();
        }
        mInvalidateDisposable = null;

        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposable = null;

        mPage = null;
        mRecentItems = null;

        synchronized (mPageItemsCache) {
            ViewUtils.clearCache(mPageItemsCache);
        }

        synchronized (mPageCache) {
            ViewUtils.clearCache(mPageCache);
        }
    }

    public PublishSubject getLoadedListObservable() {
        return mObservable;
    }
}
