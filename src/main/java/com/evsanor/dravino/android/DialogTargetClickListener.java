/*
 * Dispatches a dialog click to one of two BaseActivity handlers that each take one captured target
 * object. Code 0 expects the target to be a BaseActivity, and every other code expects a
 * MyLibraryItem. The cast happens only when the click arrives.
 */
package com.evsanor.dravino.android;

import android.content.DialogInterface;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

public final class DialogTargetClickListener implements DialogInterface.OnClickListener {
    public final int id;
    public final Object target;

    public DialogTargetClickListener(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.id) {
            case 0:
                BaseActivity.onPostponeSleepClick((BaseActivity) this.target, dialogInterface, which);
                return;
            default:
                BaseActivity.onLibraryItemDialogClick((MyLibraryItem) this.target, dialogInterface, which);
                return;
        }
    }
}
