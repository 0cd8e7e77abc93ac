/*
 * An autocomplete field that replaces the widget's synchronous filtering with a delayed,
 * asynchronous one. Each performFiltering call cancels pending work and posts filterCurrentText
 * after FILTERING_DELAY ms; that runnable subscribes to the SearchFilter's doFilter observable on
 * the io scheduler and delivers on the main thread. Results are shown only while the SearchView
 * query still equals the text they were computed for. One Disposable field tracks the running
 * request, so a new request, focus loss or detach cancels it, and setSearchView must be called
 * before focus, key or window-focus events, whose handlers use the SearchView.
 */
package com.evsanor.dravino.android.search;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import io.reactivex.Observable;

public class SearchAutoComplete extends AppCompatAutoCompleteTextView {

    /**
     * Delay in milliseconds; each keystroke within it restarts the wait, so only the text at rest
     * is filtered.
     */
    public static final int FILTERING_DELAY = 1000;

    /**
     * Kept as a single instance so removeCallbacks in cancelFiltering can find and drop the
     * pending post.
     */
    private final Runnable mFilteringRunnable = () -> filterCurrentText();
    private Handler mHandler = new Handler();

    /**
     * The request in flight, or null; it is disposed before any new one starts so stale results
     * are not delivered.
     */
    private Disposable mFilterSubscription;
    private View mLoadingIndicator;

    private SearchView mSearchView;

