/*
 * A TabLayout that shows each tab title in its own text view and swaps the typeface between a
 * selected and an unselected font as the selection changes. Every constructor loads the default
 * pair of fonts, chosen by a feature flag, and registers the layout as its own selection listener.
 * setTabFonts only replaces the stored typefaces, which take effect on later selection changes and
 * newly created tab views. setTitlesAtTabs replaces the views of tabs that already exist, so tabs
 * must be added before it is called.
 */
package com.jalrevex.jalrevex.ui.view.uiutil

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.jalrevex.jalrevex.R
import com.google.android.material.tabs.TabLayout
import config.FeatureFlags

class EpTabLayout : TabLayout, TabLayout.OnTabSelectedListener {

    private var selectedTypeface: Typeface? = null
    private var unselectedTypeface: Typeface? = null
    private var titleTextAppearance = 0

    constructor(context: Context) : super(context) {
        loadFonts(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadFonts(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadFonts(context)
    }

    private fun loadFonts(context: Context) {
        selectedTypeface =
            ResourcesCompat.getFont(
                context,
                if (FeatureFlags.useMarcinFont) R.font.marcin_ant_b_medium else R.font.figtree_bold
            )
        unselectedTypeface =
            ResourcesCompat.getFont(
                context,
                if (FeatureFlags.useMarcinFont) R.font.marcin_ant_b_regular else R.font.figtree_regular
            )
        // The layout listens to itself, so the typeface swap needs no outside wiring.
        addOnTabSelectedListener(this)
    }

    /**
     * Only tabs whose custom view is an AppCompatTextView are restyled; tabs without such a view
     * are left as they are.
     */
    override fun onTabSelected(tab: Tab?) {
        (tab?.customView as? AppCompatTextView)?.typeface = selectedTypeface
    }

    override fun onTabUnselected(tab: Tab?) {
        (tab?.customView as? AppCompatTextView)?.typeface = unselectedTypeface
    }

    /**
     * A reselected tab already shows the selected font, so nothing changes.
     */
    override fun onTabReselected(tab: Tab?) {
    }

    /**
     * A null argument keeps the current typeface; tab views that already exist keep their font
     * until the next selection change.
     */
    fun setTabFonts(
        selectedTabFont: Int? = null,
        unselectedTabFont: Int? = null
    ) {
        selectedTabFont?.let {
            selectedTypeface = ResourcesCompat.getFont(context, it)
        }

        unselectedTabFont?.let {
            unselectedTypeface = ResourcesCompat.getFont(context, it)
        }
    }

    fun setTitlesAtTabs(titles: List<String>?, @StyleRes textAppearance: Int = R.style.TabLayoutTextAppearanceHome) {
        // Stored before the views are built, because createTabView reads it.
        titleTextAppearance = textAppearance
        // Titles fewer than the tabs leave every tab unchanged, so 3 tabs with 2 titles set
        // nothing; titles beyond the tab count are ignored.
        if (!titles.isNullOrEmpty() && titles.size >= tabCount) {
            for (i in 0 until tabCount) {
                getTabAt(i)?.customView = createTabView(i, titles[i])
            }
        }
    }

    private fun createTabView(position: Int, title: String): View {
        val tabTextView = AppCompatTextView(context)
        TextViewCompat.setTextAppearance(tabTextView, titleTextAppearance)
        tabTextView.gravity = Gravity.CENTER
        tabTextView.text = title
        // The selected tab starts with the selected font. Assigning customView fires no selection callback.
        tabTextView.typeface =
            if (position == selectedTabPosition) selectedTypeface else unselectedTypeface
        return tabTextView
    }
}
