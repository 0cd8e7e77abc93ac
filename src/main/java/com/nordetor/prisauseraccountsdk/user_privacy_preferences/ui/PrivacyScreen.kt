/*
 * Renders an editable privacy-preferences screen and returns the edited result to the previous
 * navigation entry. PrivacyScreen gets a PrivacyViewModel, built by a factory from calendar and
 * first, and passes its PrivacyScreenState to PrivacyScreenContent. PrivacyScreenContent collects
 * the state's PrivacyPreferences flow. It draws three fixed flags (robinson3, robinson, headline)
 * and the consent and opposition lists as checkboxes, and sends every toggle back through
 * updatePrivacyPreferences or updatePrivacyPreference. On close, the flow's current value is
 * written into the previous back stack entry's SavedStateHandle and the screen is popped. CheckBox
 * and IconParagraph are the reusable rows the screen is built from.
 */
package com.nordetor.prisauseraccountsdk.user_privacy_preferences.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.common.extensions.isNotNull
import com.nordetor.prisauseraccountsdk.common.extensions.isNull
import com.nordetor.prisauseraccountsdk.common.extensions.isNullOrEmptyOrBlank
import com.nordetor.prisauseraccountsdk.common.ui.component.AnnotatedClickableText
import com.nordetor.prisauseraccountsdk.common.ui.component.BasicButton
import com.nordetor.prisauseraccountsdk.common.ui.component.CustomBottomSheet
import com.nordetor.prisauseraccountsdk.common.ui.component.TextLoginScreen
import com.nordetor.prisauseraccountsdk.common.ui.component.TextSubTitle
import com.nordetor.prisauseraccountsdk.common.ui.component.TextTitle
import com.nordetor.prisauseraccountsdk.main.navigation.Routes
import com.nordetor.prisauseraccountsdk.main.ui.theme.SdkUserAccountTheme
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreference
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Entry point used by navigation. The default viewModel() call scopes the ViewModel to the current
 * ViewModelStoreOwner. The factory, and with it calendar and first, is used only when no ViewModel
 * exists yet for that owner, so later recompositions with other arguments reuse the existing
 * instance.
 */
@Composable
internal fun PrivacyScreen(
    modifier: Modifier,
    navController: NavController? = null,
    onPrivacyPolitics: () -> Unit,
    calendar: Int,
    first: Boolean,
    viewModel: PrivacyViewModel = viewModel(
        factory = PrivacyViewModelFactory(calendar, first)
    )
) {
    // onClose is the only path off this screen. When navController is null it does nothing, so the
    // accept, deny and save buttons then only update state. The value handed back is read from the
    // flow at the moment onClose runs.
    PrivacyScreenContent(
        modifier = modifier,
        viewState = viewModel.getPrivacyScreenState(),
        onPrivacyPolitics = onPrivacyPolitics,
        onClose = {
            if (!navController.isNull()) {
                // Hand the edited preferences back to the previous screen before leaving
                navController?.previousBackStackEntry?.savedStateHandle?.set(
                    Routes.PrivacyRoutes.navBackKey.key,
                    viewModel.getPrivacyScreenState().privacyPreferences.value
                )
                // The result is set before popping, so the previous entry already holds it under
                // navBackKey when it becomes current again.
                navController?.popBackStack()
            }
        }
    )
}

/**
 * Holds no preference state of its own. Every change goes through viewState, and what is drawn
 * comes from the collected flow, so a toggle shows only after the update reaches the flow. The
 * only local state is the text of the info bottom sheet.
 */
