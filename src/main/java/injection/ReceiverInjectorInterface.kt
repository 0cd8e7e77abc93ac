package injection

import dagger.android.HasAndroidInjector

/**
 * A service that hands out its own dagger-android injector (DownloaderService).
 */
interface ReceiverInjectorInterface : HasAndroidInjector
