/*
 * RelativeLayout that passes each intercepted touch event to a zzat helper, unless touchBlocked is
 * set. The helper is built from the ad unit id and given the two extra strings at construction.
 */
package app.bridge2;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.internal.util.zzat;

public final class AdTouchLayout extends RelativeLayout {
    /**
     * Never set by this class. While it is true, events skip the helper.
     */
    public boolean touchBlocked;
    public final zzat helper;

    public AdTouchLayout(Context context, String adUnitId, String firstExtra, String secondExtra) {
        super(context);
        this.helper = new zzat(context, adUnitId);
        this.helper.zzd(firstExtra);
        this.helper.zzc(secondExtra);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (!this.touchBlocked) {
            this.helper.zza(motionEvent);
        }
        // Returning false never takes the gesture away, so children still receive every event.
        return false;
    }
}
