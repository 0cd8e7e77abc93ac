/*
 * Groups untyped elements, a List of Any, under an optional, nullable title.
 */
package app.content

data class Ingredients(val title: String?, val elements: List<Any>)
