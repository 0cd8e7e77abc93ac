package com.evsanor.dravino.android.core.auth;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.net.CollectionsService;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;

import java.util.Set;

import io.reactivex.functions.Action;

/**
 * The step after a bookmarked page set was edited to other pages: the item's layout page sets are
 * loaded again, or without a layout the page set takes the new pages in place.
 */
public final class PageSetAction implements Action {

    public final MyLibraryItem item;
    public final PageSet pageSet;
    public final Set<Integer> pages;
    public final int kind;

    public PageSetAction(MyLibraryItem item, PageSet pageSet, Set<Integer> pages, int kind) {
        this.item = item;
        this.pageSet = pageSet;
        this.pages = pages;
        this.kind = kind;
    }

    @Override
    public void run() {
        CollectionsService.loadOrRebuildPages(item, pageSet, pages);
    }
}
