// Stand-in for the Didomi SDK's callback interface (io.didomi.sdk:android, not served): the work run once the SDK is ready.
package io.didomi.sdk.functionalinterfaces

fun interface DidomiCallable {
    fun call()
}
