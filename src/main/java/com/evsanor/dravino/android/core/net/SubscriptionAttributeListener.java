/*
 * Forwards the attributes of a started element, with a shared UserSubscriptionStatus, to a
 * SubscriptionService handler picked by kind.
 */
package com.evsanor.dravino.android.core.net;

import android.sax.StartElementListener;

import com.evsanor.dravino.android.core.UserSubscriptionStatus;

import org.xml.sax.Attributes;

public final class SubscriptionAttributeListener
    implements StartElementListener
{

    public SubscriptionAttributeListener(UserSubscriptionStatus usersubscriptionstatus, int i)
    {
        kind = i;
        status = usersubscriptionstatus;
    }

    @Override
    public final void start(Attributes attributes)
    {
        // Kind 0 is the status-element handler; any other value, for example 1, calls
        // onSubscriptionStart, and both receive the same status object.
        switch (kind)
        {
        default:
            SubscriptionService.onSubscriptionStart(status, attributes);
            return;

        case 0: // '\0'
            SubscriptionService.onStatusStart(status, attributes);
            break;
        }
    }

    public final int kind;
    public final UserSubscriptionStatus status;
}
