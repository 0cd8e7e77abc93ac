/*
 * Base for a list row's command; execute() acts on the mutable article, page set and selected
 * pages.
 */
package com.evsanor.dravino.android.view.listview

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet

abstract class ListItemAction(var article: Article?, var pageSet: PageSet?, var selectedPages: Set<Int>?) {
    abstract fun execute()
}
