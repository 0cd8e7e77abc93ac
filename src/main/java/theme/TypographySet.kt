package theme

import androidx.compose.ui.text.TextStyle

/**
 * A set of text styles by role, from display down to overline. A role left unset is
 * TextStyle.Default, so copy-based helpers can read any role.
 */
data class TypographySet(
    val display: TextStyle = TextStyle.Default,
    val headline: TextStyle = TextStyle.Default,
    val title: TextStyle = TextStyle.Default,
    val body: TextStyle = TextStyle.Default,
    val label: TextStyle = TextStyle.Default,
    val caption: TextStyle = TextStyle.Default,
    val footnote: TextStyle = TextStyle.Default,
    val overline: TextStyle = TextStyle.Default
) {
    /**
     * The compiled default-argument form: bit i of [defaults] marks role i as left out (display
     * is bit 0, overline bit 7); a left-out or null role is TextStyle.Default.
     */
    constructor(
        display: TextStyle?,
        headline: TextStyle?,
        title: TextStyle?,
        body: TextStyle?,
        label: TextStyle?,
        caption: TextStyle?,
        footnote: TextStyle?,
        overline: TextStyle?,
        defaults: Int
    ) : this(
        pick(display, defaults, 0),
        pick(headline, defaults, 1),
        pick(title, defaults, 2),
        pick(body, defaults, 3),
        pick(label, defaults, 4),
        pick(caption, defaults, 5),
        pick(footnote, defaults, 6),
        pick(overline, defaults, 7)
    )

    private companion object {
        fun pick(style: TextStyle?, defaults: Int, bit: Int): TextStyle =
            if ((defaults and (1 shl bit)) != 0 || style == null) TextStyle.Default else style
    }
}
