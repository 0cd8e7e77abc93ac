/*
 * Click listener that does nothing, shared as one static instance for buttons whose only effect is
 * the dialog's own dismissal.
 */
package app.ads.debug;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener
{
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    public final void onClick(DialogInterface dialog, int which) {
    }
}
