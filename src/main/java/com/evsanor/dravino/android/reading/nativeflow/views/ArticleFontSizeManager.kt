/*
 * Sizes and styles article text views from one user setting, the step count `textViewScaleNative`,
 * which `increaseFontSize` and `decreaseFontSize` keep between -3 and 3. Every appearance method
 * computes the size the same way: it takes a base size in sp, adds the step count times the
 * configured `textScalingStep`, and squares positive step counts first when exponential scaling is
 * on. Some methods also pick a typeface and a line spacing. After each change of the setting a
 * `FontSettingChangedEvent` is posted on the RxBus, so subscribers can call these methods again on
 * their views.
 */
package com.evsanor.dravino.android.reading.nativeflow.views

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus

object ArticleFontSizeManager {
    /**
     * FEED_* values are the base sizes in sp for feed preview views. The user step is added on top
     * of them and never replaces them.
     */
    private const val FEED_AUTHOR = 14
    private const val FEED_ANCHOR_TITLE = 20
    private const val FEED_TEXT = 16
    private const val FEED_DECREASED_TITLE = 18
    private const val FEED_HEADLINE = 28
    /**
     * The DETAILS_* bases are read from `ServiceLocator` once, when this object is first touched.
     * The configuration must be loaded by then, and a later change to these settings does not
     * reach them in this process.
     */
    private val DETAILS_TITLE = ServiceLocator.getInstance().appConfiguration.readingSettings.titleTextDefaultSize

    private val DETAILS_SUBTITLE = ServiceLocator.getInstance().appConfiguration.readingSettings.subtitleTextDefaultSize

    private val DETAILS_AUTHOR = ServiceLocator.getInstance().appConfiguration.readingSettings.authorTextDefaultSize

    private val DETAILS_TEXT = ServiceLocator.getInstance().appConfiguration.readingSettings.bodyTextDefaultSize

    private const val DETAILS_PARATITLE = 22
    private const val DETAILS_TITLE_ON_IMAGE = 32
    /**
     * Also read only once, unlike `textScalingStep`, which each method reads again on every call.
     */
    private val isExponentialScaling = ServiceLocator.getInstance().appConfiguration.readingSettings.textScalingExponential

    /**
     * Private, so it is reached only through `setAppearance`, which styles the details title
     * together with the subtitle, author and body views.
     */
    private fun setTitleAppearance(title: TextView?) {
        title?.let { view ->
            var textViewScale = ServiceLocator.getInstance().userSettings.textViewScaleNative

            // Only positive steps are squared, so with exponential scaling the steps 1, 2, 3 give
            // 1, 4, 9 while -1, -2, -3 stay linear.
            if (isExponentialScaling && textViewScale > 0)
                textViewScale *= textViewScale

            // Example with a step of 2: a scale of 2 squared to 4 adds 8 sp to DETAILS_TITLE,
            // linear scaling adds 4 sp, and a scale of -3 subtracts 6 sp either way.
            val textSize = DETAILS_TITLE + textViewScale * ServiceLocator.getInstance().appConfiguration.readingSettings.textScalingStep

            // Sizes are in sp, so the system font scale is applied on top of this one.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())

            if (useCustomFontsAndColors()) {
                view.typeface = ResourcesCompat.getFont(view.context, R.font.headline_font)
            } else {
                view.typeface = Typeface.DEFAULT_BOLD
            }
        }
    }

    /**
     * Read on each call, so a configuration change here takes effect on the next styling pass.
     */
    private fun useCustomFontsAndColors() = ServiceLocator.getInstance().appConfiguration.oemParams.useCustomFontAndColorForArticleDetails

    /**
     * Lowers the step by one down to a floor of -3. At the floor nothing is stored and no event is
     * posted.
     */
    fun decreaseFontSize() {
        val userSettings = ServiceLocator.getInstance().userSettings
        val textViewScaleNative = userSettings.textViewScaleNative
        if (textViewScaleNative > -3) {
            userSettings.textViewScaleNative = textViewScaleNative - 1
            // Posted after the new value is stored, so a subscriber that re-runs the appearance
            // methods reads the updated step.
            RxBus.getDefault().postEvent(FontSettingChangedEvent())
        }
    }

    /**
     * Returns the same sp value that `setTextAppearance`, `setAnnotationAppearance` and
     * `setCommentAppearance` apply, for callers that size body text themselves.
     */
    fun getDetailsFontSize(): Int {
        var textViewScale = ServiceLocator.getInstance().userSettings.textViewScaleNative

        if (isExponentialScaling && textViewScale > 0)
            textViewScale *= textViewScale

        return DETAILS_TEXT + textViewScale * ServiceLocator.getInstance().appConfiguration.readingSettings.textScalingStep
    }

