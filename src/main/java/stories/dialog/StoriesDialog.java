/*
 * Shows a full-screen dialog that hosts stories content for a Taboola classic unit, inflating a
 * layout that has a content frame and a loading bar. The presenter field is assigned from outside
 * the dialog. While a presenter is set, the back key goes to the stories unit instead of closing
 * the dialog. Dismissing clears the context and presenter references.
 */
package stories.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jalrevex.jalrevex.R;
import com.taboola.android.TBLClassicUnit;
import com.taboola.android.stories.TBLStoriesUnit;
import com.taboola.android.stories.carousel.view.StoriesView;

import elvavia.CarouselClickListener;

import app.proto.IconContent;

import app.handlers.SharedHandler;

public final class StoriesDialog extends AlertDialog {

    public final TBLClassicUnit classicUnit;
    public Context context;
    public SharedHandler storiesPresenter;
    public FrameLayout contentView;
    public ProgressBar progressBar;

    public StoriesDialog(Context context, TBLClassicUnit classicUnit) {
        // Uses the platform's black, title-less full-screen theme so the content covers the whole
        // screen.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.classicUnit = classicUnit;
        this.context = context;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Clearing these references after dismissal lets the context and presenter be collected
        // even if the dialog object is still held.
        this.context = null;
        this.storiesPresenter = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_stories);
        // These lookups only work after setContentView, so contentView and progressBar stay null
        // until onCreate has run.
        contentView = findViewById(R.id.dialog_content_view);
        progressBar = findViewById(R.id.loading_progress_bar);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharedHandler storiesPresenter = this.storiesPresenter;
            // Without a presenter, the key falls through to the default handling, which normally
            // cancels the dialog on back.
            if (storiesPresenter != null) {
                // The presenter's target must be a CarouselClickListener and its holder's view a
                // StoriesView, or these casts throw ClassCastException.
                TBLStoriesUnit storiesUnit = ((StoriesView) ((CarouselClickListener) storiesPresenter.target).holder.storiesView).h;
                if (storiesUnit != null) {
                    // When d is null only an error is logged, yet the back press is still consumed
                    // below.
                    if (storiesUnit.d == null) {
                        IconContent.error("TBLStoriesUnit", "Issue with click | ClassicUnitsWebViewManager is null.");
                    } else {
                        IconContent.debug("TBLStoriesUnit", "TBLStoriesUnit | storiesNativeBackClicked.");
                        storiesUnit.d.storiesNativeBackClicked();
                    }
                }
                IconContent.debug("a", "Physical back button was pressed");
                // Returns true whenever a presenter exists, even if the stories unit was null, so
                // the dialog stays open.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
