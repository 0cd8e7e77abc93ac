/*
 * Passes the attributes of an opening XML element to one of three handlers chosen by kind, each
 * also receiving two untyped context objects. Kind 0 goes to addPageFromAttributes with a WinPR
 * issue layout and a list. Kind 1 goes to onOpenReportResult with the catalog and a map. Any other
 * kind goes to onPageRangeStart with an NDWrapper and a list.
 */
package com.evsanor.dravino.android.core.mylibrary;

import android.sax.StartElementListener;

import com.evsanor.dravino.android.core.NDWrapper;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;

public final class MyLibraryStartElementListener implements StartElementListener {
    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * Callers must pass objects of the types that the chosen kind casts to; a mismatch throws
     * ClassCastException only when start fires, not here.
     */
    public MyLibraryStartElementListener(int kind, Object value_1, Object value_2) {
        this.kind = kind;
        this.first = value_1;
        this.second = value_2;
    }


    @Override
    public final void start(Attributes attr) {
        switch (this.kind) {
            case 0:
                WinPRMyLibraryItem.WinPRMyLibraryItemIssueLayout.addPageFromAttributes((WinPRMyLibraryItem.WinPRMyLibraryItemIssueLayout) this.first, (ArrayList) this.second,  attr);
                return;
            case 1:
                MyLibraryCatalog.onOpenReportResult((MyLibraryCatalog)this.first, (HashMap) this.second, attr);
                return;
            default:
                MyLibraryItemDownloader.onPageRangeStart((NDWrapper) this.first, (ArrayList) this.second, attr);
                return;
        }
    }
}
