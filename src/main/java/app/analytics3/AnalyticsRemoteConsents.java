/*
 * Value object pairing purpose and vendor consent maps, with equality and hashing from both maps
 * and a text form that adds a fixed updater label.
 */
package app.analytics3;

import java.util.LinkedHashMap;

public final class AnalyticsRemoteConsents {
    public final LinkedHashMap purposes;
    public final LinkedHashMap vendor;

    public AnalyticsRemoteConsents(LinkedHashMap purposes,
                                   LinkedHashMap vendor) {

        this.purposes = purposes;
        this.vendor = vendor;
    }

    @Override
    public final boolean equals(Object object) {
        // The same instance is equal at once; otherwise the other object must be of this type and
        // both maps must match by the maps' own equals.
        if (this != object) {
            if (object instanceof AnalyticsRemoteConsents) {
                AnalyticsRemoteConsents analyticsRemoteConsents = (AnalyticsRemoteConsents) object;
                if (this.purposes.equals(analyticsRemoteConsents.purposes)) {
                    if (this.vendor.equals(analyticsRemoteConsents.vendor)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The trailing constant is the same for every instance, so the hash depends only on the
        // two maps; a null map throws here because hashCode is called on it.
        return ((this.vendor.hashCode() + (this.purposes.hashCode() * 31)) * 31) + 1339028661;
    }

    @Override
    public final String toString() {
        // The updatedBy part is fixed text, not a field.
        return "AnalyticsRemoteConsents(purposes="
                + this.purposes
                + ", vendor="
                + this.vendor
                + ", updatedBy="
                + "didomi <2.25.1> <com.example.newsapp>-<newsapp>-consent update Android)";
    }
}
