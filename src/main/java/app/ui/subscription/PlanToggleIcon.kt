package app.ui.subscription

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.product.ProductBusiness
import com.jalrevex.jalrevex.R

/**
 * The plan card's expand toggle (renderPlanCard's IconButton content): a down arrow in the card's
 * text colour, turned up while the plan's features are shown.
 */
@Composable
fun PlanToggleIcon(product: ProductBusiness, textColor: Long) {
    Icon(
        painterResource(R.drawable.ic_arrow_down_small),
        contentDescription = null,
        modifier = Modifier.rotate(if (product.isExpanded) 180f else 0f),
        tint = Color(textColor.toULong())
    )
}
