/*
 * Routes a dialog button click to one of four RateUsManager handlers, chosen by the action code
 * given at construction, and passes on the manager, the dialog and the clicked button.
 */
package app.ratings;

import android.content.DialogInterface;

import com.evsanor.dravino.android.rateus.RateUsManager;

public final class RateUsClickListener implements DialogInterface.OnClickListener {
    public final RateUsManager manager;
    public final int action;

    public RateUsClickListener(RateUsManager manager, int action) {
        this.action = action;
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Codes 0, 1 and 2 pick the first, second and third handlers; any other value, e.g. 7,
        // goes to the default handler.
        switch (action) {
            case 0:
                RateUsManager.handleFirstDialogClick(manager, dialogInterface, i);
                break;
            case 1:
                RateUsManager.handleSecondDialogClick(manager, dialogInterface, i);
                break;
            case 2:
                RateUsManager.handleThirdDialogClick(manager, dialogInterface, i);
                break;
            default:
                RateUsManager.handleDefaultDialogClick(manager, dialogInterface, i);
                break;
        }
    }
}
