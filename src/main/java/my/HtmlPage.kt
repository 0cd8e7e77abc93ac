/*
 * Holds one read-only HTML string; no methods act on it.
 */
package my

class HtmlPage (val html: String)
