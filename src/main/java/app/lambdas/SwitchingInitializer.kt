package app.lambdas

import android.content.Context
import app.migration.LegacyDependencies

/**
 * Lazy initializers over one captured value; [kind] picks the body. 9 opens the legacy app's
 * preference file, which SplashViewModel migrates and then deletes.
 */
class SwitchingInitializer(val target: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            9 -> (target as LegacyDependencies).context.getSharedPreferences("jalrevex-shared-preferences", Context.MODE_PRIVATE)
            else -> throw IllegalStateException("SwitchingInitializer kind $kind")
        }
    }
}
