/*
 * Compact article card that splits a fixed budget of four lines between title and preview text.
 * bindArticle lets ArticleViewHolder bind first. It then measures the title with a StaticLayout at
 * the card's content width, caps the title at MAX_LINES and gives the description whatever lines
 * remain, hiding it when none do. calculatePreviewImageLayout sizes the image at a 3:2 ratio, and
 * both description hooks return false.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import app.download.pdf.PdfDocumentController;

public class SmallArticleViewHolder extends ArticleViewHolder {

    /**
     * Total lines shared by the title and the description.
     */
    private static final int MAX_LINES = 4;

    private SmallArticleViewHolder(View view) {
        super(view);
    }

    public static SmallArticleViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.article_homefeed_small, parent, false);
        return new SmallArticleViewHolder(view);
    }

    @Override
    public ViewGroup.LayoutParams calculatePreviewImageLayout(int previewWidth, Image previewImage) {
        int imageWidth;
        // An image view that already has a width keeps it; otherwise the width is derived from the
        // preview width, e.g. previewWidth 1080 with 24 px left padding gives (1080 - 72) / 2 =
        // 504.
        if(getImage().getWidth() > 0)
            imageWidth = getImage().getWidth();
        else
            imageWidth = (previewWidth - itemView.getPaddingLeft() * 3) / 2;
        ViewGroup.LayoutParams layoutParams = getImage().getLayoutParams();
        layoutParams.width = imageWidth;
        // Integer division keeps a 3:2 ratio rounded down: a width of 504 gives a height of 336.
        layoutParams.height = (imageWidth * 2) / 3;
        return layoutParams;
    }

    @Override
    public boolean needHideDescriptionWithImage() {
        return false;
    }

    @Override
    public boolean doInitDescription() {
        return false;
    }

    @Override
    public void bindArticle(ArticleCardView data, FlowListener listener, PdfDocumentController manager, ArticlePreviewLayoutManager layoutManager, FlowMode mode) {
        super.bindArticle(data, listener, manager, layoutManager, mode);

        // Content width is the card width minus GlobalConfiguration.getDimensionSize(24); if that
        // is zero or negative, measuring is skipped and the title and description line limits are
        // left as they are.
        int contentWidth = data.getWidth() - GlobalConfiguration.getDimensionSize(24);
        if(contentWidth > 0){

            // Stores the left-column flag on the item view, keyed by a string resource id, for
            // code outside this method to read.
            itemView.setTag(R.string.home_feed_single_cell_is_left, data.isLeft());

            Article article = data.getArticle();
            String title = (article.getTitle() != null) ? article.getTitle().getText() : "";

            // Measured with the title view's own paint, spacing multiplier 1, extra spacing 1 and
            // includePad true, so the line count follows the title's current font at contentWidth;
            // a null title is measured as an empty string.
            StaticLayout titleLayout = new StaticLayout(title,getTitle().getPaint(),contentWidth, Layout.Alignment.ALIGN_NORMAL,1,1,true);

            int titleLines = Math.min(MAX_LINES, titleLayout.getLineCount());

            getTitle().setMaxLines(titleLines);

            if(getDescription() != null) {
                // Example: a 3-line title keeps 3 lines and leaves 1 for the description; a 6-line
                // title is capped at 4 and leaves 0, so the description is hidden.
                int descriptionLines = Math.max(0, MAX_LINES - titleLayout.getLineCount());
                getDescription().setVisibility(descriptionLines <= 0 ? View.GONE : View.VISIBLE);
                getDescription().setMaxLines(descriptionLines);
                getDescription().setText(data.getArticle().getPreviewText());
            }
        }

        // Runs even when measuring was skipped, so the font appearance is applied on every bind;
        // the second view argument is passed as null.
        ArticleFontSizeManager.INSTANCE.setAppearance( getTitle(), null, getStatusLine2(), getDescription());
    }

    @Override
    public void applyFontSizes() {
        super.applyFontSizes();
        // Called after super so the decreased title appearance replaces whatever super set for the
        // title.
        ArticleFontSizeManager.INSTANCE.setPreviewDecreasedTitleAppearance(getTitle());
    }
}
