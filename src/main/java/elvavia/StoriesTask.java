/*
 * Runnable whose action code picks what it does to a StoriesView. Code 0 adds a tooltip at the
 * view's end edge. Any other code calls the view's d.a() and dismisses the open dialog.
 */
package elvavia;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taboola.android.stories.carousel.view.StoriesToolTip;
import com.taboola.android.stories.carousel.view.StoriesView;

import stories.dialog.StoriesDialog;

public final class StoriesTask implements Runnable {
    public final int action;
    public final StoriesView view;

    public StoriesTask(StoriesView storiesView, int action) {
        this.action = action;
        this.view = storiesView;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                StoriesView storiesView = this.view;
                // Without a context in b no tooltip can be built, so the task does nothing.
                if (storiesView.b != null) {
                    StoriesToolTip storiesToolTip = new StoriesToolTip(storiesView.b);
                    storiesToolTip.setTitle("New! click to view visual stories");
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Gravity.END puts the wrap-content tooltip at the trailing edge of the view.
                    layoutParams.gravity = Gravity.END;
                    storiesView.addView(storiesToolTip, layoutParams);
                }
                return;
            }
            default: {
                StoriesView storiesView = this.view;
                storiesView.d.a();
                StoriesDialog storiesDialog = storiesView.j;
                // j is null when no dialog is open, since DismissListener clears it, so dismiss is
                // skipped then.
                if (storiesDialog != null) {
                    storiesDialog.dismiss();
                }
                return;
            }
        }
    }
}
