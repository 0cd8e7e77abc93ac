/*
 * Models a node in a catalog tree that is built or refreshed from SAX Attributes or an XmlNode.
 * name is required, displayName and slug default to name, and order defaults to 0. The parent
 * reference links each node to its ancestors. Equality and hashing are written by hand rather than
 * generated for the data class. They cover id, name, parent, newspaperCount, displayName and slug,
 * but not order.
 */
package com.evsanor.dravino.android.core.catalog

import com.evsanor.dravino.android.utils.misc.Extensions
import com.evsanor.dravino.android.utils.xml.XmlNode

import org.xml.sax.Attributes

data class Category(
    var id: String?,
    var name: String
) : AbstractEntity() {

    var parent: Category? = null
    /**
     * These initializers copy the constructor's name only once, so later changes to name leave
     * displayName and slug as they are unless they are reassigned.
     */
    var displayName: String = name
    var slug: String = name
    var newspaperCount: Int = 0
    var order: Int = 0

    /**
     * A null displayName or slug falls back to name. For example, ("7", "Sport", null, null, 2, 5)
     * gives displayName "Sport" and slug "Sport".
     */
    constructor(
        id: String?,
        name: String,
        displayName: String?,
        slug: String?,
        order: Int,
        newspaperCount: Int
    ) : this(id, name) {
        this.displayName = displayName ?: name
        this.slug = slug ?: name
        this.newspaperCount = newspaperCount
        this.order = order
    }

    /**
     * Refreshes only name, displayName and slug, and leaves id, order and parent untouched.
     */
    fun update(attributes: Attributes) {
        // A missing name attribute makes the !! throw a NullPointerException.
        name = Extensions.optGetValue(attributes, "name", null)!!
        displayName = Extensions.optGetValue(attributes, "display-name", name)!!
        slug = Extensions.optGetValue(attributes, "slug", name)!!
    }

    fun update(attributes: Attributes, parent: Category?) {
        update(attributes)
        this.parent = parent
    }

    /**
     * Unlike the Attributes overload, this one also refreshes id and order. The current id is kept
     * when the node has none.
     */
    fun update(attributes: XmlNode, parent: Category?) {
        name = Extensions.optGetValue(attributes, "name", null)!!
        displayName = Extensions.optGetValue(attributes, "display-name", name)!!
        slug = Extensions.optGetValue(attributes, "slug", name)!!
        id = Extensions.optGetValue(attributes, "id", id)
        // An order value that is not numeric makes toInt throw a NumberFormatException.
        order = Extensions.optGetValue(attributes, "order", "0")!!.toInt()
        this.parent = parent
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Category

        if (id != other.id) return false
        if (name != other.name) return false
        // Because parent is compared with this same equals, the check runs up the whole ancestor
        // chain.
        if (parent != other.parent) return false
        if (newspaperCount != other.newspaperCount) return false
        if (displayName != other.displayName) return false
        if (slug != other.slug) return false

        return true
    }

    /**
     * Hashes the same fields that equals compares, so equal categories hash alike. Changing any of
     * these fields after adding a category to a hash-based collection breaks lookups for it.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + name.hashCode()
        result = 31 * result + (parent?.hashCode() ?: 0)
        result = 31 * result + newspaperCount
        result = 31 * result + displayName.hashCode()
        result = 31 * result + slug.hashCode()
        return result
    }

    companion object {
        /**
         * Also sets serviceId, which is not one of the fields that equals compares.
         */
        fun create(serviceId: Long, attributes: Attributes) = Category(
            Extensions.optGetValue(attributes, "id", null),
            Extensions.optGetValue(attributes, "name", null)!!
        ).apply {
            displayName = Extensions.optGetValue(attributes, "display-name", name)!!
            slug = Extensions.optGetValue(attributes, "slug", name)!!
            order = Extensions.optGetValue(attributes, "order", "0")!!.toInt()
            this@apply.serviceId = serviceId
        }

        fun create(serviceId: Long, attributes: XmlNode) = Category(
            Extensions.optGetValue(attributes, "id", null),
            Extensions.optGetValue(attributes, "name", null)!!
        ).apply {
            displayName = Extensions.optGetValue(attributes, "display-name", name)!!
            slug = Extensions.optGetValue(attributes, "slug", name)!!
            order = Extensions.optGetValue(attributes, "order", "0")!!.toInt()
            this@apply.serviceId = serviceId
        }

        /**
         * Delegates to the overload without a parent and only then sets parent.
         */
        fun create(serviceId: Long, attributes: Attributes, parent: Category?): Category {
            val category = create(serviceId, attributes)
            category.parent = parent
            return category
        }

        fun create(serviceId: Long, attributes: XmlNode, parent: Category?): Category {
            val category = create(serviceId, attributes)
            category.parent = parent
            return category
        }
    }
}
