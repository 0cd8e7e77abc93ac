package com.evsanor.dravino.android.core.catalog;

import com.evsanor.dravino.android.core.NewspaperIssueDescription;

import com.evsanor.dravino.android.core.Period;
import android.text.TextUtils;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity;
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig;
import com.evsanor.dravino.android.utils.json.JsonHelper;
import com.evsanor.dravino.android.utils.xml.XmlNode;
import com.google.gson.JsonObject;

import timber.log.Timber;

import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A title of a service's catalog (get-titles), as stored in the newspapers table. Supplements
 * name their parent title; a group head holds the other titles of its group.
 */
public class Newspaper implements Cloneable, NewspaperIssueDescription {

    /** Stored by ordinal (the "type" of get-titles and the newspapers table). */
    public enum NewspaperType {
        Newspaper, Magazine, Book, Document, Puzzle;

        /** The content category the analytics trackers report: "newspaper", "magazine", ... */
        public String getAnalyticsName() {
            return name().toLowerCase(java.util.Locale.US);
        }

        /** The type's plural label in the catalog's filters: "Newspapers", "Magazines", ... */
        public String getLocalizedName() {
            int[] labels = {com.evsanor.dravino.android.R.string.newspapers, com.evsanor.dravino.android.R.string.magazines,
                    com.evsanor.dravino.android.R.string.books, com.evsanor.dravino.android.R.string.documents,
                    com.evsanor.dravino.android.R.string.puzzles};
            return ServiceLocator.getInstance().getContext().getString(labels[ordinal()]);
        }
    }

    public List<String> parentCidList;
    public List<Country> countries;
    public List<Category> regions;
    public List<Category> categories;
    public Date latestIssueDate;
    public Date latestIssueActivationDate;
    public boolean mFilterCompliant;
    public String mExpungeVersion;
    public int mLayoutVersion;
    public int mRadioDisabled;
    public int mIssueVersion;
    /** The title's night edition, listed before it among the latest issues. */
    public Newspaper nightEdition;
    /** The title's masthead images, once the catalog service delivered them (null until then). */
    public MastheadInfo mastHead;

    private long mServiceId;
    private String mCid;
    private String mTitle;
    private String mAlternativeNames;
    private String mSlug;
    private long mOrder;
    private String mParentName;
    private String mParentCid;
    private String mSupplementName;
    private String mRegionalParentCid;
    private String mRegionalParentName;
    private boolean mReadingAllowed = true;
    private boolean mPrintingAllowed = true;
    private boolean mExportAllowed = true;
    private boolean mEnableSmart;
    private int mBackgroundColor;
    private String mMedia = "";
    private boolean mIsRightToLeft;
    private int mRate;
    private String mSchedule = "";
    private boolean mSubscribed;
    private Country mCountry;
    private String mCountryISOCode;
    private boolean mIsFree;
    private boolean mIsFavorite;
    private boolean mIsFeatured;
    private Integer mFeaturedOrder;
    private Language mLanguage;
    private String mLanguageIso;
    private boolean mIsLanguageSupported = true;
    private NewspaperType mType = NewspaperType.Newspaper;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private int mSupplementsCount;
    private boolean mIsGroup;
    private final List<Newspaper> mGroupItems = new ArrayList<>();
    private ArrayList<Newspaper> mMergedItems = new ArrayList<>();
    private FeaturedContentEntity.Document mDocument;

    public Newspaper() {
    }

    /**
     * A newspaper element of get-titles: its cid, title, type (ordinal), language, language-iso,
     * schedule, enable-smart, is-right-to-left, rate, title-is-free, layout-version and
     * latest-issue-date (yyyy-MM-dd) attributes. Its countries and categories children are read
     * by CatalogXmlLoader.
     */
    public static Newspaper create(long serviceId, XmlNode node) {
        Newspaper newspaper = new Newspaper();
        newspaper.mServiceId = serviceId;
        newspaper.mCid = node.getAttribute("cid").toLowerCase(Locale.US);
        newspaper.mTitle = node.getAttribute("title");
        newspaper.mSlug = node.getAttribute("slug");
        newspaper.mAlternativeNames = node.getAttribute("alternative-name");
        newspaper.mParentName = node.getAttribute("parent-name");
        newspaper.mSupplementName = node.getAttribute("supplement-name");
        String type = node.getAttribute("type");
        if (!TextUtils.isEmpty(type)) {
            newspaper.mType = NewspaperType.values()[Integer.parseInt(type)];
        }
        newspaper.mLanguageIso = node.getAttribute("language-iso");
        newspaper.mLanguage = new Language(node.getAttribute("language"), newspaper.mLanguageIso);
        newspaper.mSchedule = TextUtils.isEmpty(node.getAttribute("schedule")) ? "" : node.getAttribute("schedule");
        newspaper.mEnableSmart = isTrue(node.getAttribute("enable-smart"));
        newspaper.mIsRightToLeft = isTrue(node.getAttribute("is-right-to-left"));
        newspaper.mIsFree = isTrue(node.getAttribute("title-is-free"));
        newspaper.mRate = parseInt(node.getAttribute("rate"));
        newspaper.mLayoutVersion = parseInt(node.getAttribute("layout-version"));
        String latest = node.getAttribute("latest-issue-date");
        if (!TextUtils.isEmpty(latest)) {
            try {
                newspaper.latestIssueDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(latest);
            } catch (ParseException e) {
                Timber.e(e);
            }
        }
        return newspaper;
    }

