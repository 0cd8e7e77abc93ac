// Stand-in for the Taboola SDK's TBLClassicListener (vendor SDK, not served): callbacks of a classic (widget/feed) unit; the SDK calls them, the stand-in never does.
package com.taboola.android.listeners;

public abstract class TBLClassicListener {
    /** Told of a click on an item of the unit. */
    public void onClassicItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) {
    }
}
