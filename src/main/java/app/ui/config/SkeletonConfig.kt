/*
 * Describes a tree of placeholder blocks, where each node holds padding, height, size factors,
 * corner radius and a layout direction, and children nest further nodes inside it. equals,
 * hashCode and toString are written out by hand and descend into children, so comparing, hashing
 * or printing a root walks every node of the tree. Defaults come from Dimens, and start and end
 * padding are left unset.
 */
package app.ui.config

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp
import dimens.Dimens

class SkeletonConfig(
    val padBottom: Dp = Dimens.defaultSpacing,
    val height: Dp = Dimens.defaultSpacing,
    val padHorizontal: Dp = Dimens.horizontalPadding,
    val padTop: Dp = Dimens.defaultSpacing,
    val padStart: Dp? = null,
    val padEnd: Dp? = null,
    val fraction: Float = 1f,
    val weight: Float = 0f,
    val proportion: Float = 0f,
    val radius: Dp = Dimens.cornerRadius,
    val orientation: Orientation = Orientation.Vertical,
    val alignment: Alignment.Horizontal = Alignment.Start,
    val children: List<SkeletonConfig> = listOf(),
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkeletonConfig) return false
        // Two trees are equal only if every node matches field by field and the children appear in
        // the same count and order, since List equality is positional. The three Float fields go
        // through compareTo instead of ==.
        return padBottom == other.padBottom &&
                height == other.height &&
                padHorizontal == other.padHorizontal &&
                padTop == other.padTop &&
                padStart == other.padStart &&
                padEnd == other.padEnd &&
                fraction.compareTo(other.fraction) == 0 &&
                weight.compareTo(other.weight) == 0 &&
                proportion.compareTo(other.proportion) == 0 &&
                radius == other.radius &&
                orientation == other.orientation &&
                alignment == other.alignment &&
                children == other.children
    }

    override fun hashCode(): Int {
        var hash = padBottom.hashCode()
        hash = 31 * hash + height.hashCode()
        hash = 31 * hash + padHorizontal.hashCode()
        hash = 31 * hash + padTop.hashCode()
        // A null start or end padding adds 0, so null and 0.dp land on the same hash step here,
        // while equals still tells them apart.
        hash = 31 * hash + (padStart?.hashCode() ?: 0)
        hash = 31 * hash + (padEnd?.hashCode() ?: 0)
        hash = 31 * hash + fraction.hashCode()
        hash = 31 * hash + weight.hashCode()
        hash = 31 * hash + proportion.hashCode()
        hash = 31 * hash + radius.hashCode()
        hash = 31 * hash + orientation.hashCode()
        hash = 31 * hash + alignment.hashCode()
        hash = 31 * hash + children.hashCode()
        return hash
    }

    override fun toString(): String =
        "SkeletonConfig(" +
                "padBottom=${padBottom}, " +
                "height=${height}, " +
                "padHorizontal=${padHorizontal}, " +
                "padTop=${padTop}, " +
                "padStart=$padStart, " +
                "padEnd=$padEnd, " +
                "fraction=$fraction, " +
                "weight=$weight, " +
                "proportion=$proportion, " +
                "radius=${radius}, " +
                "orientation=$orientation, " +
                "alignment=$alignment, " +
                "children=$children" +
                ")"
}
