package scrollhandlers;

import android.view.View;

/** The vertically scrolling view an OverScrollDetector watches, and whether it is at an end. */
public class ScrollActionHandler {

    private final View mView;

    public ScrollActionHandler(View view) {
        mView = view;
    }

    public View getView() {
        return mView;
    }

    /** Scrolled to the top: it cannot scroll further up. */
    public boolean isInAbsoluteStart() {
        return !mView.canScrollVertically(-1);
    }

    /** Scrolled to the bottom: it cannot scroll further down. */
    public boolean isInAbsoluteEnd() {
        return !mView.canScrollVertically(1);
    }
}
