/*
 * Defers one CollectionsService call behind an RxJava Action, casting the stored target to the
 * type that call needs only when run executes.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import io.reactivex.functions.Action;

public final class CollectionsRunnable
    implements Action
{

    public CollectionsRunnable(Object obj, int i)
    {
        kind = i;
        target = obj;
    }

    @Override
    public final void run()
    {
        // Kinds 0 and 1 expect a MyLibraryItem target and load or reload page sets; any other kind
        // expects a String, so a wrong pairing fails with ClassCastException at run time rather
        // than at construction.
        switch (kind)
        {
        default:
            CollectionsService.postBookmarkDeletedEvent((String)target);
            return;

        case 0: // '\0'
            CollectionsService.loadLayoutPageSets((MyLibraryItem)target);
            return;

        case 1: // '\001'
            CollectionsService.reloadLayoutPageSets((MyLibraryItem)target);
            break;
        }
    }

    public final int kind;
    public final Object target;
}
