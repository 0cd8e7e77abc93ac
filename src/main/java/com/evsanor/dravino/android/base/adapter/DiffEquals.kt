package com.evsanor.dravino.android.base.adapter

/**
 * An item DefaultDiffUtilCallback can compare: isItemSame tells whether two items stand for the
 * same entry, isContentSame whether that entry's shown content is unchanged.
 */
interface DiffEquals {
    fun isItemSame(other: DiffEquals): Boolean

    fun isContentSame(other: DiffEquals): Boolean
}
