/*
 * Wraps a list of URLs and bases equality, hash code and text on that list alone.
 */
package app.topic;

import java.util.ArrayList;

public final class TopicsReadPreference {
    public final ArrayList urls;

    public TopicsReadPreference(ArrayList urls) {
        // The list reference is stored as given, so a caller that later changes the list also
        // changes this object's equality and hash code.
        this.urls = urls;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopicsReadPreference)) {
            return false;
        }
        TopicsReadPreference topicsReadPreference = (TopicsReadPreference) obj;
        // List equality compares elements in order, so the same URLs in a different order make the
        // preferences unequal.
        return this.urls.equals(topicsReadPreference.urls);
    }

    @Override
    public final int hashCode() {
        return this.urls.hashCode();
    }

    @Override
    public final String toString() {
        return "TopicsReadPreference(urls=" + this.urls + ")";
    }
}
