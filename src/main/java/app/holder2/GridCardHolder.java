/*
 * Holds a loader binding for a list row whose root view must be a ConstraintLayout; any other root
 * type makes the cast throw.
 */
package app.holder2;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.loader.LoaderBinding;

public final class GridCardHolder extends RecyclerView.ViewHolder {
    public final LoaderBinding binding;

    public GridCardHolder(final LoaderBinding binding) {
        super((ConstraintLayout) binding.root);

        this.binding = binding;
    }
}
