/*
 * Generic binding that holds a root ViewGroup and two child views, with the caller choosing
 * variant.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class MultiRootBinding implements ViewBinding {
    public final View first;
    public final ViewGroup root;
    public final View second;
    // Selects which layout this binding was built for.
    public final int variant;

    @Override
    public final View getRoot() {
        // The cast follows variant: 0 expects a ConstraintLayout, 1 a LinearLayoutCompat, and any
        // other value a CardView; a root of another type throws ClassCastException here.
        switch (this.variant) {
            case 0: return (ConstraintLayout)root;
            case 1: return (LinearLayoutCompat)root;
            default: return (CardView)root;
        }
    }

    /**
     * variant is stored unchecked.
     */
    public MultiRootBinding(ViewGroup root, View first, View second, int variant) {
        this.variant = variant;
        this.root = root;
        this.first = first;
        this.second = second;
    }
}