@Composable
@Suppress("LongMethod", "LongParameterList")
fun PrivacyScreenContent(
    modifier: Modifier,
    viewState: PrivacyScreenState,
    onPrivacyPolitics: () -> Unit,
    onClose: () -> Unit
) {
    // An empty string means the bottom sheet is hidden. Setting any non-empty text opens it with
    // that text, and dismissing resets it to empty.
    var showSheetWithText by remember { mutableStateOf("") }
    // The value may be null until the preferences are available. While it is null, the fixed boxes
    // render unchecked, no list rows appear, and the accept and deny buttons return early without
    // closing.
    val privacyPreferences by viewState.privacyPreferences.collectAsState()
    val scrollState = rememberScrollState()
    // Captured here because the local helper below runs inside click handlers, where the
    // composable stringResource cannot be called.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .background(
                color = colorResource(
                    R.color.login_sdk_background_color
                )
            )
            .fillMaxSize(1f)
            .padding(horizontal = 35.dp)
            .verticalScroll(
                state = scrollState
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Picks one of two fixed texts by a case-sensitive substring test on the description. For
        // example, "p=5" gives body_3, while "p=4" or "p=1" gives body_1. Any description merely
        // containing "p=5", such as "p=50", also gives body_3.
        fun checkBottomSheetDescription(preference: PrivacyPreference) {
            showSheetWithText = context.getString(
                if (preference.description.contains("p=5", ignoreCase = false)) {
                    R.string.pivacy_additional_info_body_3
                } else {
                    R.string.pivacy_additional_info_body_1
                }
            )
        }

        // A transparent divider given a 36dp height, used only as top spacing above the title.
        HorizontalDivider(
            modifier = Modifier.height(36.dp),
            color = Color.Transparent
        )
        TextTitle(
            text = "Centro de preferencias de privacidad"
        )

        // Only the phrase from privacy_preferences_description_click reacts to taps; the rest of
        // the text is static.
        AnnotatedClickableText(
            modifier = Modifier.padding(
                top = 32.dp
            ),
            text = stringResource(R.string.privacy_preferences_description),
            clickablePhrases = listOf(stringResource(R.string.privacy_preferences_description_click)),
            onPhraseClick = { onPrivacyPolitics() },
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.marcin_antb_regular)),
            color = colorResource(
                R.color.login_sdk_title_color
            ),
            clickableFontFamily = FontFamily(Font(R.font.marcin_antb_bold))
        )
        TextLoginScreen(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(
                    top = 24.dp
                ),
            text = stringResource(R.string.loginsdk_privacy_consents)
        )
        TextSubTitle(
            modifier = Modifier.padding(
                top = 13.dp
            ),
            text = stringResource(R.string.loginsdk_privacy_consents_info),
            fontSize = 14.sp,
            color = colorResource(
                R.color.login_sdk_title_color
            )
        )
        // The three fixed checkboxes are always shown. Their handlers read the current value and
        // do nothing if toggled while the value is still null.
        CheckBox(
            modifier = Modifier.padding(
                horizontal = 10.dp,
                vertical = 8.dp
            ),
            text = stringResource(R.string.privacy_consent_robinson3_2),
            checked = privacyPreferences?.robinson3 == true,
            onCheckedChanged = { checked ->
                val current = viewState.privacyPreferences.value ?: return@CheckBox
                viewState.updatePrivacyPreferences(
                    current.copy(
                        robinson3 = checked
                    )
                )
            }
        )

        // Copied into a local val so the null check below smart-casts. The delegated property
        // cannot be smart-cast directly.
        val consents = privacyPreferences

        if (consents != null) {
            // One row per consent, in list order. An empty list shows no rows between the
            // robinson3 box and the next heading.
            consents.consentPreferences.forEach { preference ->
                val onInfo: (() -> Unit)? = if (!preference.description.isNullOrEmptyOrBlank()) {
                    {
                        checkBottomSheetDescription(
                            preference
                        )
                    }
                } else {
                    null
                }
                // The info icon appears only when onInfo is non-null, meaning the description is
                // neither null, empty nor blank. The toggle sends a copy of this item with only
                // isChecked changed, and updatePrivacyPreference receives that single item.
                CheckBox(
                    modifier = Modifier.padding(
                        horizontal = 10.dp,
                        vertical = 12.dp
                    ),
                    text = preference.name,
                    checked = preference.isChecked,
                    onInfoClick = onInfo
                ) { checked ->
                    viewState.updatePrivacyPreference(
                        preference.copy(
                            isChecked = checked
                        )
                    )
                }
            }
        }

        TextLoginScreen(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(
                    top = 32.dp
                ),
            text = stringResource(R.string.loginsdk_privacy_no_consents)
        )
        TextSubTitle(
            modifier = Modifier.padding(
                top = 8.dp
            ),
            text = stringResource(R.string.loginsdk_privacy_no_consents_info),
            fontSize = 14.sp,
            color = colorResource(
                R.color.login_sdk_title_color
            )
        )
        // Bound to the robinson flag; `?: false` treats a null state as unchecked, the same as the
        // `== true` test used for robinson3.
        CheckBox(
            modifier = Modifier.padding(
                horizontal = 10.dp,
                vertical = 12.dp
            ),
            text = stringResource(R.string.privacy_opposition_headline_2),
            checked = privacyPreferences?.robinson ?: false,
            onCheckedChanged = { checked ->
                val current = viewState.privacyPreferences.value ?: return@CheckBox
                viewState.updatePrivacyPreferences(
                    current.copy(
                        robinson = checked
                    )
                )
            }
        )

        // Separate local copy for the smart cast, as with consents above.
        val oppositions = privacyPreferences

        if (oppositions != null) {
            // Rendered the same way as the consent rows, but each item is sent back from the
            // opposition list.
            oppositions.oppositionPreferences.forEach { preference ->
                val onInfo: (() -> Unit)? = if (!preference.description.isNullOrEmptyOrBlank()) {
                    {
                        checkBottomSheetDescription(
                            preference
                        )
                    }
                } else {
                    null
                }
                CheckBox(
                    modifier = Modifier.padding(
                        horizontal = 10.dp,
                        vertical = 12.dp
                    ),
                    text = preference.name,
                    checked = preference.isChecked,
                    onInfoClick = onInfo
                ) { checked ->
                    viewState.updatePrivacyPreference(
                        preference.copy(
                            isChecked = checked
                        )
                    )
                }
            }
        }

        // This box is labelled with privacy_opposition_robinson_2 and reads and writes the
        // headline flag.
        CheckBox(
            modifier = Modifier.padding(
                horizontal = 10.dp,
                vertical = 12.dp
            ),
            text = stringResource(R.string.privacy_opposition_robinson_2),
            checked = privacyPreferences?.headline ?: false,
            onCheckedChanged = { checked ->
                val current = viewState.privacyPreferences.value ?: return@CheckBox
                viewState.updatePrivacyPreferences(
                    current.copy(
                        headline = checked
                    )
                )
            }
        )
        // The heading and the five bullet paragraphs below are fixed text and do not depend on
        // preference state.
        TextLoginScreen(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(
                    top = 24.dp
                ),
            text = stringResource(R.string.loginsdk_privacy_no_optionals)
        )
        IconParagraph(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = 24.dp),
            text = "Gestión de la solicitud de registro y validación de la dirección de correo electrónico."
        )
        IconParagraph(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = 24.dp),
            text = "Gestión de participación en foros y comentarios de noticias."
        )
        IconParagraph(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = 24.dp),
            text = "Gestión de participación en concursos, sorteos y promociones."
        )
        IconParagraph(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = 24.dp),
            text = "Gestión de productos o servicios solicitados o contratados."
        )
        IconParagraph(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = 24.dp),
            text = "Gestión del acceso a los Servicios Grupo Ejemplo."
        )

        // Accept all sets every consent-type value to true and every opposition-type value to
        // false, then closes. With the preview data, the five consents become checked, the two
        // oppositions unchecked, robinson3 true, and robinson and headline false.
        BasicButton(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(
                    top = 48.dp
                ),
            text = stringResource(R.string.privacy_accept_all_and_close).uppercase()
        ) {
            // Uses the value from the last composition rather than re-reading the flow. If it is
            // null, the handler returns before both the update and onClose, so the screen stays
            // open.
            val current = privacyPreferences ?: return@BasicButton
            viewState.updatePrivacyPreferences(
                current.copy(
                    robinson3 = true,
                    robinson = false,
                    headline = false,
                    consentPreferences =
                    current.consentPreferences.map {
                        it.copy(isChecked = true)
                    },
                    oppositionPreferences =
                    current.oppositionPreferences.map {
                        it.copy(isChecked = false)
                    }
                )
            )
            onClose()
        }
        // Deny all is the exact mirror of accept all: consents and robinson3 become false, while
        // oppositions, robinson and headline become true before closing.
        BasicButton(
            modifier = Modifier.fillMaxWidth(1f),
            text = stringResource(R.string.privacy_dennied_all_and_close).uppercase()
        ) {
            val current = privacyPreferences ?: return@BasicButton
            viewState.updatePrivacyPreferences(
                current.copy(
                    robinson3 = false,
                    robinson = true,
                    headline = true,
                    consentPreferences =
                    current.consentPreferences.map {
                        it.copy(isChecked = false)
                    },
                    oppositionPreferences =
                    current.oppositionPreferences.map {
                        it.copy(isChecked = true)
                    }
                )
            )
            onClose()
        }
        // Saving only closes, because every checkbox change has already been pushed to viewState
        // as it happened.
        BasicButton(
            modifier = Modifier.fillMaxWidth(1f),
            text = stringResource(R.string.privacy_save_and_close).uppercase()
        ) {
            onClose()
        }
    }

    // Drawn outside the Column so the sheet is not part of the scrolling content. Its text is
    // whatever checkBottomSheetDescription last stored.
    if (showSheetWithText.isNotEmpty()) {
        CustomBottomSheet(
            title = stringResource(R.string.loginsdk_privacy_info_expanded),
            onDismissRequest = { showSheetWithText = "" }
        ) {
            TextSubTitle(modifier = Modifier.fillMaxWidth(1f), text = showSheetWithText)
        }
    }
}

