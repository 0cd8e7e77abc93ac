/*
 * Describes a top bar as a start icon, a title held as an IconConfig, trailing icons and display
 * flags. Its hand-written equality over those six values defers to IconConfig equality for every
 * icon, so click handlers must be the same objects for two bars to match.
 */
package app.ui.config

class TopBarConfig(
    val startIcon: IconConfig,
    val title: IconConfig,
    val endIcons: List<IconConfig> = emptyList(),
    val style: StepKind = StepKind.STEP_DIVIDER,
    val alignCenter: Boolean = false,
    val showIconDividers: Boolean = true,
) {
    /**
     * Because style is a read-only property, styleBackup always yields the same value as style. It
     * is evaluated on first access and is left out of equals and hashCode.
     */
    val styleBackup by lazy { style }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopBarConfig) return false
        return startIcon == other.startIcon &&
                title == other.title &&
                endIcons == other.endIcons &&
                style == other.style &&
                alignCenter == other.alignCenter &&
                showIconDividers == other.showIconDividers
    }

    override fun hashCode(): Int {
        var hash = startIcon.hashCode()
        hash = 31 * hash + title.hashCode()
        hash = 31 * hash + endIcons.hashCode()
        hash = 31 * hash + style.hashCode()
        hash = 31 * hash + alignCenter.hashCode()
        hash = 31 * hash + showIconDividers.hashCode()
        return hash
    }

    override fun toString(): String = "TopBarConfig(" +
            "startIcon=$startIcon, " +
            "title=$title, " +
            "endIcons=$endIcons, " +
            "style=$style, " +
            "alignCenter=$alignCenter, " +
            "showIconDividers=$showIconDividers" +
            ")"
}
