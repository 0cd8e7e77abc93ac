package com.evsanor.dravino.android.core.advertisement;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.net.IssueService;

import org.xml.sax.Attributes;

import java.util.Date;
import java.util.List;

/**
 * An advertising wrapper ("plastic bag") the service shows over an issue's cover (an item of
 * get-ad-plastic-bag): the issue it belongs to, by cid and date, and the image to show.
 */
public class AdvertisementPlasticBag {

    public final String cid;
    public final String date;
    public final String url;

    public AdvertisementPlasticBag(Attributes attributes) {
        cid = attributes.getValue("cid");
        date = attributes.getValue("date");
        url = attributes.getValue("url");
    }

    /** An issue date as the ad requests and answers write it, e.g. "2024-05-17". */
    public static String formatDateForRequest(Date date) {
        return date == null ? "" : IssueService.getDateFormat().format(date);
    }

    /** Gives the item the bag answered for its cid and date, or none. */
    public static void setAdvertisementPlasticBag(List<AdvertisementPlasticBag> bags, MyLibraryItem item) {
        String itemDate = formatDateForRequest(item.getIssueDate());
        for (AdvertisementPlasticBag bag : bags) {
            if (bag.cid != null && bag.cid.equals(item.getCid()) && itemDate.equals(bag.date)) {
                item.setAdvertisementPlasticBag(bag);
                return;
            }
        }
        item.setAdvertisementPlasticBag(null);
    }
}
