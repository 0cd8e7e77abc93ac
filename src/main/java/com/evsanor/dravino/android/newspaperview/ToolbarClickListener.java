/*
 * Routes a click to one of twelve static PageViewToolbar handlers, chosen by the kind fixed when
 * the listener is created, so one listener class serves every button of a toolbar.
 */
package com.evsanor.dravino.android.newspaperview;

import android.view.View;

public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * Handler selector: values 0 to 10 pick the handler with that number, and every other value
     * picks handler 11.
     */
    public final int kind;
    public final PageViewToolbar toolbar;

    public ToolbarClickListener(PageViewToolbar toolbar, int kind) {
        this.kind = kind;
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PageViewToolbar.onToolbarActionClick0(toolbar, view);
                return;
            case 1:
                PageViewToolbar.onToolbarActionClick1(toolbar, view);
                return;
            case 2:
                PageViewToolbar.onToolbarActionClick2(toolbar, view);
                return;
            case 3:
                PageViewToolbar.onToolbarActionClick3(toolbar, view);
                return;
            case 4:
                PageViewToolbar.onToolbarActionClick4(toolbar, view);
                return;
            case 5:
                PageViewToolbar.onToolbarActionClick5(toolbar, view);
                return;
            case 6:
                PageViewToolbar.onToolbarActionClick6(toolbar, view);
                return;
            case 7:
                PageViewToolbar.onToolbarActionClick7(toolbar, view);
                return;
            case 8:
                PageViewToolbar.onToolbarActionClick8(toolbar, view);
                return;
            case 9:
                PageViewToolbar.onToolbarActionClick9(toolbar, view);
                return;
            case 10:
                PageViewToolbar.onToolbarActionClick10(toolbar, view);
                return;
            // Catches 11 and any value outside 0 to 10; for example, kind -1 or kind 20 both call
            // onToolbarActionClick11. No return is needed because this is the last case.
            default:
                PageViewToolbar.onToolbarActionClick11(toolbar, view);
        }
    }
}
