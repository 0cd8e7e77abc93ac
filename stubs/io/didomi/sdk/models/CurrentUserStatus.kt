// Stand-in for the Didomi SDK's current user status (io.didomi.sdk:android, not served): the purposes and vendors by id, each with its id and whether it is enabled.
package io.didomi.sdk.models

class CurrentUserStatus(
    val purposes: Map<String, PurposeStatus>,
    val vendors: Map<String, VendorStatus>,
) {
    class PurposeStatus(val id: String, val enabled: Boolean)

    class VendorStatus(val id: String, val enabled: Boolean)
}
