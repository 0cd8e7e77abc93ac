/*
 * Binds the viewpager2_nested_interests layout: a NestedScrollableHost root around one
 * RecyclerView carousel. Callers can use either inflate overload, and both funnel into bind. bind
 * returns a binding only once the carousel is found under the given root, and throws otherwise.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.reading.nativeflow.views.NestedScrollableHost;

import androidx.viewbinding.ViewBindings;

public final class Viewpager2NestedInterestsBinding implements ViewBinding {
    @NonNull
    private final NestedScrollableHost rootView;

    @NonNull
    public final RecyclerView nestedInterestsCarousel;

    private Viewpager2NestedInterestsBinding(@NonNull NestedScrollableHost rootView,
            @NonNull RecyclerView nestedInterestsCarousel) {
        this.rootView = rootView;
        this.nestedInterestsCarousel = nestedInterestsCarousel;
    }

    @Override
    @NonNull
    public NestedScrollableHost getRoot() {
        return rootView;
    }

    @NonNull
    public static Viewpager2NestedInterestsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false leaves the root unattached and without parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Viewpager2NestedInterestsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the returned view is the layout root. When
        // attachToParent is true the root is added below, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.viewpager2_nested_interests, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Viewpager2NestedInterestsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.nested_interests_carousel;
            RecyclerView nestedInterestsCarousel = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (nestedInterestsCarousel == null) {
                break missingId;
            }

            // Unchecked cast: a root of any other type makes bind fail with ClassCastException
            // rather than the missing-view exception.
            return new Viewpager2NestedInterestsBinding((NestedScrollableHost) rootView, nestedInterestsCarousel);
        }
        // With a single lookup, id here is always R.id.nested_interests_carousel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
