package com.evsanor.dravino.android.core.advertisement;

import org.xml.sax.Attributes;

/**
 * A popup banner of get-ad-popup-banners or get-text-view-ad: the image, where a tap leads and how
 * long it stays.
 */
public class AdvertisementPopupItem {

    public final String cid;
    public final String url;
    public final String link;
    public final String duration;

    public AdvertisementPopupItem(Attributes attributes) {
        cid = attributes.getValue("cid");
        url = attributes.getValue("url");
        link = attributes.getValue("link");
        duration = attributes.getValue("duration");
    }
}
