/*
 * Binds the auto-download layout, whose FrameLayout root holds a SwitchCompat and a second
 * FrameLayout shown under the subscribe IDs. Both children are required, and bind throws a
 * NullPointerException naming the first one missing. inflate inflates the layout detached, adds it
 * to the parent only when attachToParent is set, and binds the inflated root.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PublicationDetailsAutodownloadBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final SwitchCompat orderCbSubscribe;
    /**
     * Looked up by order_cb_subscribe_progress. This is a separate view from the switch, so the
     * two can be shown or hidden independently.
     */
    public final FrameLayout orderCbSubscribeProgress;

    private PublicationDetailsAutodownloadBinding(FrameLayout rootView, SwitchCompat orderCbSubscribe,
            FrameLayout orderCbSubscribeProgress) {
        this.rootView = rootView;
        this.orderCbSubscribe = orderCbSubscribe;
        this.orderCbSubscribeProgress = orderCbSubscribeProgress;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The switch is checked before the progress frame, so when both are missing, the error names
     * order_cb_subscribe.
     */
    public static PublicationDetailsAutodownloadBinding bind(View rootView) {
        int id;
        SwitchCompat orderCbSubscribe;
        FrameLayout orderCbSubscribeProgress;

        id = R.id.order_cb_subscribe;
        orderCbSubscribe = ViewBindings.findChildViewById(rootView, id);
        if (orderCbSubscribe != null) {
            id = R.id.order_cb_subscribe_progress;
            orderCbSubscribeProgress = ViewBindings.findChildViewById(rootView, id);
            if (orderCbSubscribeProgress != null) {
                // The cast to FrameLayout happens only after both lookups succeed, so a root of
                // another type fails here with ClassCastException.
                return new PublicationDetailsAutodownloadBinding((FrameLayout) rootView,
                        orderCbSubscribe, orderCbSubscribeProgress);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PublicationDetailsAutodownloadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PublicationDetailsAutodownloadBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent gives layout params only, since attachToRoot is false. Passing attachToParent
        // true with a null parent fails at addView with NullPointerException.
        View root = inflater.inflate(R.layout.publication_details_autodownload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
