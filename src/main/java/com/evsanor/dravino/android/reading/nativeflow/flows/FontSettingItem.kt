/*
 * A list row that shows the article font scale on a seek bar, with increase and decrease buttons.
 * The bind lambda set in init wires these views. Each control asks ArticleFontSizeManager for one
 * size step, then moves the thumb to the centre plus the stored textViewScaleNative, so the thumb
 * follows the stored scale rather than the raw drag. The companion runs the same button actions
 * statically and can invoke the stored bind.
 */
package com.evsanor.dravino.android.reading.nativeflow.flows

import android.view.View
import android.widget.SeekBar
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager
import com.evsanor.dravino.android.view.listview.CommonListItem

class FontSettingItem : CommonListItem() {
    val userSettings: UserSettings = ServiceLocator.getInstance().userSettings

    init {
        mType = 0
        setCustomLayoutId(R.layout.native_smartflow_fontsetting)
        setOnBind { v ->
            val tv = v.findViewById<SeekBar>(R.id.am_font_current)
            // A drag changes the size by at most one step per callback, toward the thumb's side.
            // Setting tv.progress inside the callback calls it again with fromUser false, which
            // the check skips.
            tv.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        // The seek bar is centred on the default scale
                        val userProgress = progress - (tv.max + 1) / 2
                        // With max 10 the centre is 5, so progress 7 gives userProgress 2; against
                        // a stored scale of 0 this increases the size once.
                        if (userProgress < userSettings.textViewScaleNative) {
                            ArticleFontSizeManager.decreaseFontSize()
                        } else if (userProgress > userSettings.textViewScaleNative) {
                            ArticleFontSizeManager.increaseFontSize()
                        }
                        tv.progress = (tv.max + 1) / 2 + userSettings.textViewScaleNative
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

            // Each button resyncs the thumb after its step, because the step may change the stored
            // scale.
            v.findViewById<View>(R.id.am_font_increase).setOnClickListener {
                ArticleFontSizeManager.increaseFontSize()
                tv.progress = (tv.max + 1) / 2 + ServiceLocator.getInstance().userSettings.textViewScaleNative
            }
            v.findViewById<View>(R.id.am_font_decrease).setOnClickListener {
                ArticleFontSizeManager.decreaseFontSize()
                tv.progress = (tv.max + 1) / 2 + ServiceLocator.getInstance().userSettings.textViewScaleNative
            }

            // Places the thumb at the stored scale each time the row is bound.
            tv.progress = (tv.max + 1) / 2 + ServiceLocator.getInstance().userSettings.textViewScaleNative
        }
    }

    companion object {
        /** SeekBarClickListener's forms of the increase/decrease button lambdas of the row's bind. */
        @JvmStatic
        fun increaseFont(tv: SeekBar, v: View) {
            ArticleFontSizeManager.increaseFontSize()
            tv.progress = (tv.max + 1) / 2 + ServiceLocator.getInstance().userSettings.textViewScaleNative
        }

        @JvmStatic
        fun decreaseFont(tv: SeekBar, v: View) {
            ArticleFontSizeManager.decreaseFontSize()
            tv.progress = (tv.max + 1) / 2 + ServiceLocator.getInstance().userSettings.textViewScaleNative
        }

        /** The row's bind (MultiTaskDispatcher's OnItemBind): binds the seek bar and buttons in [view]. */
        @JvmStatic
        fun initView(item: FontSettingItem, view: View) {
            // Does nothing if no bind lambda is set.
            item.mOnBind?.bind(view)
        }
    }
}
