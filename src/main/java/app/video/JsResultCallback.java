/*
 * Receives a script result and, depending on type, reads a static field from YTWebView or from
 * k0_2; the received value is not used.
 */
package app.video;

import android.webkit.ValueCallback;

import com.nordetor.videoplayers.views.YTWebView;
import com.taboola.android.k0_2;

public final class JsResultCallback implements ValueCallback {
    public final int type;

    public JsResultCallback(int type) {
        this.type = type;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        switch (this.type) {
            case 0:
                int i = YTWebView.readyState;
                return;
            default:
                int i2 = k0_2.c;
                return;
        }
    }
}
