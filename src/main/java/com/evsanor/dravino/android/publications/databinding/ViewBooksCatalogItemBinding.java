/*
 * Binds the view_books_catalog_item layout: a LinearLayout holding a header, a BooksRowView and a
 * CoBrandingBannerView. The inflate overloads inflate the layout and pass the root to bind. bind
 * finds each child by id in a fixed order and throws on the first one missing. The header is
 * exposed through its own PublicationsHeaderBinding rather than as a plain view, so callers reach
 * the header's children through booksHeader.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.core.cobranding.presentation.CoBrandingBannerView;
import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.publications.view.BooksRowView;

import androidx.viewbinding.ViewBindings;

public final class ViewBooksCatalogItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PublicationsHeaderBinding booksHeader;

    @NonNull
    public final BooksRowView booksRowView;

    @NonNull
    public final CoBrandingBannerView coBrandingBannerView;

    private ViewBooksCatalogItemBinding(@NonNull LinearLayout rootView,
            @NonNull PublicationsHeaderBinding booksHeader, @NonNull BooksRowView booksRowView,
            @NonNull CoBrandingBannerView coBrandingBannerView) {
        this.rootView = rootView;
        this.booksHeader = booksHeader;
        this.booksRowView = booksRowView;
        this.coBrandingBannerView = coBrandingBannerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBooksCatalogItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBooksCatalogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If a parent is given, it only supplies layout params here. Attaching happens in the next
        // step, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_books_catalog_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBooksCatalogItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.books_header;
            // Looked up as a plain View because this view is handed to
            // PublicationsHeaderBinding.bind rather than used by itself.
            View booksHeader = ViewBindings.findChildViewById(rootView, id);
            if (booksHeader == null) {
                break missingId;
            }
            // The header's binding is built before the remaining lookups, so it is created even if
            // a later view is missing and bind then throws.
            PublicationsHeaderBinding booksHeaderBinding = PublicationsHeaderBinding.bind(booksHeader);

            id = R.id.books_row_view;
            BooksRowView booksRowView = (BooksRowView) ViewBindings.findChildViewById(rootView, id);
            if (booksRowView == null) {
                break missingId;
            }

            id = R.id.coBrandingBannerView;
            CoBrandingBannerView coBrandingBannerView = (CoBrandingBannerView) ViewBindings.findChildViewById(rootView, id);
            if (coBrandingBannerView == null) {
                break missingId;
            }

            return new ViewBooksCatalogItemBinding((LinearLayout) rootView, booksHeaderBinding,
                    booksRowView, coBrandingBannerView);
        }
        // id still holds whichever lookup failed. A missing books_row_view, for example, reports
        // the resource name of R.id.books_row_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
