/*
 * Holds a news item binding for a list row and uses the binding's cardView as the row view.
 */
package app.holder2;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.NewsItemBinding;

public final class ListHolder extends RecyclerView.ViewHolder {

    public final NewsItemBinding binding;

    public ListHolder(NewsItemBinding binding) {

        super(binding.cardView);
        this.binding = binding;
    }
}
