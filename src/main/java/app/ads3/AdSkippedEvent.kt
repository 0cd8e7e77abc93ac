/*
 * Ad event carrying the name of the ad that was skipped.
 */
package app.ads3

data class AdSkippedEvent(val name: String) : AdEvent2() {
    override fun toString(): String = "AdSkipped(name=$name)"
}
