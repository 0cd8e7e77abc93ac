package elvavia;

import abtest.AbTestEvent;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import app.network.TaskRunnable;
import app.proto.IconContent;
import app.taboola.BridgeConfig;

import com.taboola.android.TBLClassicUnit;
import com.taboola.android.stories.TBLStoriesUnit;
import com.taboola.android.stories.carousel.view.StoriesView;
import com.taboola.android.tblweb.TBLWebUnit;

import app.handlers.SharedHandler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import stories.dialog.StoriesDialog;

import tracking.StoryEventTracker;

/**
 * Handles a click on a stories carousel item. It opens a StoriesDialog only when no dialog is
 * stored in the view's j field and more than one second has passed since the last opening. Before
 * showing the dialog it records the time and tells the stories unit which category was clicked. It
 * then sends a carouselClick A/B test event and may lock the activity to portrait. The show and
 * dismiss listeners and the presenter all share this listener, so they reach the same StoriesView.
 */
public final class CarouselClickListener implements View.OnClickListener {
    public final TaskRunnable owner;
    public final TBLClassicUnit unit;
    public final BridgeConfig item;

    public CarouselClickListener(TaskRunnable taskRunnable, TBLClassicUnit tBLClassicUnit, BridgeConfig bridgeConfig) {
        this.owner = taskRunnable;
        this.unit = tBLClassicUnit;
        this.item = bridgeConfig;
    }

    @Override
    public final void onClick(View view) {
        StoriesView storiesView = (StoriesView) this.owner.target;
        // j holds the dialog created below. DismissListener sets it back to null, so a non-null
        // value blocks a second dialog.
        if (storiesView.j == null) {
            long currentTimeMillis = System.currentTimeMillis();
            // The gap must be strictly more than 1000 ms. With m at 10,000, a click at 10,800
            // gives 800 and is refused, a click at 11,000 gives exactly 1000 and is refused, and a
            // click at 11,001 opens the dialog.
            if (currentTimeMillis - storiesView.m > TimeUnit.SECONDS.toMillis(1L)) {
                // The time is stored before the dialog is built, so a quick second click is
                // refused even if later steps fail.
                storiesView.m = currentTimeMillis;
                storiesView.j = new StoriesDialog(storiesView.b, this.unit);
                String categoryId = this.item.title;
                TBLStoriesUnit storiesUnit = storiesView.h;
                // When d is null the unit is not told about the click, but the dialog still opens.
                if (storiesUnit.d == null) {
                    IconContent.logError("TBLStoriesUnit", "Issue with click | ClassicUnitsWebViewManager is null.");
                } else {
                    IconContent.logInfo("TBLStoriesUnit", "TBLStoriesUnit | storiesViewItemClicked. categoryId = " + categoryId);
                    storiesUnit.d.clickOnStoriesView(categoryId);
                }
                StoryEventTracker tracker = storiesView.d.a;
                tracker.getClass();
                // Any failure while building the JSON payload or sending the event is only logged,
                // and the flow continues to show the dialog.
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("id", categoryId);
                    AbTestEvent abTestEvent = new AbTestEvent();
                    abTestEvent.name = "carouselClick";
                    abTestEvent.payload = jSONObject.toString();
                    TBLWebUnit tBLWebUnit = (TBLWebUnit) tracker.webUnit;
                    if (tBLWebUnit != null) {
                        tBLWebUnit.sendABTestEvents(abTestEvent);
                    } else {
                        IconContent.logInfo("f0", "Unable to send ABTestEvents, because tblWebUnit is null");
                    }
                    IconContent.logInfo("f0", "sendCarouselClickEvent was sent with id " + categoryId + " (Story steps and A/B tests)");
                } catch (Throwable th) {
                    IconContent.logError("f0", "sendClickEvent, Failed to create event data or sending data, message - " + th.getLocalizedMessage());
                }
                // The show listener is attached before show() so it covers this showing.
                storiesView.j.setOnShowListener(new ShowListener(this));
                StoriesDialog storiesDialog = storiesView.j;
                boolean z = storiesView.l;
                storiesDialog.getClass();
                // The lock applies only when flag l is true. A context that is not an Activity
                // throws ClassCastException on the cast, which is caught and logged, and the
                // dialog still shows.
                try {
                    Activity activity = (Activity) storiesDialog.context;
                    if (z && activity != null) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } catch (Exception e) {
                    IconContent.logError("a", e.getMessage());
                }
                storiesDialog.show();
                storiesView.j.setOnDismissListener(new DismissListener(this));
                storiesView.j.storiesPresenter = new SharedHandler(this);
                return;
            }
            // A click refused for timing logs this line and then also the next one. A click made
            // while a dialog is open logs only the next one.
            IconContent.logInfo("StoriesView", "Opening story's vertical UI screen is not allowed, not enough time passed from the last time it was opened");
        }
        IconContent.logInfo("StoriesView", "Multi click accrued, we preventing from another dialog to show on top of other dialog");
    }
}
