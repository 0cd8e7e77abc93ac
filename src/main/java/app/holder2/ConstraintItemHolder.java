/*
 * Holds a linear row binding for a list row whose root view must be a ConstraintLayout; any other
 * root type makes the cast throw.
 */
package app.holder2;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LinearRowBinding;

public final class ConstraintItemHolder extends RecyclerView.ViewHolder {

    public final LinearRowBinding binding;

    public ConstraintItemHolder(LinearRowBinding binding) {

        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
