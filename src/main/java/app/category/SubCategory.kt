/*
 * Names a subcategory with its cid list and optional untyped items.
 */
package app.category

data class SubCategory(val name: String, val cidList: List<String>, val items: List<Any>? = null)
