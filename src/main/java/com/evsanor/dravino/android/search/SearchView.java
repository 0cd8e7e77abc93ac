package com.evsanor.dravino.android.search;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;

/**
 * The article search field of the reading screens and the library: a back/search icon, the query
 * field and a clear button. Submitting a query records it and hands it to the search controller;
 * while the field has focus a tint (see {@link #createTint()}) dims the content behind it. The
 * field is a SearchAutoComplete whose drop-down (SearchViewSuggestionAdapter) suggests publications,
 * earlier searches and recommendations as the query is typed.
 */
public class SearchView extends LinearLayout {

    /** Told when the back icon is pressed. */
    public interface Listener {
        void onBackPressed();
    }

    /** Query callbacks; submitting is consumed when onQueryTextSubmit returns true. */
    public abstract static class OnQueryTextListener {
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        public boolean onQueryTextChange(String newText) {
            return false;
        }
    }

    private final SearchController mSearchController = new SearchController();
    private final ImageView mBackButton;
    private final SearchAutoComplete mQueryTextView;
    private final SearchAdapter mAdapter;
    private final ImageView mClearButton;

    private Listener mListener;
    private OnQueryTextListener mOnQueryTextListener;
    private View mTint;
    private boolean mResetTextOnBack;
    private boolean mIconifiedByDefault;
    private CharSequence mLastQuery = "";

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_search);
        mBackButton.setOnClickListener(new SearchViewClickListener(this, 0));
        addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mQueryTextView = new SearchAutoComplete(context);
        mQueryTextView.setSearchView(this);
        mAdapter = new SearchViewSuggestionAdapter(this);
        mQueryTextView.setAdapter(mAdapter);
        mQueryTextView.setSingleLine(true);
        mQueryTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mQueryTextView.setBackground(null);
        addView(mQueryTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mClearButton = new ImageView(context);
        mClearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mClearButton.setVisibility(View.GONE);
        mClearButton.setOnClickListener(new SearchViewClickListener(this, 1));
        addView(mClearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mQueryTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mClearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                if (mOnQueryTextListener != null) {
                    mOnQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mQueryTextView.setOnEditorActionListener((view, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_UP;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                onSubmitQuery();
                return true;
            }
            return false;
        });
        mQueryTextView.setOnFocusChangeListener((view, hasFocus) -> onTextFocusChanged());
    }

    public SearchController getSearchController() {
        return mSearchController;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryTextListener = listener;
    }

    /** Whether the back icon also clears the query. */
    public void setResetTextOnBack(boolean resetTextOnBack) {
        mResetTextOnBack = resetTextOnBack;
    }

    public void setHint(CharSequence hint) {
        mQueryTextView.setHint(hint);
    }

    /** The query as a String, which the drop-down compares with the query its results were filtered for. */
    public CharSequence getQuery() {
        return mQueryTextView.getText().toString();
    }

    /** Sets the query text, and submits it when submit is true and it is not empty. */
    public void setQuery(CharSequence query, boolean submit) {
        mQueryTextView.setText(query);
        if (query != null) {
            mQueryTextView.setSelection(query.length());
        }
        if (submit && !TextUtils.isEmpty(query)) {
            onSubmitQuery();
        }
    }

    /** Shows the last submitted query again. */
    public void restoreText() {
        setQuery(mLastQuery, false);
    }

    public boolean isIconifiedByDefault() {
        return mIconifiedByDefault;
    }

    public void setIconifiedByDefault(boolean iconifiedByDefault) {
        mIconifiedByDefault = iconifiedByDefault;
    }

    /** The field is never collapsed to its icon. */
    public boolean isIconified() {
        return false;
    }

    @Override
    public boolean hasFocus() {
        return mQueryTextView != null && mQueryTextView.hasFocus(); // null while View's constructor asks
    }

    /**
     * A view for the parent to add over its content: shown while the query field has focus, and a
     * tap on it leaves the field.
     */
    public View createTint() {
        mTint = new View(getContext());
        mTint.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        mTint.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mTint.setVisibility(mQueryTextView.hasFocus() ? View.VISIBLE : View.GONE);
        mTint.setOnClickListener(view -> hideKeyboard());
        return mTint;
    }

    /** Shows or hides the tint with the focus of the query field. */
    public void onTextFocusChanged() {
        if (mTint != null) {
            mTint.setVisibility(mQueryTextView.hasFocus() ? View.VISIBLE : View.GONE);
        }
    }

    /** Hides the soft keyboard and leaves the query field. */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mQueryTextView.getWindowToken(), 0);
        }
        mQueryTextView.clearFocus();
        onTextFocusChanged();
    }

    /** The back icon: clears the query when asked to, leaves the field and tells the listener. */
    public void onBackClick(boolean notifyListener) {
        if (mResetTextOnBack) {
            mQueryTextView.setText("");
        }
        hideKeyboard();
        if (notifyListener && mListener != null) {
            mListener.onBackPressed();
        }
    }

    private void onSubmitQuery() {
        CharSequence query = getQuery();
        if (TextUtils.isEmpty(query)) {
            return;
        }
        String text = query.toString();
        if (mOnQueryTextListener != null && mOnQueryTextListener.onQueryTextSubmit(text)) {
            return;
        }
        mLastQuery = text;
        hideKeyboard();
        mSearchController.searchArticle(new SearchParams(text));
    }

    static void onBackClick(SearchView searchView, View view) {
        searchView.onBackClick(true);
    }

    static void onClearClick(SearchView searchView, View view) {
        searchView.setQuery("", false);
        searchView.mQueryTextView.requestFocus();
    }

    /** No voice search in this build: the field just takes the focus. */
    static void onVoiceSearchClick(SearchView searchView, View view) {
        searchView.mQueryTextView.requestFocus();
    }

    static void onSearchClick(SearchView searchView, View view) {
        searchView.onSubmitQuery();
    }

    /** Whether the query field has the focus. */
    public boolean isEditFocused() {
        return mQueryTextView.isFocused();
    }

    /** Whether the suggestions drop-down is showing. */
    public boolean isPopupShowing() {
        return mQueryTextView.isPopupShowing();
    }

    /** Shows the suggestions drop-down; refresh runs its filter again first, so the rows follow a change of their data. */
    public void showDropDown(boolean refresh) {
        if (refresh) {
            mQueryTextView.performFilteringInternal();
        } else {
            mQueryTextView.showDropDown();
        }
    }

    /** The drop-down's advanced-search row: the kit's tabbed search opens with the query typed so far. */
    public void onAdvancedClick() {
        hideKeyboard();
        ServiceLocator.getInstance().getNavigationController()
                .openTabbedSearch(NavigationController.getMainRouter(getContext()), false, getQuery().toString(), null);
    }

    @Override
    protected void onDetachedFromWindow() {
        mAdapter.onDestroy();
        super.onDetachedFromWindow();
    }

    /** The query field (HomeFeedFragment makes it a tap target that opens the tabbed search). */
    public EditText getTextView() {
        return mQueryTextView;
    }
}
