/*
 * Opens a page for the current edition in a web view titled with the given title. Each case looks
 * up the ConfigBusiness for viewModel.edition in the business config map. Case 0 opens the
 * activity URL and has a fixed fallback. Case 1 opens the legal conditions URL, and any other
 * index opens the privacy policy URL; both return without navigating when the entry or URL is
 * null.
 */
package app.profile

import app.news.ui.AppUiUtils
import app.remoteconfig2.RemoteConfigManager
import com.jalrevex.remoteconfig.data.entities.ConfigBusiness

public class LegalLinkLambda(
    private val viewModel: ProfileViewModel,
    private val title: String,
    private val caseIndex: Int
) : Function0<Unit> {
    public override fun invoke() {
        when (caseIndex) {
            0 -> {
                // An edition with no entry in the map gives a null business, not an exception.
                val business: ConfigBusiness? =
                    (viewModel.businessConfigHolder.configManager as RemoteConfigManager)
                        .getBusinessConfig()[viewModel.edition] as ConfigBusiness?
                val activityUrl = business?.activityUrl ?: "https://plus.dailynews.example/perfil/actividad/"
                AppUiUtils.navigateToWebView(viewModel.navigationManager, activityUrl, title, null, 12)
            }
            1 -> {
                val business: ConfigBusiness? =
                    (viewModel.businessConfigHolder.configManager as RemoteConfigManager)
                        .getBusinessConfig()[viewModel.edition] as ConfigBusiness?
                // A null business or URL leaves nothing to open, so no web view is shown.
                val url = (business?.settingsLegalConditionsUrl ?: return).toString()
                AppUiUtils.navigateToWebView(viewModel.navigationManager, url, title, null, 4)
            }
            else -> {
                val business: ConfigBusiness? =
                    (viewModel.businessConfigHolder.configManager as RemoteConfigManager)
                        .getBusinessConfig()[viewModel.edition] as ConfigBusiness?
                val url = (business?.settingsPrivacyPolicyUrl ?: return).toString()
                AppUiUtils.navigateToWebView(viewModel.navigationManager, url, title, null, 4)
            }
        }
    }
}
