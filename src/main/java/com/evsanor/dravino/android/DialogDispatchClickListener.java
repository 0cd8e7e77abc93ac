/*
 * Routes a dialog button click to one of many static handlers, chosen by an integer code fixed at
 * construction, so one listener class can serve many dialogs. The dialog calls onClick with itself
 * and the index of the pressed button, and both are passed on unchanged to the chosen handler. The
 * handlers get no other state from this class. Codes 0 to 26 each map to one handler, and every
 * other value, negative ones included, falls to the rating dialog handler.
 */
package com.evsanor.dravino.android;

import android.content.DialogInterface;

import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker;
import com.evsanor.dravino.android.core.autodelivery.ui.AutoDeliveryFragment;
import com.evsanor.dravino.android.devicemanagement.DeviceManagementFragment;
import com.evsanor.dravino.android.dialogs.AddVideoDialog;
import com.evsanor.dravino.android.fragment.MyLibraryFragment;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;
import com.evsanor.dravino.android.mylibrary.ToolbarActionsView;
import com.evsanor.dravino.android.publications.fragment.PublicationsHubFragment;
import com.evsanor.dravino.android.rateus.RateUsManager;
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.dialog.BookmarkCollectionsDialog;
import com.evsanor.dravino.android.reading.nativeflow.dialog.RecyclerViewBuilder;
import com.evsanor.dravino.android.settings.ui.fragment.all.SettingsAllFragment;
import com.evsanor.dravino.android.settings.ui.fragment.translate.AutoTranslateSettingsFragment;
import com.evsanor.dravino.android.ui.NewOrderFragment;
import com.evsanor.dravino.android.v2.thumbnail.vm.CatalogNewspaperViewVM;

public final class DialogDispatchClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the handler in onClick. Because the field is final, one instance always routes to
     * the same handler. A caller must pass the code that matches its dialog: an unknown code is
     * not rejected and simply reaches the default branch.
     */
    public final int id;

    public DialogDispatchClickListener(int id) {
        this.id = id;
    }

    /**
     * Each case returns right after its single call, so exactly one handler runs per click. For
     * example, an instance built with 19 calls SettingsAllFragment.onOkDialogClick, while one
     * built with 27 or -1 reaches the default branch.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.id) {
            case 0:
                BaseActivity.onDismissDialogClick(dialogInterface, which);
                return;
            case 1:
                NewspaperView.onAlertDialogClick(dialogInterface, which);
                return;
            case 2:
                // Codes 2, 3 and 4 all go to DeviceAuthorizationChecker, one handler each.
                // Swapping two of these codes at a call site swaps the actions their buttons
                // trigger.
                DeviceAuthorizationChecker.onCancelDialogClick(dialogInterface, which);
                return;
            case 3:
                DeviceAuthorizationChecker.onCloseDialogClick(dialogInterface, which);
                return;
            case 4:
                DeviceAuthorizationChecker.onOkDialogClick(dialogInterface, which);
                return;
            case 5:
                AutoDeliveryFragment.onDialogButtonClick(dialogInterface, which);
                return;
            case 6:
                DeviceManagementFragment.onDismissDialogClick(dialogInterface, which);
                return;
            case 7:
                MyLibraryFragment.onDeleteItemDialogClick(dialogInterface, which);
                return;
            case 8:
                OpenBookHelper.onCancelDialogClick(dialogInterface, which);
                return;
            case 9:
                OpenBookHelper.onOkDialogClick(dialogInterface, which);
                return;
            case 10:
                ToolbarActionsView.onDialogButtonClick(dialogInterface, which);
                return;
            case 11:
                PublicationsHubFragment.onDialogButtonClick(dialogInterface, which);
                return;
            case 12:
                BaseCommentsThreadView.onSetupDialogClick(dialogInterface, which);
                return;
            case 13:
                BaseCommentsThreadView.onReplyDialogClick(dialogInterface, which);
                return;
            case 14:
                BaseCommentsThreadView.onCancelDialogClick(dialogInterface, which);
                return;
            case 15:
                BookmarkCollectionsDialog.onDeleteConfirmationDialogClick(dialogInterface, which);
                return;
            case 16:
                RecyclerViewBuilder.onDialogButtonClick(dialogInterface, which);
                return;
            case 17:
                // Codes 17 to 22 reach six different SettingsAllFragment handlers. They are
                // distinct entries, so a SettingsAllFragment dialog must be built with the exact
                // code of the handler it wants.
                SettingsAllFragment.onCancelDialogClick(dialogInterface, which);
                return;
            case 18:
                SettingsAllFragment.onCloseDialogClick(dialogInterface, which);
                return;
            case 19:
                SettingsAllFragment.onOkDialogClick(dialogInterface, which);
                return;
            case 20:
                SettingsAllFragment.onDismissDialogClick(dialogInterface, which);
                return;
            case 21:
                SettingsAllFragment.onDoneDialogClick(dialogInterface, which);
                return;
            case 22:
                SettingsAllFragment.onBackDialogClick(dialogInterface, which);
                return;
            case 23:
                AutoTranslateSettingsFragment.onDialogButtonClick(dialogInterface, which);
                return;
            case 24:
                NewOrderFragment.onDialogButtonClick(dialogInterface, which);
                return;
            case 25:
                CatalogNewspaperViewVM.onDialogButtonClick(dialogInterface, which);
                return;
            case 26:
                AddVideoDialog.onDialogButtonClick(dialogInterface, which);
                return;
            // The default branch catches every code not listed above, so the rating handler also
            // runs for any value above 26. A new handler needs its own case above this line rather
            // than a higher number left to fall through.
            default:
                RateUsManager.onRatePlayDialogClick(dialogInterface, which);
                return;
        }
    }
}
