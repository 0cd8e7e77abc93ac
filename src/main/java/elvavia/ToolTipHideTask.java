/*
 * Timer task that does not act on the timer's own thread. It posts a TaskRunner built with this
 * task and code 28 through the tooltip's d.
 */
package elvavia;

import app.dispatch.TaskRunner;

import com.taboola.android.stories.carousel.view.StoriesToolTip;

import java.util.TimerTask;

public final class ToolTipHideTask extends TimerTask {
    public final StoriesToolTip toolTip;

    public ToolTipHideTask(StoriesToolTip storiesToolTip) {
        this.toolTip = storiesToolTip;
    }

    @Override
    public final void run() {
        this.toolTip.d.post(new TaskRunner(this, 28));
    }
}
