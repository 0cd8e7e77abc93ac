package com.evsanor.dravino.android.utils.extensions

import timber.log.Timber
import j20.a0_2
import j20.i_2
import j20.m_2
import j20.q_2
import l20.b_2
import p20.f_2
import r20.e_2
import r20.h_2

/**
 * Every overload ignores emitted values, sends errors to Timber.e and returns the subscription.
 */
fun i_2.subscribeEmpty(): b_2 =
    i({ }, { e: Throwable -> Timber.e(e) })

fun q_2.subscribeEmpty(): b_2 {
    val observer = h_2({ }, { e: Throwable -> Timber.e(e) }, f_2.c)
    n(observer)
    return observer
}

fun a0_2.subscribeEmpty(): b_2 {
    val observer = e_2(1, { }, { e: Throwable -> Timber.e(e) })
    n(observer)
    return observer
}

fun j20.b_2.subscribeEmpty(): b_2 {
    // Unlike the a0_2 overload, the error lambda comes first here.
    val observer = e_2(0, { e: Throwable -> Timber.e(e) }, { })
    h(observer)
    return observer
}

fun m_2.subscribeEmpty(): b_2 {
    val subscriber = u20.a_2({ }, { e: Throwable -> Timber.e(e) })
    a(subscriber)
    return subscriber
}

operator fun l20.a_2.plusAssign(disposable: b_2) {
    c(disposable)
}
