/*
 * Renders one drawable icon centred in a full-width box. Its height comes from a TextUnit scaled
 * down and converted to dp, and its width is that height times a factor. Two specific drawables
 * get a themed rounded background; all others get a transparent one.
 */
package app.ui6

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.times
import com.jalrevex.jalrevex.R
import app.adapter.AppTheme
import dimens.Dimens

class SubscriptionIconContent(
    private val scale: Float,
    private val sizeFactor: Float,
    private val iconRes: Int,
    private val baseColor: TextUnit,
    private val iconTint: Color,
) : @Composable (String) -> Unit {
    @Composable
    override fun invoke(it: String) {
        val density = LocalDensity.current
        // Worked sizes: a baseColor of 20.sp with scale 1 gives lower 20.sp. Secondary is then
        // 14.6.sp, and the background size is 16.06.sp. At font scale 1, that converts to about
        // 16.06.dp.
        val lower = baseColor * scale
        val secondary = lower * 0.73f
        val backgroundSize = secondary * 1.1f
        // Converting a TextUnit to dp requires sp units, so baseColor must be given in sp.
        val iconSize = with(density) { backgroundSize.toDp() }
        Box(
            modifier = Modifier.fillMaxWidth(1.0f),
            contentAlignment = Alignment.Center
        ) {
            val painter = painterResource(iconRes)
            // Only these two drawables get the themed fill. Every other icon keeps a transparent
            // background.
            val backgroundColor = if (iconRes == R.drawable.ic_suscription_ep ||
                iconRes == R.drawable.ic_5d_subscription) AppTheme.colors.subscriptionIconBackground else Color.Transparent

            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize(Alignment.Center, unbounded = true)
                    .size(
                        width = sizeFactor * iconSize,
                        height = iconSize
                    )
                    .background(
                        color = backgroundColor,
                        shape = RoundedCornerShape(Dimens.cornerRadius)
                    ),
                tint = iconTint
            )
        }
    }
}
