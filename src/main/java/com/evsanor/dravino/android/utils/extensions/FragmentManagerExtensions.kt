/*
 * Creates a SimpleFragmentListener, lets the block register its handlers, then returns it.
 */
package com.evsanor.dravino.android.utils.extensions

inline fun simpleFragmentListener(block: SimpleFragmentListener.() -> Unit): SimpleFragmentListener {
    val listener = SimpleFragmentListener()
    listener.block()
    return listener
}
