/*
 * Click listener for the font-size buttons: mode 0 calls FontSettingItem.increaseFont with the
 * stored SeekBar and the clicked view, and any other mode calls decreaseFont.
 */
package com.evsanor.dravino.android.reading.nativeflow.flows;

import android.view.View;
import android.widget.SeekBar;

public final class SeekBarClickListener implements View.OnClickListener {

    public final int mode;

    public final SeekBar seekBar;

    public SeekBarClickListener(SeekBar seekBar, int mode) {

        this.mode = mode;
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(View view) {

        switch (mode) {
            case 0:
                FontSettingItem.increaseFont(seekBar, view); break;
            default:
                FontSettingItem.decreaseFont(seekBar, view);
        }
    }
}
