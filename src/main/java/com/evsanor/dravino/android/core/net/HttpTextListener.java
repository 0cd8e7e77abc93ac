/*
 * Sends the text of each finished XML element, with the stored HttpRequestHelper, to either its
 * response or its result text handler.
 */
package com.evsanor.dravino.android.core.net;

import android.sax.EndTextElementListener;

public final class HttpTextListener
    implements EndTextElementListener
{

    public HttpTextListener(HttpRequestHelper httprequesthelper, int i)
    {
        kind = i;
        helper = httprequesthelper;
    }

    @Override
    public final void end(String s)
    {
        // Kind 0 means response text; all other kinds are treated as result text.
        switch (kind)
        {
        default:
            HttpRequestHelper.onResultText(helper, s);
            return;

        case 0: // '\0'
            HttpRequestHelper.onResponseText(helper, s);
            break;
        }
    }

    public final int kind;
    public final HttpRequestHelper helper;
}
