package com.evsanor.dravino.android.newspaperview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.IssueDateInfo;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.events.PageViewEvent;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.view.CalendarView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Pair;

/**
 * The reader's navigation panel: the issue title, a calendar of the publication's latest issues
 * and the reader actions (page view, text view, radio, favourite, font size, more, share,
 * bookmarks). A tap on an action posts a {@link PageViewEvent} that NewspaperView handles. On
 * tablets the panel stands beside the first page and follows the page as it is scrolled
 * ({@link #doScrollPercent}, {@link #doScrollX}); {@link #show} slides it in or out.
 */
public class NewspaperViewNavigationPanel extends LinearLayout {

    /** Slide duration of {@link #show(boolean)}. */
    private static final int SHOW_DURATION = 300;

    /** The actions in the order of their click handlers (onActionClick0 to onActionClick9). */
    private static final PageViewEvent.Actions[] ACTIONS = {
            PageViewEvent.Actions.PageView,
            PageViewEvent.Actions.TextView,
            PageViewEvent.Actions.Radio,
            PageViewEvent.Actions.Favorites,
            PageViewEvent.Actions.FontIncrease,
            PageViewEvent.Actions.FontDecrease,
            PageViewEvent.Actions.More,
            PageViewEvent.Actions.Share,
            PageViewEvent.Actions.Bookmarks,
            PageViewEvent.Actions.Title
    };

    private static final int[] ACTION_VIEW_IDS = {
            R.id.navigation_panel_page_view,
            R.id.navigation_panel_text_view,
            R.id.navigation_panel_radio,
            R.id.navigation_panel_favorite,
            R.id.navigation_panel_font_increase,
            R.id.navigation_panel_font_decrease,
            R.id.navigation_panel_more,
            R.id.navigation_panel_share,
            R.id.navigation_panel_bookmarks,
            R.id.navigation_panel_title
    };

    private final Map<PageViewEvent.Actions, View> mActionViews = new EnumMap<>(PageViewEvent.Actions.class);
    private final CompositeDisposable mSubscriptions = new CompositeDisposable();
    private final TextView mTitle;
    private final CalendarView mCalendarView;
    @Nullable
    private MyLibraryItem mItem;
    @Nullable
    private ValueAnimator mAnimator;
    private boolean mAutoScrollEnabled = true;

