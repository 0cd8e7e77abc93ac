package app.color

import android.graphics.Color

/** The colour of a "#RRGGBB" / "#AARRGGBB" string (or a colour name), or null when it can't be read. */
fun String.parseColorOrNull(): Int? = try {
    Color.parseColor(trim())
} catch (e: IllegalArgumentException) {
    null
} catch (e: IndexOutOfBoundsException) {
    null
}