    public SearchAutoComplete(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SearchAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchAutoComplete(Context context) {
        super(context);
    }

    private void cancelFiltering() {
        cancelFiltering(true);
    }

    /**
     * performFilteringInternal passes false so the loading indicator stays visible while a
     * restarted delay runs.
     */
    private void cancelFiltering(boolean hideLoadingIndicator) {
        if (mFilterSubscription != null) {
            mFilterSubscription.dispose();
        }
        mFilterSubscription = null;

        if (hideLoadingIndicator && mLoadingIndicator != null) {
            mLoadingIndicator.setVisibility(GONE);
        }

        mHandler.removeCallbacks(mFilteringRunnable);
    }

    /**
     * Reads the text when the delay expires, not when filtering was requested; keyCode 0 stands
     * for no key.
     */
    private void filterCurrentText() {
        performFilteringInternalAsync(getText(), 0);
    }

    /**
     * Results for a query the user has since changed are dropped.
     */
    private void displayFilterResults(CharSequence query, SearchFilterDataBase data) {
        if (data != null && this.mSearchView.getQuery().equals(query.toString())) {
            ((SearchFilter) getFilter()).displayData(data);
        }
    }

    /**
     * Shows an empty result and completes the filter only when the failed query is still the
     * current one.
     */
    private void reportFilterError(CharSequence query, Throwable exc) {
        Timber.e(exc);
        if (mSearchView.getQuery().equals(query.toString())) {
            if (mLoadingIndicator != null) {
                mLoadingIndicator.setVisibility(GONE);
            }
            ((SearchFilter) getFilter()).displayData(null);
            notifyFilterComplete();
        }
    }

    private void notifyFilterComplete() {
        onFilterComplete(getAdapterItemsCount());
    }

    private int getAdapterItemsCount() {
        final Adapter adapter = getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Without focus nothing is started and the indicator stays hidden. A SearchFilter is run
     * reactively; any other filter falls back to the widget's own filtering.
     */
    private void performFilteringInternalAsync(CharSequence query, int keyCode) {
        if (mFilterSubscription != null) {
            mFilterSubscription.dispose();
        }
        mFilterSubscription = null;
        if (mLoadingIndicator != null) {
            mLoadingIndicator.setVisibility(GONE);
        }
        if (!isFocused()) {
            return;
        }
        if (getFilter() instanceof SearchFilter) {
            if (mLoadingIndicator != null) {
                mLoadingIndicator.setVisibility(VISIBLE);
            }
            Observable searchObs = ((SearchFilter) getFilter())
                    .doFilter(query.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            // LambdaObserver is itself a Disposable, which is why it can be kept in
            // mFilterSubscription and cancelled later.
            LambdaObserver lambdaObserver = new LambdaObserver(
                    data -> displayFilterResults(query, (SearchFilterDataBase) data),
                    error -> reportFilterError(query, (Throwable) error),
                    () -> notifyFilterComplete(), Functions.emptyConsumer());
            searchObs.subscribe(lambdaObserver);
            mFilterSubscription = lambdaObserver;
        } else if (getFilter() != null) {
            super.performFiltering(query, keyCode);
        }
    }

    /**
     * Exceptions from the base showDropDown are logged instead of propagating out of the posted
     * runnable.
     */
    private void showDropDownSupper() {
        if (getAdapter() != null) {
            try {
                super.showDropDown();
            } catch (Throwable exc) {
                Timber.e(exc);
            }
        }
    }

    @Override
    public void dismissDropDown() {
        try {
            super.dismissDropDown();
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * Always true, so even empty text is filtered.
     */
    @Override
    public boolean enoughToFilter() {
        return true;
    }

    public void onDestroy() {
        cancelFiltering();
    }

    /**
     * Disposing here keeps a request that finishes after detach from touching the view.
     */
    @Override
    public void onDetachedFromWindow() {
        if (mFilterSubscription != null) {
            mFilterSubscription.dispose();
        }
        mFilterSubscription = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onFilterComplete(int count) {
        if (mLoadingIndicator != null) {
            mLoadingIndicator.setVisibility(GONE);
        }
        super.onFilterComplete(count);
    }

    /**
     * Losing focus cancels any pending or running request; the SearchView is told of both gain and
     * loss.
     */
    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (!focused) {
            cancelFiltering();
        }

        mSearchView.onTextFocusChanged();
    }

    /**
     * super's result is returned unchanged, so the back key is never consumed here. A view that is
     * iconified by default, expanded and empty is collapsed; otherwise only the keyboard is
     * hidden.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        final boolean result = super.onKeyPreIme(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK && isFocused()) {
            // Do not intercept event, if back button is clicked and edit text will lose focus
            if (mSearchView.isIconifiedByDefault() && !mSearchView.isIconified()
                    && TextUtils.isEmpty(mSearchView.getQuery())) {
                mSearchView.onBackClick(false);
            } else {
                mSearchView.hideKeyboard();
            }
        }
        return result;
    }

    /**
     * Shows the keyboard again when the window regains focus while the search view still has focus
     * and this field is visible.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && mSearchView.hasFocus() && getVisibility() == VISIBLE) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this, 0);
        }
    }

    /**
     * Empty, so choosing a suggestion does not run the widget's completion.
     */
    @Override
    public void performCompletion() {
    }

    /**
     * text and keyCode are ignored; the current text is read when the delay ends.
     */
    @Override
    public void performFiltering(CharSequence text, int keyCode) {
        // don;t do anything synch
        performFilteringInternal();
    }

    public void performFilteringInternal() {
        cancelFiltering(false);
        if (mLoadingIndicator != null && isFocused()) {
            mLoadingIndicator.setVisibility(VISIBLE);
        }

        if (isFocused()) {
            mHandler.postDelayed(mFilteringRunnable, FILTERING_DELAY);
        }
    }

    /**
     * Empty, so choosing a suggestion leaves the typed text unchanged.
     */
    @Override
    public void replaceText(CharSequence text) {

    }

    public void setLoadingIndicator(View loadingIndicator) {
        mLoadingIndicator = loadingIndicator;
    }

    public void setSearchView(SearchView searchView) {
        mSearchView = searchView;
    }

    // The dispatchers' forms of the filter's lambdas: its results and error (SearchResultConsumer), its completion
    // (SearchCleanupTask).
    static void displayFilterResults(SearchAutoComplete view, CharSequence query, SearchFilterDataBase data) {
        view.displayFilterResults(query, data);
    }

    static void reportFilterError(SearchAutoComplete view, CharSequence query, Throwable exc) {
        view.reportFilterError(query, exc);
    }

    static void notifyFilterComplete(SearchAutoComplete view) {
        view.notifyFilterComplete();
    }

    @Override
    public void showDropDown() {
        final Adapter adapter = getAdapter();
        if (adapter == null) {
            // We can't show drop down without adapter
            return;
        }
        // Posted so the drop-down opens on a later message-loop pass; showDropDownSupper checks
        // the adapter again, since it may change before then.
        post(() -> showDropDownSupper());
    }
}
