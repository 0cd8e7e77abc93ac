/*
 * A modal list popup with fixed sizing and placement. Every constructor sets it up the same way
 * through init. init reads the shared context and user settings from ServiceLocator, so the
 * locator must be ready before a popup is built. show and dismiss log any throwable instead of
 * letting it reach the caller.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import androidx.appcompat.widget.ListPopupWindow;

import com.jalrevex.jalrevex.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.di.ServiceLocator;
import logging.ErrorLogger;

public class ListPopupWindowEx extends ListPopupWindow {

    public ListPopupWindowEx(Context context) {
        super(context);
        init();
    }

    public ListPopupWindowEx(Context context, AttributeSet attrs) {
        // Uses the library's list popup style attribute as the default style.
        super(context, attrs, R.attr.listPopupWindowStyle);
        init();
    }

    public ListPopupWindowEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The popup's attributes resolve against the Theme_Dravino_Base_DayNight style rather than
     * the caller's theme.
     */
    public static ListPopupWindowEx createThemed(Context context) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context,
                com.evsanor.dravino.android.R.style.Theme_Dravino_Base_DayNight);
        return new ListPopupWindowEx(wrapper);
    }

    private void init() {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();

        setModal(true);

        WindowManager windowManager = (WindowManager)serviceLocator.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Content width is the smaller of the display width and
        // GlobalConfiguration.getDimensionSize(320).
        setContentWidth(Math.min(windowManager.getDefaultDisplay().getWidth(), GlobalConfiguration.getDimensionSize(320)));

        int res = com.evsanor.dravino.android.R.dimen.abc_action_bar_default_height_material;
        // A negative offset of one action bar height moves the popup up by that amount from where
        // it would otherwise anchor.
        setVerticalOffset(-ServiceLocator.getInstance().getContext().getResources().getDimensionPixelSize(res));

        // E-ink mode swaps in a dedicated menu background; otherwise the theme's background stays.
        if (serviceLocator.getUserSettings().isEinkMode()) {
            setBackgroundDrawable(serviceLocator.getContext()
                    .getDrawable(com.evsanor.dravino.android.R.drawable.menu_list_bg_eink));
        }
    }

    @Override
    public void dismiss() {
        // Any throwable from the superclass is logged and swallowed, so a failed dismiss leaves
        // the caller running.
        try {
            super.dismiss();
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void show() {
        // As in dismiss, a failure to show is only logged, and callers get no signal that the
        // popup did not appear.
        try {
            super.show();
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }
}
