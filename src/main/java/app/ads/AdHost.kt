package app.ads

import app.listener.HolderListener

/** An ad host whose client takes the listener of a TaggedHolder of kind 9. */
interface AdHost {
    val client: Client

    interface Client {
        fun zzf(listener: HolderListener)
    }
}
