package com.evsanor.dravino.android.view.decoration

/**
 * An adapter whose first [fixedCellsCount] cells are section cells (headers, carousels, sorting)
 * that come before its items; their number changes as sections are added or removed.
 */
interface VariableFixedItemsAdapter {
    var fixedCellsCount: Int
}
