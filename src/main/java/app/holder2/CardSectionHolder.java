/*
 * Holds a layout binding for a list row and uses its cardView, cast to CardView, as the row view.
 * It also defines DEFAULT_SPAN, a public constant of 0.
 */
package app.holder2;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DefaultLayoutBinding;

public final class CardSectionHolder extends RecyclerView.ViewHolder {

    public final DefaultLayoutBinding binding;

    public CardSectionHolder(DefaultLayoutBinding binding) {

        super((CardView) binding.cardView);
        this.binding = binding;
    }

    public static final int DEFAULT_SPAN = 0;
}
