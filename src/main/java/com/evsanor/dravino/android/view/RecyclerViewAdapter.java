/*
 * Adapter base that cleans ViewHolderCleanable holders when they are recycled and offers a
 * range-checked notifyItemChanged.
 */
package com.evsanor.dravino.android.view;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static void notifyItemChanged(RecyclerView.Adapter adapter, int position) {
        // Ignores a null adapter or an out-of-range position: with 5 items, position 5 or -1 is
        // dropped.
        if (adapter == null || position < 0 || adapter.getItemCount() <= position)
            return;
        adapter.notifyItemChanged(position);
    }

    /**
     * Subclasses that override this must call super, or their cleanable holders are never cleaned.
     */
    @CallSuper
    @Override
    public void onViewRecycled(@NonNull VH holder) {
        if (holder instanceof ViewHolderCleanable) {
            ((ViewHolderCleanable) holder).clean();
        }
        super.onViewRecycled(holder);
    }
}
