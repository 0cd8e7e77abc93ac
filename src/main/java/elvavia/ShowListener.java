/*
 * Listener attached to the stories dialog before it is shown. Its onShow finds the StoriesView
 * through the click listener's owner target and reads the static StoriesView.n.
 */
package elvavia;

import android.content.DialogInterface;

import com.taboola.android.stories.carousel.view.StoriesView;

public final class ShowListener implements DialogInterface.OnShowListener {
    public final CarouselClickListener listener;

    public ShowListener(CarouselClickListener carouselClickListener) {
        this.listener = carouselClickListener;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        StoriesView storiesView = (StoriesView) this.listener.owner.target;
        int i = StoriesView.n;
        storiesView.getClass();
    }
}
