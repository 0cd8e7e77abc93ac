/*
 * On each element start, passes a list and the element's attributes to a handler chosen by kind: 0
 * goes to DeviceAuthorizationManager and any other value to HotzoneController.
 */
package com.evsanor.dravino.android.core.auth;

import android.sax.StartElementListener;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class XmlStartAttributeListener implements StartElementListener {
    public final int kind;
    public final ArrayList list;

    public XmlStartAttributeListener(ArrayList arrayList, int i) {
        this.kind = i;
        this.list = arrayList;
    }

    @Override
    public final void start(Attributes attributes) {
        switch(this.kind) {
            case 0:
                DeviceAuthorizationManager.addItemFromAttributes(this.list, attributes);
                return;
            default:
                HotzoneController.addHotzoneFromAttributes(this.list, attributes);
        }
    }
}