    /**
     * Raises the step by one up to a ceiling of 3. With exponential scaling that ceiling adds 9
     * steps of `textScalingStep`.
     */
    fun increaseFontSize() {
        val userSettings = ServiceLocator.getInstance().userSettings
        val textViewScaleNative = userSettings.textViewScaleNative
        if (textViewScaleNative < 3) {
            userSettings.textViewScaleNative = textViewScaleNative + 1
            RxBus.getDefault().postEvent(FontSettingChangedEvent())
        }
    }

    /**
     * `defaultSize` lets a caller swap the FEED_ANCHOR_TITLE base for its own. The user step is
     * still added on top.
     */
    fun setAnchorTitleAppearance(title: TextView?, defaultSize: Int = FEED_ANCHOR_TITLE) {
        title?.let { view ->
            var textViewScale = ServiceLocator.getInstance().userSettings.textViewScaleNative

            if (isExponentialScaling && textViewScale > 0)
                textViewScale *= textViewScale

            val textSize = defaultSize + textViewScale * ServiceLocator.getInstance().appConfiguration.readingSettings.textScalingStep

            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())

            view.typeface = Typeface.DEFAULT_BOLD
        }
    }

    /**
     * Uses the body text base size. The typeface depends on `useCustomFontsAndColors`, and the 1.2
     * spacing multiplier is kept in both cases.
     */
    fun setAnnotationAppearance(annotation: TextView?) {
        annotation?.let { view ->
            var textViewScale = ServiceLocator.getInstance().userSettings.textViewScaleNative

            if (isExponentialScaling && textViewScale > 0)
                textViewScale *= textViewScale

            val textSize = DETAILS_TEXT + textViewScale * ServiceLocator.getInstance().appConfiguration.readingSettings.textScalingStep

            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())

            if (useCustomFontsAndColors()) {
                view.typeface = ResourcesCompat.getFont(view.context, R.font.body_font)
            } else {
                view.typeface = ResourcesCompat.getFont(view.context, R.font.merriweather)
            }

            view.setLineSpacing(0f, 1.2f)
        }
    }

    /**
     * Each argument may be null, and that view is then skipped without affecting the others.
     */
    fun setAppearance(title: TextView?, subTitle: TextView?, author: TextView?, text: TextView?) {
        setTitleAppearance(title)
        setSubtitleAppearance(subTitle)
        setAuthorAppearance(author)
        setTextAppearance(text)
    }

    fun setAuthorAppearance(author: TextView?) {
        author?.let { view ->
            var textViewScale = ServiceLocator.getInstance().userSettings.textViewScaleNative

            if (isExponentialScaling && textViewScale > 0)
                textViewScale *= textViewScale

            val textSize = DETAILS_AUTHOR + textViewScale * ServiceLocator.getInstance().appConfiguration.readingSettings.textScalingStep

            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())

            // With no custom fonts the typeface is not touched, so the view keeps whatever
            // typeface it already had.
            if (useCustomFontsAndColors()) {
                view.typeface = ResourcesCompat.getFont(view.context, R.font.byline_font)
            }
        }
    }

    /**
     * Sets only the size from the body base and leaves typeface and spacing as they are.
     */
    fun setCommentAppearance(comment: TextView?) {
        comment?.let { view ->
            var textViewScale = ServiceLocator.getInstance().userSettings.textViewScaleNative

            if (isExponentialScaling && textViewScale > 0)
                textViewScale *= textViewScale

            val textSize = DETAILS_TEXT + textViewScale * ServiceLocator.getInstance().appConfiguration.readingSettings.textScalingStep

            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        }
    }

    fun setHeadLineAppearance(headLine: TextView?) {
        headLine?.let { view ->
            var textViewScale = ServiceLocator.getInstance().userSettings.textViewScaleNative

            if (isExponentialScaling && textViewScale > 0)
                textViewScale *= textViewScale

            val textSize: Int = FEED_HEADLINE + textViewScale * ServiceLocator.getInstance().appConfiguration.readingSettings.textScalingStep

            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        }
    }

    fun setParatitleAppearance(paratitle: TextView?) {
        paratitle?.let { view ->
            var textViewScale = ServiceLocator.getInstance().userSettings.textViewScaleNative

            if (isExponentialScaling && textViewScale > 0)
                textViewScale *= textViewScale

            val textSize = DETAILS_PARATITLE + textViewScale * ServiceLocator.getInstance().appConfiguration.readingSettings.textScalingStep

            // A null family with the BOLD style gives the bold variant of the default typeface.
            view.setTypeface(null, Typeface.BOLD)
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())

            view.setLineSpacing(0f, 1.2f)
        }
    }

    fun setPreviewAuthorAppearance(author: TextView?) {
        author?.let { view ->
            var textViewScale = ServiceLocator.getInstance().userSettings.textViewScaleNative

            if (isExponentialScaling && textViewScale > 0)
                textViewScale *= textViewScale

            val textSize = FEED_AUTHOR + textViewScale * ServiceLocator.getInstance().appConfiguration.readingSettings.textScalingStep

            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())

            // Tighter spacing than the 1.2 and 1.3 multipliers used for details text.
            view.setLineSpacing(0f, 1.1f)
        }
    }

    fun setPreviewDecreasedTitleAppearance(title: TextView?) {
        title?.let { view ->
            var textViewScale = ServiceLocator.getInstance().userSettings.textViewScaleNative

            if (isExponentialScaling && textViewScale > 0)
                textViewScale *= textViewScale

            val textSize: Int = FEED_DECREASED_TITLE + textViewScale * ServiceLocator.getInstance().appConfiguration.readingSettings.textScalingStep

            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())

            view.typeface = Typeface.DEFAULT_BOLD
        }
    }

    fun setPreviewRelatedTextAppearance(text: TextView?) {
        text?.let { view ->
            var textViewScale = ServiceLocator.getInstance().userSettings.textViewScaleNative

            if (isExponentialScaling && textViewScale > 0)
                textViewScale *= textViewScale

            val textSize: Int = FEED_TEXT + textViewScale * ServiceLocator.getInstance().appConfiguration.readingSettings.textScalingStep

            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())

            // When this build flag is set the typeface is left unchanged.
            if (!ServiceLocator.getInstance().appConfiguration.appBuild.isTimesUK) {
                view.typeface = ResourcesCompat.getFont(view.context, R.font.merriweather)
            }
        }
    }

    fun setPreviewTextAppearance(text: TextView?, defaultSize: Int = FEED_TEXT) {
        text?.let { view ->
            var textViewScale = ServiceLocator.getInstance().userSettings.textViewScaleNative

            if (isExponentialScaling && textViewScale > 0)
                textViewScale *= textViewScale

            val textSize: Int = defaultSize + textViewScale * ServiceLocator.getInstance().appConfiguration.readingSettings.textScalingStep

            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())

            // Set on every call, whatever `useCustomFontsAndColors` says.
            view.typeface = ResourcesCompat.getFont(view.context, R.font.merriweather)
        }
    }

    fun setSubtitleAppearance(subtitle: TextView?) {
        subtitle?.let { view ->
            var textViewScale = ServiceLocator.getInstance().userSettings.textViewScaleNative

            if (isExponentialScaling && textViewScale > 0)
                textViewScale *= textViewScale

            val textSize = DETAILS_SUBTITLE + textViewScale * ServiceLocator.getInstance().appConfiguration.readingSettings.textScalingStep

            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())

            if (useCustomFontsAndColors()) {
                view.typeface = ResourcesCompat.getFont(view.context, R.font.sub_headline_font)
            }

            view.setLineSpacing(0f, 1.2f)
        }
    }

    fun setTextAppearance(text: TextView?) {
        text?.let { view ->
            var textViewScale = ServiceLocator.getInstance().userSettings.textViewScaleNative

            if (isExponentialScaling && textViewScale > 0)
                textViewScale *= textViewScale

            val textSize = DETAILS_TEXT + textViewScale * ServiceLocator.getInstance().appConfiguration.readingSettings.textScalingStep

            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())

            if (useCustomFontsAndColors()) {
                view.typeface = ResourcesCompat.getFont(view.context, R.font.body_font)
            } else {
                // Without custom fonts, the same build flag decides whether merriweather is
                // applied or the current typeface is kept.
                if (!ServiceLocator.getInstance().appConfiguration.appBuild.isTimesUK) {
                    view.typeface = ResourcesCompat.getFont(view.context, R.font.merriweather)
                }
            }

            // The body gets the widest line spacing of all these methods.
            view.setLineSpacing(0f, 1.3f)
        }
    }

    /**
     * Same font choice as the details title, but starting from the larger DETAILS_TITLE_ON_IMAGE
     * base.
     */
    fun setTitleOnImageAppearance(title: TextView?) {
        title?.let { view ->
            var textViewScale = ServiceLocator.getInstance().userSettings.textViewScaleNative

            if (isExponentialScaling && textViewScale > 0)
                textViewScale *= textViewScale

            val textSize: Int = DETAILS_TITLE_ON_IMAGE + textViewScale * ServiceLocator.getInstance().appConfiguration.readingSettings.textScalingStep

            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())

            if (useCustomFontsAndColors()) {
                view.typeface = ResourcesCompat.getFont(view.context, R.font.headline_font)
            } else {
                view.typeface = Typeface.DEFAULT_BOLD
            }
        }
    }

    /**
     * Carries no data. Subscribers read the current step from the user settings themselves.
     */
    class FontSettingChangedEvent
}
