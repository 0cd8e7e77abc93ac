/*
 * Renders one page of the printed-edition paywall pager. Page 0 shows the image named by loadImage
 * on a neutral background. Every other page shows a dialog with a button that goes to the view
 * model's purchases navigation. For a user who is not logged in, the dialog also gets a second
 * button that starts the login activity.
 */
package app.login

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.adapter.AppTheme
import app.screens.AsyncImageContent
import app.screens.getStringResource
import app.ui.config.DialogConfig2
import com.jalrevex.jalrevex.R
import com.nordetor.prisauseraccountsdk.main.LoginActivity

@Composable
fun PagerScope.PaywallPagerContent(
    it: Int,
    viewModel: PrintedEditionViewModel,
    context: Context,
    loadImage: String,
    uiState: MutableState<UiState>
) {
    when {
        // it is the page index, and any nonzero page gets the dialog.
        it != 0 -> {
            DialogContentWithSubTitleAndIcon(
                DialogConfig2(
                    imgRes = R.drawable.il_news_paper,
                    title = getStringResource(R.string.printed_edition_paywall_01),
                    subTitle = getStringResource(R.string.printed_edition_paywall_02),
                    button1 = getStringResource(R.string.printed_edition_paywall_04).let {
                        Pair(it, viewModel::navigateToPurchases)
                    },
                    button2 = if (uiState.value.isUserLogged.not()) getStringResource(R.string.printed_edition_paywall_05)
                        .let {
                            Pair(it) {
                                context.goTo(LoginActivity::class.java) {
                                    // Passes origin set to paywallBanner as an extra when starting
                                    // the login screen.
                                    putExtra("origin", "paywallBanner")
                                }
                            }
                        } else null
                )
            )
        }

        else -> {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(AppTheme.palette.bgNeutral30)
            ) {
                loadImage.AsyncImageContent(
                    Modifier.fillMaxSize(),
                    aspectRatio = 0.78431374f
                )
            }
        }
    }
}
