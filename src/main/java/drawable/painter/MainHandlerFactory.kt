/*
 * Each call builds a new Handler on the main looper.
 */
package drawable.painter

import android.os.Handler
import android.os.Looper

object MainHandlerFactory : () -> Handler {
    override operator fun invoke() = Handler(Looper.getMainLooper())
}
