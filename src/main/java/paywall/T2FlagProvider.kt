package paywall

import app.remoteconfig.RemoteConfigRepository
import app.remoteconfig2.RemoteConfigManager
import com.google.firebase.messaging.x_2
import com.jalrevex.remoteconfig.data.entities.RemoteConfigPublicKeys

/**
 * Lazy flags of the access checks in x_2, picked by [kind]. Kind 4 (x_2 kind 3, d = the remote
 * config, e = the edition use case): whether freemium stories of the current edition fall under the
 * T2 wall, i.e. the edition has a T2 subscription dialog ("restricted_story_t2") configured.
 */
class T2FlagProvider(private val owner: x_2, private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = when (kind) {
        4 -> {
            val language = (owner.e as RemoteConfigRepository).languageProvider.currentLanguage()
            (owner.d as RemoteConfigManager).getLocalizedDialogs(RemoteConfigPublicKeys.SUBS_DIALOG_CONFIG_T2)
                .containsKey(language)
        }
        else -> throw IllegalArgumentException("T2FlagProvider kind $kind")
    }
}
