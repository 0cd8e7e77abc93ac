/*
 * Builds one of three objects on demand, with the constructor id picking the type; each invoke
 * returns a fresh instance.
 */
package ads.providers

import com.amazon.device.ads.p0_2
import app.settings.AppSettingsLauncher
import app.dispatch5.FavoritePathBuilder
import app.dispatch5.NotificationConfig

class ProviderLambda(val receiver: p0_2, val id: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (id) {
            0 -> {
                FavoritePathBuilder()
            }

            1 -> {
                AppSettingsLauncher()
            }

            else -> {
                // Every id other than 0 or 1 lands here.
                NotificationConfig()
            }
        }
    }
}
