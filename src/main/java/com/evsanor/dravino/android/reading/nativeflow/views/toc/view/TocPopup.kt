/*
 * Shows the table of contents as a focusable popup. The constructor sizes the window, wires close
 * and scroll handling, and installs an adapter whose taps report a section's start page to the
 * owner and then dismiss. bind subscribes to the view model's sections, date and library item,
 * applies each on the main thread, and keeps every subscription in one composite that dismiss
 * clears. LogoOnScrollListener slides and shrinks the masthead as the list scrolls.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.toc.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.layout.Page
import com.evsanor.dravino.android.core.layout.Section
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.views.toc.vm.TocVM
import com.evsanor.dravino.android.util.isDarkMode
import com.evsanor.dravino.android.view.decoration.DividerItemDecoration
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.min
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class TocPopup(context: Context, private val listener: Listener) : PopupWindow(context) {

    /**
     * Holds the observers that bind creates. It is cleared rather than disposed on dismiss, so a
     * later bind can add new observers to it.
     */
    private val subscription = CompositeDisposable()

    interface Listener {
        fun onPageSelected(page: Page)
    }

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.toc_popup, null)

        val appSize = GlobalConfiguration.getAppUsableScreenSize(context)

        // On tablets the popup is capped at 400 by 600 scaled units, or the usable screen size if
        // smaller. Elsewhere MATCH_PARENT fills the screen.
        width = if (GlobalConfiguration.isTablet())
            min(appSize.x, GlobalConfiguration.getDimensionSize(400))
        else ViewGroup.LayoutParams.MATCH_PARENT

        height = if (GlobalConfiguration.isTablet())
            min(appSize.y, GlobalConfiguration.getDimensionSize(600))
        else ViewGroup.LayoutParams.MATCH_PARENT

        // Lets the popup take key input, such as back, while it is shown.
        isFocusable = true

        // Color 0 is fully transparent, so only the inflated layout draws a visible background.
        setBackgroundDrawable(ColorDrawable(0))

        contentView.findViewById<View>(R.id.close)
                .setOnClickListener { dismiss() }

        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recycler)
        val mastHead = contentView.findViewById<View>(R.id.mast_head_container)
        recyclerView.addOnScrollListener(LogoOnScrollListener(mastHead))

        // The owner hears about the start page before dismiss runs and clears the subscriptions.
        recyclerView.adapter = TocPopupAdapter(object : TocPopupAdapter.Listener {
            override fun onClick(section: Section) {
                listener.onPageSelected(section.startPage)
                dismiss()
            }
        })

        // When isEinkMode is set, rows get divider lines in the on-surface color.
        if (ServiceLocator.getInstance().userSettings.isEinkMode)
            recyclerView.addItemDecoration(DividerItemDecoration(context, R.color.colorOnSurface, R.dimen.default_divider_width))

    }

    fun bind(model: TocVM) {
        // Each update replaces the whole list and redraws every row, because the adapter does no
        // item diffing.
        val sectionsObserver = ConsumerSingleObserver({ sections: List<Section> ->
            with(contentView.findViewById<RecyclerView>(R.id.recycler)) {
                (adapter as TocPopupAdapter).sections = sections
                adapter?.notifyDataSetChanged()
            }
        }, Functions.ON_ERROR_MISSING)
        model.sections.observeOn(AndroidSchedulers.mainThread()).subscribe(sectionsObserver)
        subscription.add(sectionsObserver)

        // The date pattern comes from a string resource and is applied with the device's default
        // locale.
        val dateObserver = ConsumerSingleObserver({ date: Date ->
            contentView.findViewById<TextView>(R.id.mast_head_date)?.text = (SimpleDateFormat(contentView.context.getString(R.string.date_format_1), Locale.getDefault()).format(date))
        }, Functions.ON_ERROR_MISSING)
        model.date.observeOn(AndroidSchedulers.mainThread()).subscribe(dateObserver)
        subscription.add(dateObserver)

        val itemObserver = ConsumerSingleObserver({ item: MyLibraryItem ->
            val logoView = contentView.findViewById<ImageView>(R.id.mast_head_logo)
            val titleView = contentView.findViewById<TextView>(R.id.mast_head_text)
            val context = contentView.context
            val isDarkMode = context.isDarkMode
            // Dark mode prefers the white masthead file and light mode the color one. If the
            // matching file is missing, the title text shows instead; for example, dark mode with
            // only a color file shows the title.
            when {
                item.whiteMastHeadFile.exists() && isDarkMode -> {
                    logoView.setImageBitmap(BitmapFactory.decodeFile(item.whiteMastHeadFile.absolutePath))
                    logoView.visibility = View.VISIBLE
                    titleView.visibility = View.GONE
                }
                item.colorMastHeadFile.exists() && !isDarkMode -> {
                    logoView.setImageBitmap(BitmapFactory.decodeFile(item.colorMastHeadFile.absolutePath))
                    logoView.visibility = View.VISIBLE
                    titleView.visibility = View.GONE
                }
                else -> {
                    titleView.text = item.title
                    titleView.visibility = View.VISIBLE
                    logoView.visibility = View.GONE
                }
            }
        }, Functions.ON_ERROR_MISSING)
        model.item.observeOn(AndroidSchedulers.mainThread()).subscribe(itemObserver)
        subscription.add(itemObserver)
    }

    /**
     * Clearing after super.dismiss stops pending sections, date or item updates from touching the
     * dismissed views.
     */
    override fun dismiss() {
        super.dismiss()
        subscription.clear()
    }

    override fun showAsDropDown(anchor: View) {
        // The anchor is used only to reach its window. The popup sits at that window's top-end
        // corner, inset 8 units horizontally and, on tablets, 96 units down.
        showAtLocation(anchor, Gravity.TOP or Gravity.END, GlobalConfiguration.getDimensionSize(8), if (GlobalConfiguration.isTablet()) GlobalConfiguration.getDimensionSize(96) else 0)
    }

    class LogoOnScrollListener(val logo: View) : RecyclerView.OnScrollListener() {
        private val threshold: Int
        private var totalScrolled = 0

        init {
            val layoutParams = logo.layoutParams as ViewGroup.MarginLayoutParams
            // This is the distance the logo can travel: its top margin minus 8 units.
            threshold = layoutParams.topMargin - GlobalConfiguration.getDimensionSize(8)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            totalScrolled += dy
            // Scroll beyond the threshold is clamped. With a threshold of 40 px, 20 px scrolled
            // gives ratio 0.5, translation -20 and scale 0.9. At 40 px or more, the logo rests at
            // -40 with scale 0.8.
            val actualValue = min(totalScrolled, threshold).toFloat()
            val ratio = actualValue / threshold
            logo.translationY = -(threshold * ratio)
            val scale = 1 - ratio / 5
            logo.scaleX = scale
            logo.scaleY = scale
        }
    }

    companion object {
        /** TargetClickRouter's kind 25: the close tap. */
        @JvmStatic
        fun onCloseClicked(popup: TocPopup, view: View) {
            popup.dismiss()
        }
    }
}
