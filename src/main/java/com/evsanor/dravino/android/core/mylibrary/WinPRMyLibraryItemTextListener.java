package com.evsanor.dravino.android.core.mylibrary;

import android.sax.EndTextElementListener;

/**
 * Forwards the closing text of one parsed XML element to a WinPR item handler. Kind is fixed at
 * construction, so each element needs its own instance.
 */
public final class WinPRMyLibraryItemTextListener implements EndTextElementListener {
    public final int kind;
    public final WinPRMyLibraryItem item;
    public WinPRMyLibraryItemTextListener(WinPRMyLibraryItem item, int kind) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void end(String str) {
        // Kinds 0 to 8 reach the handler with the same number. 9 and every other value go to the
        // last handler.
        switch (this.kind) {
            case 0:
                WinPRMyLibraryItem.onItemText0(item, str);
                return;
            case 1:
                WinPRMyLibraryItem.onItemText1(item, str);
                return;
            case 2:
                WinPRMyLibraryItem.onItemText2(item, str);
                return;
            case 3:
                WinPRMyLibraryItem.onItemText3(item, str);
                return;
            case 4:
                WinPRMyLibraryItem.onItemText4(item, str);
                return;
            case 5:
                WinPRMyLibraryItem.onItemText5(item, str);
                return;
            case 6:
                WinPRMyLibraryItem.onItemText6(item, str);
                return;
            case 7:
                WinPRMyLibraryItem.onItemText7(item, str);
                return;
            case 8:
                WinPRMyLibraryItem.onItemText8(item, str);
                return;
            default:
                WinPRMyLibraryItem.onItemText9(item, str);
                return;
        }
    }
}
