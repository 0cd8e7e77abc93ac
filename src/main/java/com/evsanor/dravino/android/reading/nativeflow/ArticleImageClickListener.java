/*
 * Click listener bound to one Image that opens, zooms or downloads it through ArticleDetailsView,
 * chosen by kind.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import android.view.View;

import com.evsanor.dravino.android.core.layout.Image;

public final class ArticleImageClickListener implements View.OnClickListener {
    public final Image image;
    public final int kind;
    public final ArticleDetailsView view;

    @Override
    public final void onClick(View view) {
        // 0 opens the image, 1 zooms it and every other kind downloads it; the image and owning
        // view are the ones captured at construction, not taken from the clicked View.
        switch (this.kind) {
            case 0:
                ArticleDetailsView.onImageClick(this.view, this.image, view);
                return;
            case 1:
                ArticleDetailsView.onImageZoom(this.view, this.image, view);
                return;
            default:
                ArticleDetailsView.onImageDownload(this.view, this.image, view);
        }
    }

    public ArticleImageClickListener(ArticleDetailsView view, Image image, int kind) {
        this.kind = kind;
        this.view = view;
        this.image = image;
    }
}
