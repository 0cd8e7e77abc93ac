/*
 * Holds a linear row binding for a list row whose root view must be a LinearLayout; any other root
 * type makes the cast throw.
 */
package app.holder2;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LinearRowBinding;

public final class LinearItemHolder extends RecyclerView.ViewHolder {

    public final LinearRowBinding binding;

    public LinearItemHolder(LinearRowBinding binding) {

        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