/**
 * Sample data for design previews. The fifth consent's description contains "p=5", so its info
 * icon opens body_3; every other row opens body_1.
 */
@PreviewLightDark
@Composable
private fun Preview() {
    SdkUserAccountTheme {
        PrivacyScreenContent(
            modifier = Modifier,
            viewState = PrivacyScreenState(
                privacyPreferences =
                MutableStateFlow(PrivacyPreferences(
                    robinson3 = false,
                    robinson = true,
                    headline = true,
                    consentPreferences = listOf(
                        PrivacyPreference("1", "Carta de 25 años como suscriptor", "p=1", isChecked = false),
                        PrivacyPreference("2", "Ofertas y promociones de productos y servicios financieros", "p=2", isChecked = false),
                        PrivacyPreference("3", "Ofertas y promociones de productos y servicios relacionados con actividades publicitacias", "p=3", isChecked = false),
                        PrivacyPreference("4", "Ofertas y promociones de productos y servicios de prestigio", "p=4", isChecked = false),
                        PrivacyPreference("5", "Ofertas y promociones de otros productos y servicios del Grupo Muestra o de terceros", "p=5", isChecked = false)
                    ),
                    oppositionPreferences = listOf(
                        PrivacyPreference("6", "Recepción de ofertas y promociones de productos o servicios por SMS, telefono fijo, fax o email", "p=4", isChecked = false),
                        PrivacyPreference("7", "Recepción de ofertas y promociones de productos o servicios por telefono móvil, paginas web o aplicaciones Apps", "p=4", isChecked = false)
                    )
                ))
            ),
            onPrivacyPolitics = {},
            onClose = {}
        )
    }
}

