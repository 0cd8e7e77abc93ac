/*
 * Holds one radio issue's sections (each with its articles), its pages keyed by number, issue
 * metadata and the playback position. The position is a pair of zero-based indices,
 * mCurrentSection and mCurrentArticle, which getCurrentArticle resolves through getArticle.
 * isLastArticle compares that position with the last valid indices given by getSectionsCount and
 * getArticlesCount(int). Instances come only from create(), and saveCurrentState stores the object
 * through RadioItemDbAdapter under a service id.
 */
package com.evsanor.dravino.android.radio.model;

import android.database.Cursor;
import android.util.SparseArray;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.radio.repository.RadioItemDbAdapter;

import timber.log.Timber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RadioItem implements RadioData {

    public final List<RadioSection> mSections = new ArrayList<>();
    public final SparseArray<RadioPage> mPages = new SparseArray<>();

    public int mFreeArticles;
    public int mFreePlayDuration;
    public Service mService;
    public String mBasePageImageUrl;
    public String mIssueId;
    public boolean mVoteDisabled;

    private String mLanguage;
    private String mLanguageIso;

    public int mCurrentArticle = 0;
    public int mCurrentSection = 0;
    public String mNotificationTitle;

    public final List<String> mLicenseOpenedArticles = new ArrayList<>();

    /**
     * Same check as the instance isLastArticle. With no sections getSectionsCount is -1, so the
     * first comparison fails and && skips getArticlesCount, which would otherwise throw on the
     * empty list.
     */
    public static boolean isLastArticle(RadioItem radioItem) {
        return radioItem.mCurrentSection == radioItem.getSectionsCount() && radioItem.mCurrentArticle == radioItem.getArticlesCount(radioItem.mCurrentSection);
    }

    public static RadioItem create() {
        return new RadioItem();
    }

    private RadioItem() {
    }

    public RadioArticle getCurrentArticle() {
        return getArticle(mCurrentSection, mCurrentArticle);
    }

    public RadioArticle getArticle(int section, int index) {
        // An out-of-range section or article index is logged and turned into null instead of an
        // exception, so callers must handle null.
        try {
            return mSections.get(section).getArticles().get(index);
        } catch (IndexOutOfBoundsException ex) {
            Timber.e(ex);
            return null;
        }
    }

    public int getFreeArticlesCount() {
        return mFreeArticles;
    }

    /**
     * Returns the last article index, not the count: a section with 3 articles gives 2.
     */
    public int getArticlesCount(int section) {
        return mSections.get(section).getArticles().size() - 1;
    }

    /**
     * Unlike the overload, this is the true total over all sections: sections of 3 and 2 articles
     * give 5.
     */
    public int getArticlesCount() {
        int sum = 0;
        for (RadioSection radioSection : mSections) {
            sum += radioSection.getArticles().size();
        }

        return sum;
    }

    public int getFreePlayDuration() {
        return mFreePlayDuration;
    }

    public String getIssueId() {
        return mIssueId;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getLanguageIso() {
        return mLanguageIso;
    }

    public String getNotificationTitle() {
        return mNotificationTitle;
    }

    public RadioPage getPage(Integer page) {
        return mPages.get(page);
    }

    /**
     * mBasePageImageUrl is a format pattern taking section, then page; Locale.US keeps the numbers
     * in ASCII digits.
     */
    public String getPageImageUrl(int section, int page) {
        return String.format(Locale.US, mBasePageImageUrl, section, page);
    }

    public RadioSection getSection(int index) {
        return mSections.get(index);
    }

    /**
     * Last section index: with 2 sections this is 1, so isLastArticle holds at section 1 and the
     * last article index of that section.
     */
    public int getSectionsCount() {
        return mSections.size() - 1;
    }

    public Service getService() {
        return mService;
    }

    public void initNotificationTitle(String name, Date date) {
        mNotificationTitle = String.format("%1$s (%2$s)", name, new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date));
    }

    public boolean isLastArticle() {
        return mCurrentSection == getSectionsCount() && mCurrentArticle == getArticlesCount(mCurrentSection);
    }

    public boolean isVoteDisabled() {
        return mVoteDisabled;
    }

    public void saveCurrentState() {
        if (mService != null) {
            saveCurrentState(mService.getId());
        }
    }

    /**
     * If getData returns null nothing is written. Otherwise a non-empty cursor means a row exists
     * and is updated, else one is inserted, and then the cursor is closed.
     */
    public void saveCurrentState(long serviceId) {
        Cursor data = RadioItemDbAdapter.getData(serviceId, this);
        if (data != null) {
            if (data.getCount() > 0) {
                RadioItemDbAdapter.update(serviceId, this);
            } else {
                RadioItemDbAdapter.insert(serviceId, this);
            }
            data.close();
        }
    }

    public void setIssueId(String issueId) {
        this.mIssueId = issueId;
    }

    public void setLanguage(String language) {
        this.mLanguage = language;
    }

    public void setLanguageIso(String languageIso) {
        this.mLanguageIso = languageIso;
    }

    public void setService(Service service) {
        mService = service;
    }
}
