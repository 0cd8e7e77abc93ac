/*
 * Adapts a BaseActivity to several callback interfaces at once, forwarding each call to a static
 * NewspaperView method with the activity as the view. The interfaces are RxJava Consumer and
 * Function plus the hotzone, reading-map, table-of-contents and list-item listeners. Only accept
 * looks at id; apply, onClick, onScroll and onPageSelected ignore it. Every path except the
 * default accept branch casts the activity to NewspaperView, so those paths need a NewspaperView
 * instance.
 */
package com.evsanor.dravino.android;

import android.util.Pair;
import android.view.View;

import com.evsanor.dravino.android.core.events.DownloadEvent;
import com.evsanor.dravino.android.core.events.PageViewEvent;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.newspaperview.BaseRenderView;
import com.evsanor.dravino.android.radio.model.RadioItem;
import com.evsanor.dravino.android.reading.nativeflow.events.PageSetsUpdated;
import com.evsanor.dravino.android.reading.nativeflow.views.toc.view.TocPopup;
import com.evsanor.dravino.android.view.listview.CommonListItem;

public final class NewspaperViewCallbacks
        implements io.reactivex.functions.Consumer,
        HotzoneController.HotzoneObserver,
        BaseRenderView.ReadingMapListener,
        TocPopup.Listener,
        CommonListItem.ItemOnClickListener,
        io.reactivex.functions.Function {

    public final int id;
    public final BaseActivity activity;

    public NewspaperViewCallbacks(BaseActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void accept(Object arg) {
        // Each case casts arg to the type its handler expects, so the id must match what the
        // subscribed stream emits, or a ClassCastException is thrown.
        switch (id) {
            case  0: NewspaperView.addCommentBubblesIfNeeded(view(), (Boolean) arg); break;
            case  1: NewspaperView.showHotspotExpiredDialog(view(), (Pair) arg); break;
            case  3: NewspaperView.logNewspaperError(view(), (Throwable) arg); break;
            case  5: NewspaperView.applyRadioInfo(view(), (RadioItem) arg); break;
            case  8: NewspaperView.logFavoriteError(view(), (Throwable) arg); break;
            case  9: NewspaperView.onPageSetsUpdated(view(), (PageSetsUpdated) arg); break;
            case 10: NewspaperView.dispatchPageViewEvent(view(), (PageViewEvent) arg); break;
            case 11: NewspaperView.onDownloadEvent(view(), (DownloadEvent) arg); break;
            case 12: NewspaperView.reportLayoutError(view(), (Throwable) arg); break;
            // Ids 2, 4, 6 and 7, and any id below 0 or above 12, land here and treat arg as an
            // exit event. This branch alone works with any BaseActivity, not only a NewspaperView.
            default: BaseActivity.onExitEvent(activity, (BaseActivity.ExitEvent) arg); break;
        }
    }

    @Override
    public Object apply(Object arg) {
        return NewspaperView.setFavoriteRequest(view(), (Boolean) arg);
    }

    @Override
    public void onClick(View anchor, CommonListItem item, int position) {
        NewspaperView.showFontSettings(view(), anchor, item, position);
    }

    @Override
    public void onScroll() {
        NewspaperView.startNewFrame(view());
    }

    @Override
    public void onPageSelected(Page page) {
        NewspaperView.jumpToTocPage(view(), page);
    }

    /**
     * The cast throws ClassCastException if the activity is some other BaseActivity.
     */
    private NewspaperView view() {
        return (NewspaperView) activity;
    }
}
