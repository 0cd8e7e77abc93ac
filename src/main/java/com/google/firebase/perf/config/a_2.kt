package com.google.firebase.perf.config

import com.google.android.gms.tasks.OnSuccessListener

/**
 * The app's success listeners that R8 merged under this name (kind 2: a storage download, 7 and 8:
 * the followed author and tag writes): each hands the task's result to its callback.
 */
class a_2(val callback: Any?, val kind: Int) : OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        (callback as (Any?) -> Any?).invoke(result)
    }
}
