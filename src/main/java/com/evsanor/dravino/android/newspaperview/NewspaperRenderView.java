/*
 * Hosts one page renderer, single or double page per the replicaType attribute, plus a pool of
 * logo-and-progress overlays placed horizontally by page. showProgress positions an overlay for a
 * page, reusing free ones, and reads download progress from the PDF controller once
 * setPdfDocumentController has been called. invalidateProgress refreshes every overlay that still
 * has a page tag, and hideProgress parks them all. An overlay's tag is its page number, and a null
 * tag marks it free for reuse.
 */
package com.evsanor.dravino.android.newspaperview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evsanor.dravino.android.view.LogoLoaderLayout;

import java.util.ArrayList;
import java.util.List;

import app.download.pdf.DownloadRange;
import app.download.pdf.PdfDocumentController;

public class NewspaperRenderView extends CoordinatorLayout {

    private static final int SINGLE_PAGE_VIEW = 0;

    private List<LogoLoaderLayout> mProgress = new ArrayList<>();

    private BaseRenderView mView;
    private PdfDocumentController mPdfDocumentController;

    public NewspaperRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewspaperRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        final TypedArray replicaType = context.obtainStyledAttributes(attrs, R.styleable.NewspaperRenderView, defStyleAttr, 0);
        // A replicaType of 0, which is also the default when the attribute is absent, gives the
        // single-page view; any other value gives the double-page view.
        switch (replicaType.getInt(R.styleable.NewspaperRenderView_replicaType, 0)) {
            case SINGLE_PAGE_VIEW:
                addCurrentView(new SinglePageNewspaperView(context, null));
                break;
            default:
                addCurrentView(new DoublePageNewspaperView(context, null));
                break;
        }

        replicaType.recycle();
    }

    private void addCurrentView(BaseRenderView view) {
        mView = view;
        // Index 0 keeps the renderer beneath the progress overlays that showProgress adds later.
        addView(mView, 0);
    }

    public BaseRenderView getCurrent() {
        return mView;
    }

    public void hideProgress() {
        for (View v : mProgress) {
            // Overlays are kept and shifted off to the left rather than removed; clearing the tag
            // lets showProgress pick them again.
            v.setTranslationX(-500F);
            v.setTag(null);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The double-page view receives a copy of every touch before normal interception runs,
        // whatever the super call then returns.
        if (mView instanceof DoublePageNewspaperView) {
            mView.dispatchTouchEvent(event);
        }
        return super.onInterceptTouchEvent(event);
    }

    public void invalidateProgress() {
        if (mPdfDocumentController != null) {
            for (LogoLoaderLayout progress : mProgress) {
                Object tag = progress.getTag();
                if (tag != null) {
                    setProgress((Integer) tag, progress);
                }
            }
        }
    }

    private void setProgress(Integer page, LogoLoaderLayout progress) {
        int pageNumber = page;
        int percent = 0;
        if (mPdfDocumentController.document == null) {
            synchronized (mPdfDocumentController.documents) {
                // the first range that contains the page reports its progress
                for (Object key : mPdfDocumentController.documents.keySet()) {
                    DownloadRange range = (DownloadRange) key;
                    // Bounds are inclusive, so a range of pages 3 to 6 reports its progress for
                    // page 3, 5 or 6; with no matching range the percent stays 0.
                    if (pageNumber >= range.startPage && pageNumber <= range.endPage) {
                        percent = range.progress;
                        break;
                    }
                }
            }
        } else {
            percent = 100;
        }
        // At 0 or less, and at 100 once the whole document is present, the bar spins instead of
        // showing a fraction.
        progress.getProgressBar2().setIndeterminate(percent <= 0 || percent == 100);
        progress.getProgressBar2().setProgress(percent);
    }

    public void showProgress(final Integer page, final float xCenterValue, boolean hideLogo, boolean hideProgress) {
        LogoLoaderLayout next = null;

        for (LogoLoaderLayout progress : mProgress) {
            // Takes whichever comes first in the list: a free overlay or one already tagged for
            // this page.
            if (progress.getTag() == null || progress.getTag().equals(page)) {
                next = progress;
                break;
            }
        }

        if (next == null) {
            next = new LogoLoaderLayout(getContext(), null);
            next.getProgressBar().setVisibility(GONE);
            next.getProgressBar2().setMax(100);
            next.getProgressBar2().setVisibility(VISIBLE);
            addView(next);
            ((CoordinatorLayout.LayoutParams) next.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
            mProgress.add(next);
        }
        next.setTag(page);
        next.setLogoVisibility(hideLogo ? INVISIBLE : VISIBLE);
        next.getProgressBar2().setVisibility(hideProgress ? GONE : VISIBLE);
        // Centers the logo on xCenterValue: a center of 400 with a 120-wide logo gives a
        // translation of 340.
        next.setTranslationX(xCenterValue - next.getLogoWidth() / 2.0F);

        if (mPdfDocumentController != null) {
            setProgress(page, next);
        }
    }

    public void setPdfDocumentController(PdfDocumentController pageListDocument) {
        mPdfDocumentController = pageListDocument;
    }
}
