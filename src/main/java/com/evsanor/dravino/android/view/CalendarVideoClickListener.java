/*
 * Forwards a click to a CalendarView title handler or a VideoView play/pause handler, chosen by
 * the fixed type. The three fields are read differently in each branch. For type 0, calendar holds
 * a ViewType, video a CalendarView and item a CalendarTable. Otherwise calendar holds a
 * MediaPlayer and video a VideoView, while item is passed on without a cast.
 */
package com.evsanor.dravino.android.view;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

/**
 * Click listener that forwards to a calendar or video handler selected by {@code type}.
 */
public final class CalendarVideoClickListener implements View.OnClickListener {

    public final ViewGroup video;
    public final Object calendar;
    public final Object item;
    public final int type;

    public CalendarVideoClickListener(Object calendar, ViewGroup video, Object item, int type) {
        this.type = type;
        this.calendar = calendar;
        this.video = video;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                CalendarView.onTitleClick((CalendarView.ViewType) this.calendar, (CalendarView) this.video, (CalendarView.CalendarTable) this.item, v);
                break;
            default:
                VideoView.onPlayPauseClick((MediaPlayer) this.calendar, (VideoView) this.video, this.item, v);
                break;
        }
    }
}
