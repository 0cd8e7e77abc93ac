package icons

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.adapter.AppTheme
import dimens.Dimens

/** The icon of one edition in the editions bar (app.core.compose.EditionsScreenContent). */
object EditionIcon {

    /** The drawable [icon], in the accent colour while [isSelected], described by the edition's [title]. */
    @Composable
    fun show(icon: Int, isSelected: Boolean, title: String) {
        Icon(
            painter = painterResource(icon),
            contentDescription = title,
            modifier = Modifier.size(Dimens.iconSize),
            tint = if (isSelected) AppTheme.colors.accent else AppTheme.colors.textPrimary
        )
    }
}
