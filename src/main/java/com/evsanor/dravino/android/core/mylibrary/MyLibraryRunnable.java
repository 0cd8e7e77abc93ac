/*
 * Packages a deferred call as an RxJava Action. One constructor queues a catalog message request
 * for a Service, and the other runs an item's list handling. The constructor sets kind, and kind
 * decides which branch run takes.
 */
package com.evsanor.dravino.android.core.mylibrary;

import com.evsanor.dravino.android.core.Service;

import java.util.List;

import io.reactivex.functions.Action;

public final class MyLibraryRunnable implements Action {
    public final Object target;
    public final int kind;

    /**
     * Holds a List for kind 1 and a Service for kind 0, and run casts it to match.
     */
    public final Object argument;
    public final boolean flag;

    public MyLibraryRunnable(MyLibraryItem myLibraryItem, boolean refreshData, List list) {
        kind = 1;
        this.target = myLibraryItem;
        this.flag = refreshData;
        this.argument = list;
    }

    /**
     * The catalog goes into target and the Service into argument, the reverse of the parameter
     * order.
     */
    public MyLibraryRunnable(Service service, MyLibraryCatalog myLibraryCatalog, boolean refreshData) {
        kind = 0;
        this.target = myLibraryCatalog;
        this.argument = service;
        this.flag = refreshData;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MyLibraryCatalog myLibraryCatalog = (MyLibraryCatalog) this.target;
                MyLibraryCatalog.requestMessages((Service) this.argument, myLibraryCatalog, this.flag);
                return;
            default:
                MyLibraryItem.runWithList((MyLibraryItem) this.target, flag, (List) this.argument);
                return;
        }
    }
}
