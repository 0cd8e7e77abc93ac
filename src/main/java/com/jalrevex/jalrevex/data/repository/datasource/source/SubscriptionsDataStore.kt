package com.jalrevex.jalrevex.data.repository.datasource.source

import com.jalrevex.jalrevex.domains.subscriptions.Subscription
import io.reactivex.Observable

/**
 * A source of a user's entitlements and subscriptions (CloudSubscriptionsDataStore reads them from
 * the subscriptions api; the Boolean of getSubscriptions is true for an answer of the server).
 */
interface SubscriptionsDataStore {

    fun getEntitlements(accessToken: String): Observable<List<String>>

    fun getSubscriptions(site: String, userId: String): Observable<Pair<List<Subscription>, Boolean>>
}
