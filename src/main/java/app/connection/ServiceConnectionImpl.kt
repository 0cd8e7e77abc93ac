/*
 * Forwards Android service binding events to a target chosen by the integer type. Types 0, 1 and 2
 * cast target to a service wrapper, log the component name and post a connect or disconnect task
 * to that wrapper's handler, so the work runs on the handler's thread rather than inside the
 * binder callback. Any other type treats target as a DialogRenderer: on connect it gets an
 * InvalidationService and registers its callback, and on disconnect its service is cleared. The
 * target must be of the class that matches type, or the cast throws ClassCastException.
 */
package app.connection

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import invalidation.DialogRenderer
import invalidation.InvalidationService
import invalidation.InvalidationServiceProxy
import remoteservice.RemoteConnectTask
import remoteservice.RemoteDisconnectTask
import remoteservice.RemoteServiceBinder
import servicebinding.ServiceBinder
import servicebinding.ServiceDisconnectTask
import servicetasks.ServiceConnectTask

class ServiceConnectionImpl(
    val target: Any,
    val type: Int,
) : ServiceConnection {

    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
        // Type is fixed at construction, so one instance always takes the same branch for both
        // connect and disconnect.
        when (type) {
            0 -> {
                val service = target as FadingLambda
                service.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", componentName)
                service.getHandler().post(CheckoutState(this, iBinder))
            }

            1 -> {
                val service = target as ServiceBinder
                service.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", componentName)
                service.getHandler().post(ServiceConnectTask(this, iBinder))
            }

            2 -> {
                val service = target as RemoteServiceBinder
                service.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", componentName)
                service.getHandler().post(RemoteConnectTask(this, iBinder))
            }

            else -> {
                // Uses the local invalidation service if present, otherwise a proxy over the binder
                val local = iBinder.queryLocalInterface(InvalidationService.DESCRIPTOR)
                val invalidationService: InvalidationService = if (local is InvalidationService) {
                    local
                } else {
                    InvalidationServiceProxy().also { it.remote = iBinder }
                }
                val observer = target as DialogRenderer
                observer.service = invalidationService
                try {
                    // The id returned by registration is kept on the renderer; if the remote call
                    // fails, the error is only logged, clientId keeps its previous value and
                    // service stays set.
                    observer.clientId = invalidationService.registerCallback(observer.callback, observer.name)
                } catch (e: RemoteException) {
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
                }
            }
        }
    }

    /**
     * For the renderer, disconnect only drops its service reference and leaves clientId as it was.
     */
    override fun onServiceDisconnected(componentName: ComponentName) {
        when (type) {
            0 -> {
                val service = target as FadingLambda
                service.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName)
                service.getHandler().post(DisconnectTask(this, 1))
            }

            1 -> {
                val service = target as ServiceBinder
                service.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName)
                service.getHandler().post(ServiceDisconnectTask(this, 1))
            }

            2 -> {
                val service = target as RemoteServiceBinder
                service.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName)
                service.getHandler().post(RemoteDisconnectTask(this, 0))
            }

            else -> {
                (target as DialogRenderer).service = null
            }
        }
    }
}
