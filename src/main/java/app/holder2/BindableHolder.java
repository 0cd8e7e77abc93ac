/*
 * Base for list row holders whose subclasses fill their views from one RoleEntry each time bind is
 * called.
 */
package app.holder2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.team.RoleEntry;

public abstract class BindableHolder extends RecyclerView.ViewHolder {

    public abstract void bind(RoleEntry roleEntry);

    public BindableHolder(View view) {
        super(view);
    }
}
