/*
 * Builds a search bar from an inflated layout with a text field, a leading icon, a clear button
 * and a progress indicator. The two-argument constructor reads XML attributes into color,
 * background and typeface fields, then inflate() applies them and wires the listeners. Focus
 * changes and text edits both run updateHighlight(), which picks the field background, the hint
 * color, and whether the leading icon is a search glass or a back arrow. Edits, clears, submits
 * and focus loss are reported to the optional Listener. The companion object holds static forms of
 * the click and keyboard actions that take the view as an argument.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration

import androidx.core.content.res.ResourcesCompat

/**
 * The lateinit views are assigned only in inflate(), and only the two-argument constructor calls
 * it, so an instance built through this constructor alone has no child views to touch.
 */
class SearchView constructor(
    context: Context,
    attrs: AttributeSet?,
    style: Int
) : RelativeLayout(context, attrs, style) {
    private lateinit var progressIndicator: View
    private lateinit var searchClose: ImageView
    lateinit var searchEditText: EditText
    lateinit var searchMagIcon: ImageView

    /**
     * When true, updateHighlight shows the back arrow whatever the focus, text or showBackIcon
     * state.
     */
    var forceShowBackIcon = false

    /**
     * onTextChanged fires after every edit, including the empty text set by the clear button, and
     * arrives before onClear; onSubmit comes from the IME search action or an Enter key release.
     */
    interface Listener {
        fun onTextChanged(text: String)
        fun onClear()
        fun onSubmit()
        fun onFocusCleared()
    }

    private var backgroundDefault: Drawable? = null
    private var backgroundActive: Drawable? = null
    private var backgroundHasTextColor: Drawable? = null
    private var textColor: Int = 0
    private var hintColor: Int = 0
    private var hintActiveColor: Int = 0
    private var iconsColor: Int = 0
    private var typeFace: Typeface? = null
    var listener: Listener? = null

    /**
     * When false, the search glass stays even with focus or text, unless forceShowBackIcon is set.
     */
    var showBackIcon = true

    constructor(context: Context, attrs: AttributeSet) : this(
        context,
        attrs,
        -1
    ) {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.Search,
            0, 0
        )

        try {
            // Resolved first because it seeds backgroundActive and backgroundDefault; each of the
            // three is then replaced only if its own attribute is present.
            backgroundHasTextColor = when {
                a.hasValue(R.styleable.Search_backgroundDefaultColor) -> a.getDrawable(R.styleable.Search_backgroundDefaultColor)
                else -> null
            } ?: resources.getDrawable(R.drawable.search_white_bg, null)

            backgroundActive = backgroundHasTextColor
            backgroundDefault = backgroundHasTextColor

            // An explicit attribute wins; otherwise tablets get black and other devices get -1.
            textColor = when {
                a.hasValue(R.styleable.Search_textColor) -> a.getColor(R.styleable.Search_textColor, 0)
                GlobalConfiguration.isTablet() -> Color.BLACK
                else -> -1
            }

            if (a.hasValue(R.styleable.Search_backgroundColorValue)) {
                backgroundDefault = a.getDrawable(R.styleable.Search_backgroundColorValue)
            }
            if (a.hasValue(R.styleable.Search_backgroundActiveColor)) {
                backgroundActive = a.getDrawable(R.styleable.Search_backgroundActiveColor)
            }
            if (a.hasValue(R.styleable.Search_backgroundHasTextColor)) {
                backgroundHasTextColor = a.getDrawable(R.styleable.Search_backgroundHasTextColor)
            }
            hintColor = a.getColor(R.styleable.Search_hintColor, resources.getColor(R.color.search_hint_color))
            hintActiveColor = a.getColor(R.styleable.Search_hintActiveColor, resources.getColor(R.color.search_hint_color_focused))
            iconsColor = when {
                a.hasValue(R.styleable.Search_iconsColor) -> a.getColor(R.styleable.Search_iconsColor, 0)
                else -> context.getColor(R.color.local_store_search_back_icon_color)
            }

            // Sets this layout's own background, separate from the three field backgrounds.
            if (a.hasValue(R.styleable.Search_backgroundViewColor)) {
                background = a.getDrawable(R.styleable.Search_backgroundViewColor)
            }

            if (a.hasValue(R.styleable.Search_android_fontFamily)) {
                typeFace = ResourcesCompat.getFont(context, a.getResourceId(R.styleable.Search_android_fontFamily, 0))
            }
        } finally {
            // Recycled in finally so the styled attributes are released even if a lookup throws.
            a.recycle()
        }


        // Must run after the attributes are read, because inflate() applies these colors,
        // backgrounds and typeface to the new children.
        inflate()
    }

    private fun inflate() {
        LayoutInflater.from(context).inflate(R.layout.publication_search_view, this)

        searchEditText = findViewById(R.id.et_search_view)
        searchClose = findViewById(R.id.searchClose)
        searchMagIcon = findViewById(R.id.search_mag_icon)
        progressIndicator = findViewById(R.id.loading_indicator)

        // Starting state for an unfocused, empty field; updateHighlight replaces it on the first
        // focus or text change.
        searchEditText.background = backgroundDefault
        searchMagIcon.setColorFilter(iconsColor, PorterDuff.Mode.SRC_ATOP)
        if (resources.getBoolean(R.bool.publications_search_tint_close_button)) {
            searchClose.setColorFilter(iconsColor, PorterDuff.Mode.SRC_ATOP)
        }

        typeFace?.run {
            searchEditText.typeface = this
        }

        searchEditText.setTextColor(textColor)
        searchEditText.setHintTextColor(hintColor)

        // Appends an ellipsis to the localized hint, overriding any hint from the layout; setHint
        // later replaces it without one.
        searchEditText.hint = "${context.getString(R.string.search_local_store)}..."

        // The mag icon turns into a back arrow while highlighted
        searchMagIcon.setOnClickListener { clearSearchFocus() }
        // updateHighlight runs on both gaining and losing focus, but only the loss is reported.
        searchEditText.setOnFocusChangeListener { _, hasFocus ->
            updateHighlight()
            if (!hasFocus) {
                listener?.onFocusCleared()
            }
        }

        searchClose.setOnClickListener { clearSearchOnClick(this, it) }

        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val isSearching = s.toString()
                // Shown only with text and no visible progress indicator; for example, typing "a"
                // during a load keeps it hidden until setInProgress(false).
                searchClose.visibility = if (isSearching.isNotEmpty() && progressIndicator.visibility != View.VISIBLE) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                listener?.onTextChanged(isSearching)
                updateHighlight()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // Returning true consumes the search action; other action ids fall through to the default
        // handling.
        searchEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard()
                    listener?.onSubmit()
                    return true
                }
                return false
            }
        })
        // Only the Enter key release submits; the key-down returns false and is not consumed.
        searchEditText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                hideKeyboard()
                listener?.onSubmit()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

    }

    fun setText(query: String?) {
        searchEditText.setText(query)
        // Moves the cursor to the end; a null query empties the field and puts the cursor at 0.
        searchEditText.setSelection(query?.length ?: 0)
    }

    fun hasText(): Boolean {
        return searchEditText.text?.isNotEmpty() == true
    }

    fun setInProgress(value: Boolean) {
        progressIndicator.visibility = if (value) View.VISIBLE else View.GONE
        // For example, false with text "abc" shows the clear button, while true always hides it.
        val isSearching = value.not() && searchEditText.text.isNotEmpty()
        searchClose.visibility = if (isSearching) View.VISIBLE else View.GONE
    }

    private fun hasSearchFocus() = searchEditText.hasFocus()

    fun requestSearchFocus() {
        searchEditText.run {
            requestFocus()
            // The keyboard is asked for 300 ms after the focus request, through the main-thread
            // handler, not at once.
            keyboardHandler.postDelayed({ showKeyboard() }, 300)
        }
    }

    fun clearSearchFocus(isHidingKeyboard: Boolean = true) {
        searchEditText.run {
            clearFocus()
            if (isHidingKeyboard) {
                hideKeyboard()
                // Hides the keyboard right away and once more on the next pass of the main loop
                // after clearFocus.
                keyboardHandler.post { hideKeyboard() }
            }
        }
    }

    fun clearSearchFocusIfNeeded() {
        if (hasSearchFocus()) {
            clearSearchFocus()
        }
    }

    /**
     * Property initializers run before the secondary constructor body, so this handler exists
     * before inflate() and any listener can use it.
     */
    private val keyboardHandler = Handler(Looper.getMainLooper())

    fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(searchEditText.windowToken, 0)
    }

    private fun showKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(searchEditText, 0)
    }

    private fun updateHighlight() {
        // Example: unfocused with text "abc" gives backgroundHasTextColor and, with showBackIcon
        // true, a back arrow tinted with iconsColor; unfocused and empty gives backgroundDefault
        // and the glass tinted with hintColor.
        val highlightIcons = hasSearchFocus() || hasText()
        searchEditText.background = when {
            hasSearchFocus() -> backgroundActive
            highlightIcons -> backgroundHasTextColor
            else -> backgroundDefault
        }
        searchEditText.setHintTextColor(if (hasSearchFocus()) hintActiveColor else hintColor)
        if (!forceShowBackIcon && (!highlightIcons || !showBackIcon)) {
            searchMagIcon.setImageResource(R.drawable.ic_search);
            searchMagIcon.setColorFilter(hintColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            searchMagIcon.setImageResource(R.drawable.ic_arrow_back_black_24dp)
            searchMagIcon.setColorFilter(iconsColor, PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * Replaces the default click, so tapping the icon no longer clears focus.
     */
    fun overrideMagIconClick(clickListener: () -> Unit) {
        searchMagIcon.setOnClickListener {
            clickListener.invoke()
        }
    }

    /**
     * Same reset as the default clear button, but calls clickListener instead of Listener.onClear.
     */
    fun overrideSearchCloseClick(clickListener: () -> Unit) {
        searchClose.setOnClickListener { clearSearchAndInvoke(this, clickListener, it) }
    }

    fun setHint(resourceId: Int) {
        searchEditText.setHint(resourceId)
    }

    companion object {
        // The view's click and keyboard lambdas, in the static forms SearchViewClickListener,
        // SearchViewRunnable and CalendarSearchClickListener call.
        @JvmStatic
        fun clearSearchFocusOnClick(searchView: SearchView, v: View) {
            searchView.clearSearchFocus()
        }

        @JvmStatic
        fun clearSearchOnClick(searchView: SearchView, v: View): Unit = with(searchView) {
            // Focus is cleared before the text reset, so the afterTextChanged it triggers sees no
            // focus, falls back to the default background, and sends onTextChanged("") before
            // onClear.
            clearSearchFocus()
            searchEditText.setText("")
            listener?.onClear()
        }

        @JvmStatic
        fun clearSearchAndInvoke(searchView: SearchView, clickListener: () -> Unit, v: View): Unit = with(searchView) {
            clearSearchFocus()
            searchEditText.setText("")
            clickListener.invoke()
        }

        @JvmStatic
        fun hideKeyboardAction(searchView: SearchView) {
            searchView.hideKeyboard()
        }

        @JvmStatic
        fun showKeyboardOnFocus(searchView: SearchView) {
            searchView.showKeyboard()
        }
    }
}
