/*
 * Routes the attributes of a started XML element to the response handler or the result handler for
 * the given HttpRequestHelper.
 */
package com.evsanor.dravino.android.core.net;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

public final class HttpAttributeListener
    implements StartElementListener
{

    public HttpAttributeListener(HttpRequestHelper httprequesthelper, int i)
    {
        kind = i;
        helper = httprequesthelper;
    }

    @Override
    public final void start(Attributes attributes)
    {
        // Kind 0 selects onResponseStart; any other number selects onResultStart, so kinds 1 and 7
        // behave the same.
        switch (kind)
        {
        default:
            HttpRequestHelper.onResultStart(helper, attributes);
            return;

        case 0: // '\0'
            HttpRequestHelper.onResponseStart(helper, attributes);
            break;
        }
    }

    public final int kind;
    public final HttpRequestHelper helper;
}
