/*
 * Chooses the Glide model for an article or image: a PDF-backed loader model when a document
 * controller is given and the article's issue has a library item, otherwise a plain URL string.
 * The returned Object is handed to Glide, which picks the registered loader by the model's class.
 */
package com.evsanor.dravino.android.core.graphics.glide;

import com.evsanor.dravino.android.core.graphics.glide.pdf.image.PdfImageLoaderModel;
import com.evsanor.dravino.android.core.graphics.glide.pdf.page.PdfPageLoaderModel;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.utils.ArticleImageUtils;

import timber.log.Timber;

import app.download.pdf.PdfDocumentController;

public class ArticleImageLoaderFactory {
	public static Object create(PdfDocumentController controller, Article article, String defaultUrl) {
		// A null anywhere in the chain (controller, article, issue, library item) falls back to
		// defaultUrl; otherwise the article's whole page is rendered from the PDF.
		return controller != null && article != null && article.getIssue() != null && article.getIssue().getMyLibraryItem() != null ? new PdfPageLoaderModel(controller, article.getPage()) : defaultUrl;
	}

	public static Object create(PdfDocumentController pdfController, Image image) {
		Article article = image.getArticle();
		if (pdfController != null && article != null && article.getIssue() != null && article.getIssue().getMyLibraryItem() != null) {
			return createPdfLoader(pdfController, image);
		} else {
			return createOnlineLoader(image);
		}
	}

	/**
	 * Makes the same choice as the two-argument overload, but logs the index and builds the online
	 * URL for that index.
	 */
	public static Object create(PdfDocumentController pdfController, Image image, int index) {
		Article article = image.getArticle();
		if (pdfController != null && article != null && article.getIssue() != null && article.getIssue().getMyLibraryItem() != null) {
			Timber.Forest.i("Creating pdf loader %s", index);
			return createPdfLoader(pdfController, image);
		} else {
			Timber.Forest.i("Creating online loader %s", index);
			return createOnlineLoader(image, index);
		}
	}

	public static Object createPdfLoader(PdfDocumentController pdfController, Image image) {
		return new PdfImageLoaderModel(pdfController, image);
	}

	public static Object createOnlineLoader(Image image, int index) {
		String url = ArticleImageUtils.getImageUrl(image, index, true);
		Timber.Forest.i("Creating online url %s", url);
		return url;
	}

	/**
	 * Always asks for index 0 with the flag false, unlike the indexed overload, which passes true.
	 */
	public static String createOnlineLoader(Image image) {
		String url = ArticleImageUtils.getImageUrl(image, 0, false);
		Timber.Forest.i("Creating online url %s", url);
		return url;
	}	
}
