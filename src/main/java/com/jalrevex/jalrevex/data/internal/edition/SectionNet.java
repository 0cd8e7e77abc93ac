/*
 * Maps the sections response of an edition: a timestamp, groups of section items, and optional tag
 * ad settings. Each item is either a single section or a set of tabs. Each of those child entries
 * carries an id, URL, type and optional rectangle ad settings, which SectionsData indexes by id.
 * Validation reaches down to the items but not to their child entries.
 */
package com.jalrevex.jalrevex.data.internal.edition;

import com.jalrevex.jalrevex.data.internal.nethelper.Validatable;
import com.jalrevex.jalrevex.domains.section.SectionType;

public class SectionNet implements Validatable {
    public SectionNet() {
    }

    /**
     * Sections uses this value as the id of the cached bundle built from this response.
     */
    public long ts;

    public SectionNetGroup[] sections;

    @Override
    public boolean isValid() {
        // An absent or empty groups array is invalid; otherwise the loop returns false at the
        // first invalid group.
        if (sections != null && sections.length != 0) {
            boolean isValid = true;
            for (SectionNetGroup group : sections) {
                isValid = group.isValid();
                if (!isValid) {
                    break;
                }
            }
            return isValid;
        } else {
            return false;
        }
    }

    public static class SectionNetGroup implements Validatable {
        public SectionNetGroup() {
        }

        public String group;
        public SectionNetItem[] items;

        @Override
        public boolean isValid() {
            // A group needs a name and an items array; an empty items array passes because the
            // loop then never runs.
            boolean isValid = group != null && items != null;
            if (isValid) {
                for (SectionNetItem sectionNetItem : items) {
                    isValid = sectionNetItem.isValid();
                    if (!isValid) {
                        break;
                    }
                }
            }
            return isValid;
        }
    }

    public static class SectionNetItem implements Validatable {
        public SectionNetItem() {
        }

        public String icon;
        public int id;
        public SectionNetChildrenItem uniqueSection;
        public SectionNetChildrenItem[] tabs;
        public String title;

        @Override
        public boolean isValid() {
            // Passes when either form is present, so an item that has both is also valid.
            return uniqueSection != null || tabs != null;
        }
    }

    public static class SectionNetChildrenItem {
        public SectionNetChildrenItem() {
        }

        public int id;
        public String comments;
        public String section;
        public Ads rectAds;
        public String url;
        public String context;
        public SectionType type;
        public String title;
    }

    /**
     * SectionsData copies these three values into AdsSectionRules in the same order.
     */
    public static class Ads {
        public Ads(final int firstRectAd, final int intervalRectAd, final int maxRectAd) {
            this.firstRectAd = firstRectAd;
            this.intervalRectAd = intervalRectAd;
            this.maxRectAd = maxRectAd;
        }


        public final int firstRectAd;
        public final int intervalRectAd;
        public final int maxRectAd;
    }

    public static class TagAdsGroup {
        public TagAdsGroup(final int firstRectAd, final int intervalRectAd, final int maxRectAd) {
            this.firstRectAd = firstRectAd;
            this.intervalRectAd = intervalRectAd;
            this.maxRectAd = maxRectAd;
        }


        public final int firstRectAd;
        public final int intervalRectAd;
        public final int maxRectAd;
    }

    public TagAdsGroup tag_ads;

}
