/*
 * Reacts to external storage state changes for a NewspaperView. When the item's files fail the
 * consistency check, it shows an error dialog on the UI thread, and cancelling that dialog
 * finishes the screen. When the files pass, it closes that dialog and returns the view to the page
 * for mPageNumber. The dialog is built once and kept in the view's mExternalStorageDialog field,
 * so later failures reuse it.
 */
package com.evsanor.dravino.android;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.dravino.android.core.DataStorageHelper;

class ExternalStorageListener implements DataStorageHelper.OnExternalStorageStateChangedListener {
    final NewspaperView newspaperView;

    public ExternalStorageListener(NewspaperView newspaperView) {
        this.newspaperView = newspaperView;
    }

    // Entry point for the task posted to the UI thread when the storage files are inconsistent.
    public static void runStorageUnavailableTask(ExternalStorageListener listener) {
        listener.showStorageUnavailableDialog();
    }

    /**
     * Skipped once the activity is already finishing. Otherwise the dialog is dismissed before the
     * activity is finished.
     */
    private void onStorageDialogCancel(DialogInterface dialog) {
        if (!this.newspaperView.isFinishing()) {
            dialog.dismiss();
            this.newspaperView.finish();
        }
    }

    private void showStorageUnavailableDialog() {
        // The first call builds the dialog, shows it and stores it in the view. Later calls only
        // show the stored instance again, so title, message and cancel handling are fixed by the
        // first build.
        if (this.newspaperView.mExternalStorageDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.newspaperView);
            builder.setTitle(com.evsanor.dravino.android.newspaperview.R.string.error_dialog_title);
            builder.setMessage(com.evsanor.dravino.android.newspaperview.R.string.error_storage_not_available);
            builder.setCancelable(true);
            builder.setOnCancelListener(dialog -> onStorageDialogCancel(dialog));
            this.newspaperView.mExternalStorageDialog = builder.show();
            return;
        }
        this.newspaperView.mExternalStorageDialog.show();
    }

    @Override
    public void onExternalStorageStateChanged() {
        // mExternalStorageDialogFlag is set for the duration of the check and cleared afterwards.
        // A call that arrives while it is set returns at once, as does any call once the activity
        // is finishing.
        if (!this.newspaperView.mExternalStorageDialogFlag && !this.newspaperView.isFinishing()) {
            this.newspaperView.mExternalStorageDialogFlag = true;
            if (!this.newspaperView.mItem.checkFilesConsistency()) {
                this.newspaperView.runOnUiThread(new ListenerRunnable(this, 1));
            } else if (this.newspaperView.mExternalStorageDialog != null) {
                this.newspaperView.mExternalStorageDialog.dismiss();
                this.newspaperView.mNewspaperView.setCurrentPage(
                        this.newspaperView.mItem.getLayout().getPage(this.newspaperView.mPageNumber));
            }
            this.newspaperView.mExternalStorageDialogFlag = false;
        }
    }
}
