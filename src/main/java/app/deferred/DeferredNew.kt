package app.deferred

import androidx.lifecycle.MutableLiveData

/** Holds the content that SessionCollector (kind 9) posts from a successful outcome. */
interface DeferredNew {
    val content: MutableLiveData<Any?>
}
