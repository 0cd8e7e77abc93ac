// Stand-in for the Didomi SDK's consent-changed event (io.didomi.sdk:android, not served): it carries nothing; listeners read the new status from Didomi.
package io.didomi.sdk.events

class ConsentChangedEvent
