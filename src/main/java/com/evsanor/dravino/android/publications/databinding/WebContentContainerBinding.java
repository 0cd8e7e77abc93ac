/*
 * Binds the web_content_container layout: a ConstraintLayout root holding one WebViewerLayout,
 * stored in the field sectionName. The inflate overloads inflate the layout and delegate to bind,
 * which finds that child by id and returns the binding, or throws if it is absent.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.view.WebViewerLayout;

import androidx.viewbinding.ViewBindings;

public final class WebContentContainerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebViewerLayout sectionName;

    private WebContentContainerBinding(@NonNull ConstraintLayout rootView,
            @NonNull WebViewerLayout sectionName) {
        this.rootView = rootView;
        this.sectionName = sectionName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebContentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebContentContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the layout root itself is returned and the parent, when present,
        // only shapes layout params. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.web_content_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebContentContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.section_name;
            WebViewerLayout sectionName = (WebViewerLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionName == null) {
                break missingId;
            }

            // Cast without a check, so a root that is not a ConstraintLayout throws
            // ClassCastException.
            return new WebContentContainerBinding((ConstraintLayout) rootView, sectionName);
        }
        // Only the section_name lookup can break here, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
