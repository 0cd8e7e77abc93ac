/*
 * Holds a goal entry with the same seven fields and the same value rules as the generic entry: it
 * is keyed by id and is equal only when every field matches.
 */
package app.live

class GoalViewEntity(
        val id: String,
        val type: String,
        val date: String?,
        val pinned: Boolean,
        val title: String,
        val description: String,
        val minute: String
) : LabelHolder(id) {

    override fun getKey() = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because of this type check, a goal never equals a GenericViewEntity2 that has the same
        // fields.
        if (other !is GoalViewEntity) return false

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
     * Two goals that differ only in pinned always hash differently: pinned adds 1 or 0 before
     * three more multiply-by-31 steps, so the results differ by 29791.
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
        return "GoalViewEntity(id=$id, type=$type, date=$date, pinned=$pinned, title=$title, description=$description, minute=$minute)"
    }

}
