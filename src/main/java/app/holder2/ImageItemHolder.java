/*
 * Holds an item binding for a list row and uses the binding's root view as the row.
 */
package app.holder2;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemBinding;

public final class ImageItemHolder extends RecyclerView.ViewHolder {

    public final ItemBinding binding;

    public ImageItemHolder(ItemBinding binding) {

        super(binding.root);
        this.binding = binding;
    }
}
