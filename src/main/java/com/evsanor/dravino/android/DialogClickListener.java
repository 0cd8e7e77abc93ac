/*
 * Forwards a dialog button click, with the stored view, the dialog and the button, to a static
 * NewspaperView handler: id 0 goes to redownloadAndFinish and any other id to finishOnDismiss.
 */
package com.evsanor.dravino.android;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int id;
    public final NewspaperView view;

    public DialogClickListener(NewspaperView view, int id) {
        this.id = id;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (id) {
            case 0: NewspaperView.redownloadAndFinish(view, dialog, which); break;
            default: NewspaperView.finishOnDismiss(view, dialog, which); break;
        }
    }
}
