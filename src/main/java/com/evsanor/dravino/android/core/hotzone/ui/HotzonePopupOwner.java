package com.evsanor.dravino.android.core.hotzone.ui;

/**
 * A screen that can show the hotspot popup: it holds the popup's presenter and says whether the
 * popup may come up now.
 */
public interface HotzonePopupOwner {
    boolean isHotZonePopupAllowed();

    HotzonePopupPresenter getHotzonePopupPresenter();
}
