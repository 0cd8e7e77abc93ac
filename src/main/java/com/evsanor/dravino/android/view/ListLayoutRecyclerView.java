/*
 * A titled list panel that wraps a vertical RecyclerView with a header, an empty hint and a
 * see-all link, and keeps those extras in step with the adapter's item count. setAdapter swaps the
 * adapter, moving the shared mObserver from the old adapter to the new one. It then runs the
 * finish-loading path, which hides the whole view when hide-when-empty is on and there are no
 * items. Otherwise it reveals the list and posts restoreLayout to restore visibility and reapply a
 * stored height. From then on the observer refreshes the extras on each insert, remove or full
 * change, and shutdown detaches it and clears the adapter.
 */
package com.evsanor.dravino.android.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.navigation.NavigationController;

import logging.ErrorLogger;

import io.reactivex.disposables.Disposable;

public class ListLayoutRecyclerView extends LinearLayout {

    private int mHeight;
    private boolean mHideWhenEmpty;
    private RecyclerView mList;
    private Listener mListener;

    /**
     * Refreshes the empty hint, header and see-all visibility on adapter changes
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {

        // Only the three overridden events call this; item range changes and moves don't refresh
        // the header, hint or see-all link.
        private void handleChange() {
            RecyclerView.Adapter adapter = getAdapter();

            // With no adapter the empty hint keeps its last visibility, while the header is set
            // INVISIBLE so it still holds its space.
            if (adapter != null) {
                txtEmptyHint.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }

            mHeader.setVisibility(adapter != null && adapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);

            if (mListener != null) mListener.onChanged();

            checkSeeAllVisibility();
        }

        @Override
        public void onChanged() {
            handleChange();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            handleChange();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            handleChange();
        }
    };

    /**
     * Subscription of the adapter loading, released by cancelLoadAdapter
     */
    private Disposable mLoadAdapterSubscription;
    private final TextView txtSeeAll;
    private final TextView txtEmptyHint;
    private final TextView txtTitle;
    private final View toolbarTitle;
    private View mHeader;
    private ViewGroup mStateParent;
    private boolean mSeeAllEnabled;

    public void setTitle(String title) {
        txtTitle.setText(title);

        boolean visible = !TextUtils.isEmpty(title);
        toolbarTitle.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitle(@StringRes int resId) {
        txtTitle.setText(resId);

        toolbarTitle.setVisibility(VISIBLE);
    }

    public ListLayoutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.pr_list_layout, this);

        mStateParent = (ViewGroup)findViewById(R.id.stateParent);
        txtEmptyHint = (TextView)findViewById(R.id.txtEmptyHint);
        mHeader = findViewById(R.id.header);
        txtEmptyHint.setVisibility(GONE);
        txtTitle = (TextView)findViewById(R.id.title);
        txtSeeAll = (TextView)findViewById(R.id.txtSeeAll);
        toolbarTitle = findViewById(R.id.toolbarTitle);

        // In the layout editor no RecyclerView is created, so mList stays null and methods that
        // read it must not run there.
        if (isInEditMode()) return;

        // create a custom recycler view
        getRoot().addView(mList = new RecyclerViewEx(getContext(), null));

