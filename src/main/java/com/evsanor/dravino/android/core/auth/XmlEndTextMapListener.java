/*
 * Routes the android.sax end-of-text callback to one of three handlers, each given a container, a
 * second value and the element's text. kind 0 adds an available service to a HashMap with an
 * NDWrapper, 1 passes media text to a MediaContent.Loader with a String, and any other value
 * stores a client config value in a LinkedHashMap with an NDWrapper.
 */
package com.evsanor.dravino.android.core.auth;

import android.sax.EndTextElementListener;

import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.layout.MediaContent;
import com.evsanor.dravino.android.core.net.ClientConfigService;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class XmlEndTextMapListener implements EndTextElementListener {
    public final int kind;
    public final Object target;
    public final Object wrapper;

    public XmlEndTextMapListener(int i, Object target, Object wrapper) {
        this.kind = i;
        this.target = target;
        this.wrapper = wrapper;
    }

    @Override
    public final void end(String str) {
        switch (this.kind) {
            case 0:
                DeviceAuthorizationManager.putAvailableService((HashMap) this.target, (NDWrapper) this.wrapper, str);
                return;
            case 1:
                MediaContent.Loader.onMediaText((MediaContent.Loader) this.target, (String) this.wrapper, str);
                return;
            default:
                ClientConfigService.putConfigValue((LinkedHashMap) this.target, (NDWrapper) this.wrapper, str);
                return;
        }
    }
}
