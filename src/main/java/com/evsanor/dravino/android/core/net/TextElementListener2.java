/*
 * Routes the text of a finished XML element according to kind, with target typed Object so it can
 * be a list, a host resolver or a gift result.
 */
package com.evsanor.dravino.android.core.net;

import android.sax.EndTextElementListener;

import java.util.ArrayList;
import java.util.List;

public final class TextElementListener2
    implements EndTextElementListener
{

    public TextElementListener2(Object obj, int i)
    {
        kind = i;
        target = obj;
    }

    @Override
    public final void end(String s)
    {
        // Kind 0 requires an ArrayList, 1 a ManageGiftedAccessResult and 2 a PRHostResolver; any
        // other kind appends the text directly to a List target with no service call.
        switch (kind)
        {
        default:
            ((List)target).add(s);
            return;

        case 0: // '\0'
            ClientConfigService.onConfigValueText(s, (ArrayList)target);
            return;

        case 2: // '\002'
            PRHostResolver.onHostText((PRHostResolver)target, s);
            return;

        case 1: // '\001'
            GiftService.onGiftResultText((com.evsanor.dravino.android.core.net.GiftService.ManageGiftedAccessResult)target, s);
            break;
        }
    }

    public final int kind;
    public final Object target;
}
