/*
 * Holds a loader binding for a list row whose root view must be a CardView; any other root type
 * makes the cast throw.
 */
package app.holder2;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.loader.LoaderBinding;

public final class CardHolder extends RecyclerView.ViewHolder {

    public final LoaderBinding binding;

    public CardHolder(LoaderBinding binding) {
        super((CardView) binding.root);
        this.binding = binding;
    }
}
