/*
 * Sends the attributes of a started element, with a shared HashMap, to IssueService, choosing the
 * map-level or the entry-level handler by kind.
 */
package com.evsanor.dravino.android.core.net;

import android.sax.StartElementListener;

import java.util.HashMap;

import org.xml.sax.Attributes;

public final class IssueAttributeListener
    implements StartElementListener
{

    public IssueAttributeListener(HashMap hashmap, int i)
    {
        kind = i;
        map = hashmap;
    }

    @Override
    public final void start(Attributes attributes)
    {
        // Only kind 0 takes the map-start path; every other value, for example 1, takes
        // onIssueEntryStart.
        switch (kind)
        {
        default:
            IssueService.onIssueEntryStart(map, attributes);
            return;

        case 0: // '\0'
            IssueService.onIssueMapStart(map, attributes);
            break;
        }
    }

    public final int kind;
    public final HashMap map;
}
