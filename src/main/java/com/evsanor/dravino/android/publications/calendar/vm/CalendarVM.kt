/*
 * Exposes the issue dates of one publication, identified by cid, as a stream of resources for the
 * current service. On construction it subscribes to the repository's latest-issues subject for the
 * service/cid pair, turns each newspaper in a resource into an IssueDateInfo and pushes the result
 * into dates. A ServiceAdded event, handled on the main thread, drops that subscription and
 * rebuilds it for the event's service. clear() disposes both subscriptions.
 */
package com.evsanor.dravino.android.publications.calendar.vm

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.IssueDateInfo
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import io.reactivex.disposables.CompositeDisposable

class CalendarVM(
    val cid: String,
    val repository: LatestIssuesRepository
) {
    var selectedDate: Date? = null

    private val serviceChangedSubscription = CompositeDisposable()
    private val subscription = CompositeDisposable()

    private var service: Service? = ServiceLocator.getInstance().serviceManager.preferredService

    /**
     * As a BehaviorSubject, it hands a late observer the most recent resource straight away.
     */
    var dates = BehaviorSubject.create<Resource<List<IssueDateInfo>>>()

    init {
        subscribeToRepository()

        RxBus.getDefault()
            .observerFor(ServiceAdded::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Disposing the old repository stream first stops the previous service from still
                // feeding dates.
                subscription.clear()
                service = it.service
                subscribeToRepository()
            }
            .also(serviceChangedSubscription::add)
    }

    private fun subscribeToRepository() {
        // With no service, no stream is created and dates emits nothing.
        val service = service ?: return
        val subscription = LambdaObserver(
            { resource: Resource<List<IssueDateInfo>> -> dates.onNext(resource) },
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        repository.obtainLatestIssuesSubject(service to cid)
            .map {
                // A resource with null data becomes an empty list, which is passed to copyWith.
                val dates = it.data()?.map { newspaper -> IssueDateInfo(newspaper) } ?: emptyList()
                it.copyWith(dates)
            }
            .subscribe(subscription)
        this.subscription.add(subscription)
    }

    fun clear() {
        serviceChangedSubscription.clear()
        subscription.clear()
    }

    fun loadMore(): Boolean {
        // Returns false without asking the repository when no service is known.
        val service = service ?: return false
        return repository.loadAllLatestIssues(service to cid)
    }
}
