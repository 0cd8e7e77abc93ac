/*
 * Hands an element's start attributes and the NDWrapper captured at construction to one of three
 * handlers chosen by kind: 0 and 1 go to DeviceAuthorizationManager's auth and service element
 * handlers, and any other value to the license loader.
 */
package com.evsanor.dravino.android.core.auth;

import android.sax.StartElementListener;

import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.layout.expunges.LoaderFromLicenseXml;

import org.xml.sax.Attributes;

public final class XmlStartElementListener implements StartElementListener {
    public final int kind;
    /**
     * Passed to the chosen handler on every call; this class only forwards it.
     */
    public final NDWrapper wrapper;

    public XmlStartElementListener(NDWrapper wrapper, int i) {
        this.kind = i;
        this.wrapper = wrapper;
    }

    @Override
    public final void start(Attributes attributes) {
        switch (this.kind) {
            case 0:
                DeviceAuthorizationManager.onAuthElementStart(this.wrapper, attributes);
                return;
            case 1:
                DeviceAuthorizationManager.onServiceElementStart(this.wrapper, attributes);
                return;
            default:
                LoaderFromLicenseXml.onLicenseElementStart(this.wrapper, attributes);
                return;
        }
    }
}
