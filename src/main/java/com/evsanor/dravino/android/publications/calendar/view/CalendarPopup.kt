/*
 * Shows a CalendarView inside a focusable, transparent PopupWindow: sized to its content on phones
 * and given a fixed width on tablets. bind subscribes on the main thread to the view model's date
 * stream, passes loaded lists to the calendar and starts a load when the data is still
 * uninitialized. It also wires the calendar's listener. Picking a date dismisses the popup, stores
 * the date in the model, then either calls the callback or opens a new order through the router
 * fragment. dismiss clears the subscription, so bind must be called again after reopening if
 * updates are wanted.
 */
package com.evsanor.dravino.android.publications.calendar.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.catalog.IssueDateInfo
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.calendar.vm.CalendarVM
import com.evsanor.dravino.android.view.CalendarView

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Date


import io.reactivex.internal.functions.Functions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.LambdaObserver

class CalendarPopup constructor(
        context: Context,
        private val routerFragment: RouterFragment?,
        private val onDateSelectedCallback: ((Date) -> Unit)? = null
) : PopupWindow(context) {
    private val calendar: CalendarView = CalendarView(context, null)
    private val subscription = CompositeDisposable()

    init {
        contentView = calendar
        width = if (!GlobalConfiguration.isTablet()) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            GlobalConfiguration.getDimensionSize(400)
        }
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable so the popup takes input while shown.
        isFocusable = true

        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun bind(model: CalendarVM) {
        // Observer with the default error handler and an empty completion action
        val observer = LambdaObserver({ resource: Resource<List<IssueDateInfo>> ->
            if (resource is Resource.Loaded) {
                // updateView follows so the calendar redraws with the new data.
                calendar.setData(
                    model.selectedDate,
                    resource.data(),
                    "",
                    false
                )
                calendar.updateView()
            } else if (resource is Resource.Uninitialized) {
                // An uninitialized resource triggers the first load; any other state is ignored.
                model.loadMore()
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        model.dates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        // Held in the composite so dismiss can dispose it.
        subscription.add(observer)

        calendar.listener = object : CalendarView.Listener {
            override fun loadMore(): Boolean = model.loadMore()

            override fun onDateSelected(date: Date) {
                // Dismissing first also clears the date subscription before the model is changed.
                dismiss()
                model.selectedDate = date
                // The callback takes precedence over navigation; if both are null, only the
                // model's selected date changes.
                if (onDateSelectedCallback != null) {
                    onDateSelectedCallback.invoke(date)
                } else if (routerFragment != null) {
                    ServiceLocator.getInstance().navigationController
                        .openNewOrder(
                            routerFragment,
                            model.cid, date)
                }
            }
        }
    }

    /**
     * On phones the anchor only supplies the window and the popup is centered; on tablets the
     * popup's top-left corner is placed at the anchor's on-screen position, so it covers the
     * anchor instead of dropping below it.
     */
    override fun showAsDropDown(anchor: View) {
        if (!GlobalConfiguration.isTablet()) {
            showAtLocation(anchor, Gravity.CENTER, 0, 0)
        } else {
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            showAtLocation(anchor, Gravity.TOP or Gravity.START, location[0], location[1])
        }
    }

    override fun dismiss() {
        super.dismiss()
        subscription.clear()
    }
}
