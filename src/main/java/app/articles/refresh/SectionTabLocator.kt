package app.articles.refresh

import app.remoteconfig2.RemoteConfigManager
import com.jalrevex.remoteconfig.data.entities.ConfigBusiness
import com.jalrevex.remoteconfig.data.entities.ConfigEditions
import com.jalrevex.remoteconfig.data.entities.TabConfig
import image.request.LanguageProvider

class SectionTabLocator(
    private val languageProvider: LanguageProvider,
    private val remoteConfig: RemoteConfigManager,
) {

    /**
     * Accepts the same two dependencies in the opposite order.
     */
    constructor(
        remoteConfig: RemoteConfigManager,
        languageProvider: LanguageProvider,
    ) : this(languageProvider, remoteConfig)

    /** The current edition's business settings (remote "config_bussiness"), or null when it has none. */
    fun currentBusinessConfig(): ConfigBusiness? =
        remoteConfig.getBusinessConfig()[languageProvider.currentLanguage()] as ConfigBusiness?

    suspend fun findGamesTab(): TabConfig? {
        val lang = languageProvider.currentLanguage()
        // The edition matching the language, either top-level or nested in a parent edition
        val config: ConfigEditions? = remoteConfig.getFrontPageConfig()
            .firstNotNullOfOrNull { dto ->
                dto.takeIf { it.lang == lang }
                    ?: dto.editions?.firstOrNull { it.lang == lang }
            }
        // Null if no edition matches, it has no tabs, or no tab has section "juegos"; first match
        // wins.
        return config?.tabs?.firstOrNull { it.section == "juegos" }
    }
}
