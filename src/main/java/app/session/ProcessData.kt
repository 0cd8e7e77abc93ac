/*
 * Holds a process's pid together with a uuid string as a kotlinx-serializable value; equality
 * requires both fields to match, hashCode mixes them as 31 * hash(pid) + hash(uuid), and toString
 * prints both.
 */
package app.session

import kotlinx.serialization.Serializable

@Serializable
class ProcessData (
    val pid: Int, val uuid: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProcessData) return false

        if (pid != other.pid) return false
        if (uuid != other.uuid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = Integer.hashCode(pid)
        result = 31 * result + uuid.hashCode()
        return result
    }

    override fun toString(): String {
        return  StringBuilder().append("ProcessData(pid=").append(pid).append(", uuid=")
            .append(uuid).append(')').toString()
    }


}
