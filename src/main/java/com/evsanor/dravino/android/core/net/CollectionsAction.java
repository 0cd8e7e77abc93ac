package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import io.reactivex.functions.Action;

/**
 * The step CollectionsService runs after a bookmark change, picked by kind: 0 loads the item's
 * layout page sets after a new page set was bookmarked, 1 reloads them after the bookmark left
 * every collection, 2 announces the deleted bookmark of the article (target is its id).
 */
public final class CollectionsAction implements Action {

    public final Object target;
    public final int kind;

    public CollectionsAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                CollectionsService.loadLayoutPageSets((MyLibraryItem) target);
                break;
            case 1:
                CollectionsService.reloadLayoutPageSets((MyLibraryItem) target);
                break;
            default:
                CollectionsService.postBookmarkDeletedEvent((String) target);
                break;
        }
    }
}
