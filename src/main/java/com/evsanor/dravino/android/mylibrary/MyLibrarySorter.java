/*
 * Prepares library items for display. filter first fills in missing parent cids and saves each
 * repaired item to the database, then narrows the list to the filter's cid. filterMainTitleOnly
 * separately keeps only main titles.
 */
package com.evsanor.dravino.android.mylibrary;

import android.text.TextUtils;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter;
import com.evsanor.dravino.android.di.ServiceLocator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MyLibrarySorter {

    /**
     * Null or empty input yields a new empty list. Otherwise every input item is repaired and
     * stored before filtering, even those the result then leaves out.
     */
    public static List<MyLibraryItem> filter(MyLibraryFilter filter, List<MyLibraryItem> items) {
        if (items == null || items.isEmpty()) {
            return new ArrayList<>();
        }
        fixMissingParentCid(items);
        return filterByCid(items, filter.cid);
    }

    /**
     * With an empty cid the input list itself is returned, not a copy; otherwise a new list holds
     * only the items whose cid is exactly equal.
     */
    private static List<MyLibraryItem> filterByCid(List<MyLibraryItem> items, String cid) {
        if (!TextUtils.isEmpty(cid)) {
            List<MyLibraryItem> result = new LinkedList<>();
            for (MyLibraryItem item : items) {
                if (item.getCid().equals(cid)) {
                    result.add(item);
                }
            }
            return result;
        }
        return items;
    }

    public static List<MyLibraryItem> filterMainTitleOnly(List<MyLibraryItem> items) {
        List<MyLibraryItem> result = new LinkedList<>();
        for (MyLibraryItem item : items) {
            if (item.isMainTitle()) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Only items without a parent cid are touched. Parent data comes from the newspaper found by
     * service name and cid; if that still gives none, the item becomes its own parent with no
     * parent name, e.g. cid "a" gets parent cid "a".
     */
    private static void fixMissingParentCid(List<MyLibraryItem> items) {
        for (MyLibraryItem item : items) {
            if (!TextUtils.isEmpty(item.getParentCid())) {
                continue;
            }
            Service service = ServiceLocator.getInstance().getServiceManager().getByName(item.getServiceName());
            Newspaper newspaper = ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(service, item.getCid());
            if (newspaper != null) {
                item.setParentCid(newspaper.getParentCid());
                item.setSupplementName(newspaper.getSupplementName());
                item.setParentName(newspaper.getParentName());
            }

            if (TextUtils.isEmpty(item.getParentCid())) {
                item.setParentCid(item.getCid());
                item.setParentName(null);
            }
            MyLibraryItemDbAdapter.update(item);
        }
    }
}
