// Stand-in for the Airship SDK's AssociatedIdentifiers (the Airship SDK is not served here): identifiers associated with the channel.
package com.urbanairship.analytics;

import java.util.HashMap;
import java.util.Map;

public class AssociatedIdentifiers {
    private final Map<String, String> ids;

    public AssociatedIdentifiers(Map<String, String> ids) {
        this.ids = new HashMap<>(ids);
    }
}
