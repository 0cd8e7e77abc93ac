/*
 * Window insets provider whose underlying provider is held in Compose snapshot state. The provider
 * can be swapped, and each edge query is delegated to whichever provider is current.
 */
package app.richtext;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import composition.ComposeUpdater;
import runtime.EmptyComposerValue;

import bitflags.WindowInsetsProvider;

import motion.Density;
import motion.LayoutDirection;

public final class ObservableInsets implements WindowInsetsProvider {

    /**
     * Because this is snapshot state, code that read the insets under snapshot observation is
     * invalidated when the provider is replaced.
     */
    public final ParcelableSnapshotMutableState insets;

    public ObservableInsets(WindowInsetsProvider windowInsetsProvider) {
        this.insets = ComposeUpdater.mutableStateOf(windowInsetsProvider, EmptyComposerValue.defaultPolicy);
    }

    @Override
    public final int getTop(Density density) {
        // Each getter reads the state anew instead of caching it, which is what makes every read
        // observable.
        return ((WindowInsetsProvider) this.insets.getValue()).getTop(density);
    }
    @Override
    public final int getLeft(Density density, LayoutDirection layoutDirection) {
        return ((WindowInsetsProvider) this.insets.getValue()).getLeft(density, layoutDirection);
    }
    @Override
    public final int getRight(Density density, LayoutDirection layoutDirection) {
        return ((WindowInsetsProvider) this.insets.getValue()).getRight(density, layoutDirection);
    }
    @Override
    public final int getBottom(Density density) {
        return ((WindowInsetsProvider) this.insets.getValue()).getBottom(density);
    }
}
