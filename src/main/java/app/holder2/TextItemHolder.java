/*
 * Holds an item binding for a list row, with the binding's root view serving as the row.
 */
package app.holder2;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemBinding;

public final class TextItemHolder extends RecyclerView.ViewHolder {

    public final ItemBinding binding;

    public TextItemHolder(ItemBinding binding) {

        super(binding.root);
        this.binding = binding;
    }
}
