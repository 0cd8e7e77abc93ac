/*
 * Binds a compact feed article card with the image beside the text and fits the text into a fixed
 * number of lines. The card is in stretchable mode when it has no config or its config does not
 * force the description. In stretchable mode the title may take five lines and the image height is
 * set to the title's measured height plus the status row. Otherwise the title and the description
 * share four lines, and the description gets whatever the title leaves. Both modes measure text
 * with StaticLayout at the width left beside the image, which bindArticle computes first.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import app.download.pdf.PdfDocumentController;

public class CompactArticleImageViewHolder extends ArticleViewHolder {

    /**
     * The total line budget shared by the title and the description when the description is shown.
     */
    private static final int MAX_LINES = 4;
    private static final int MAX_LINES_FOR_STRETCHABLE_IMAGE = 5;

    /**
     * Text width beside the image, in pixels. It stays at its previous value when the card has no
     * image.
     */
    private int mTextContentWidth = 0;
    private boolean mIsImageStretchable = false;

    public static CompactArticleImageViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.article_homefeed_compact_image, parent, false);
        return new CompactArticleImageViewHolder(itemView);
    }

    private CompactArticleImageViewHolder(View itemView) {
        super(itemView);
    }

    private void bindWithDescription(ArticleCardView articleCardView) {
        final Article article = articleCardView.getArticle();

        final String title = article.getTitle() != null ? article.getTitle().getText() : "";
        int titleLines;
        // A missing or blank title is hidden and uses no lines, so the description gets all four.
        if (TextUtils.isEmpty(title.trim())) {
            getTitle().setVisibility(View.GONE);
            titleLines = 0;
        } else {
            getTitle().setVisibility(View.VISIBLE);
            StaticLayout layout = new StaticLayout(title, getTitle().getPaint(), mTextContentWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
            titleLines = layout.getLineCount();
            // The title is capped at four lines. For example, a title that wraps to six lines
            // shows four, and the description then gets none.
            getTitle().setMaxLines(Math.min(MAX_LINES, titleLines));
        }

        TextView description = getDescription();
        if (description != null) {
            // The description gets the lines left over. A three-line title leaves one line. When
            // none are left, the view is hidden and its text is set to null.
            final int descriptionLines = Math.max(0, MAX_LINES - titleLines);
            description.setVisibility(descriptionLines > 0 ? View.VISIBLE : View.GONE);
            description.setMaxLines(descriptionLines);
            ArticleFontSizeManager.INSTANCE.setTextAppearance(description);
            description.setText(descriptionLines > 0 ? article.getPreviewText() : null);
        }
    }

    private void calcTextContentWidth(ArticleCardView articleCardView) {
        if (getImage() != null) {
            // Both casts assume the image and its parent use margin-based layout params.
            final ViewGroup.MarginLayoutParams imageParentLayoutParams = ((ViewGroup.MarginLayoutParams) ((ViewGroup) getImage().getParent()).getLayoutParams());
            final ViewGroup.MarginLayoutParams imageLayoutParams = ((ViewGroup.MarginLayoutParams) getImage().getLayoutParams());

            final int horizontalMargins = itemView.getResources().getDimensionPixelOffset(
                    R.dimen.feed_horizontal_margin);

            // Example: a card 1080 wide, an image 300 wide, a 24 left margin on the image's parent
            // and a 32 horizontal margin give 1080 - 300 - 24 - 64 = 692. A card not yet laid out
            // has width 0, which gives a negative value, and the line fitting is then skipped.
            mTextContentWidth = articleCardView.getWidth() - imageLayoutParams.width - imageParentLayoutParams.leftMargin
                    - horizontalMargins * 2;
        }
    }

    @Override
    public void bindArticle(ArticleCardView articleCardView,
                            FlowListener flowListener,
                            PdfDocumentController pdfController,
                            ArticlePreviewLayoutManager articlePreviewLayoutManager,
                            FlowMode flowMode) {
        ArticleCardView.Config config = articleCardView.getConfig();
        // bindImage reads this flag and mTextContentWidth, so both are set before the super call.
        mIsImageStretchable = config == null || !config.getAlwaysShowDescription();
        calcTextContentWidth(articleCardView);

        super.bindArticle(
                articleCardView,
                flowListener,
                pdfController,
                articlePreviewLayoutManager,
                flowMode);

        // Line fitting needs an image and a positive text width. Otherwise the base class's
        // settings stay as they are.
        if (getImage() != null && mTextContentWidth > 0) {
            if (mIsImageStretchable) {
                getTitle().setMaxLines(MAX_LINES_FOR_STRETCHABLE_IMAGE);
            } else {
                bindWithDescription(articleCardView);
            }
        }

        ArticleFontSizeManager.INSTANCE.setAppearance(getTitle(),
                null,
                getStatusLine2(),
                getDescription());
    }

    @Override
    public boolean doInitDescription() {
        return false;
    }

    @Override
    public boolean needHideDividerWithImage() {
        return false;
    }

    @Override
    public boolean needHideDescriptionWithImage() {
        return false;
    }

    @Override
    public void bindImage(PdfDocumentController pdfController,
                          ArticlePreviewLayoutManager articlePreviewLayoutManager,
                          Image image) {
        if (mIsImageStretchable) {
            StaticLayout layout = new StaticLayout(getTitle().getText(), getTitle().getPaint(), mTextContentWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);

            final ViewGroup.MarginLayoutParams imageStatusLp = ((ViewGroup.MarginLayoutParams) getStatus().getLayoutParams());

            // The status row takes the larger of its own height plus bottom margin and the
            // masthead dimension. The image height then becomes that value plus the title's
            // measured height, so the image matches the text column.
            final int statusHeightWithPaddings = Math.max(imageStatusLp.height + imageStatusLp.bottomMargin,
                    getTitle().getContext().getResources().getDimensionPixelOffset(R.dimen.feed_source_masthead_height));

            getImage().getLayoutParams().height = statusHeightWithPaddings + layout.getHeight();
        }

        super.bindImage(pdfController, articlePreviewLayoutManager, image);
    }

    @Override
    public ViewGroup.LayoutParams calculatePreviewImageLayout(int maxWidth, Image image) {
        // Returns the image's current layout params unchanged, so the height set in bindImage, or
        // the one from XML, is kept instead of being recomputed from the image size.
        return getImage().getLayoutParams();
    }
}
