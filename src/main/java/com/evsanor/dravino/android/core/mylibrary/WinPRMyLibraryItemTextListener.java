/*
 * Copies the text of each finished XML element into a WinPRMyLibraryItem through the static setter
 * that matches the listener's kind. This lets one class serve every field parsed for the item.
 * Each instance is bound to one item and one field.
 */
package com.evsanor.dravino.android.core.mylibrary;

import android.sax.EndTextElementListener;

public final class WinPRMyLibraryItemTextListener implements EndTextElementListener {
    /**
     * Values above 8 or below 0 all write the right-to-left value, so an unexpected kind
     * overwrites that field silently instead of failing.
     */
    public final int kind;
    public final WinPRMyLibraryItem item;
    /**
     * The item is held by reference, so several listeners built for one item together fill in its
     * fields as the parser reaches each element.
     */
    public WinPRMyLibraryItemTextListener(WinPRMyLibraryItem item, int kind) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void end(String str) {
        // Kinds follow the message file's fields: 0 issue-id, 1 title, 2 enable-smart,
        // 3 parent-name, 4 country, 5 language, 6 smartflow-disabled, 7 Certificate,
        // 8 EncryptionType; 9 and every other value go to IsRightToLeft.
        switch (this.kind) {
            case 0:
                WinPRMyLibraryItem.setIssueId(item, str);
                return;
            case 1:
                WinPRMyLibraryItem.setTitle(item, str);
                return;
            case 2:
                WinPRMyLibraryItem.setEnableSmart(item, str);
                return;
            case 3:
                WinPRMyLibraryItem.setParentName(item, str);
                return;
            case 4:
                WinPRMyLibraryItem.setCountry(item, str);
                return;
            case 5:
                WinPRMyLibraryItem.setLanguage(item, str);
                return;
            case 6:
                WinPRMyLibraryItem.setSmartFlowDisabled(item, str);
                return;
            case 7:
                WinPRMyLibraryItem.setCertificateString(item, str);
                return;
            case 8:
                WinPRMyLibraryItem.setEncryptionType(item, str);
                return;
            default:
                WinPRMyLibraryItem.setRightToLeft(item, str);
                return;
        }
    }
}
