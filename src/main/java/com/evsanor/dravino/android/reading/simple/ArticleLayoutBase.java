package com.evsanor.dravino.android.reading.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.resources.TranslationLanguages;
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;

import app.download.pdf.PdfDocumentController;

/**
 * Base of the views that show one article: holds the article shown, its service, its top image
 * and the PDF controller its images are cut from.
 */
public abstract class ArticleLayoutBase extends FrameLayout {
    protected Article mArticle;
    protected Service mService;
    protected String mImageUrl;
    protected Image mTopImage;
    protected PdfDocumentController mPdfController;

    public ArticleLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void showArticle(@NonNull Article article, @NonNull Service service, String imageUrl,
                                     Image topImage, FlowMode flowMode, TranslationLanguages.Translation currentTranslation,
                                     DataProvider dataProvider, boolean scrollTop);

    /** Shows the current article again. */
    public abstract void updateView();

    public abstract void scrollToTop();

    /** The article shown now; null before the first showArticle. */
    public Article getArticle() {
        return mArticle;
    }

    public void setPdfController(PdfDocumentController pdfController) {
        mPdfController = pdfController;
    }
}
