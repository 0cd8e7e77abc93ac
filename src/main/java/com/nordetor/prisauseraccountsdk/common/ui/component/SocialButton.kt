/*
 * Draws a flat login button for a social provider: a bordered Material 3 Button holding a centered
 * row with the provider icon, an 8dp gap and a label. The caller supplies the colors, the icon
 * drawable and the click handler. The border color comes from a fixed resource, and cornerRadius
 * shapes both the border and the button. Two previews render it with Google and Facebook styling.
 */
package com.nordetor.prisauseraccountsdk.common.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordetor.prisauseraccountsdk.R

/**
 * The caller's modifier is applied first, so its size or padding sits outside the border drawn
 * here; with enabled false, Material 3 swaps in its own disabled colors.
 */
@Composable
fun SocialButton(
    modifier: Modifier = Modifier,
    socialName: String,
    cornerRadius: Dp = 2.dp,
    backgroundColor: Color,
    textColor: Color,
    imageResource: Int,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The same RoundedCornerShape(cornerRadius) is used for the border and the button, so the
    // outline follows the button's corners; with the 2dp default both corners match. Zero
    // elevation keeps the button flat, and the 42dp height is fixed.
    Button(
        modifier = modifier
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.login_sdk_social_button_border_color),
                shape = RoundedCornerShape(cornerRadius)
            )
            .height(42.dp),
        onClick = onClick,
        shape = RoundedCornerShape(cornerRadius),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
        colors = ButtonDefaults.buttonColors(containerColor = backgroundColor),
        enabled = enabled
    ) {
        // The row fills the width, so Arrangement.Center centers the icon and label together
        // inside the button.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is read out as the provider name for accessibility, and Fit keeps its
            // aspect ratio within 22dp.
            Image(
                modifier = Modifier.size(22.dp),
                painter = painterResource(id = imageResource),
                contentDescription = socialName,
                contentScale = ContentScale.Fit
            )
            // Invisible divider used as horizontal gap between icon and label
            Divider(
                modifier = Modifier.width(8.dp),
                thickness = 0.dp,
                color = Color.Transparent
            )
            // socialName is the format argument of the access_with string, so the label follows
            // the app's locale.
            Text(
                text = stringResource(R.string.access_with, socialName),
                style = TextStyle(
                    color = textColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal
                )
            )
        }
    }
}

/**
 * The previews use the default corner radius and enabled state.
 */
@Composable
@Preview(name = "Google")
private fun PreviewGoogle() {
    SocialButton(
        socialName = "Google",
        backgroundColor = colorResource(id = R.color.login_sdk_google_button_color),
        textColor = Color.White,
        imageResource = R.drawable.ic_login_sdk_google,
        onClick = {}
    )
}

@Composable
@Preview(name = "Facebook")
private fun PreviewFacebook() {
    SocialButton(
        socialName = "Facebook",
        backgroundColor = Color.Blue,
        textColor = Color.White,
        imageResource = R.drawable.ic_login_sdk_facebook,
        onClick = {}
    )
}
