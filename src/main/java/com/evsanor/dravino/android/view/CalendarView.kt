/*
 * Shows a date picker that only lets the user pick days listed in the supplied IssueDateInfo data.
 * It works either embedded directly or, in inline mode, as a spinner-like row that opens the
 * picker in a PopupWindow. CalendarViewState groups the issue dates by year and month and splits
 * the years into pages of twelve. It also holds the visible year, month, view type and selected
 * date. updateTable reads that state and rebuilds a TableLayout as a day grid, a month grid or a
 * year grid; the title cycles through these three levels and the arrow buttons call changePage.
 * Callers pass data through setData and then redraw with updateView, while the Listener is asked
 * to loadMore while browsing and is told of each picked day.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Rect
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.ViewSwitcher

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.catalog.IssueDateInfo
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration.getDimensionSize
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration.getRealScreenWidth
import com.evsanor.dravino.android.core.utils.areDatesSameDay
import com.evsanor.dravino.android.navigation.NavigationController

import java.text.DateFormat
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Hashtable
import java.util.Locale

class CalendarView : LinearLayout {
    /**
     * Read once from the inline XML attribute in the constructor; it decides whether the table is
     * added directly or created lazily for the popup.
     */
    private val isInlineMode: Boolean
    private val monthFormatter = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
    private val monthTitleFormatter = SimpleDateFormat("MMM", Locale.getDefault())
    /**
     * Full-date pattern comes from a string resource; dateFormatterCurrent switches between it and
     * monthFormatter for the spinner text.
     */
    private val fullDateFormatter = SimpleDateFormat(context.getString(R.string.date_format_1), Locale.getDefault())
    private var dateFormatterCurrent = fullDateFormatter
    /**
     * Single state object shared by every rendering path; updateTable reads it and the navigation
     * methods mutate it.
     */
    private val calendarViewState = CalendarViewState()

    private var topBorder: View? = null
    private var popupWindow: PopupWindow? = null
    private var inlineSpinner: TextView? = null //spinner view, which displays only when "inline" mode is selected
    private var subTitle: TextView? = null //textview, which is part of "inline" mode, which provides subtitle for calendar view in inline mode
    private var inlineLayout: RelativeLayout? = null //layout that represents inlined spinner with icon
    private var arrowIcon: ImageView? = null //arrow icon of the inlined spinner
    private var calendarIcon: ImageView? = null //calendar icon inside inlined spinner

    /**
     * It will be called every time when user selects new date in popup window calendar.
     *
     */
    var listener: Listener? = null

    /** The day selected in the calendar, if any. */
    val selectedDate: Date?
        get() = calendarViewState.selectedDate

    /**
     * Day cell tapped most recently; its style is reset when another day is tapped, and updateView
     * clears it because redraws replace every cell.
     */
    private var selectedBtn: TextView? = null
    /**
     * Null until the table is built, which happens in the constructor in embedded mode and on
     * first showPopup in inline mode; most rendering returns early while it is null.
     */
    private var calendarTable: CalendarTable? = null

    /**
     * The ids order the levels of zoom: DAY shows days of a month, MONTH the twelve months of a
     * year, YEAR a page of years.
     */
    enum class ViewType(val id: Int) {
        DAY(0), MONTH(1), YEAR(2);

        // the last view type wraps around to the first one
        val nextViewType: ViewType
            get() = if (id == 2) DAY else values().first { it.id == id + 1 }

        /**
         * Used from MONTH and YEAR cells to step back one level toward DAY.
         */
        val previousViewType: ViewType
            get() = values().first { it.id == id - 1 }
    }

    /**
     * Holds the views of the inflated calendar layout: arrow buttons, a title, a progress view and
     * a ViewSwitcher whose two TableLayout children take turns showing pages.
     */
    class CalendarTable(context: Context) : LinearLayout(context) {
        init {
            LayoutInflater.from(context)
                .inflate(R.layout.pr_calendar_view, this)
        }

        /**
         * These initializers must stay below the init block, because Kotlin runs them in text
         * order and findViewById needs the layout inflated first.
         */
        val root: View = findViewById(R.id.calendar_root_view)
        val progress: View = findViewById(R.id.initial_progress)
        val previousButton: View = findViewById(R.id.order_but_prev)
        val nextButton: View = findViewById(R.id.order_but_next)
        val switcher: ViewSwitcher = findViewById(R.id.order_calendar_switcher)
        val title: TextView = findViewById(R.id.order_month)
    }

    /**
     * Implemented by the screen that owns the data; loadMore lets it fetch more issue dates while
     * the user browses.
     */
    interface Listener {
        /**
         * @return true if additional data started loading, false
         * if data is already loaded
         */
        fun loadMore(): Boolean
        /**
         * Receives the Date stored in the tapped cell's tag, which is local midnight because the
         * day grid's Calendar is set to hour, minute, second and millisecond zero.
         */
        fun onDateSelected(date: Date)
    }

    /**
     * @param attrs is the xml description of this view
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        contentDescription = resources.getString(R.string.calendar_desc)

        // The styled attributes are recycled in finally so they are released even if reading the
        // attribute throws.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalendarView)
        isInlineMode = try {
            typedArray.getBoolean(R.styleable.CalendarView_inline, false)
        } finally {
            typedArray.recycle()
        }

        // In inline mode only the spinner row is inflated here; the calendar table is created when
        // the popup first opens.
        if (isInlineMode) {
            LayoutInflater.from(context)
                .inflate(R.layout.pr_calendar_inline, this, true)

            topBorder = findViewById(R.id.top_border)

            inlineSpinner = findViewById(R.id.calendarText)

            subTitle = findViewById(R.id.calendar_sub_text)

            inlineLayout = findViewById(R.id.inlineLayout)

            arrowIcon = findViewById(R.id.arrowIcon)

            calendarIcon = findViewById(R.id.textIcon)
        } else {
            // Embedded mode builds the table at once and renders the DAY view from the state's
            // initial values.
            addView(createCalendarTableLayout())
        }
    }

    /**
     * A positive direction goes to the previous page and a negative one to the next; it does
     * nothing if the state reports no page in that direction. A zero direction changes no state
     * but still redraws. loadMore runs first either way.
     */
    private fun changePage(viewType: ViewType, direction: Int) {
        loadMore()

        val table = calendarTable ?: return

        when {
            direction > 0 -> {
                // Previous pages slide in from the right, next pages from the left.
                if (!calendarViewState.hasPrevious(viewType)) {
                    return
                }
                calendarViewState.decrement(viewType)

                table.switcher.setInAnimation(context, R.anim.slide_right_in)
                table.switcher.setOutAnimation(context, R.anim.slide_right_out)
            }
            direction < 0 -> {
                if (!calendarViewState.hasNext(viewType)) {
                    return
                }
                calendarViewState.increment(viewType)

                table.switcher.setInAnimation(context, R.anim.slide_left_in)
                table.switcher.setOutAnimation(context, R.anim.slide_left_out)
            }
        }

        // The new page is drawn into the switcher's hidden child and then swapped in, so the
        // animation runs between the old and new pages.
        updateTable(table.switcher.nextView as TableLayout, viewType)
        table.switcher.showNext()
    }

    /**
     * Only enabled day cells call this, and those always carry their Date in the tag. It moves the
     * selection highlight, updates the inline text, closes the popup and notifies the listener.
     */
    private fun changeSelectedDate(btn: TextView) {
        if (selectedBtn != null) {
            selectedBtn?.isSelected = false
            //For current day we need another style
            selectedBtn?.run {
                // The previously selected cell goes back to the style of an unselected cell, which
                // is different when that cell is today.
                if (DateUtils.isToday((tag as Date).time)) {
                    setTextAppearance(R.style.CalendarTD_Current)
                } else selectedBtn?.setTextAppearance(R.style.CalendarTD_Enabled)
            }
        }
        // The new cell takes the enabled style together with the selected state, so its look comes
        // from the selected background drawable.
        selectedBtn = btn
        selectedBtn?.isSelected = true
        selectedBtn?.setTextAppearance(R.style.CalendarTD_Enabled)

        if (isInlineMode) {
            // Only inline mode has a spinner text to update, formatted with whichever formatter
            // setFullDate chose.
            inlineSpinner?.text = dateFormatterCurrent.format(btn.tag as Date)
        }

        // Selecting a day closes the popup when one is showing; embedded mode has no popup.
        if (popupWindow != null && popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }

        listener?.onDateSelected(btn.tag as Date)
    }

    /**
     * Builds a square cell for the MONTH and YEAR grids; a selected cell gets colorOnPrimary text
     * instead of the plain CalendarTD appearance.
     */
    private fun createCalendarItemBig(
        text: String, isSelectedDate: Boolean, isEnabledDate: Boolean,
        listener: OnClickListener
    ): TextView {

        val view = TextView(context)
        view.setBackgroundResource(R.drawable.calendar_date_big_bg)
        view.isSelected = isSelectedDate
        view.isEnabled = isEnabledDate

        view.gravity = Gravity.CENTER
        // The root width minus a margin is split into four columns; if getDimensionSize returned
        // 64 and the root were 1000 wide, each cell would be (1000 - 64) / 4 = 234 square.
        val width = ((calendarTable?.root?.width
            ?: 0) - getDimensionSize(CALENDAR_AVAILABLE_AREA_X)) / CALENDAR_ITEMS_PER_ROW_NUMBER
        view.width = width
        view.height = width

        if (isSelectedDate) {
            view.setTextColor(view.context.getColor(R.color.colorOnPrimary))
        } else {
            view.setTextAppearance(R.style.CalendarTD)
        }

        view.text = text

        view.setOnClickListener(listener)

        return view
    }

    /**
     * Builds one day cell of the DAY grid. It starts disabled, untagged and without a click
     * listener, and only a day of the shown month with at least one issue on it becomes clickable.
     */
    private fun createCalendarItemSmall(calendar: Calendar, listener: OnClickListener): TextView {
        val view = TextView(context)
        val issues = calendarViewState.getIssues()
        view.setBackgroundResource(R.drawable.calendar_date_bg)
        view.gravity = Gravity.CENTER
        // Calendar.DAY_OF_WEEK is the constant 7 here, so the table width minus a margin is split
        // into seven square columns.
        val width =
            ((calendarTable?.width ?: 0) - getDimensionSize(16)) / Calendar.DAY_OF_WEEK
        view.width = width
        view.height = width
        view.isSelected = false
        view.visibility = View.VISIBLE
        view.text = String.format("%d", calendar[Calendar.DAY_OF_MONTH])
        view.setTextAppearance(R.style.CalendarTD)
        view.isEnabled = false
        // Leading and trailing days from neighbouring months are drawn but stay disabled.
        if (calendar[Calendar.MONTH] != calendarViewState.currentMonth) {
            return view
        }
        if (issues.isNullOrEmpty()) {
            return view
        }

        // Only the existence of an issue on this day matters; the cell's tag is set to this day's
        // Date, which changeSelectedDate hands to the listener.
        val issue = issues.firstOrNull { areDatesSameDay(it.date, calendar.time) } ?: return view
        view.tag = calendar.time
        view.setOnClickListener(listener)
        view.isEnabled = true
        view.setTextAppearance(R.style.CalendarTD_Enabled)
        // The selected day returns early, so its selected colour wins over the today highlight
        // below.
        if (areDatesSameDay(calendar.time, calendarViewState.selectedDate)) {
            view.isSelected = true
            view.setTextColor(view.context.getColor(R.color.colorOnPrimary))
            return view
        }
        //make current day be highlighted
        if (calendarViewState.isDayCurrent(calendar[Calendar.DAY_OF_MONTH])) {
            view.setTextColor(view.context.getColor(R.color.colorPrimary))
        }
        return view
    }

    /**
     * Creates the table and renders the DAY view into the switcher's visible child; the caller
     * attaches the returned table to a parent.
     */
    private fun createCalendarTableLayout(): CalendarTable {
        calendarTable = CalendarTable(context)

        updateTable(calendarTable!!.switcher.currentView as TableLayout, ViewType.DAY)
        return calendarTable!!
    }

    private fun getCalendarIconColor(isEnabled: Boolean): Int {
        return if (isEnabled) {
            context.getColor(R.color.colorOnSecondary)
        } else context.getColor(R.color.colorTextSecondary)
    }

    /**
     * Returns weekday labels indexed by Calendar day constants, 1 for Sunday through 7 for
     * Saturday, with index 0 left empty as in DateFormatSymbols. Each label is the uppercase
     * narrow name when it is shorter than the short name, otherwise the uppercase short name; in
     * English, "Monday" gives "M" because it is shorter than "Mon".
     */
    private fun getWeekDays(): Array<String> {

        val dfs = DateFormatSymbols(Locale.getDefault())
        val startDate = System.currentTimeMillis()
        val formatNarrow: DateFormat = SimpleDateFormat("EEEEE", Locale.getDefault())
        val format: DateFormat = SimpleDateFormat("EEEE", Locale.getDefault())
        val oneDay = 86400000 // milliseconds
        val map = Hashtable<String, String>()
        val dayOfWeeks = dfs.shortWeekdays
        val dayOfWeeks2 = dfs.weekdays
        // The weekdays array has eight entries, so eight consecutive days from now are formatted,
        // which covers every weekday at least once to map full names to narrow names.
        for (i in dayOfWeeks2.indices) {
            val curDate = startDate + i * oneDay
            val dayOfWeek = Date(curDate)
            val fullDay = format.format(dayOfWeek)
            val narrowDay = formatNarrow.format(dayOfWeek)
            map[fullDay] = narrowDay.uppercase(Locale.getDefault())
        }

        for (i in dayOfWeeks2.indices) {
            val fullDay = dayOfWeeks2[i]
            if (!TextUtils.isEmpty(fullDay)) {
                val newDay = map[fullDay]
                // A full name missing from the map, or a narrow name not shorter than the short
                // one, falls back to the short name.
                if (!map.containsKey(fullDay) || newDay!!.length >= dayOfWeeks[i].length) {
                    dayOfWeeks2[i] = dayOfWeeks[i].uppercase(Locale.getDefault())
                } else {
                    dayOfWeeks2[i] = newDay
                }
            }
        }

        return dayOfWeeks2
    }

    /**
     * Opens the calendar in a popup sized and placed relative to the inline spinner, reusing one
     * table across openings.
     */
    private fun showPopup() {
        val popUp = PopupWindowEx(context)

        val padding = Rect()
        popUp.background.getPadding(padding)

        // The width starts at eight times the 44 dimension, is raised to at least the spinner
        // width plus the background's horizontal padding, and is capped at half the real screen
        // width on tablets.
        var width = getDimensionSize(44) * 8
        val inlineSpinnerWidth = inlineSpinner?.width ?: 0

        val minWidth = padding.left + padding.right + inlineSpinnerWidth
        if (width < minWidth) {
            width = minWidth
        }
        val halfScreen = (getRealScreenWidth(context) * 0.5).toInt()
        if (GlobalConfiguration.isTablet() && width > halfScreen) {
            width = halfScreen
        }

        popUp.width = width

        popUp.setBackgroundDrawable(context.getDrawable(R.drawable.drawable_pop_up_bg))

        popUp.height = LayoutParams.WRAP_CONTENT

        // A view can only have one parent, so a table left attached from a previous popup is
        // detached before it becomes this popup's content.
        if (calendarTable == null) {
            createCalendarTableLayout()
        } else if (calendarTable!!.parent != null) {
            (calendarTable!!.parent as? ViewGroup)?.removeView(calendarTable)
        }
        popUp.contentView = calendarTable

        popUp.isOutsideTouchable = true
        popUp.isTouchable = true
        popUp.isFocusable = true

        // Measuring with no constraints gives the table's natural height, which the tablet
        // placement below needs.
        calendarTable?.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)

        NavigationController.getActivity<android.app.Activity>(context)?.also { activity ->
            if (GlobalConfiguration.isTablet()) {

                val workingRect = Rect()
                // The spinner's position is found in window coordinates, bounded by the decor
                // view's size.
                ViewUtils.getViewAbsLocation(
                    inlineSpinner, workingRect, Rect(
                        0, 0, activity.window.decorView.width,
                        activity.window.decorView.height
                    )
                )

                val bottom = workingRect.bottom
                // If the table fits between the window top and the spinner's bottom, the popup is
                // shifted up by its height so its lower edge meets the spinner's bottom; with
                // bottom 900 and height 600, 900 - 600 = 300 ≥ 0, so it opens upward.
                if (bottom - (calendarTable?.measuredHeight
                        ?: 0) >= 0
                ) { //calendar can be opened above the inline spinner
                    popUp.showAsDropDown(
                        inlineSpinner,
                        -padding.left,
                        -(calendarTable?.measuredHeight ?: 0)
                    )
                } else { //popup covers the inline spinner
                    // Otherwise it starts over the spinner, shifted up by the spinner height plus
                    // the background's top padding; the negative left padding in both cases lines
                    // the content up with the spinner's left edge.
                    popUp.showAsDropDown(
                        inlineSpinner, -padding.left,
                        -((inlineSpinner?.measuredHeight ?: 0) + padding.top)
                    )
                }
            } else
                popUp.showAtLocation(
                    activity.window.decorView, Gravity.CENTER, 0, 0
                )
        }

        // Kept so changeSelectedDate can dismiss it.
        popupWindow = popUp

        // The redraw is posted rather than run now, so it happens after this call returns and the
        // popup's views have had a chance to be measured; cell sizes read the table's width.
        post { updateView() }
    }

    /**
     * Rebuilds one TableLayout for the given level from the state and rebinds the arrows and title
     * to that level. The view type is recorded even when there is no table yet, so a later
     * updateView draws that level.
     */
    private fun updateTable(table: TableLayout, viewType: ViewType) {
        calendarViewState.currentViewType = viewType

        if (calendarTable == null) return

        // The first day of the visible month at midnight is the anchor for the day grid and its
        // title.
        val c = Calendar.getInstance().apply {
            set(
                calendarViewState.currentYear,
                calendarViewState.currentMonth,
                1, 0, 0, 0
            )
            set(Calendar.MILLISECOND, 0)
        }

        // INVISIBLE rather than GONE keeps the title centred when an arrow is hidden.
        calendarTable!!.previousButton.visibility =
            if (calendarViewState.hasPrevious(viewType)) View.VISIBLE else View.INVISIBLE
        calendarTable!!.nextButton.visibility =
            if (calendarViewState.hasNext(viewType)) View.VISIBLE else View.INVISIBLE

        // Listeners are rebound on every render so the arrows always page at the level currently
        // shown.
        calendarTable!!.nextButton.setOnClickListener { changePage(viewType, -1) }

        calendarTable!!.previousButton.setOnClickListener { changePage(viewType, 1) }

        table.removeAllViews()

        // Tapping the title moves up a level: DAY to MONTH to YEAR and back to DAY.
        calendarTable!!.title.setOnClickListener { onTitleClick(viewType, this, calendarTable!!, it) }

        when (viewType) {
            ViewType.DAY -> {
                calendarTable!!.title.text = monthFormatter.format(c.time)

                // The header row starts at the locale's first weekday and wraps from Saturday (7)
                // back to Sunday (1), since the label array has eight entries.
                var day = c.firstDayOfWeek

                val rowWeekDayNames = TableRow(context)
                for (i in 0..6) {

                    val tvDayName = TextView(rowWeekDayNames.context)
                    tvDayName.text = getWeekDays()[day]
                    tvDayName.gravity = Gravity.CENTER_HORIZONTAL
                    tvDayName.setTextAppearance(R.style.CalendarTD_WeekDay)
                    tvDayName.isFocusable = true
                    rowWeekDayNames.addView(tvDayName)

                    day++
                    if (day >= getWeekDays().size) day = 1
                }
                table.addView(rowWeekDayNames)

                // This moves the anchor back to the first cell of the grid. With Monday first (2)
                // and a month starting on Sunday (1), 2 > 1 gives a start of -5 and an offset of
                // -5 - 1 = -6, so the grid begins six days earlier on a Monday.
                var startDate = c.firstDayOfWeek
                var endDate = c[Calendar.DAY_OF_WEEK]
                if (startDate > endDate) {
                    startDate -= Calendar.DAY_OF_WEEK
                }
                c.add(Calendar.DAY_OF_MONTH, startDate - endDate)

                // Six rows of seven cells cover any month. The sixth row is removed from layout
                // when its first day already falls in the next month.
                for (week in 0 until 6) {
                    val row = TableRow(context)
                    row.visibility =
                        if (week == 5 && c[Calendar.MONTH] != calendarViewState.currentMonth) View.GONE else View.VISIBLE
                    row.setPadding(0, getDimensionSize(2), 0, 0)
                    for (d in 0..6) {
                        val item = createCalendarItemSmall(
                            c
                        ) { v -> changeSelectedDate(v as TextView) }

                        row.addView(item)
                        c.add(Calendar.DAY_OF_MONTH, 1)
                    }
                    table.addView(row)
                }
            }
            ViewType.MONTH -> {
                calendarTable!!.title.text = calendarViewState.currentYear.toString()
                // Only the month name is shown, so today's year is enough to format it.
                val year = Calendar.getInstance().get(Calendar.YEAR)

                for (tuple in calendarViewState.months.chunked(CALENDAR_ITEMS_PER_ROW_NUMBER)) {
                    val row = TableRow(context)

                    for (monthNumber in tuple) {
                        val c = Calendar.getInstance().apply {
                            clear()
                            set(year, monthNumber, 1)
                        }

                        val monthName =
                            monthTitleFormatter.format(c.time)

                        // A month is highlighted if the selected date falls in it, or, with
                        // nothing selected, if it is today's month. It is enabled only when the
                        // visible year has issues in that month.
                        val monthDialog = createCalendarItemBig(
                            monthName,
                            calendarViewState.isMonthSelected(monthNumber) || (calendarViewState.isMonthCurrent(
                                monthNumber
                            ) && calendarViewState.selectedDate == null),
                            calendarViewState.hasIssuesForMonth(monthNumber)
                        ) {
                            // Picking a month redraws the same table at DAY level without a page
                            // animation.
                            calendarViewState.currentMonth = monthNumber
                            updateTable(table, viewType.previousViewType)
                        }

                        row.addView(monthDialog)
                    }
                    table.addView(row)
                }
            }
            ViewType.YEAR -> {
                // YEAR pages list only years that contain issues, twelve per page, in rows of
                // four.
                val currentYearChunk = calendarViewState.currentYearChunk

                calendarTable!!.title.text = String.format(
                    context.getString(R.string.calendar_year_chunk_title),
                    currentYearChunk.first(),
                    currentYearChunk.last()
                )
                for (tuple in currentYearChunk.chunked(CALENDAR_ITEMS_PER_ROW_NUMBER)) {
                    val row = TableRow(context)

                    for (yearItem in tuple) {
                        val yearDialog = createCalendarItemBig(
                            yearItem.toString(),
                            calendarViewState.isYearSelected(yearItem) || calendarViewState.isYearCurrent(
                                yearItem
                            ),
                            true
                        ) {
                            // Picking a year shows its months; the page index is not changed here.
                            calendarViewState.currentYear = yearItem
                            updateTable(table, viewType.previousViewType)
                        }

                        row.addView(yearDialog)
                    }

                    // The last row is padded with empty disabled cells so its cells keep the same
                    // width; a page of five years gives one full row and a second row of one year
                    // plus three blanks.
                    for (i in 0 until CALENDAR_ITEMS_PER_ROW_NUMBER - tuple.size) {
                        val emptyCell = createCalendarItemBig(
                            "",
                            isSelectedDate = false,
                            isEnabledDate = false
                        ) { }
                        row.addView(emptyCell)
                    }

                    table.addView(row)
                }
            }
        }
    }

    /**
     * Only inline mode has a top border, so this does nothing in embedded mode.
     */
    fun hideTopBorder() {
        topBorder?.visibility = View.GONE
    }

    /**
     * When the listener reports that loading has started, the title is replaced by the progress
     * view until updateView hides it again.
     */
    fun loadMore() {
        listener?.let {
            if (it.loadMore() && calendarTable != null) {
                calendarTable!!.progress.visibility = View.VISIBLE
                calendarTable!!.title.visibility = View.GONE
            }
        }
    }

    /**
     * Stores the issue dates and selection in the state and configures the inline controls;
     * callers then redraw with updateView. A null issue list leaves the state untouched, including
     * the selected date.
     */
    fun setData(
        selectedDate: Date?, issueDates: List<IssueDateInfo>?, subtitle: String?,
        openOnSelectedDate: Boolean
    ) {
        // A single issue date gives nothing to choose, so the spinner is disabled and the icon
        // tinted with the secondary text colour.
        val hasMoreThenOneIssue = (issueDates?.size ?: 0) > 1

        inlineSpinner?.isEnabled = hasMoreThenOneIssue
        calendarIcon?.setColorFilter(
            getCalendarIconColor(hasMoreThenOneIssue),
            PorterDuff.Mode.SRC_IN
        )

        // Only in inline mode, where inlineLayout exists, does a click open the popup, and only
        // when there is more than one issue date.
        inlineLayout?.let {
            setOnClickListener {
                if (hasMoreThenOneIssue) {
                    showPopup()
                }
            }
            isClickable = hasMoreThenOneIssue
            isEnabled = hasMoreThenOneIssue
        }

        // A null or empty subtitle keeps the text already shown.
        subtitle?.takeIf { it.isNotEmpty() }?.let {
            subTitle?.text = it
        }

        issueDates?.let {
            calendarViewState.setData(it, selectedDate, openOnSelectedDate)
        }
    }

    /**
     * false makes the spinner show only month and year.
     */
    fun setFullDate(value: Boolean) {
        dateFormatterCurrent = if (value) fullDateFormatter else monthFormatter
    }

    /**
     * Redraws from the current state: the inline text and icon first, then the table at the last
     * recorded view type, hiding any loading progress.
     */
    fun updateView() {
        selectedBtn = null

        // The spinner text keeps its previous value while nothing is selected.
        if (isInlineMode && calendarViewState.selectedDate != null) {
            calendarViewState.selectedDate?.let { inlineSpinner?.text = dateFormatterCurrent.format(it) }

            inlineSpinner?.isEnabled = calendarViewState.hasMoreThanOneIssue
            calendarIcon?.setColorFilter(
                getCalendarIconColor(calendarViewState.hasMoreThanOneIssue),
                PorterDuff.Mode.SRC_IN
            )
        }

        calendarTable?.apply {
            progress.visibility = View.GONE
            title.visibility = View.VISIBLE
            val c = Calendar.getInstance().apply {
                set(Calendar.MONTH, calendarViewState.currentMonth)
            }

            title.text = monthFormatter.format(c.time)

            updateTable(
                switcher.currentView as TableLayout,
                calendarViewState.currentViewType
            )
        }
    }

    /**
     * Navigation model for the picker. The bounds checks keep browsing inside the range of years
     * that contain issues and, in the first and last of those years, inside the earliest and
     * latest months with issues.
     */
    inner class CalendarViewState {
        /**
         * Scratch Calendar reused for conversions; getSelectedDateAsCalendar and setData overwrite
         * its time.
         */
        private val c = Calendar.getInstance()

        var currentYear = c[Calendar.YEAR]
        var currentMonth = c[Calendar.MONTH]

        /**
         * Index into yearChunks of the page that holds currentYear.
         */
        private var currentYearChunkIndex: Int = 0

        /**
         * The year saved when leaving DAY view via the title, and restored when YEAR view wraps
         * back to DAY.
         */
        private var initialYearState = currentYear

        /**
         * Issues keyed by year, then by zero-based Calendar month.
         */
        private var issues: MutableMap<Int, MutableMap<Int, MutableList<IssueDateInfo>>> = mutableMapOf()

        /**
         * Sorted issue years in pages of twelve; before any data there is one page holding only
         * this year.
         */
        private var yearChunks: List<List<Int>> = arrayListOf(arrayListOf(currentYear))

        var hasMoreThanOneIssue: Boolean = false
        var selectedDate: Date? = null

        var currentViewType: ViewType = ViewType.DAY

        /**
         * There is no bounds check; callers test hasNext or hasPrevious first.
         */
        private fun incrementYearChunk(): List<Int> {
            currentYearChunkIndex++
            return yearChunks[currentYearChunkIndex]
        }

        private fun decrementYearChunk(): List<Int> {
            currentYearChunkIndex--
            return yearChunks[currentYearChunkIndex]
        }

        /**
         * Steps to the next year that has issues, not the next calendar year: in a page [A, B, C],
         * B goes to C, and C goes to the first year of the next page.
         */
        private fun incrementYear(): Int {
            currentYear =
                if (currentYearChunk.last() == currentYear) incrementYearChunk().first()
                else currentYearChunk[currentYearChunk.indexOf(currentYear) + 1]
            return currentYear
        }

        private fun decrementYear(): Int {
            currentYear =
                if (currentYearChunk.first() == currentYear) decrementYearChunk().last()
                else currentYearChunk[currentYearChunk.indexOf(currentYear) - 1]
            return currentYear
        }

        /**
         * After paging through years, the visible year becomes the new page's last year when going
         * back and its first year when going forward, and this is also saved for the return to
         * DAY.
         */
        private fun resetSavedStateOnYearChunkChange(isDecrementing: Boolean) {
            if (isDecrementing) {
                currentYear = currentYearChunk.last()
                initialYearState = currentYear
            } else {
                currentYear = currentYearChunk.first()
                initialYearState = currentYear
            }
        }

        /**
         * December wraps to January through incrementYear, so with issue years A and C but none in
         * B, December of A is followed by January of C.
         */
        private fun incrementMonth(): Int {
            currentMonth =
                if (currentMonth == Calendar.DECEMBER) {
                    incrementYear()
                    Calendar.JANUARY
                } else currentMonth + 1

            return currentMonth
        }

        private fun decrementMonth(): Int {
            currentMonth =
                if (currentMonth == Calendar.JANUARY) {
                    decrementYear()
                    Calendar.DECEMBER
                } else currentMonth - 1

            return currentMonth
        }

        /**
         * Null when the visible month has no issues.
         */
        fun getIssues(): List<IssueDateInfo>? = issues[currentYear]?.get(currentMonth)

        val months: List<Int>
            get() = (Calendar.JANUARY..Calendar.DECEMBER).toList()

        val currentYearChunk: List<Int>
            get() = yearChunks[currentYearChunkIndex]

        /**
         * Returns the shared scratch Calendar set to the selected date, or null when nothing is
         * selected.
         */
        private fun getSelectedDateAsCalendar(): Calendar? {
            return if (selectedDate != null) {
                c.also {
                    it.time = selectedDate
                }
            } else null
        }

        private fun hasIssues() = issues.isNotEmpty()

        /**
         * False only on the very first issue year: the first page's first year.
         */
        private fun hasPreviousYear(): Boolean {
            return currentYearChunkIndex != 0 || currentYearChunk.first() != currentYear
        }

        private fun hasNextYear(): Boolean {
            return currentYearChunkIndex != yearChunks.size - 1 || currentYearChunk.last() != currentYear
        }

        private fun hasPreviousYearChunk(): Boolean {
            return currentYearChunkIndex != 0
        }

        private fun hasNextYearChunk(): Boolean {
            return currentYearChunkIndex != yearChunks.size - 1
        }

        /**
         * Months between issue months stay reachable; the only block is the earliest issue month
         * of the first year. With the first year's issues only in March and May, April can still
         * be shown, but nothing before March.
         */
        private fun hasPreviousMonth(): Boolean {
            return !(!hasPreviousYear() && issues[currentYear]?.keys?.minOrNull() == currentMonth)
        }

        private fun hasNextMonth(): Boolean {
            return !(!hasNextYear() && issues[currentYear]?.keys?.maxOrNull() == currentMonth)
        }

        fun hasIssuesForMonth(month: Int): Boolean {
            return issues[currentYear]?.containsKey(month) == true
        }

        fun isYearSelected(year: Int): Boolean {
            return getSelectedDateAsCalendar()?.let { year == it.get(Calendar.YEAR) } == true
        }

        fun isYearCurrent(year: Int): Boolean {
            return year == Calendar.getInstance()[Calendar.YEAR]
        }

        fun isMonthSelected(month: Int): Boolean {
            return getSelectedDateAsCalendar()?.let {
                currentYear == it.get(Calendar.YEAR)
                        && month == it.get(Calendar.MONTH)
            } == true
        }

        fun isMonthCurrent(month: Int): Boolean {
            val c = Calendar.getInstance()
            return currentYear == c[Calendar.YEAR]
                    && month == c[Calendar.MONTH]
        }

        fun isDayCurrent(day: Int): Boolean {
            val c = Calendar.getInstance()
            return currentYear == c[Calendar.YEAR]
                    && currentMonth == c[Calendar.MONTH] && day == c[Calendar.DAY_OF_MONTH]
        }

        /**
         * Replaces all issue data and the selection. An empty list only updates the selection and
         * the count flag and keeps the old issues.
         */
        fun setData(
            data: List<IssueDateInfo>,
            selectedDate: Date?,
            openOnSelectedDate: Boolean
        ) {
            this.selectedDate = selectedDate

            hasMoreThanOneIssue = data.size > 1

            if (data.isEmpty()) {
                return
            }

            // The visible month moves only on the first load or when asked to open on a selection;
            // it goes to the selection, or else to the first item in list order. Later loads keep
            // the user's position.
            if (!hasIssues() || selectedDate != null && openOnSelectedDate) {
                c.apply {
                    time =
                        if (selectedDate == null) data.first().date
                        else selectedDate
                }

                currentYear = c.get(Calendar.YEAR)
                currentMonth = c.get(Calendar.MONTH)
            }

            // Grouping starts from scratch, so dates from earlier calls are dropped.
            issues = mutableMapOf<Int, MutableMap<Int, MutableList<IssueDateInfo>>>()

            // Each year is added once, when its first issue is seen, so the list has no duplicates
            // before sorting.
            val yearsSet = mutableListOf<Int>()
            for (info in data) {
                c.time = info.date
                val year = c[Calendar.YEAR]
                val month = c[Calendar.MONTH]

                val yearIssues = issues[year]
                if (yearIssues == null) {
                    issues[year] = mutableMapOf<Int, MutableList<IssueDateInfo>>(month to arrayListOf(info))
                    yearsSet.add(year)
                    continue
                }
                val monthIssues = yearIssues[month]
                if (monthIssues == null) {
                    yearIssues[month] = arrayListOf(info)
                } else {
                    monthIssues.add(info)
                }
            }

            yearsSet.sort()
            // Fourteen issue years would give one page of twelve and one of two.
            yearChunks = yearsSet.chunked(12)
            // Points the page index at the page that contains the visible year.
            yearChunks.forEachIndexed { index, tuple ->
                if (tuple.contains(currentYear)) {
                    currentYearChunkIndex = index
                }
            }
        }

        fun hasNext(viewType: ViewType): Boolean {
            return when (viewType) {
                ViewType.DAY -> hasNextMonth()
                ViewType.MONTH -> hasNextYear()
                ViewType.YEAR -> hasNextYearChunk()
            }
        }

        fun hasPrevious(viewType: ViewType): Boolean {
            return when (viewType) {
                ViewType.DAY -> hasPreviousMonth()
                ViewType.MONTH -> hasPreviousYear()
                ViewType.YEAR -> hasPreviousYearChunk()
            }
        }

        /**
         * At YEAR level a whole page is skipped and the visible year moves to that page's first
         * year.
         */
        fun increment(viewType: ViewType) {
            when (viewType) {
                ViewType.DAY -> incrementMonth()
                ViewType.MONTH -> incrementYear()
                ViewType.YEAR -> {
                    incrementYearChunk()
                    resetSavedStateOnYearChunkChange(false)
                }
            }
        }

        fun decrement(viewType: ViewType) {
            when (viewType) {
                ViewType.DAY -> decrementMonth()
                ViewType.MONTH -> decrementYear()
                ViewType.YEAR -> {
                    decrementYearChunk()
                    resetSavedStateOnYearChunkChange(true)
                }
            }
        }

        /**
         * Used when YEAR wraps back to DAY, so the day grid returns to the year saved by saveState
         * or by a page change.
         */
        fun restoreState() {
            currentYear = initialYearState
        }

        fun saveState() {
            initialYearState = currentYear
        }
    }

    companion object {
        // The calendar's click lambdas, in the static forms CalendarTableClickListener,
        // CalendarSearchClickListener and CalendarVideoClickListener call.
        @JvmStatic
        fun onMonthClick(calendarView: CalendarView, monthNumber: Int, table: TableLayout, viewType: ViewType, v: View) {
            calendarView.calendarViewState.currentMonth = monthNumber
            calendarView.updateTable(table, viewType.previousViewType)
        }

        /**
         * Mirrors the year-cell lambda in updateTable: sets the visible year and shows its months.
         */
        @JvmStatic
        fun onYearClick(calendarView: CalendarView, yearItem: Int, table: TableLayout, viewType: ViewType, v: View) {
            calendarView.calendarViewState.currentYear = yearItem
            calendarView.updateTable(table, viewType.previousViewType)
        }

        @JvmStatic
        fun onPreviousPageClick(calendarView: CalendarView, viewType: ViewType, v: View) {
            calendarView.changePage(viewType, 1)
        }

        @JvmStatic
        fun onNextPageClick(calendarView: CalendarView, viewType: ViewType, v: View) {
            calendarView.changePage(viewType, -1)
        }

        /**
         * Saves the visible year when leaving DAY and restores it when YEAR wraps to DAY, then
         * redraws the current switcher child at the next level without a page animation.
         */
        @JvmStatic
        fun onTitleClick(viewType: ViewType, calendarView: CalendarView, calendarTable: CalendarTable, v: View): Unit = with(calendarView) {
            if (viewType == ViewType.DAY) {
                calendarViewState.saveState()
            }
            if (viewType == ViewType.YEAR) {
                calendarViewState.restoreState()
            }
            loadMore()
            updateTable(calendarTable!!.switcher.currentView as TableLayout, viewType.nextViewType)
        }

        /**
         * Columns in the MONTH and YEAR grids; twelve months make three rows.
         */
        private const val CALENDAR_ITEMS_PER_ROW_NUMBER = 4
        private const val CALENDAR_AVAILABLE_AREA_X = 32 //formula to find size of big table cell - (calendarTable.root.width - CALENDAR_AVAILABLE_AREA_X) / CALENDAR_ITEMS_PER_ROW_NUMBER
    }
}
