/*
 * A ContentBlock pairing a link string with a type string, both required.
 */
package app.content

data class OpenLink(val type: String, val link: String) : ContentBlock()
