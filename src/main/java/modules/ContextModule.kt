package modules

import android.content.Context

/** Hands the context a view was made with to the components that inject it. */
class ContextModule(private val context: Context) {

    fun provideContext(): Context = context
}
