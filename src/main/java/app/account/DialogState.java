/*
 * Owns a VideoArgsSupplier built with 0; reset clears its text to an empty string and sets its
 * changed flag, reusing the same supplier.
 */
package app.account;

import app.store.VideoArgsSupplier;

public final class DialogState {
    public final VideoArgsSupplier scrollState;

    public DialogState() {
        VideoArgsSupplier videoArgsSupplier = new VideoArgsSupplier(0);
        this.scrollState = videoArgsSupplier;
    }

    public final void reset() {
        VideoArgsSupplier scrollState = this.scrollState;
        scrollState.text = "";
        scrollState.changed = true;
    }
}
