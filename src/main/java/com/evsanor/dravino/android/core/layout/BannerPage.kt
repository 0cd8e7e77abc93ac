/*
 * A Page for banners that copies its page number into the inherited number, name and section
 * fields and allows only a 100 zoom scale. Whether a banner is first or last depends only on
 * whether its number is 0, and the answer flips when the issue layout reads right to left.
 */
package com.evsanor.dravino.android.core.layout

/**
 * Note: mName is the same as mSection.
 */
class BannerPage(
    val pageNumber: Int = 0,
    issueLayout: IssueLayout,
    layoutRect: LayoutRect
) : Page() {
    init {
        mNumber = pageNumber
        mName = mNumber.toString()
        mSection = mNumber.toString()
        mIssueLayout = issueLayout
        mRect = layoutRect
        mZoomScales = intArrayOf(100)
    }

    override fun isBannerPage(): Boolean = true

    /**
     * Left to right, banner 0 is first and every other banner is last. Right to left, it is the
     * other way round.
     */
    override fun isFirstPage(): Boolean {
        return if (mIssueLayout.isRightToLeft) {
            pageNumber != 0
        } else {
            pageNumber == 0
        }
    }

    override fun isLastPage(): Boolean {
        return if (mIssueLayout.isRightToLeft) {
            mNumber == 0
        } else {
            mNumber != 0
        }
    }

    /**
     * Banner 0 makes page 1 current. Any other banner n makes page n - 1 current, so banner 5
     * makes page 4 current.
     */
    override fun setAsCurrent() {
        if (mNumber == 0) {
            mIssueLayout.myLibraryItem.currentPageNumber = 1
        } else {
            mIssueLayout.myLibraryItem.currentPageNumber = mNumber - 1
        }
    }
}
