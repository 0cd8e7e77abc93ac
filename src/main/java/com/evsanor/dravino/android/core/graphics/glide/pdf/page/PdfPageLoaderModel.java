/*
 * Glide model naming one PDF page and how it should be scaled; PdfPageFetcher reads its public
 * fields directly.
 */
package com.evsanor.dravino.android.core.graphics.glide.pdf.page;

import com.evsanor.dravino.android.core.layout.Page;

import java.util.Objects;

import app.download.pdf.PdfDocumentController;

public class PdfPageLoaderModel {
	public final PdfDocumentController mPdfDocumentController;
	public final Page mPage;
	public final int mShift = 2;
	public final boolean mIsScaledProportinally;
	public final boolean mIsScaledByWidthOnly;

	public PdfPageLoaderModel(PdfDocumentController pdfDocController, Page page) {
		this(pdfDocController, page, false, false);
	}

	public PdfPageLoaderModel(PdfDocumentController pdfDocController, Page page, boolean isScaledProportinally,
	                            boolean isScaledByWidthOnly) {
		mPdfDocumentController = pdfDocController;
		mPage = page;
		mIsScaledProportinally = isScaledProportinally;
		// Proportional scaling wins, so width-only stays set only when proportional is off.
		mIsScaledByWidthOnly = isScaledByWidthOnly && !isScaledProportinally;
	}

	/**
	 * Equality ignores the controller and shift and relies on Page.isTheSamePage plus both flags,
	 * so Glide treats requests for the same page and scaling as one cache entry.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof PdfPageLoaderModel) {
			return mPage.isTheSamePage(((PdfPageLoaderModel) o).mPage) &&
					mIsScaledProportinally == ((PdfPageLoaderModel) o).mIsScaledProportinally &&
					mIsScaledByWidthOnly == ((PdfPageLoaderModel) o).mIsScaledByWidthOnly;
		}

		return false;
	}

	@Override
	public int hashCode() {
		int result = 17;
		// The hash uses the page number, so pages that isTheSamePage calls equal must share a
		// number for hashing to agree with equals.
		result = 31 * result + mPage.getNumber();
		result = 31 * result + mShift;
		result = 31 * result + (mIsScaledProportinally ? 1 : 0);
		result = 31 * result + (mIsScaledByWidthOnly ? 1 : 0);
		return result;
	}
}
