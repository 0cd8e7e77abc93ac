package aps.ads

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.adapter.appColors
import dimens.Dimens

/**
 * Stands in for a print edition category's row of papers while they load (CategorySelector): three
 * grey cards, taller for the [isSelected] (first) category, whose papers are shown larger.
 */
@Composable
fun SectionsPlaceholder(isSelected: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(Dimens.defaultPadding),
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
    ) {
        repeat(3) {
            Box(
                Modifier
                    .width(if (isSelected) 140.dp else 100.dp)
                    .height(if (isSelected) 190.dp else 136.dp)
                    .background(appColors().divider, RoundedCornerShape(4.dp))
            )
        }
    }
}
