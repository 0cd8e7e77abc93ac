/*
 * Undoes the dialog's effects when the stories dialog closes. It restores sensor orientation if
 * the portrait lock flag is set, and empties the clicked unit's parent. It tells the stories unit
 * the full screen closed, calls the tracker, and clears j so the carousel can open a dialog again.
 */
package elvavia;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import app.proto.IconContent;

import com.taboola.android.stories.TBLStoriesUnit;
import com.taboola.android.stories.carousel.view.StoriesView;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final CarouselClickListener listener;

    public DismissListener(CarouselClickListener carouselClickListener) {
        this.listener = carouselClickListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        CarouselClickListener carouselClickListener = this.listener;
        StoriesView storiesView = (StoriesView) carouselClickListener.owner.target;
        if (storiesView.l) {
            Context context = storiesView.b;
            // Orientation is only restored for an Activity context. A null or non-Activity context
            // skips it.
            if (context != null && context instanceof Activity) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
        View unitView = carouselClickListener.unit;
        if (unitView != null) {
            // removeAllViews clears every child of that parent, not just the unit. A unit with no
            // parent is skipped.
            ViewGroup viewGroup = (ViewGroup) unitView.getParent();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            TBLStoriesUnit storiesUnit = ((StoriesView) carouselClickListener.owner.target).h;
            // The full-screen-closed notice is only sent when a unit was given. A null d logs an
            // error instead.
            if (storiesUnit.d == null) {
                IconContent.logError("TBLStoriesUnit", "Issue with click | ClassicUnitsWebViewManager is null.");
            } else {
                IconContent.logInfo("TBLStoriesUnit", "TBLStoriesUnit | fullScreenDidClosed.");
                storiesUnit.d.fullScreenDidClose();
            }
        }
        ((StoriesView) carouselClickListener.owner.target).d.a();
        StoriesView storiesView2 = (StoriesView) carouselClickListener.owner.target;
        // Setting j to null reopens the check in CarouselClickListener.onClick.
        storiesView2.j = null;
        storiesView2.getClass();
    }
}
