/*
 * Holds one entry as an immutable value with a red-zone flag. Its key is the id alone, but equals
 * and hashCode cover all eight fields, so two entries with the same id compare unequal once the
 * title, minute, pin or red-zone flag differs.
 */
package app.live

class GenericNflViewEntity(
        val id: String,
        val type: String,
        val date: String?,
        val title: String,
        val description: String,
        val minute: String,
        val pinned: Boolean,
        val redZone: Boolean
) : LabelHolder(id) {

    override fun getKey() = id

    /**
     * The type check rejects every other class, even one with identical fields; the remaining
     * checks return false at the first field that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GenericNflViewEntity) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (date != other.date) return false
        if (pinned != other.pinned) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (minute != other.minute) return false
        if (redZone != other.redZone) return false

        return true
    }

    /**
     * Folds the same eight fields as equals, multiplying by 31 before each is added. A null date
     * adds 0 and each Boolean adds 1 when true, so equal entities always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (if (pinned) 1 else 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + minute.hashCode()
        result = 31 * result + (if (redZone) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "GenericNflViewEntity(id=$id, type=$type, date=$date, pinned=$pinned, title=$title, description=$description, minute=$minute, redZone=$redZone)"
    }
}
