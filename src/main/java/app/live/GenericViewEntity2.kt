/*
 * Holds one entry as an immutable value keyed by its id. Equals and hashCode both cover all seven
 * fields, so any change of text, date, minute or pin makes a different value.
 */
package app.live

class GenericViewEntity2(
        val id: String,
        val type: String,
        val date: String?,
        val pinned: Boolean,
        val title: String,
        val description: String,
        val minute: String
) : LabelHolder(id) {

    override fun getKey() = id

    /**
     * Compares in the order id, type, date, pinned, title, description, minute, and stops at the
     * first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GenericViewEntity2) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (date != other.date) return false
        if (pinned != other.pinned) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (minute != other.minute) return false

        return true
    }

    /**
     * Starts from the id's hash. For each further field it multiplies by 31 and adds that field's
     * hash, using 0 for a null date and 1 or 0 for pinned.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (if (pinned) 1 else 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + minute.hashCode()
        return result
    }

    override fun toString(): String {
        return "GenericViewEntity(id=$id, type=$type, date=$date, pinned=$pinned, title=$title, description=$description, minute=$minute)"
    }
}
