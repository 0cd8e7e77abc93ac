/*
 * Holds a multi-root binding for a list row whose root view must be a CardView; any other root
 * type makes the cast throw.
 */
package app.holder2;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.MultiRootBinding;

public final class CardItemHolder extends RecyclerView.ViewHolder {

    public final MultiRootBinding binding;

    public CardItemHolder(MultiRootBinding binding) {

        super((CardView) binding.root);
        this.binding = binding;
    }
}
