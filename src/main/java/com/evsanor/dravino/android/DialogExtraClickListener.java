/*
 * Dispatches a dialog click to one of four static handlers that also need up to three objects
 * captured when the listener is built. The objects are stored untyped and cast back in onClick to
 * the types the chosen handler expects. The constructor's first, second and third arguments must
 * therefore match the order the chosen case passes them, ahead of the dialog and button index.
 */
package com.evsanor.dravino.android;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.evsanor.dravino.android.banners.TrialBannerController;
import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.resources.TranslationLanguages;
import com.evsanor.dravino.android.reading.nativeflow.dialog.BookmarkCollectionsDialog;
import com.evsanor.dravino.android.reading.nativeflow.dialog.TranslationLanguagesDialogBuilder;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.registration.Subscription;

import java.util.List;

public final class DialogExtraClickListener implements DialogInterface.OnClickListener {
    public final int id;
    /**
     * The meaning of first, second and third depends on id. For id 1 they are the
     * TrialBannerController, the Subscription and the TrialEligibilityResponse; for any id above 2
     * first must be a List.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public DialogExtraClickListener(Object first, Object second, Object third, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The casts run only when a click arrives, so an object of the wrong type given at
        // construction throws ClassCastException in onClick rather than earlier. A null passes
        // every cast and reaches the handler as null. Codes other than 0, 1 and 2 fall to the
        // translation handler.
        switch (this.id) {
            case 0:
                BaseActivity.onItemCheckBoxDialogClick((CheckBox) this.first, (MyLibraryItem) this.second, (Runnable) this.third, dialogInterface, which);
                return;
            case 1:
                TrialBannerController.onConfirmTrialPositiveClick((TrialBannerController) this.first, (Subscription) this.second, (TrialEligibilityResponse) this.third, dialogInterface, which);
                return;
            case 2:
                BookmarkCollectionsDialog.onDeleteCollectionClick((BookmarkCollectionsDialog) this.first, (Collection) this.second, (Runnable) this.third, dialogInterface, which);
                return;
            default:
                TranslationLanguagesDialogBuilder.onTranslationClick((List) this.first, (TranslationLanguages.Translation) this.second, (TranslationLanguagesDialogBuilder) this.third, dialogInterface, which);
                return;
        }
    }
}
