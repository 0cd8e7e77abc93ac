/*
 * Forwards a view click to one of four ArticleImageGalleryFragment handlers, passing the stored
 * fragment and the clicked view. The id fixed at construction picks the handler: 0, 1 and 2 reach
 * onImageClick, onGalleryControlClick and onPageItemClick, and any other value reaches
 * onRootClick.
 */
package com.evsanor.dravino.android;

import android.view.View;

public final class GalleryClickListener implements View.OnClickListener {
    public final int id;
    public final ArticleImageGalleryFragment fragment;

    public GalleryClickListener(ArticleImageGalleryFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                ArticleImageGalleryFragment.onImageClick(this.fragment, view);
                return;
            case 1:
                ArticleImageGalleryFragment.onGalleryControlClick(this.fragment, view);
                return;
            case 2:
                ArticleImageGalleryFragment.onPageItemClick(this.fragment, view);
                return;
            default:
                ArticleImageGalleryFragment.onRootClick(this.fragment, view);
                return;
        }
    }
}
