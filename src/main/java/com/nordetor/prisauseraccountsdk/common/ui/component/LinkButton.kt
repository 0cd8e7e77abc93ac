package com.nordetor.prisauseraccountsdk.common.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.user_account.AccountManager

/**
 * Para mostrar links en el modulo.
 * @param modifier: Modificador del componente.
 * @param text: Texto.
 * @param onClick: Acción al pulsarlo.
 */
@Composable
fun LinkButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // Font size and family come from the shared configuration, read on each composition, while the
    // colour comes from a resource.
    val linksStyle = AccountManager.configuration.styles.linksStyle
    // Clickable is placed before padding, so the touch area would include any padding; with zero
    // padding it matches the text bounds.
    Box(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(0.dp),
    ) {
        Text(text = text,
            color = colorResource(id = R.color.login_sdk_link_color),
            fontSize = linksStyle.fontSizeSp.sp,
            // En la vista previa no se usa la fuente configurada
            fontFamily = if (LocalInspectionMode.current) FontFamily.Default else linksStyle.fontFamily,
            textDecoration = TextDecoration.Underline)
    }
}
