package com.evsanor.dravino.android.order;

import com.evsanor.dravino.android.core.OrderHelper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.IssueDateInfo;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the order (publication details) screen: the selected paper and its main paper, the
 * dates and supplements shown under it, the services it can come from, and the order result
 * (service, status, cid, date and the subscription/supplements choices), with the title it was
 * opened under and the hot zone's notification titles.
 */
public class OrderModel {

    public OrderHelper.Result mResult = new OrderHelper.Result();
    public Newspaper mSelectedNewspaper;
    public Newspaper mMain;
    public List<Newspaper> mSupplements;
    public List<IssueDateInfo> mIssueDates;
    public boolean mCanLoadDates;
    public ArrayList<SubItems> mSubItems;
    public Service mPreferedService;
    public List<Service> mServices;
    public List<Service> mAllServices;
    public boolean mOrdering;
    public boolean mIsFavorites;
    public boolean mForceDownload;
    public int mClickOrigin;
    public String title;
    public NotificationTitlesItem notificationTitlesItem;

    /**
     * One group of issues listed under the selected one: its supplements or its other dates.
     * The group's title is either a string or a string resource.
     */
    public static class SubItems {

        public enum Type {
            SUPPLEMENTS,
            LATEST_ISSUES
        }

        public final Type type;
        public String title;
        public int titleRes;
        public final List<Newspaper> items = new ArrayList<>();

        public SubItems(Type type) {
            this.type = type;
        }
    }
}
