/*
 * Caches user profiles by user id, each in a lazily created BehaviorSubject whose value moves from
 * Uninitialized through Loading to Loaded or an error. loadUserIfNeeded fetches through
 * UserService and delivers on the main thread. clear(userId) resets one entry so the next call
 * fetches again. clear() disposes in-flight requests but keeps the cached subjects.
 */
package com.evsanor.dravino.android.core.repository

import android.content.Context
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Resource.Loaded
import com.evsanor.dravino.android.core.Resource.Loading
import com.evsanor.dravino.android.core.Resource.Uninitialized
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.isNotLoadedAndNotLoading
import com.evsanor.dravino.android.core.net.UserService
import com.evsanor.dravino.android.core.usermodel.FullUserProfile
import com.evsanor.dravino.android.extenstions.toError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class UserRepository constructor(val context: Context) {
    private val subscriptions = CompositeDisposable()

    /**
     * Keyed by user id alone, so the same id requested through different services shares one
     * entry.
     */
    private val map = hashMapOf<String, BehaviorSubject<Resource<FullUserProfile>>>()

    fun clear() = subscriptions.clear()

    fun clear(userId: String) {
        // Does nothing for an id with no subject and leaves the map entry in place.
        userSubject(userId)?.onNext(Uninitialized())
    }

    private fun loadUser(
        service: Service,
        userId: String,
        userSubject: BehaviorSubject<Resource<FullUserProfile>>
    ) {
        // Publishing Loading first makes a repeated loadUserIfNeeded call skip a second request.
        userSubject.onNext(Loading())
        subscriptions.add(UserService.getUser(service, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    userSubject.onNext(Loaded(it))
                }, {
                    userSubject.onNext(it.toError(context))
                }))
    }

    private fun userSubject(id: String): BehaviorSubject<Resource<FullUserProfile>>? {
        return map[id]
    }

    /**
     * The service only picks where the profile is fetched from and plays no part in the cache key.
     */
    fun loadUserIfNeeded(service: Service, userId: String): BehaviorSubject<Resource<FullUserProfile>> {
        val subject = obtainUserSubject(userId)
        if (subject.value.isNotLoadedAndNotLoading()) {
            loadUser(service, userId, subject)
        }
        return subject
    }

    fun obtainUserSubject(userId: String): BehaviorSubject<Resource<FullUserProfile>> {
        var subject = userSubject(userId)
        if (subject == null) {
            subject = BehaviorSubject.createDefault<Resource<FullUserProfile>>(Uninitialized())
            map[userId] = subject
        }
        return subject
    }

    /**
     * Returns null when the id was never requested.
     */
    fun user(id: String): Resource<FullUserProfile>? = userSubject(id)?.value
}
