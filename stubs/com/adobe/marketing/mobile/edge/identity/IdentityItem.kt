// Stand-in for Adobe Experience Platform Mobile SDK (edge identity): com.adobe.marketing.mobile.edge.identity.IdentityItem
package com.adobe.marketing.mobile.edge.identity

data class IdentityItem @JvmOverloads constructor(
    val id: String,
    val authenticatedState: AuthenticatedState = AuthenticatedState.AMBIGUOUS,
    val isPrimary: Boolean = false,
)
