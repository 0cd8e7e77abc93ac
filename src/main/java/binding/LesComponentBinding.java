/*
 * Wraps the inflated les_component tree. inflate builds it and hands the root to bind, which finds
 * the info strip, the loader and the list in that order and binds the strip and the loader through
 * their own binding classes. The first child not found stops the lookup with a
 * NullPointerException naming its resource id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalrevex.jalrevex.R;

/**
 * View binding of les_component: the live-event view's card list, loading card and reversed-feed
 * notice.
 */
public final class LesComponentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LesInfoStripBinding infoStrip;
    public final LesLoaderBinding lesLoader;
    public final RecyclerView rvLes;

    private LesComponentBinding(FrameLayout rootView, LesInfoStripBinding infoStrip, LesLoaderBinding lesLoader, RecyclerView rvLes) {
        this.rootView = rootView;
        this.infoStrip = infoStrip;
        this.lesLoader = lesLoader;
        this.rvLes = rvLes;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LesComponentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false, so the parent only supplies layout params; the view
        // is added by hand only when asked.
        View root = inflater.inflate(R.layout.les_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LesComponentBinding bind(View rootView) {
        // id always holds the view being looked up, so the exception below names the first one
        // missing.
        int id = R.id.info_strip;
        View infoStrip = rootView.findViewById(id);
        if (infoStrip != null) {
            id = R.id.les_loader;
            View lesLoader = rootView.findViewById(id);
            if (lesLoader != null) {
                id = R.id.rv_les;
                RecyclerView rvLes = rootView.findViewById(id);
                if (rvLes != null) {
                    // The layout's root must be a FrameLayout, or this cast fails.
                    return new LesComponentBinding((FrameLayout) rootView, LesInfoStripBinding.bind(infoStrip), LesLoaderBinding.bind(lesLoader), rvLes);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