    private static boolean isTrue(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    private static int parseInt(String value) {
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    /**
     * A Document title made from a featured document: its id as the cid, its title, reading
     * direction and thumbnail size; the document itself is kept (getDocument).
     */
    public static Newspaper create(FeaturedContentEntity.Document document) {
        Newspaper newspaper = new Newspaper();
        newspaper.mCid = String.valueOf(document.getId());
        newspaper.mTitle = document.getTitle();
        newspaper.mType = NewspaperType.Document;
        newspaper.mIsRightToLeft = "RTL".equalsIgnoreCase(document.getReadingDirection());
        newspaper.mLanguageIso = document.getLanguage();
        if (document.getThumbnail() != null) {
            newspaper.mPreviewWidth = document.getThumbnail().getWidth() != null ? document.getThumbnail().getWidth() : 0;
            newspaper.mPreviewHeight = document.getThumbnail().getHeight() != null ? document.getThumbnail().getHeight() : 0;
        }
        newspaper.mDocument = document;
        return newspaper;
    }

    /**
     * The title of a library item: the catalog's newspaper for its cid, or, when the catalog lacks it,
     * one made from the item's own cid, title, language and reading direction.
     */
    public static Newspaper create(com.evsanor.dravino.android.core.mylibrary.MyLibraryItem item) {
        Newspaper catalogNewspaper = ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(item.getCid());
        if (catalogNewspaper != null) {
            return catalogNewspaper;
        }
        Newspaper newspaper = new Newspaper();
        newspaper.mCid = item.getCid();
        newspaper.mTitle = item.getTitle();
        newspaper.mLanguageIso = item.getLanguage();
        newspaper.mIsRightToLeft = item.isRightToLeft();
        return newspaper;
    }

    public long getServiceId() {
        return mServiceId;
    }

    public void setServiceId(long serviceId) {
        mServiceId = serviceId;
    }

    /** The name of the service whose catalog gave this title. */
    public String getServiceName() {
        Service service = ServiceLocator.getInstance().getServiceManager().getById(mServiceId);
        return service != null ? service.getName() : null;
    }

    /** The services whose catalog has this title. */
    public List<Service> getServices() {
        List<Service> services = new ArrayList<>();
        for (Service service : ServiceLocator.getInstance().getServiceManager().getServices()) {
            if (ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(service, mCid) != null) {
                services.add(service);
            }
        }
        return services;
    }

    /**
     * Whether the service's catalog has this title with an issue as recent as the date (that day
     * or later).
     */
    public boolean serviceContainsDate(Service service, Date date) {
        if (service == null || date == null) {
            return false;
        }
        Newspaper inService = ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(service, mCid);
        return inService != null && inService.latestIssueDate != null && !inService.latestIssueDate.before(date);
    }

    /** The online services among them. */
    public List<Service> getAvailableServices() {
        List<Service> services = new ArrayList<>();
        for (Service service : getServices()) {
            if (!service.isOffline()) {
                services.add(service);
            }
        }
        return services;
    }

    public String getCid() {
        return mCid;
    }

    public void setCid(String cid) {
        mCid = cid;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /** The title without accents, in lower case, for sorting and search. */
    public String getTitleSimplified() {
        String title = mTitle == null ? "" : mTitle;
        return Normalizer.normalize(title, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.getDefault());
    }

    public String getAlternativeNames() {
        return mAlternativeNames;
    }

    public String getSlug() {
        return TextUtils.isEmpty(mSlug) ? mCid : mSlug;
    }

    public void setSlug(String slug) {
        mSlug = slug;
    }

    public long getOrder() {
        return mOrder;
    }

    public void setOrder(long order) {
        mOrder = order;
    }

    public String getParentName() {
        return mParentName;
    }

    public void setParentName(String parentName) {
        mParentName = parentName;
    }

    public String getParentCid() {
        return mParentCid;
    }

    public void setParentCid(String parentCid) {
        mParentCid = parentCid;
    }

    /** A supplement has a parent title. */
    public boolean isSupplement() {
        return !TextUtils.isEmpty(mParentCid);
    }

    public String getSupplementName() {
        return mSupplementName;
    }

    public void setSupplementName(String supplementName) {
        mSupplementName = supplementName;
    }

    public boolean hasSupplements() {
        return mSupplementsCount > 0;
    }

    public int getSupplementsCount() {
        return mSupplementsCount;
    }

    public void setSupplementsCount(int supplementsCount) {
        mSupplementsCount = supplementsCount;
    }

    public String getRegionalParentCid() {
        return mRegionalParentCid;
    }

    public void setRegionalParentCid(String regionalParentCid) {
        mRegionalParentCid = regionalParentCid;
    }

    public String getRegionalParentName() {
        return mRegionalParentName;
    }

    public void setRegionalParentName(String regionalParentName) {
        mRegionalParentName = regionalParentName;
    }

    public boolean getReadingAllowed() {
        return mReadingAllowed;
    }

    public void setReadingAllowed(boolean readingAllowed) {
        mReadingAllowed = readingAllowed;
    }

    public boolean getPrintingAllowed() {
        return mPrintingAllowed;
    }

    public void setPrintingAllowed(boolean printingAllowed) {
        mPrintingAllowed = printingAllowed;
    }

    public boolean getExportAllowed() {
        return mExportAllowed;
    }

    public void setExportAllowed(boolean exportAllowed) {
        mExportAllowed = exportAllowed;
    }

    public boolean getEnableSmart() {
        return mEnableSmart;
    }

    public void setEnableSmart(boolean enableSmart) {
        mEnableSmart = enableSmart;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    public String getMedia() {
        return mMedia;
    }

    public void setMedia(String media) {
        mMedia = media;
    }

    public boolean isRightToLeft() {
        return mIsRightToLeft;
    }

    public void setIsRightToLeft(boolean isRightToLeft) {
        mIsRightToLeft = isRightToLeft;
    }

    public int getRate() {
        return mRate;
    }

    public void setRate(int rate) {
        mRate = rate;
    }

    public String getSchedule() {
        return mSchedule;
    }

    public void setSchedule(String schedule) {
        mSchedule = schedule;
    }

    /** How often the title's issues come, from its catalog schedule. */
    public Period getSchedulePeriod() {
        return getSchedulePeriod(mSchedule);
    }

    /**
     * Whether an issue date of the schedule is shown with its day: monthly and quarterly titles
     * show month and year only.
     */
    public static boolean showFullDate(String schedule) {
        Period period = getSchedulePeriod(schedule);
        return period != Period.Monthly && period != Period.Quarterly;
    }

    /**
     * A get-titles schedule ("daily", "weekly", "biweekly", "monthly", "quarterly", in any case)
     * as a period; anything else has no fixed schedule.
     */
    public static Period getSchedulePeriod(String schedule) {
        if (schedule == null) {
            return Period.Irregular;
        }
        switch (schedule.toLowerCase(java.util.Locale.US)) {
            case "daily":
                return Period.Daily;
            case "weekly":
                return Period.Weekly;
            case "biweekly":
                return Period.BiWeekly;
            case "monthly":
                return Period.Monthly;
            case "quarterly":
                return Period.Quarterly;
            default:
                return Period.Irregular;
        }
    }

    public boolean getSubscribed() {
        return mSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        mSubscribed = subscribed;
    }

    public Country getCountry() {
        return mCountry;
    }

    public void setCountry(Country country) {
        mCountry = country;
    }

    public String getCountryISOCode() {
        return mCountryISOCode;
    }

    public void setCountryISOCode(String countryISOCode) {
        mCountryISOCode = countryISOCode;
    }

    public boolean isFree() {
        return mIsFree;
    }

    public void setIsFree(boolean isFree) {
        mIsFree = isFree;
    }

    public boolean isFavorite() {
        return mIsFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        mIsFavorite = isFavorite;
    }

    public boolean isFeatured() {
        return mIsFeatured;
    }

    public void setIsFeatured(boolean isFeatured) {
        mIsFeatured = isFeatured;
    }

    /** Null unless the title is featured. */
    public Integer getFeaturedOrder() {
        return mFeaturedOrder;
    }

    public void setFeaturedOrder(Integer featuredOrder) {
        mFeaturedOrder = featuredOrder;
    }

    public Language getLanguage() {
        return mLanguage;
    }

    public void setLanguage(Language language) {
        mLanguage = language;
    }

    public String getLanguageIso() {
        return mLanguageIso;
    }

    public void setLanguageIso(String languageIso) {
        mLanguageIso = languageIso;
    }

    public boolean isLanguageSupported() {
        return mIsLanguageSupported;
    }

    public void setIsLanguageSupported(boolean isLanguageSupported) {
        mIsLanguageSupported = isLanguageSupported;
    }

    public NewspaperType getType() {
        return mType;
    }

    public void setType(NewspaperType type) {
        mType = type;
    }

    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public void setPreviewWidth(int previewWidth) {
        mPreviewWidth = previewWidth;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    public void setPreviewHeight(int previewHeight) {
        mPreviewHeight = previewHeight;
    }

    public String getExpungeVersion() {
        return mExpungeVersion;
    }

    public int getIssueVersion() {
        return mIssueVersion;
    }

    /** Listening is offered unless the catalog disables radio for the title. */
    public boolean isRadioSupported() {
        return mRadioDisabled == 0;
    }

    /** The latest issue's date. */
    public Date getIssueDate() {
        return latestIssueDate;
    }

    /** A catalog title has no preview of its own: its thumbnail comes from its latest issue. */
    public String getPreviewUrl() {
        return null;
    }

    public boolean isSponsored() {
        return false;
    }

    public boolean isGroup() {
        return mIsGroup;
    }

    public void setGroup(boolean group) {
        mIsGroup = group;
    }

    /** The other titles of the group this title heads. */
    public List<Newspaper> getGroupItems() {
        return mGroupItems;
    }

    /** The newest latest-issue date of the title and its group. */
    public Date getGroupLatestIssueDate() {
        Date date = latestIssueDate;
        for (Newspaper item : mGroupItems) {
            if (item.latestIssueDate != null && (date == null || item.latestIssueDate.after(date))) {
                date = item.latestIssueDate;
            }
        }
        return date;
    }

    /** The highest rate of the title and its group. */
    public Integer getGroupRate() {
        int rate = mRate;
        for (Newspaper item : mGroupItems) {
            rate = Math.max(rate, item.mRate);
        }
        return rate;
    }

    /** Other entries shown merged into this one (the same title from other services, supplements). */
    public ArrayList<Newspaper> getMergedItems() {
        return mMergedItems;
    }

    public void setMergedItems(ArrayList<Newspaper> mergedItems) {
        mMergedItems = mergedItems;
    }

    public void setMastHead(MastheadInfo mastHead) {
        this.mastHead = mastHead;
    }

    /** The featured document a Document title stands for, when it came from the featured content. */
    public FeaturedContentEntity.Document getDocument() {
        return mDocument;
    }

    public void setDocument(FeaturedContentEntity.Document document) {
        mDocument = document;
    }

    /**
     * The My Library key of a Document title's downloaded document: "doc_id_" and the document id,
     * as MyLibraryDocumentItem.getIssueId gives it.
     */
    public String getDocumentId() {
        return "doc_id_" + (mDocument != null ? mDocument.getId() : mCid);
    }

    /** "RTL" for a right-to-left title, else "LTR" (the documents' reading direction values). */
    public String getReadingDirection() {
        return mIsRightToLeft ? "RTL" : "LTR";
    }

    /** The image id of a Document title's thumbnail (from its featured document), or null. */
    public String getDocumentThumbnailImageId() {
        return mDocument != null && mDocument.getThumbnail() != null ? mDocument.getThumbnail().getImageId() : null;
    }

    /**
     * The masthead url of the title at the height: the white image in dark mode, the colour one
     * otherwise. Null without a masthead or before the SmartFlow config is known.
     */
    public static String buildMastheadUrl(Newspaper newspaper, int height, boolean dark) {
        if (newspaper == null || newspaper.mastHead == null) {
            return null;
        }
        return buildMastheadUrl(dark ? newspaper.mastHead.whiteImageId : newspaper.mastHead.colorImageId, height);
    }

    /** The white masthead url of an issue info's newspaper object ("Mastheads" holds the ids). */
    public static String buildWhiteMastheadUrl(JsonObject newspaperObject, int height) {
        return buildMastheadUrl(mastheadId(newspaperObject, "whiteImageId"), height);
    }

    /** The colour masthead url of an issue info's newspaper object ("Mastheads" holds the ids). */
    public static String buildColorMastheadUrl(JsonObject newspaperObject, int height) {
        return buildMastheadUrl(mastheadId(newspaperObject, "colorImageId"), height);
    }

    private static String mastheadId(JsonObject newspaperObject, String key) {
        JsonObject mastheads = JsonHelper.getAsJsonObjectFromKeys(newspaperObject, "Mastheads", "mastheads");
        return mastheads != null ? JsonHelper.getAsStringIgnoreCase(mastheads, key) : null;
    }

    private static String buildMastheadUrl(String mastheadId, int height) {
        SmartFlowConfig config = SmartFlowConfig.getInstance().getValue();
        if (TextUtils.isEmpty(mastheadId) || "null".equals(mastheadId) || config == null) {
            return null;
        }
        return MastheadInfo.MastheadUrlBuilder.buildUrl(mastheadId, height, config);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
