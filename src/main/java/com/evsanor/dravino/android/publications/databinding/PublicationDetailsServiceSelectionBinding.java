/*
 * Binds the service selection layout, whose root is itself a ServiceSelectionFrameLayout
 * containing one required Spinner. bind casts the root and looks up the spinner, throwing a
 * NullPointerException naming service_spinner if it is absent. inflate inflates the layout
 * detached, attaches it to a parent on request, and binds it.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.publications.view.ServiceSelectionFrameLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PublicationDetailsServiceSelectionBinding implements ViewBinding {
    private final ServiceSelectionFrameLayout rootView;
    /**
     * Refers to the same object as rootView, because the root view carries the
     * service_selection_root role itself; both are set from one cast in bind.
     */
    public final ServiceSelectionFrameLayout serviceSelectionRoot;
    public final Spinner serviceSpinner;

    private PublicationDetailsServiceSelectionBinding(ServiceSelectionFrameLayout rootView,
            ServiceSelectionFrameLayout serviceSelectionRoot, Spinner serviceSpinner) {
        this.rootView = rootView;
        this.serviceSelectionRoot = serviceSelectionRoot;
        this.serviceSpinner = serviceSpinner;
    }

    @Override
    public ServiceSelectionFrameLayout getRoot() {
        return rootView;
    }

    public static PublicationDetailsServiceSelectionBinding bind(View rootView) {
        // The cast comes before the spinner lookup, so a root of the wrong type fails with
        // ClassCastException before the missing-view check can run.
        ServiceSelectionFrameLayout serviceSelectionRoot = (ServiceSelectionFrameLayout) rootView;
        // There is only one required view, so its ID is kept in a dedicated local instead of the
        // shared id variable the other bindings use.
        int serviceSpinnerId = R.id.service_spinner;
        Spinner serviceSpinner = ViewBindings.findChildViewById(rootView, serviceSpinnerId);
        if (serviceSpinner != null) {
            return new PublicationDetailsServiceSelectionBinding(serviceSelectionRoot, serviceSelectionRoot,
                    serviceSpinner);
        }

        String missingId = rootView.getResources().getResourceName(serviceSpinnerId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PublicationDetailsServiceSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PublicationDetailsServiceSelectionBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only provides layout params until the optional addView
        // below. A null parent with attachToParent true throws there.
        View root = inflater.inflate(R.layout.publication_details_service_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
