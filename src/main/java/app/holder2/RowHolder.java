/*
 * Holds a layout binding for a list row and uses the view returned by getRoot as the row view.
 */
package app.holder2;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LeadersLayoutBinding;

public final class RowHolder extends RecyclerView.ViewHolder {

    public final LeadersLayoutBinding binding;

    public RowHolder(LeadersLayoutBinding binding) {

        super(binding.getRoot());
        this.binding = binding;
    }
}
