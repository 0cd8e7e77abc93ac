package app.ui.blocks;

import focus.FocusResult;

/**
 * Holds two focus targets per item. LaunchAction picks one by variant.
 */
public final class DualStateHolder {
    public final FocusResult firstState = new FocusResult();
    public final FocusResult secondState = new FocusResult();
}
