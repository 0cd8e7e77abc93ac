// Stand-in for Adobe Experience Platform Mobile SDK (edge identity): com.adobe.marketing.mobile.edge.identity.AuthenticatedState
package com.adobe.marketing.mobile.edge.identity

enum class AuthenticatedState { AMBIGUOUS, AUTHENTICATED, LOGGED_OUT }
