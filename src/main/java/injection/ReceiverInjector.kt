package injection

import android.app.Service
import dagger.android.AndroidInjection

/**
 * Injects a service's @Inject fields from the application's dagger-android injector, before the
 * service's onCreate goes on.
 */
object ReceiverInjector {
    fun inject(service: Service) = AndroidInjection.inject(service)
}
