/*
 * A run of pages from startPage to endPage. It covers one page by default, and its end page and
 * selection can be changed later.
 */
package com.evsanor.dravino.android.core.layout

data class Section(val startPage: Page, var endPage: Page = startPage, var isSelected: Boolean = false)
