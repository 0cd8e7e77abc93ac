package com.evsanor.dravino.common

import com.evsanor.dravino.common.callback.Callback
import java.util.concurrent.Callable
import l20.c_2
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The callback is wrapped in a Callable rather than called directly; nothing is returned to the
 * caller.
 */
fun runCallbackOnMainThread(callback: Callback, success: Boolean, throwable: Throwable?) {
    s20.c_2(Callable {
        callback.onComplete(success, throwable)
    }, 4).observeOn(AndroidSchedulers.mainThread()).h(c_2(2))
}

fun runOnMainThread(callback: () -> Unit) {
    s20.c_2(Callable(callback), 4).observeOn(AndroidSchedulers.mainThread()).h(c_2(2))
}
