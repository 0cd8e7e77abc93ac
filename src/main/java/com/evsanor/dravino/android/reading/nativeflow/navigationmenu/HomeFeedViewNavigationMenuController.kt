/*
 * Supplies a default home-feed menu controller whose flags always read false and whose load and
 * updateInterest do nothing. The three subjects start with no value, so subscribers receive
 * nothing until a subclass emits.
 */
package com.evsanor.dravino.android.reading.nativeflow.navigationmenu

import com.evsanor.dravino.android.core.NDWrapper
import io.reactivex.subjects.BehaviorSubject

internal open class HomeFeedViewNavigationMenuController {
    open val isLoading: BehaviorSubject<Boolean> = BehaviorSubject.create()
    open val isLoaded: BehaviorSubject<Boolean> = BehaviorSubject.create()
    open val lastError: BehaviorSubject<NDWrapper<Throwable>> = BehaviorSubject.create()
    open val isEditInterestsSupported: Boolean
        get() = false

    open val hasInterests: Boolean
        get() = false

    companion object {
        /**
         * Shared mutable instance: readers get whichever controller was last assigned here, and
         * the inert base class is the starting value.
         */
        var instance: HomeFeedViewNavigationMenuController = HomeFeedViewNavigationMenuController()
    }

    open fun load() {}
    open fun isFollowingInterest(id: Int): Boolean {
        return false
    }

    open fun updateInterest(id: Int, isFollowing: Boolean, onError: Runnable) {}
}
