/*
 * Relays the attributes of a started XML element to one of three AdvertisementService handlers,
 * together with the list given to the constructor.
 */
package com.evsanor.dravino.android.core.net;

import android.sax.StartElementListener;

import java.util.List;

import org.xml.sax.Attributes;

public final class AdvertisementAttributeListener implements StartElementListener
{
    public AdvertisementAttributeListener(List list, int i)
    {
        kind = i;
        items = list;
    }

    @Override
    public final void start(Attributes attributes)
    {
        // Kinds 0 and 1 pick the advertisement and item handlers; any other value, such as 2 or
        // -1, goes to the param handler.
        switch (kind)
        {
        default:
            AdvertisementService.onAdvertisementParamStart(items, attributes);
            return;

        case 1: // '\001'
            AdvertisementService.onAdvertisementItemStart(items, attributes);
            return;

        case 0: // '\0'
            AdvertisementService.onAdvertisementStart(items, attributes);
            break;
        }
    }

    public final int kind;
    public final List items;
}
