/*
 * Holds two focus requesters, created fresh for each instance; LaunchAction picks one of them by
 * its own variant.
 */
package app.ui.blocks;

import androidx.compose.ui.focus.FocusRequester;

public final class DualStateHolder {
    public final FocusRequester firstState = new FocusRequester();
    public final FocusRequester secondState = new FocusRequester();
}
