/*
 * Extends the list dialog builder with a search field above the list that filters a
 * FilterablePaginationAdapter as the user types. getContentView stacks the inflated filter layout
 * over the recycler view and then reads back the adapter. setAdapter must therefore be given a
 * FilterablePaginationAdapter before show is called. Each text change shows the progress indicator
 * and pushes the query into a PublishProcessor. After 500 ms without new input, the latest query
 * filters the adapter, or cancels filtering if it is shorter than two characters. The adapter's
 * data-loaded callback hides the progress indicator again.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.view.paging.FilterablePaginationAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.processors.PublishProcessor;
import java.util.concurrent.TimeUnit;

public class FilterableRecyclerViewBuilder extends RecyclerViewBuilder {
    public FilterableRecyclerViewBuilder(Context context) {
        super(context);
    }

    /** The adapter's data-loaded listener (MultiTaskDispatcher's OnDataLoadedListener). */
    public static void hideLoader(View progress) {
        doHide(progress);
    }

    /** The filter text consumer (MultiTaskDispatcher kind 3). */
    public static void setFilter(FilterablePaginationAdapter adapter, String s) {
        doFilter(adapter, s);
    }

    private static void doHide(View progress) {
        progress.setVisibility(View.GONE);
    }

    private static void doFilter(FilterablePaginationAdapter adapter, String s) {
        // Example: "a" cancels filtering and "ab" filters. The empty string produced by clearing
        // also cancels.
        if (s.length() >= 2) {
            adapter.filter(s);
        } else {
            adapter.cancel();
        }
    }

    private static void doFocus(View icon, EditText filterEditText, View view, boolean hasFocus) {
        // The magnifier shows only while the field is unfocused and empty.
        icon.setVisibility(!hasFocus && TextUtils.isEmpty(filterEditText.getText().toString())
                ? View.VISIBLE : View.GONE);
    }

    /**
     * A null InputMethodManager only skips hiding the keyboard. Setting empty text fires
     * onTextChanged, which hides the cancel button and pushes an empty query.
     */
    private static void doClear(InputMethodManager i, EditText filterEditText, View cancel) {
        if (i != null) {
            i.hideSoftInputFromWindow(filterEditText.getWindowToken(), 0);
        }
        filterEditText.setText("");
        filterEditText.clearFocus();
    }

    /** ClickDispatcher's action 11: the search field's clear button (as doClear). */
    public static void onSearchFieldClick(InputMethodManager i, EditText filterEditText, View cancel) {
        doClear(i, filterEditText, cancel);
    }

    @Override
    public View getContentView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);

        View editTextView = LayoutInflater.from(mContext).inflate(R.layout.filter_edit_text, null);

        // Fetched from the ServiceLocator's context rather than from mContext.
        final InputMethodManager i = (InputMethodManager) ServiceLocator.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        View magnifierIcon = editTextView.findViewById(R.id.filter_icon);
        View progress = editTextView.findViewById(R.id.progress);
        View cancel = editTextView.findViewById(R.id.cancel);

        root.addView(editTextView);
        RecyclerView recyclerView = createRecyclerView();
        root.addView(recyclerView);

        // The cast requires the adapter given to setAdapter to be a FilterablePaginationAdapter.
        FilterablePaginationAdapter adapter = (FilterablePaginationAdapter) recyclerView.getAdapter();

        adapter.setDadaLoadingListener(
                () -> doHide(progress));

        PublishProcessor<String> subject = PublishProcessor.create();

        // typed queries reach the adapter through the subject
        subject.onBackpressureLatest()
                .debounce(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(s -> doFilter(
                        adapter, (String) s));


        EditText filterEditText = (EditText) editTextView.findViewById(R.id.filter);
        filterEditText.setOnFocusChangeListener((v, hasFocus) -> doFocus(magnifierIcon, filterEditText, v, hasFocus));
        cancel.setOnClickListener(v -> doClear(i, filterEditText, v));

        filterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cancel button is visible only while the field has text.
                cancel.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

                // Shown on every change, including clearing, and hidden only by the adapter's
                // data-loaded callback.
                progress.setVisibility(View.VISIBLE);

                // push the current query
                subject.onNext(filterEditText.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return root;
    }

    @Override
    public RecyclerViewBuilder setAdapter(RecyclerView.Adapter adapter) {
        // RecyclerView throws if stable ids are changed after the adapter has observers, so this
        // must be called before the adapter is attached to a view.
        adapter.setHasStableIds(false);
        return super.setAdapter(adapter);
    }
}
