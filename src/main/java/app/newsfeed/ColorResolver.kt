package app.newsfeed

import android.content.Context
import android.widget.TextView
import app.ui.config2.ColorPalette
import app.ui.config2.ThemeStyle

object ColorResolver {

    /**
     * Gives the view the text colour of the resource and hands back the style's palette, so a
     * holder can colour its texts one after another, each call naming the next colour.
     */
    @JvmStatic
    fun resolve(context: Context, colorRes: Int, view: TextView, style: ThemeStyle): ColorPalette {
        view.setTextColor(context.getColor(colorRes))
        return style.palette
    }

    /** The element [offset] places from the end of [list] (1 = the last one). */
    @JvmStatic
    fun <T> fromEnd(offset: Int, list: List<T>): T = list[list.size - offset]

    /** Appends [value] and then [suffix] to [builder] and gives the whole text (a toString's last field). */
    @JvmStatic
    fun appendFloat(value: Float, suffix: String, builder: StringBuilder): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    /** The ad slot key of the [index]-th ad of a kind: the kind's [prefix] followed by the index ("mpu1"). */
    @JvmStatic
    fun keyFor(index: Int, prefix: String): String = prefix + index
}
