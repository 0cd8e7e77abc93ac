package app.ui.loader;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.jalrevex.jalrevex.R;

/**
 * A root with at most one view of its own: the live feed's loading card (variant 0, from bind) and
 * an image of the images strip (variant 1, its image in childView).
 */
public final class LoaderBinding implements ViewBinding {
    public final int variant;
    public final View childView;
    public final ViewGroup root;

    public LoaderBinding(int variant, View childView, ViewGroup root) {
        this.variant = variant;
        this.childView = childView;
        this.root = root;
    }

    public static LoaderBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LoaderBinding(0, null, (ViewGroup) rootView);
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** The card's progress bar: the bound child when one was given, else the layout's pbLoader. */
    public View getProgressBar() {
        return childView != null ? childView : root.findViewById(R.id.pbLoader);
    }
}
