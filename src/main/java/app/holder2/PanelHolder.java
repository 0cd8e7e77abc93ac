/*
 * Holds a stats binding for a list row and uses the binding's root view as the row.
 */
package app.holder2;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.StatsBinding;

public final class PanelHolder extends RecyclerView.ViewHolder {

    public final StatsBinding binding;

    public PanelHolder(StatsBinding binding) {

        super(binding.root);
        this.binding = binding;
    }
}