    public NewspaperViewNavigationPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.newspaper_view_navigation_panel, this, true);
        mTitle = findViewById(R.id.navigation_panel_title);
        mCalendarView = findViewById(R.id.navigation_panel_calendar);
        for (int i = 0; i < ACTIONS.length; i++) {
            View view = findViewById(ACTION_VIEW_IDS[i]);
            view.setOnClickListener(new PanelClickListener(this, i));
            mActionViews.put(ACTIONS[i], view);
        }
    }

    public void setItem(MyLibraryItem item) {
        mItem = item;
        if (item != null) {
            setTitle(item.getTitle());
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public CalendarView getCalendarView() {
        return mCalendarView;
    }

    /** The anchor of the "more" dialog. */
    public View getMoreView() {
        return mActionViews.get(PageViewEvent.Actions.More);
    }

    /** Hides every action; the title stays. */
    public void hideAllActions() {
        for (Map.Entry<PageViewEvent.Actions, View> entry : mActionViews.entrySet()) {
            if (entry.getKey() != PageViewEvent.Actions.Title) {
                entry.getValue().setVisibility(GONE);
            }
        }
    }

    public void setActionVisibility(PageViewEvent.Actions action, boolean visible) {
        View view = mActionViews.get(action);
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setIsFavorite(boolean favorite) {
        mActionViews.get(PageViewEvent.Actions.Favorites).setSelected(favorite);
    }

    /** Marks the page view action as the current mode, or the text view action otherwise. */
    public void switchToPageViewMode(boolean pageView) {
        mActionViews.get(PageViewEvent.Actions.PageView).setSelected(pageView);
        mActionViews.get(PageViewEvent.Actions.TextView).setSelected(!pageView);
    }

    /**
     * Follows the latest issues of the item's publication: each update of the list refreshes the
     * calendar ({@link #onResourceLoaded}); the first page is requested now.
     */
    public void subscribeOnDateChanges(LatestIssuesRepository repository) {
        Pair<Service, String> key = getIssuesKey();
        if (key == null) {
            return;
        }
        mSubscriptions.clear();
        mSubscriptions.add(repository.obtainLatestIssuesSubject(key)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resource -> onResourceLoaded(this, resource)));
        repository.loadFirstPageOfLatestIssues(key, null);
    }

    /** Asks for the issues after the first page; true when a load started. */
    public boolean loadMoreItems(LatestIssuesRepository repository) {
        Pair<Service, String> key = getIssuesKey();
        return key != null && repository.loadAllLatestIssues(key);
    }

    @Nullable
    private Pair<Service, String> getIssuesKey() {
        if (mItem == null) {
            return null;
        }
        Service service = ServiceLocator.getInstance().getServiceManager().getByNameOrDefault(mItem.getServiceName());
        return service == null ? null : new Pair<>(service, mItem.getCid());
    }

    /** The calendar shows the loaded issues, with the item's issue selected. */
    static void onResourceLoaded(NewspaperViewNavigationPanel panel, Resource<List<Newspaper>> resource) {
        List<Newspaper> newspapers = resource.data();
        if (!(resource instanceof Resource.Loaded) || newspapers == null) {
            return;
        }
        List<IssueDateInfo> dates = new ArrayList<>(newspapers.size());
        for (Newspaper newspaper : newspapers) {
            dates.add(new IssueDateInfo(newspaper));
        }
        panel.mCalendarView.setData(panel.mItem != null ? panel.mItem.getIssueDate() : null, dates, null, true);
        panel.mCalendarView.updateView();
    }

    /** The widest the panel gets: its laid-out width, or the configured panel width before layout. */
    public float getMaxWidth() {
        int width = getWidth();
        return width > 0 ? width : getResources().getDimensionPixelOffset(R.dimen.newspaper_view_navigation_panel_width);
    }

    private boolean isDockedRight() {
        return mItem != null && mItem.isRightToLeft();
    }

    /** The translation that moves the panel fully off screen, towards its docking side. */
    private float getHiddenTranslation() {
        return isDockedRight() ? getMaxWidth() : -getMaxWidth();
    }

    private void setShownFraction(float fraction) {
        float clamped = Math.max(0f, Math.min(1f, fraction));
        setTranslationX((1f - clamped) * getHiddenTranslation());
    }

    private float getShownFraction() {
        float hidden = getHiddenTranslation();
        return hidden == 0f ? 1f : 1f - getTranslationX() / hidden;
    }

    /**
     * Shows the part of the panel that fits beside the first page: 1 shows it all, 0 hides it.
     */
    public void doScrollPercent(float percent) {
        cancelAnimation();
        setShownFraction(percent);
    }

    /**
     * Moves the panel with the page by dx pixels (negative slides it out). While auto scroll is
     * on, NewspaperView passes only negative distances, so the panel only ever leaves.
     */
    public void doScrollX(float dx) {
        cancelAnimation();
        setShownFraction(getShownFraction() + dx / getMaxWidth());
    }

    public void setAutoScrollEnabled(boolean autoScrollEnabled) {
        mAutoScrollEnabled = autoScrollEnabled;
    }

    /**
     * A finger lifted with the panel half way settles it: with auto scroll on it slides out, else
     * it goes to the nearer of shown and hidden.
     */
    public void onUserTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return;
        }
        float fraction = getShownFraction();
        if (fraction > 0f && fraction < 1f) {
            show(!mAutoScrollEnabled && fraction >= 0.5f);
        }
    }

    public void show(boolean show) {
        show(show, SHOW_DURATION);
    }

    /** Slides the panel in or out over duration ms; 0 moves it at once. */
    public void show(boolean show, int duration) {
        cancelAnimation();
        float target = show ? 1f : 0f;
        if (duration <= 0) {
            setShownFraction(target);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(getShownFraction(), target);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(animator -> setShownFraction((Float) animator.getAnimatedValue()));
        mAnimator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        mSubscriptions.clear();
        super.onDetachedFromWindow();
    }

    private static void postAction(int index, View view) {
        RxBus.getDefault().postEvent(new PageViewEvent(ACTIONS[index], view));
    }

    static void onActionClick0(NewspaperViewNavigationPanel panel, View view) {
        postAction(0, view);
    }

    static void onActionClick1(NewspaperViewNavigationPanel panel, View view) {
        postAction(1, view);
    }

    static void onActionClick2(NewspaperViewNavigationPanel panel, View view) {
        postAction(2, view);
    }

    static void onActionClick3(NewspaperViewNavigationPanel panel, View view) {
        postAction(3, view);
    }

    static void onActionClick4(NewspaperViewNavigationPanel panel, View view) {
        postAction(4, view);
    }

    static void onActionClick5(NewspaperViewNavigationPanel panel, View view) {
        postAction(5, view);
    }

    static void onActionClick6(NewspaperViewNavigationPanel panel, View view) {
        postAction(6, view);
    }

    static void onActionClick7(NewspaperViewNavigationPanel panel, View view) {
        postAction(7, view);
    }

    static void onActionClick8(NewspaperViewNavigationPanel panel, View view) {
        postAction(8, view);
    }

    static void onActionClick9(NewspaperViewNavigationPanel panel, View view) {
        postAction(9, view);
    }
}
