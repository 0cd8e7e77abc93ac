package com.evsanor.dravino.android.publications.calendar.vm

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.IssueDateInfo
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository
import com.evsanor.dravino.android.rx.RxBus
import h30.b_2
import l20.a_2
import r20.h_2
import java.util.Date

/**
 * Publishes the issue dates of publication cid for the current service through dates.
 */
class CalendarVM(
    val cid: String,
    val repository: LatestIssuesRepository
) {
    var selectedDate: Date? = null

    private val serviceChangedSubscription = a_2()
    private val subscription = a_2()

    private var service: Service? = ServiceLocator.getInstance().serviceManager.preferredService

    var dates = b_2<Resource<List<IssueDateInfo>>>()

    init {
        subscribeToRepository()

        RxBus.getDefault()
            .observerFor(ServiceAdded::class.java)
            .g(k20.b_2.a())
            .h {
                subscription.d()
                // The repository key (service to cid) changes with the service, so a
                // resubscription is needed.
                service = it.service
                subscribeToRepository()
            }
            .also(serviceChangedSubscription::c)
    }

    private fun subscribeToRepository() {
        // With no preferred service nothing is subscribed and dates emits nothing until a
        // ServiceAdded event arrives.
        val service = service ?: return
        // This local shadows the property, so the property is reached through this.subscription
        // below.
        val subscription = h_2(
            { resource: Resource<List<IssueDateInfo>> -> dates.b(resource) },
            p20.f_2.e,
            p20.f_2.c
        )
        repository.obtainLatestIssuesSubject(service to cid)
            .j {
                // A resource without data still passes on, carrying an empty list and keeping its
                // state.
                val dates = it.data()?.map { newspaper -> IssueDateInfo(newspaper) } ?: emptyList()
                it.copyWith(dates)
            }
            .n(subscription)
        // Clear() and the ServiceAdded handler both act on this holder.
        this.subscription.c(subscription)
    }

    fun clear() {
        serviceChangedSubscription.d()
        subscription.d()
    }

    fun loadMore(): Boolean {
        // Without a service the repository is not called and false is returned.
        val service = service ?: return false
        return repository.loadAllLatestIssues(service to cid)
    }
}
