/*
 * Hands the text of a completed XML element, together with a ServiceInfoResponse, to one of two
 * InfoService handlers.
 */
package com.evsanor.dravino.android.core.net;

import android.sax.EndTextElementListener;

public final class InfoTextListener
    implements EndTextElementListener
{

    public InfoTextListener(com.evsanor.dravino.android.core.net.InfoService.ServiceInfoResponse serviceinforesponse, int i)
    {
        kind = i;
        response = serviceinforesponse;
    }

    @Override
    public final void end(String s)
    {
        // Kind 0 goes to onInfoText; any other value goes to onInfoDetailText, and both handlers
        // receive the same response object.
        switch (kind)
        {
        default:
            InfoService.onInfoDetailText(response, s);
            return;

        case 0: // '\0'
            InfoService.onInfoText(response, s);
            break;
        }
    }

    public final int kind;
    public final com.evsanor.dravino.android.core.net.InfoService.ServiceInfoResponse response;
}
