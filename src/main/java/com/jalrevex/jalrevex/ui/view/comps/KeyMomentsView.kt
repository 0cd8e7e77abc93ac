/*
 * Lists key moments as inflated rows, each with a title and a relative publish time. Truncation
 * mode and max lines are read from attributes in init and copied onto each title row as rows are
 * built, so changing them later affects only later setUpKeyMoments calls. The view hides itself
 * for a null or empty list, and in the layout editor it fills with sample moments instead.
 */
package com.jalrevex.jalrevex.ui.view.comps

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalrevex.jalrevex.R
import com.jalrevex.jalrevex.domains.section.KeyMoment
import databinding.KeyMomentItemBinding
import databinding.KeyMomentsViewBinding
import extensions.toTimeAgo
import config.Styleable
import views.inflater

class KeyMomentsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var maxLines: Int = Int.MAX_VALUE
    var ellipsize: TextUtils.TruncateAt = TextUtils.TruncateAt.END

    /**
     * Inflated without a parent and attached by addView in init.
     */
    val binding = KeyMomentsViewBinding.inflate(inflater)

    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(binding.root)
        // Must run before setUpKeyMoments, since rows copy ellipsize and maxLines when created.
        readAttributes(context, attrs)
        if (isInEditMode) {
            setUpKeyMoments(previewKeyMoments())
        } else {
            setUpKeyMoments(listOf<KeyMoment>())
        }

    }

    fun previewKeyMoments(): List<KeyMoment> = listOf(
        KeyMoment("Titulo Preview: Esto es un texto a modo de preview, no se ejecutará ni mostrará en un dispositivo real, solo se verá en la preview de Android Studio", "-1", System.currentTimeMillis()),
        KeyMoment("Puedes modificar algunas opciones como el máximo de líneas posibles mediante app:titleMaxLines=\"2\"", "-1", System.currentTimeMillis()),
        KeyMoment("Tambien puedes establecer como recortar los textos mediante app:ellipsize=\"end\". Si me sobra tiempo puede que agregue algún atributo pero de momento se queda con este texto que permite ver si se corta o se ve mal. La idea es que puedas hacer una prueba rápida que indique si la vista está como quieres o requiere de modificaciones.", "-1", System.currentTimeMillis()),
        KeyMoment("El layout padre es Component_News_Keymoments.xml y el de los elementos es Component_News_Keymoment.xml", "-1", System.currentTimeMillis())
    )

    fun readAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, Styleable.KeyMomentsView)
            // 1 to 4 map to start, middle, end and marquee; a missing attribute gives 3, and any
            // other value also falls back to END.
            ellipsize = when(typedArray.getInt(0, 3)) {
                1 -> TextUtils.TruncateAt.START
                2 -> TextUtils.TruncateAt.MIDDLE
                3 -> TextUtils.TruncateAt.END
                4 -> TextUtils.TruncateAt.MARQUEE
                else -> TextUtils.TruncateAt.END
            }
            // The Int.MAX_VALUE default leaves titles without a line limit.
            maxLines = typedArray.getInt(1, Int.MAX_VALUE)
            typedArray.recycle()
        }
    }

    /**
     * Rebuilds all rows on each call; null and an empty list both give GONE with no rows.
     */
    fun setUpKeyMoments(keyMoments: List<KeyMoment>?) {
        visibility = if(keyMoments.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.moments.run {
            // Drops earlier rows so repeated calls don't stack up.
            removeAllViews()
            keyMoments?.forEach { keyMoment ->
                val keyMomentBinding = KeyMomentItemBinding.inflate(inflater)
                keyMomentBinding.text.run {
                    text = keyMoment.title
                    // Qualified with this@KeyMomentsView because inside run the TextView's own
                    // ellipsize and maxLines would be used.
                    ellipsize = this@KeyMomentsView.ellipsize
                    maxLines = this@KeyMomentsView.maxLines
                }
                keyMomentBinding.time.apply {
                    // publishDate goes through toTimeAgo and into the app_time_ago format string.
                    text = context.getString(R.string.app_time_ago, keyMoment.publishDate.toTimeAgo())
                }
                addView(keyMomentBinding.root)
            }
        }
    }
}
