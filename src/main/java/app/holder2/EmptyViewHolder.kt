/*
 * Binds nothing: bind only casts the entry, throwing ClassCastException unless it is a
 * DefaultRoleEntry.
 */
package app.holder2

import android.view.View
import app.team.DefaultRoleEntry
import app.team.RoleEntry

class EmptyViewHolder(view: View) : BindableHolder(view) {

    override fun bind(item: RoleEntry) {
        item as DefaultRoleEntry
    }
}
