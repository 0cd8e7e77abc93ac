/*
 * Wraps one read-only HTML string, with no parsing or checks.
 */
package my

class HtmlDocument(val html: String)