/**
 * A single row made of a checkbox, a label that wraps, and an optional info button. Its checked
 * state is controlled entirely by the caller through checked and onCheckedChanged.
 */
@Composable
@Suppress("LongMethod")
fun CheckBox(
    modifier: Modifier = Modifier,
    text: String,
    checked: Boolean,
    onInfoClick: (() -> Unit)? = null,
    onCheckedChanged: ((Boolean) -> Unit)
) {
    // The label's font size and family come from the global AccountManager configuration, read on
    // each composition.
    val checkBoxTextStyle = AccountManager.configuration.styles.checkBoxTextStyle
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChanged,
            modifier = Modifier
                .size(24.dp)
                .padding(
                    top = 0.dp
                ),
            colors = CheckboxDefaults.colors(
                checkedColor = colorResource(
                    R.color.login_sdk_button_default_color
                )
            )
        )
        // weight(1f) gives the label the width left after the checkbox and any info button, so
        // long text wraps instead of pushing the icon out of the row.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth(1f)
                .weight(1f)
                .padding(
                    start = 10.dp,
                    top = 4.dp
                ),
            color = colorResource(
                R.color.login_sdk_title_color
            ),
            fontSize = checkBoxTextStyle.fontSizeSp.sp,
            fontFamily = checkBoxTextStyle.fontFamily,
            letterSpacing = 0.sp,
            lineHeight = 17.sp
        )
        // The non-null check here is what allows the !! on onInfoClick below. Without a handler,
        // neither the separator nor the icon is drawn.
        if (onInfoClick.isNotNull()) {
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(
                        start = 13.dp,
                        top = 3.dp
                    ),
                verticalAlignment = Alignment.Bottom
            ) {
                // Thin vertical separator between the label and the info button
                Spacer(
                    modifier = Modifier
                        .height(21.dp)
                        .width(1.dp)
                        .background(Color(0xFFEFEFEF))
                )
                // Sized to 21dp to match the 21dp separator height beside it.
                IconButton(
                    onClick = onInfoClick!!,
                    modifier = Modifier
                        .padding(start = 13.dp)
                        .size(21.dp)
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Info,
                        contentDescription = null
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun CheckBoxPreview() {
    SdkUserAccountTheme {
        CheckBox(
            text = "This is a checkbox",
            checked = false,
        ) {

        }
    }
}

/**
 * A bullet row: a small round dot followed by the text. dotColor is optional and falls back to the
 * theme resource color.
 */
@Composable
fun IconParagraph(
    modifier: Modifier = Modifier,
    text: String,
    dotColor: Color? = null
) {
    // Shadows the parameter, so the rest of the function sees a non-null color.
    val dotColor = dotColor ?: colorResource(
        R.color.login_sdk_subtitle_color
    )
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The order of modifiers matters here. padding(top = 5.dp) comes first, so size(6.dp)
        // applies inside it, giving an 11dp-tall slot with the dot in its lower 6dp. clip comes
        // before background, so only the circle is painted.
        Spacer(
            modifier = Modifier
                .padding(
                    top = 5.dp
                )
                .size(6.dp)
                .clip(CircleShape)
                .background(dotColor)
        )
        // The 12dp start padding sets the gap between the dot and the text.
        TextSubTitle(
            modifier = Modifier
                .padding(
                    start = 12.dp
                ),
            text = text,
            fontSize = 14.sp,
            color = colorResource(
                R.color.login_sdk_title_color
            )
        )
    }
}

@Preview
@Composable
private fun PreviewIconParagraph() {
    SdkUserAccountTheme {
        IconParagraph(text = "This is an icon paragraph")
    }
}
