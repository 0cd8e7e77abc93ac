/*
 * Compact holder that labels only the first page of each section in reading order, and hides the
 * label when the page number equals the section.
 */
package com.evsanor.dravino.android.pageslider

import android.view.View
import android.widget.TextView
import com.evsanor.dravino.android.core.layout.Page

internal class PageSliderCompactPageViewHolder(view: View) : PageSliderPageViewHolder(view) {

	override fun setPageGroupName(page: Page?, textView: TextView) {
		if (page == null || page.number.toString() == page.section) {
			textView.visibility = View.GONE
		} else {
			setSectionName(page, textView)
			// In right-to-left layouts nextPage is the page that comes first in reading order.
			val nextPage = (if (page.layout.isRightToLeft) page.nextPage else page.prevPage)
			// INVISIBLE keeps the label's space, while GONE removes it.
			textView.visibility = if (nextPage == null || nextPage.section != page.section) View.VISIBLE else View.INVISIBLE
		}
	}
}
