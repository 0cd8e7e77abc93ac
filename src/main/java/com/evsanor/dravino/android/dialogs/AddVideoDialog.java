/*
 * Builds and shows an alert dialog whose custom view holds a text field for a video URL. On OK the
 * dialog closes and the typed text goes to the caller's consumer. On Cancel the dialog is
 * cancelled and the consumer is not called.
 */
package com.evsanor.dravino.android.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.libraries.places.internal.a_2;
import com.evsanor.dravino.android.R;

import timber.log.Timber;

import io.reactivex.functions.Consumer;

public class AddVideoDialog {

    public static AlertDialog show(Context context, final Consumer<String> listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Dravino_Info_Dialog_Alert);
        builder.setTitle(a_2.c().getString(R.string.add_video));

        // Register the layout resource as the dialog's custom view before the inflated view replaces it
        builder.setView(R.layout.article_comments_add_video_url);

        // Inflated with a null parent and not attached, so the dialog can place it itself; the OK
        // handler reads the text field of this instance.
        final View dial = LayoutInflater.from(context).inflate(R.layout.article_comments_add_video_url, null, false);
        builder.setView(dial);

        final EditText editText = dial.findViewById(R.id.comments_video_url);

        builder.setPositiveButton(android.R.string.ok, (dialog, id) -> {
            // Dismissed before the listener runs, so the dialog closes even if accept throws; that
            // exception is logged rather than thrown out of the click handler.
            dialog.dismiss();
            try {
                listener.accept(editText.getText().toString());
            } catch (Exception e) {
                Timber.e(e);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, id) -> dialog.cancel());
        // show() creates and displays the dialog in one step; the returned instance lets the
        // caller dismiss it later.
        return builder.show();
    }
}
