package app.ads.sticky

import paywall.PaywallGate

/** Whether the user's entitlements let them see the sticky ad less often (the gate's permission). */
suspend fun PaywallGate.hasStickyAccess(): Boolean = hasPermission()
