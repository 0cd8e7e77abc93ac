/*
 * Wraps an item and a boolean so that computing its result can run as a Callable, for example on
 * an executor, with kind choosing the plain or the WinPR computation.
 */
package com.evsanor.dravino.android.core.mylibrary;

import java.util.concurrent.Callable;

public final class MyLibraryItemCallable implements Callable {
    public final boolean flag;
    public final int kind;
    public final MyLibraryItem item;

    public MyLibraryItemCallable(MyLibraryItem item, boolean listsLoaded, int kind) {
        this.kind = kind;
        this.item = item;
        this.flag = listsLoaded;
    }

    @Override
    public final Object call() {
        // Any kind other than 0 casts the item to WinPRMyLibraryItem, so a plain item with kind 1
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                return MyLibraryItem.computeResult(this.item, this.flag);
            default:
                return WinPRMyLibraryItem.computeWinPRResult((WinPRMyLibraryItem) this.item, this.flag);
        }
    }

}
