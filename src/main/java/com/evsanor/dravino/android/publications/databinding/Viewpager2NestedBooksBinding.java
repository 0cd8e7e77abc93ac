/*
 * Binds the viewpager2_nested_books layout, whose root is a NestedScrollableHost wrapping a single
 * RecyclerView carousel. Both inflate overloads inflate the layout and hand the result to bind,
 * which looks up the carousel by id and either returns the binding or throws with the missing id's
 * resource name.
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

public final class Viewpager2NestedBooksBinding implements ViewBinding {
    @NonNull
    private final NestedScrollableHost rootView;

    @NonNull
    public final RecyclerView nestedBooksCarousel;

    private Viewpager2NestedBooksBinding(@NonNull NestedScrollableHost rootView,
            @NonNull RecyclerView nestedBooksCarousel) {
        this.rootView = rootView;
        this.nestedBooksCarousel = nestedBooksCarousel;
    }

    @Override
    @NonNull
    public NestedScrollableHost getRoot() {
        return rootView;
    }

    @NonNull
    public static Viewpager2NestedBooksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Viewpager2NestedBooksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because the inflater is not asked to attach, the layout root itself is returned rather
        // than the parent. Attaching is done separately below and needs a non-null parent.
        View root = inflater.inflate(R.layout.viewpager2_nested_books, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Viewpager2NestedBooksBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.nested_books_carousel;
            RecyclerView nestedBooksCarousel = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (nestedBooksCarousel == null) {
                break missingId;
            }

            // The root is cast without a check, so binding a tree whose root is not a
            // NestedScrollableHost throws ClassCastException.
            return new Viewpager2NestedBooksBinding((NestedScrollableHost) rootView, nestedBooksCarousel);
        }
        // Only reached when the carousel lookup breaks out, so the name is always that of
        // R.id.nested_books_carousel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
