package app.lifecycle;

import androidx.lifecycle.y_2;

/**
 * Adds access to a back-press dispatcher on top of y_2.
 */
public interface OnBackPressedOwner extends y_2 {
    BackPressDispatcher getOnBackPressedDispatcher();
}
