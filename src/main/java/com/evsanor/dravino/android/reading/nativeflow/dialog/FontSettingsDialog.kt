/*
 * Shows font settings in a bottom sheet whose content is a list with no dividers and two rows: a
 * font-size heading row and a FontSettingItem. The init block builds the list and opens the sheet
 * fully expanded. onCreate then sizes the window and, in e-ink mode, replaces the sheet's
 * background. The e-ink flag is read once, at construction, so a later change to that setting does
 * not affect a dialog that already exists.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ListView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.flows.FontSettingItem
import com.evsanor.dravino.android.view.listview.CommonListItem
import com.evsanor.dravino.android.view.listview.CommonListItemBaseAdapter
import java.util.ArrayList

/**
 * The theme wrapper makes the sheet's views use Theme_Dravino whatever the caller's theme is.
 * A theme id of 0 lets BottomSheetDialog take its theme from that wrapped context.
 */
class FontSettingsDialog(context: Context) : BottomSheetDialog(
        ContextThemeWrapper(context, R.style.Theme_Dravino),
        0
) {

    private val isEinkMode: Boolean

    init {
        behavior // builds the sheet container and its behaviour before the content is set
        isEinkMode = ServiceLocator.getInstance().userSettings.isEinkMode
        val items = ArrayList<CommonListItem>()
        items.add(CommonListItem(1, 0, context.getString(R.string.btn_font_size), null, null))
        items.add(FontSettingItem())
        // this.context is the dialog's themed context, while the bare context in this block is the
        // constructor parameter, which is used only to fetch the heading string.
        val listView = ListView(this.context)
        listView.divider = ColorDrawable(Color.TRANSPARENT)
        listView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        listView.adapter = CommonListItemBaseAdapter(this.context, items)
        setContentView(listView)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dialogWidth = context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_width)

        // A width dimension of 0 or less falls back to full width, and the height is MATCH_PARENT
        // in either case.
        window?.setLayout(if (dialogWidth > 0) dialogWidth else WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        if (isEinkMode) {
            window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.setBackgroundResource(R.drawable.pageview_dialog_bg)
        }
    }
}
