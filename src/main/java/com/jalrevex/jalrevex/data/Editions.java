/*
 * Declares a data-access contract for editions: listing them and, per edition id, fetching section
 * groups, section URLs, notification info and ad rules, plus ad rules looked up by tag. Every
 * method may fail with EditionException.
 */
package com.jalrevex.jalrevex.data;

import com.jalrevex.jalrevex.data.internal.editions.EditionException;
import com.jalrevex.jalrevex.data.internal.editions.NotificationInfo;
import com.jalrevex.jalrevex.domains.Edition;
import com.jalrevex.jalrevex.domains.articles.AdsArticlesRules;
import com.jalrevex.jalrevex.domains.section.AdsSectionRules;
import com.jalrevex.jalrevex.domains.section.SectionGroup;

import java.util.List;

@Deprecated
public interface Editions {

    List<Edition> getEditions() throws EditionException;

    List<SectionGroup> getSections(String editionId) throws EditionException;

    /**
     * The section is addressed by a numeric id within the given edition, as in getAdsSectionRules.
     */
    String getSectionUrl(String editionId, int idSection) throws EditionException;

    NotificationInfo getNotificationInfo(String editionId) throws EditionException;

    AdsSectionRules getAdsSectionRules(String editionId, int idSection) throws EditionException;

    AdsArticlesRules getTagAds(String tagId) throws EditionException;

    AdsArticlesRules getArticleAds(String tagId) throws EditionException;
}
