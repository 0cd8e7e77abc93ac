/*
 * Holds a multi-root binding for a list row whose root view must be a ConstraintLayout; any other
 * root type makes the cast throw.
 */
package app.holder2;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.MultiRootBinding;

public final class ConstraintCardHolder extends RecyclerView.ViewHolder {

    public final MultiRootBinding binding;

    public ConstraintCardHolder(MultiRootBinding binding) {

        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
