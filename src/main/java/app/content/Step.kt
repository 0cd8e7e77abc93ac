/*
 * Describes one step. Every field, including its Image2 media, may be null.
 */
package app.content

data class Step(val title: String?, val description: String?, val tooltip: String?, val mediaElement: Image2?)
