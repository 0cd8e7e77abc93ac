/*
 * Compares feed items for ListAdapter diffing, with the item class set by type: 0 KeyValue, 1
 * LabelHolder, 2 News, any other value Quote. Identity uses full equality except for LabelHolder,
 * which compares key; contents compare one field each (key, key, title, author). Every item must
 * be of the chosen class or the cast throws.
 */
package app.feed.adapter

import androidx.recyclerview.widget.DiffUtil
import app.live.LabelHolder
import app.team.KeyValue
import app.team.News
import app.team.Quote

class DiffCallback(val type: Int) : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            0 -> (oldItem as KeyValue) == (newItem as KeyValue)
            1 -> (oldItem as LabelHolder).key == (newItem as LabelHolder).key
            2 -> (oldItem as News) == (newItem as News)
            else -> (oldItem as Quote) == (newItem as Quote)
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            0 -> (oldItem as KeyValue).key == (newItem as KeyValue).key
            1 -> (oldItem as LabelHolder).key == (newItem as LabelHolder).key
            2 -> (oldItem as News).title == (newItem as News).title
            else -> (oldItem as Quote).author == (newItem as Quote).author
        }
    }
}
