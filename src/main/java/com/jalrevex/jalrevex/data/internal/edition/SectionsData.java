/*
 * Wraps the section groups of one response and builds a lookup from child entry id to entry, so
 * URLs and ad rules are found without walking the groups on each call.
 */
package com.jalrevex.jalrevex.data.internal.edition;

import com.jalrevex.jalrevex.domains.section.AdsSectionRules;

import java.util.HashMap;
import java.util.Map;

public class SectionsData {
    public SectionsData(final SectionNet.SectionNetGroup[] section) {
        this.sectionsNetGroups = section;
        this.indexedSections = new HashMap<>();
        indexSections(indexedSections, sectionsNetGroups);
    }

    /**
     * Called with either one uniqueSection, which varargs wraps into a one-element array that may
     * hold null, or the tabs array, which may itself be null; both cases are skipped.
     */
    private static void indexChildrenItem(final Map<Integer, SectionNet.SectionNetChildrenItem> index, final SectionNet.SectionNetChildrenItem... item) {
        if (item == null) {
            return;
        }
        for (SectionNet.SectionNetChildrenItem sectionNetChildrenItem : item) {
            if (sectionNetChildrenItem != null) {
                index.put(sectionNetChildrenItem.id, sectionNetChildrenItem);
            }
        }
    }

    /**
     * Assumes each group has a non-null items array, as SectionNet.isValid requires. Duplicate ids
     * keep the last entry seen: a tab overwrites a uniqueSection with the same id, and later
     * groups overwrite earlier ones.
     */
    private static void indexSections(final Map<Integer, SectionNet.SectionNetChildrenItem> index, final SectionNet.SectionNetGroup... netGroup) {
        for (SectionNet.SectionNetGroup group : netGroup) {
            for (SectionNet.SectionNetItem item : group.items) {
                indexChildrenItem(index, item.uniqueSection);
                indexChildrenItem(index, item.tabs);
            }
        }
    }

    public AdsSectionRules getAdsSectionRules(int sectionId) {
        SectionNet.SectionNetChildrenItem item = indexedSections.get(sectionId);
        if (item == null) {
            return null;
        }
        SectionNet.Ads ads = item.rectAds;
        // Missing ad settings give AdsSectionRules(0, 0, 0), so a known section never returns
        // null.
        return ads == null ? new AdsSectionRules(0, 0, 0) : new AdsSectionRules(ads.firstRectAd, ads.intervalRectAd, ads.maxRectAd);
    }

    public SectionNet.SectionNetGroup[] getSectionsNetGroups() {
        return sectionsNetGroups;
    }

    public String getUrlSection(final int sectionId) {
        SectionNet.SectionNetChildrenItem item = indexedSections.get(sectionId);
        return item == null ? null : item.url;
    }

    private final SectionNet.SectionNetGroup[] sectionsNetGroups;
    private final Map<Integer, SectionNet.SectionNetChildrenItem> indexedSections;
}
