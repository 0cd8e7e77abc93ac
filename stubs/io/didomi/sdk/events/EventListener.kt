// Stand-in for the Didomi SDK's event listener (io.didomi.sdk:android, not served): one empty hook per consent event, overridden by the app for the ones it handles.
package io.didomi.sdk.events

open class EventListener {
    open fun consentChanged(event: ConsentChangedEvent) {
    }
}
