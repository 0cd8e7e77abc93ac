/*
 * Shows an information banner: a row with the info background color, an icon and a text label. The
 * caller's padding is applied inside that background. The icon and the 13 sp text share one tint
 * color resource.
 */
package com.nordetor.prisauseraccountsdk.common.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordetor.prisauseraccountsdk.R

@Composable
fun TextInfo(
    modifier: Modifier = Modifier,
    text: String,
    contentPadding: PaddingValues = PaddingValues(),
    vector: ImageVector = Icons.Default.Info
) {
    Row(
        modifier = modifier
            .background(color = colorResource(id = R.color.login_sdk_info_background_color))
            .padding(contentPadding)
    ) {
        Icon(
            modifier = Modifier
                .padding(end = 3.dp)
                .size(12.sp.value.dp),
            imageVector = vector,
            contentDescription = stringResource(id = R.string.loginsdk_information),
            tint = colorResource(id = R.color.login_sdk_info_text_color)
        )
        TextSimple(
            text = text,
            fontSize = 13.sp,
            color = colorResource(id = R.color.login_sdk_info_text_color)
        )
    }
}
