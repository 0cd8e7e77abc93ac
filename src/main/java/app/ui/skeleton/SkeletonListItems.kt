package app.ui.skeleton

import app.ui.config.SkeletonConfig
import dimens.Dimens

/**
 * The placeholder of one list row while a list loads: a title of two lines and a shorter meta
 * line, with a hairline above it when [withDivider] (every row but the first of a list).
 * Callers spread the result into a [SkeletonConfig] tree's children.
 */
fun skeletonListItems(withDivider: Boolean): List<SkeletonConfig> {
    val rows = ArrayList<SkeletonConfig>(4)
    if (withDivider) {
        rows.add(SkeletonConfig(padBottom = Dimens.medium, height = Dimens.hairline, radius = Dimens.tiny))
    }
    rows.add(SkeletonConfig(padBottom = Dimens.small, height = Dimens.titleLine, radius = Dimens.tiny))
    rows.add(SkeletonConfig(padBottom = Dimens.small, height = Dimens.titleLine, fraction = 0.7f, radius = Dimens.tiny))
    rows.add(SkeletonConfig(padBottom = Dimens.medium, height = Dimens.line, fraction = 0.3f, radius = Dimens.tiny))
    return rows
}
