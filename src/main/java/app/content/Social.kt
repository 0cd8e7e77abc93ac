/*
 * A ContentItem pairing a domain string with its body text, both non-null.
 */
package app.content

data class Social(val domain: String, val body: String) : ContentItem()
