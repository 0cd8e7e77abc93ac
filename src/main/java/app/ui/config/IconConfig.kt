/*
 * Carries what one icon needs, from its resource and hint to its tint and click action, as a value
 * whose equality, hash and text form cover all five fields.
 */
package app.ui.config

import androidx.compose.ui.graphics.Color

class IconConfig(
    val resId: Int? = null,
    val hint: Int? = null,
    val hintText: String? = null,
    val iconTint: Color? = null,
    val onClick: () -> Unit = {}
) {
    // onClick is compared with the function object's own equals, which for lambdas is identity, so
    // configs with separately created handlers differ. The nullable fields match when both sides
    // are null.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IconConfig) return false
        return resId == other.resId &&
                hint == other.hint &&
                hintText == other.hintText &&
                iconTint == other.iconTint &&
                onClick == other.onClick
    }

    override fun hashCode(): Int {
        var hash = resId?.hashCode() ?: 0
        hash = 31 * hash + (hint?.hashCode() ?: 0)
        hash = 31 * hash + (hintText?.hashCode() ?: 0)
        hash = 31 * hash + (iconTint?.hashCode() ?: 0)
        hash = 31 * hash + onClick.hashCode()
        return hash
    }

    override fun toString(): String =
        "Icon(" +
                "resId=$resId, " +
                "hint=$hint, " +
                "hintText=$hintText, " +
                "iconTint=$iconTint, " +
                "onClick=$onClick" +
                ")"
}
