/*
 * Wraps a given view as a list row with no binding or other state.
 */
package app.holder2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyHolder extends RecyclerView.ViewHolder {

    public EmptyHolder(View view) {
        super(view);
    }
}
