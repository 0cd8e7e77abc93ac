/*
 * Passes the attributes of a started element, plus a shared NDWrapper, to one of two static
 * handlers in different classes, selected by kind.
 */
package com.evsanor.dravino.android.core.net;

import android.sax.StartElementListener;

import com.evsanor.dravino.android.core.NDWrapper;

import org.xml.sax.Attributes;

public final class ConfigAttributeListener
    implements StartElementListener
{

    public ConfigAttributeListener(NDWrapper ndwrapper, int i)
    {
        kind = i;
        wrapper = ndwrapper;
    }

    @Override
    public final void start(Attributes attributes)
    {
        // Only kind 0 reaches ClientConfigService.onConfigStart; any other value, such as 1, goes
        // to HttpRequestHelper.onWrapperStart.
        switch (kind)
        {
        default:
            HttpRequestHelper.onWrapperStart(wrapper, attributes);
            return;

        case 0: // '\0'
            ClientConfigService.onConfigStart(wrapper, attributes);
            break;
        }
    }

    public final int kind;
    public final NDWrapper wrapper;
}
