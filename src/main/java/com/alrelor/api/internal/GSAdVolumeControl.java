/*
 * Provides one shared seek bar that shows and sets the music stream volume, styled from an asset's
 * bar and thumb images. createVolumeControl must run before adjustVolume or any seek callback,
 * since it sets the audio manager and bar those use. setVolume does nothing until then. Touching
 * the bar cancels the parent's navigation bar timer, so setParent must be given a NavBar first.
 */
package com.alrelor.api.internal;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;

class GSAdVolumeControl implements SeekBar.OnSeekBarChangeListener {

    private static GSAdVolumeControl instance = null;
    private SeekBar seekBar;
    private AudioManager aManager;
    /**
     * This fixed bar height replaces the height of the asset rectangle. The offsets below inset
     * the bar image and shift the thumb.
     */
    private final static int BAR_HEIGHT = 25;
    private final static int THUMB_OFFSET = 3;
    private final static int OFFSET_TOP = 3;
    private final static int OFFSET_BOTTOM = 7;
    private View parent;

    public synchronized static GSAdVolumeControl getInstance() {
        if (instance == null)
            instance = new GSAdVolumeControl();

        return instance;
    }

    private GSAdVolumeControl() {

    }

    public void createVolumeControl(Context context, Asset seekBarAsset) {
        aManager = ((AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE));

        seekBar = new SeekBar(context);

        // The bar's range equals the stream's volume steps, so progress values are volume levels.
        seekBar.setMax(aManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

        adjustVolume();

        final Rect rect = seekBarAsset.getRect();
        seekBar.setLayoutParams(MiAPILayout.getLayoutParams(rect.width(),
                BAR_HEIGHT, rect.left, rect.top));

        String seekbarImage = seekBarAsset.getPath(false);
        String pinImage = seekBarAsset.getPath(true);

        if (seekbarImage != null) {
            Drawable inactiveBar = Drawable.createFromPath(seekBarAsset
                    .getPath(false));

            // The bar image is inset 3 at the top and 7 at the bottom, leaving it thinner than the
            // view.
            InsetDrawable inset = new InsetDrawable(inactiveBar, 0, OFFSET_TOP,
                    0, OFFSET_BOTTOM);
            seekBar.setProgressDrawable(inset);
        }

        if (pinImage != null) {
            Drawable thumb = Drawable
                    .createFromPath(seekBarAsset.getPath(true));

            seekBar.setThumb(thumb);
            // The thumb offset is the thumb's bounds width plus 3, so a 20-wide thumb gives 23.
            seekBar.setThumbOffset(thumb.getBounds().width() + THUMB_OFFSET);
        }

        seekBar.setOnSeekBarChangeListener(this);
    }

    public void setVolume(int value) {
        if (seekBar != null)
            seekBar.setProgress(value);
    }

    public void adjustVolume() {
        setVolume(aManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        ((NavBar) parent).cancelNavBarTimer();
    }

    /**
     * A user drag sets the volume to the bar position. Programmatic progress changes, such as from
     * setVolume, write back the stream's current volume instead. FLAG_PLAY_SOUND is passed on
     * every change.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int flag = fromUser ? progress : aManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);

        aManager.setStreamVolume(AudioManager.STREAM_MUSIC, flag,
                AudioManager.FLAG_PLAY_SOUND);
    }

    public void recycle() {
        seekBar.setProgressDrawable(null);
        seekBar.setThumb(null);
    }

    View getVolumeBar() {
        return seekBar;
    }

    void setParent(View viewLayout) {
        parent = viewLayout;
    }

}
