/*
 * Wraps the les_loader tree, whose root must be a FrameLayout. bind fails with a
 * NullPointerException naming progress_bar when that view is absent, so a binding always carries
 * its progress bar.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.jalrevex.jalrevex.R;

/**
 * View binding of les_loader: the live-event view's loading card and its progress bar.
 */
public final class LesLoaderBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ProgressBar progressBar;

    private LesLoaderBinding(FrameLayout rootView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LesLoaderBinding bind(View rootView) {
        // Only this one child is required; the binding holds no other views of the loader.
        ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progress_bar));
        }
        return new LesLoaderBinding((FrameLayout) rootView, progressBar);
    }
}
