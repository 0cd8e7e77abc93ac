/*
 * Adapts an android.sax start-element callback to PageIndex. At each element start it hands the
 * shared list and that element's attributes to one of two PageIndex handlers, chosen by kind.
 */
package com.evsanor.dravino.android.newspaperview;

import android.sax.StartElementListener;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class DelegatingStartElementListener implements StartElementListener {
    public final ArrayList list;
    public final int kind;

    public DelegatingStartElementListener(ArrayList list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final void start(Attributes attributes) {
        switch (kind) {
            case 0: {
                PageIndex.onElementStart(list, attributes);
                break;
            }
            // Any kind other than 0 routes to the child-element handler.
            default: {
                PageIndex.onChildElementStart(list, attributes);
                break;
            }
        }
    }
}
