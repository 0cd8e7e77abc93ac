package app.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.ui.unit.dp
import app.adapter.AppTheme
import app.content.Ingredients
import app.content.Recipe
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.ads5.SettingsItem
import app.express2.ActionDispatcher
import app.profile.ContextActionLambda
import app.profile.LegalLinkLambda
import app.profile.LoadProfileLambda
import app.profile.NavigationLambda
import app.profile.ProfileViewModel
import com.jalrevex.jalrevex.R

object ScreenComponents {

    /**
     * "/myzone/home": the profile hub. Loads the profile once (LoadProfileLambda), then one
     * SettingsItem a ProfileViewModel action: login while logged out, the navigation targets of
     * NavigationLambda, the subscription, newsletter and privacy actions of ContextActionLambda and
     * the legal links of LegalLinkLambda; signed in, the user's row and the logout (ActionDispatcher
     * 6) in place of the login. Back closes the zone (NavigationLambda 0).
     */
    @JvmStatic
    @Composable
    fun MyZoneScreen() {
        val viewModel: ProfileViewModel = hiltViewModel()
        val context = LocalContext.current
        val uiState = viewModel.uiStateFlow.collectAsState().value
        LaunchedEffect(viewModel) { LoadProfileLambda(viewModel).invoke(this) }
        val onClose = remember(viewModel) { NavigationLambda(viewModel, 0) }
        BackHandler { onClose.invoke() }
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            if (!uiState.isLogged) {
                ProfileRow(stringResource(R.string.my_zone_login), "", remember(viewModel, context) { ContextActionLambda(viewModel, context, 0) })
            } else {
                val activity = stringResource(R.string.my_zone_activity)
                ProfileRow(uiState.name, activity, remember(viewModel) { LegalLinkLambda(viewModel, activity, 0) })
            }
            ProfileRow(stringResource(R.string.my_zone_subscription), "", remember(viewModel, context) { ContextActionLambda(viewModel, context, 2) })
            ProfileRow(stringResource(R.string.my_zone_editions), uiState.selectedEdition, remember(viewModel) { NavigationLambda(viewModel, 1) })
            ProfileRow(stringResource(R.string.my_zone_read_later), "", remember(viewModel) { NavigationLambda(viewModel, 2) })
            ProfileRow(stringResource(R.string.my_zone_offline), "", remember(viewModel) { NavigationLambda(viewModel, 3) })
            ProfileRow(stringResource(R.string.my_zone_alerts), "", remember(viewModel) { NavigationLambda(viewModel, 4) })
            ProfileRow(stringResource(R.string.my_zone_newsletters), "", remember(viewModel, context) { ContextActionLambda(viewModel, context, 1) })
            ProfileRow(stringResource(R.string.my_zone_privacy_settings), "", remember(viewModel, context) { ContextActionLambda(viewModel, context, 3) })
            val legal = stringResource(R.string.my_zone_legal_conditions)
            ProfileRow(legal, "", remember(viewModel) { LegalLinkLambda(viewModel, legal, 1) })
            val privacy = stringResource(R.string.my_zone_privacy_policy)
            ProfileRow(privacy, "", remember(viewModel) { LegalLinkLambda(viewModel, privacy, 2) })
            ProfileRow(stringResource(R.string.my_zone_contact_us), "", remember(viewModel) { NavigationLambda(viewModel, 5) })
            if (uiState.isLogged) {
                // The logout of ActionDispatcher 6: the session ends and the zone shows the login again.
                val loggingOut = remember { mutableStateOf(false) }
                val logout = remember(viewModel) { ActionDispatcher(6, viewModel, loggingOut) }
                ProfileRow(stringResource(R.string.my_zone_logout), "") { logout() }
            }
        }
    }

    /** SettingsItem in its compiled form, with its default padding, colour and divider (mask 0x38). */
    @Composable
    private fun ProfileRow(title: String, subTitle: String, onClick: () -> Unit) {
        SettingsItem(title, subTitle, 0f, null, true, onClick, currentComposer, 0, 0x38)
    }

    /**
     * A recipe block of an article body: its time, diners and difficulty (each only when given),
     * the ingredient groups and then the numbered steps with their text and tooltip.
     */
    @JvmStatic
    @Composable
    fun RecipeContent(recipe: Recipe) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            listOfNotNull(recipe.time, recipe.diners, recipe.difficulty).filter { it.isNotBlank() }.forEach {
                Text(it, style = AppTheme.typography.bodyBold, color = AppTheme.colors.textPrimary)
            }
            recipe.ingredients.forEach { IngredientsContent(it) }
            recipe.steps.forEachIndexed { index, step ->
                Text("${index + 1}. ${step.title.orEmpty()}", modifier = Modifier.padding(top = 8.dp), style = AppTheme.typography.subtitle, color = AppTheme.colors.textPrimary)
                step.description?.let { Text(it, style = AppTheme.typography.body, color = AppTheme.colors.textPrimary) }
                step.tooltip?.let { Text(it, style = AppTheme.typography.caption, color = AppTheme.colors.textSecondary) }
            }
        }
    }

    /** One ingredient group of a recipe: its title (when given) and one line per element. */
    @JvmStatic
    @Composable
    fun IngredientsContent(ingredients: Ingredients) {
        Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            ingredients.title?.let { Text(it, style = AppTheme.typography.subtitle, color = AppTheme.colors.textPrimary) }
            ingredients.elements.forEach { Text("\u2022 $it", style = AppTheme.typography.body, color = AppTheme.colors.textPrimary) }
        }
    }

    /** The background a swiped row shows while it is being dismissed (SwipeDismissContent): the delete icon. */
    @JvmStatic
    @Composable
    fun ShowDeleteIcon() {
        Icon(Icons.Filled.Delete, contentDescription = null, modifier = Modifier.padding(horizontal = 16.dp), tint = AppTheme.colors.textPrimary)
    }

    /** A text button that calls onClick (webview ActionLambda's third kind, with the author card's bio text). */
    @JvmStatic
    @Composable
    fun ViewBioButton(text: String, onClick: () -> Unit) {
        TextButton(onClick = onClick) { Text(text, style = AppTheme.typography.body, color = AppTheme.colors.textPrimary) }
    }
}
