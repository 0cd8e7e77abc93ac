/*
 * Holds a card item binding for a list row, with the binding's cardView serving as the row view.
 */
package app.holder2;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CardItemBinding;

public final class HeaderHolder extends RecyclerView.ViewHolder {

    public final CardItemBinding binding;

    public HeaderHolder(CardItemBinding binding) {

        super(binding.cardView);
        this.binding = binding;
    }
}
