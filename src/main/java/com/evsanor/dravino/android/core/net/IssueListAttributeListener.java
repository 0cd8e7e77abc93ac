/*
 * Forwards the attributes of a started element to IssueService along with two pieces of shared
 * state, an NDWrapper and an ArrayList, both passed on unchanged.
 */
package com.evsanor.dravino.android.core.net;

import android.sax.StartElementListener;

import com.evsanor.dravino.android.core.NDWrapper;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class IssueListAttributeListener
    implements StartElementListener
{

    /**
     * The arguments come in the order wrapper, list, kind, while the handlers take wrapper, list,
     * attributes.
     */
    public IssueListAttributeListener(NDWrapper ndwrapper, ArrayList arraylist, int i)
    {
        kind = i;
        wrapper = ndwrapper;
        list = arraylist;
    }

    @Override
    public final void start(Attributes attributes)
    {
        // Kind 0 is the issue-start handler; any other kind reaches onIssueItemStart.
        switch (kind)
        {
        default:
            IssueService.onIssueItemStart(wrapper, list, attributes);
            return;

        case 0: // '\0'
            IssueService.onIssueStart(wrapper, list, attributes);
            break;
        }
    }

    public final int kind;
    public final ArrayList list;
    public final NDWrapper wrapper;
}
