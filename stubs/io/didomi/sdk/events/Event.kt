// Stand-in for the Didomi SDK's base event class (io.didomi.sdk:android, not served): only its type is named.
package io.didomi.sdk.events

open class Event