        mList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // addView gave the list default layout params, which are then widened to fill the root in
        // both directions.
        ViewGroup.LayoutParams params = mList.getLayoutParams();
        params.width = mList.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

    }

    /**
     * Posted from finishLoadingAnimationEnd so restoreLayout runs on a later pass of the UI
     * thread's message queue.
     */
    public static void runFinishLoadingAnimationEnd(ListLayoutRecyclerView listLayout) {
        listLayout.restoreLayout();
    }

    private void finishLoading() {
        RecyclerView.Adapter adapter = getAdapter();
        mHeader.setVisibility(adapter != null && adapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);

        // With hide-when-empty on, a null or empty adapter makes the whole view GONE and skips
        // revealing the list, so restoreLayout is not posted in that case.
        if (mHideWhenEmpty && (adapter == null || adapter.getItemCount() == 0)) {
            setVisibility(View.GONE);
        } else {
            finishLoadingAnimationEnd();
        }
    }

    private void finishLoadingAnimationEnd() {
        Activity activity = NavigationController.getActivity(getContext());
        // Nothing is shown once the hosting activity is gone or finishing.
        if (activity == null || activity.isFinishing()) return;

        RecyclerView.Adapter adapter = getAdapter();

        // A null adapter hides the hint here, unlike the observer path, which leaves it unchanged.
        if (adapter != null && adapter.getItemCount() == 0) {
            txtEmptyHint.setVisibility(View.VISIBLE);
        } else {
            txtEmptyHint.setVisibility(View.GONE);
        }

        setCurrentListVisibility(View.VISIBLE);

        post(() -> runFinishLoadingAnimationEnd(this));
    }

    private void restoreLayout() {
        // Only VISIBLE if it was hidden
        if (mHideWhenEmpty && getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }

        // Only resize if height is defined
        if (mHeight > 0) {
            setHeight(mHeight);
        }
    }

    /**
     * Cancels loading adapter
     */
    public void cancelLoadAdapter() {
        if (mLoadAdapterSubscription != null && !mLoadAdapterSubscription.isDisposed()) {
            mLoadAdapterSubscription.dispose();
        }

        // The field is cleared even when already disposed, so repeated calls do nothing.
        mLoadAdapterSubscription = null;
    }

    public void checkSeeAllVisibility() {
        RecyclerView.Adapter adapter = getAdapter();

        // Acts only when see-all is enabled, the device is not a tablet and an adapter is set;
        // otherwise the link keeps its current visibility. Fewer than 3 items hide it: 2 items
        // give GONE, 3 give VISIBLE.
        if (mSeeAllEnabled && !GlobalConfiguration.isTablet() && adapter != null) {
            txtSeeAll.setVisibility(adapter.getItemCount() < 3 ? View.GONE : View.VISIBLE);
        }
    }

    @CallSuper
    public RecyclerView.Adapter getAdapter() {
        return mList.getAdapter();
    }

    @NonNull
    public RecyclerView getCurrentList() {
        return mList;
    }

    public ViewGroup getRoot() {
        // Looked up on each call; after setList the root holds only the list passed there.
        return (ViewGroup)findViewById(R.id.viewRoot);
    }

    public TextView getSeeAll() {
        return txtSeeAll;
    }

    public ViewGroup getStateParent() {
        return mStateParent;
    }

    public View getToolbarTitle() {
        return toolbarTitle;
    }

    public void notifyDataSetChanged() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @CallSuper
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Identity check: passing the current adapter again skips unregistering and registering,
        // so the observer is never added twice to one adapter.
        boolean wasSet = getAdapter() == adapter;

        // The observer is removed only from a previous, different adapter that has observers; any
        // failure there is logged and not rethrown.
        if (!wasSet && getAdapter() != null && getAdapter().hasObservers()) {
            try {
                getAdapter().unregisterAdapterDataObserver(mObserver);
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }

        if (!wasSet) mList.setAdapter(adapter);

        if (!wasSet && adapter != null) {
            try {
                adapter.registerAdapterDataObserver(mObserver);
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }

        // Runs even when the adapter is unchanged, so calling setAdapter again re-applies the
        // header, empty-hint and hide-when-empty rules and notifies the listener.
        finishLoading();

        if (mListener != null) mListener.onChanged();
    }

    public void setCurrentListVisibility(int visibility) {
        ViewGroup viewRoot = getRoot();

        // Changes each child of the root, not the root itself.
        for (int i = 0; i < viewRoot.getChildCount(); i++) {
            viewRoot.getChildAt(i).setVisibility(visibility);
        }
    }

    /**
     * Sets a fixed height for this view
     */
    public void setHeight(int height) {
        // The stored height is reapplied by restoreLayout after loading; getLayoutParams must be
        // non-null, so the view needs params before this is called.
        mHeight = height;
        getLayoutParams().height = mHeight;
        requestLayout();
    }

    public void setList(RecyclerView list) {
        ViewGroup viewRoot = getRoot();
        // Replaces the list and everything else in the root; the observer stays with whatever
        // adapter it was registered on, and getAdapter now reads the new list's adapter.
        viewRoot.removeAllViews();
        viewRoot.addView(list);
        mList = list;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void shutdown() {
        // Cancels loading, then detaches the observer before dropping the adapter, so later
        // adapter changes no longer reach this view.
        cancelLoadAdapter();

        RecyclerView.Adapter adapter = mList.getAdapter();

        if (adapter != null && adapter.hasObservers()) {
            try {
                adapter.unregisterAdapterDataObserver(mObserver);
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }

        mList.setAdapter(null);
    }

    /**
     * The callback for changing data in the underlying data structure
     */
    public interface Listener {
        void onChanged();
    }

}
