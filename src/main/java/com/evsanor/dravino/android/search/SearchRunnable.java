/*
 * Packages a deferred call as a Runnable. run() casts the stored target to the class the type
 * picks and invokes that class's static method with it.
 */
package com.evsanor.dravino.android.search;

// Runs the deferred task selected by type.
public final class SearchRunnable implements Runnable {
    public final Object target;
    public final int type;

    public SearchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                SearchAutoComplete.filterCurrentText((SearchAutoComplete) this.target);
                return;
            case 1:
                SearchAutoComplete.showDropDownDeferred((SearchAutoComplete) this.target);
                return;
            // Any type other than 0 or 1 expects a SearchView$1 target.
            default:
                SearchView$1.runDeferred((SearchView$1) this.target);
                return;
        }
    }
}
