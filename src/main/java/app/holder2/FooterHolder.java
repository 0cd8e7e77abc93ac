/*
 * Holds a card item binding for a list row and uses the binding's cardView as the row view.
 */
package app.holder2;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CardItemBinding;

public final class FooterHolder extends RecyclerView.ViewHolder {

    public final CardItemBinding binding;

    public FooterHolder(CardItemBinding binding) {

        super(binding.cardView);
        this.binding = binding;
    }
}
