/*
 * Wraps a target and an (x, y) pair in a Runnable whose run() passes them to one of three static
 * handlers chosen by mode. The first constructor always sets mode 2, which takes the default
 * branch to the ContentCardAdapter handler. The second lets the caller choose the mode for an
 * AdContainerView target.
 */
package app.ads.ui;

import com.braze.ui.contentcards.adapters.ContentCardAdapter;
import com.dailymotion.player.android.sdk.ads.ima.AdContainerView;
import com.dailymotion.player.android.sdk.ads.ima.b_2;
import com.dailymotion.player.android.sdk.ads.ima.d_2;

public final class AdContainerRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final int x;
    public final int y;

    public AdContainerRunnable(int x, int y, ContentCardAdapter contentCardAdapter) {
        this.mode = 2;
        this.x = x;
        this.y = y;
        this.target = contentCardAdapter;
    }

    /**
     * Any mode other than 0 or 1 here takes the default branch, where the cast to
     * ContentCardAdapter fails for this AdContainerView target.
     */
    public AdContainerRunnable(AdContainerView adContainerView, int x, int y, int mode) {
        this.mode = mode;
        this.target = adContainerView;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                b_2.a((AdContainerView) this.target, this.x, this.y);
                return;
            case 1:
                d_2.a((AdContainerView) this.target, this.x, this.y);
                return;
            default:
                // The argument order differs from the other branches: the coordinates come first
                // and the target last.
                ContentCardAdapter.b(this.x, this.y, (ContentCardAdapter) this.target);
                return;
        }
    }
}
