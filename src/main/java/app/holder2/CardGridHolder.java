/*
 * Holds a layout binding for a list row and uses its headerView as the row view; that view must be
 * a CardView, or the cast throws.
 */
package app.holder2;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LeadersLayoutBinding;

public final class CardGridHolder extends RecyclerView.ViewHolder {

    public final LeadersLayoutBinding binding;

    public CardGridHolder(LeadersLayoutBinding binding) {
        super((CardView) binding.headerView);
        this.binding = binding;
    }
}
