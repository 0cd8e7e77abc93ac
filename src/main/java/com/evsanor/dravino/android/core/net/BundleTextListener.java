/*
 * Feeds the text of a finished XML element into a shared BundlePurchaseStatus through the
 * BundleService handler that matches kind. Because kind is final, one instance always fills one
 * field, so a parser needs a separate instance for each field.
 */
package com.evsanor.dravino.android.core.net;

import android.sax.EndTextElementListener;

import com.evsanor.dravino.android.core.catalog.bundles.BundlePurchaseStatus;

public final class BundleTextListener
    implements EndTextElementListener
{

    public BundleTextListener(BundlePurchaseStatus bundlepurchasestatus, int i)
    {
        kind = i;
        status = bundlepurchasestatus;
    }

    @Override
    public final void end(String s)
    {
        // Kinds 0 to 5 map to status, bundle id, product id, price, currency and message; any
        // other kind, for example 6, writes the title instead.
        switch (kind)
        {
        default:
            BundleService.onTitleText(status, s);
            return;

        case 5: // '\005'
            BundleService.onMessageText(status, s);
            return;

        case 4: // '\004'
            BundleService.onCurrencyText(status, s);
            return;

        case 3: // '\003'
            BundleService.onPriceText(status, s);
            return;

        case 2: // '\002'
            BundleService.onProductIdText(status, s);
            return;

        case 1: // '\001'
            BundleService.onBundleIdText(status, s);
            return;

        case 0: // '\0'
            BundleService.onStatusText(status, s);
            break;
        }
    }

    public final int kind;
    public final BundlePurchaseStatus status;
}
