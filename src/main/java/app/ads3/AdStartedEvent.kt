/*
 * Ad event carrying the name of the ad that was started.
 */
package app.ads3

data class AdStartedEvent(val name: String) : AdEvent2() {
    override fun toString(): String = "AdStarted(name=$name)"
}
