package com.google.firebase.perf.config

import com.google.android.gms.tasks.OnFailureListener

/**
 * The app's failure listeners that R8 merged under this name: kind 4 (a storage download) tells
 * its callback that nothing arrived (null), dropping the exception.
 */
class b_2(val callback: Any?, val kind: Int) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        @Suppress("UNCHECKED_CAST")
        (callback as (Any?) -> Any?).invoke(null)
    }
}
