/*
 * Describes one newspaper issue whose string id holds the CID in its first four characters and a
 * yyyyMMdd date in the next eight. The constructors derive the CID and date from that id. create
 * chooses between two JSON shapes. The newer one, marked by issueVer or version, rebuilds such an
 * id from the newspaper CID and a timestamp. The older one reads id, title, cid and language
 * directly. Masthead URLs are set from a SmartFlowConfig subscription, and the slug and library
 * item are looked up lazily through ServiceLocator and cached.
 */
package com.evsanor.dravino.android.core.layout;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ThumbnailUrl;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.net.ClientConfigService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import logging.ErrorLogger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Issue {

    private String mId;
    private String mLanguageCode;
    private String mSlug;
    private String mCId;
    private Date mDate;
    private int mVersion;
    private String mTitle;
    private String mColorMasthead;
    private String mWhiteMasthead;
    @Deprecated
    private MyLibraryItem mMyLibraryItem;

    /**
     * Returns null for a JSON null. The presence of either version key selects parseNewFormat.
     */
    public static Issue create(JsonObject source) {
        if (source.isJsonNull()) {
            return null;
        }
        if (source.has("issueVer") || source.has("version")) {
            return parseNewFormat(source);
        } else {
            return parseOldFormat(source);
        }
    }

    public Issue() {
    }

    public Issue(String id, String title) {
        mId = id;
        mTitle = title;
        mCId = getCidFromIssue(id);
        // The date stays null when the id has fewer than twelve characters. Otherwise characters 4
        // to 11 are parsed as yyyyMMdd.
        mDate = getDateFromIssue(id);
    }

    public static Issue create(String id, String title) {
        return new Issue(id, title);
    }

    public Issue(String id, String title, String languageCode, int version) {
        this(id, title);
        mLanguageCode = languageCode;
        mVersion = version;
    }

    public String getCid() {
        return mCId;
    }

    public String getColorMasthead(int height) {
        // The stored URL already carries an encoding query, so the height is appended with &
        // rather than ?.
        return hasColorMasthead() ? mColorMasthead + "&height=" + height : null;
    }

    public String getDateString() {
        // Unlike getDateStringFromIssue, this has no length check and needs an id of at least
        // twelve characters.
        return mId.substring(4, 12);
    }

    public String getDateString(String pattern, Locale locale) {
        DateFormat format = new SimpleDateFormat(pattern, locale);
        return format.format(mDate);
    }

    public Date getDate() {
        return mDate;
    }

    public String getId() {
        return mId;
    }

    public String getLanguageCode() {
        return mLanguageCode;
    }

    public MyLibraryItem getMyLibraryItem() {
        // When the catalog has no item, falls back to a new virtual item marked with this issue
        // id. That item is cached, so a later catalog entry is not picked up by this instance.
        if (mMyLibraryItem == null) {
            mMyLibraryItem = ServiceLocator.getInstance().getMyLibraryCatalog().findItem(mId);
        }

        if (mMyLibraryItem == null) {
            mMyLibraryItem = new MyLibraryItem();
            mMyLibraryItem.setIssueId(mId);
            mMyLibraryItem.setVirtual(true);
        }

        return mMyLibraryItem;
    }

    public String getPagePreviewUrl(final Service service, final int page) {
        // Uses a default page width of 240.
        return getPagePreviewUrl(service, page, 240);
    }

    public String getPagePreviewUrl(final Service service, final int page, final int pageWidth) {
        ThumbnailUrl thumbnailUrl = new ThumbnailUrl();
        return thumbnailUrl.create(new ThumbnailUrl.Provider() {
            @Override
            public String provideBaseUrl() {
                // The base URL is null when offline or when no service is given. Otherwise it is
                // fetched by blocking on the client config call.
                return NetworkConnectionManager.isNetworkAvailable() && service != null ? ClientConfigService.getThumbnailUrl(service).blockingGet() : null;
            }

            @Override
            public ThumbnailUrl.Parameters provideParameters() {
                // Only CID, page, date, version and width are passed; the other parameters are
                // left null.
                return new ThumbnailUrl.Parameters(mCId, page, mDate, null, mVersion, null, pageWidth, null, null);
            }
        });
    }

    public String getSlug() {
        // Starts from the CID and replaces it with the newspaper's slug when the provider knows
        // that CID. Either result is cached.
        if (mSlug == null) {
            mSlug = getCid();
            Newspaper issueParentNp = ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(getCid());
            if (issueParentNp != null) {
                mSlug = issueParentNp.getSlug();
            }
        }
        return mSlug;
    }

    public String getWhiteMasthead(int height) {
        return hasWhiteMasthead() ? mWhiteMasthead + "&height=" + height : null;
    }

    public boolean hasColorMasthead() {
        // The literal text "null" is treated as absent as well.
        return mColorMasthead != null && !mColorMasthead.equals("null");
    }

    public boolean hasWhiteMasthead() {
        return mWhiteMasthead != null && !mWhiteMasthead.equals("null");
    }

    public void setLanguageCode(String languageCode) {
        mLanguageCode = languageCode;
    }

    private static void setMastheadUrls(JsonObject source, Issue result, SmartFlowConfig config) {
        // Each id found is appended to the download URL with a png encoding query. A missing id
        // leaves that masthead unchanged.
        String colorImageId = JsonHelper.getFromKeys(source, null, "ColorImageId", "colorImageId");
        String whiteImageId = JsonHelper.getFromKeys(source, null, "WhiteImageId", "whiteImageId");
        if (colorImageId != null) {
            result.mColorMasthead = config.getDownloadUrl() + colorImageId + "?encoding=png";
        }
        if (whiteImageId != null) {
            result.mWhiteMasthead = config.getDownloadUrl() + whiteImageId + "?encoding=png";
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public static Issue buildFromIssueId(String issueId) {
        Newspaper np = ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(getCidFromIssue(issueId));
        String title = (np != null ? np.getTitle() : "");
        return new Issue(issueId, title);
    }

    public static Issue createFromIssueId(String issueId) {
        return new Issue(issueId, "");
    }

    public int getVersion() {
        return mVersion;
    }

    public static String getCidFromIssue(String issueId) {
        String cid = null;
        // Takes the first four characters as the CID, so the id needs at least four characters.
        // Returns null for a null or empty id.
        if (!TextUtils.isEmpty(issueId)) {
            cid = issueId.substring(0, 4);
        }
        return cid;
    }

    public static Date getDateFromIssue(String issueId) {
        return parseIssueDate(getDateStringFromIssue(issueId));
    }

    public static String getDateStringFromIssue(String issueId) {
        // Returns null for ids shorter than twelve characters, and parseIssueDate then returns
        // null too.
        return !TextUtils.isEmpty(issueId) && issueId.length() > 11 ? issueId.substring(4, 12) : null;
    }

    private static Date parseIssueDate(String textDate) {
        Date date = null;
        if (!TextUtils.isEmpty(textDate)) {
            // Locale.US keeps parsing independent of the device locale. Failures are logged and
            // give null.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            try {
                date = format.parse(textDate);
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
        return date;
    }

    private static Issue parseMastHeads(Issue issue, JsonObject source) {
        JsonObject mastHeads = JsonHelper.getAsJsonObjectFromKeys(source, "Mastheads", "mastheads");
        if (mastHeads != null) {
            // Masthead URLs are set inside the SmartFlowConfig subscription callback rather than
            // directly here.
            SmartFlowConfig.getInstance().subscribe(config -> setMastheadUrls(mastHeads, issue, config));
        }
        return issue;
    }

    private static Issue parseNewFormat(JsonObject source) {
        JsonObject jsonNewsPaper = JsonHelper.getAsJsonObject(source, "newspaper");

        String newsPaperName = JsonHelper.get(jsonNewsPaper, "name", null);
        String date = JsonHelper.get(source, "date", null);
        String CID = JsonHelper.get(jsonNewsPaper, "cid", null);

        int version = 0;
        if (source.has("issueVer")) {
            version = JsonHelper.get(source, "issueVer", 0);
        } else if (source.has("version")) {
            version = JsonHelper.get(source, "version", 0);
        }

        // The incoming timestamp is read in the default locale and rewritten as yyyyMMdd in
        // Locale.US, so it fits the issue id layout.
        DateFormat dataHeadFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        DateFormat issueFormate = new SimpleDateFormat("yyyyMMdd", Locale.US);
        try {
            Date dt = dataHeadFormat.parse(date);
            if (dt != null)
                date = issueFormate.format(dt);
        } catch (Exception e) {
            // the raw date is kept when it can't be parsed
        }

        // With CID C and date D, the id is C, D, "000000", "00" and "001001" joined.
        // getCidFromIssue and getDateFromIssue read C and D back only if C has four characters and
        // D has eight.
        String id = String.format(Locale.US, "%s%s%s%02d%s", CID, date, "000000", 0, "001001");
        Issue result = new Issue(id, newsPaperName);
        result.mVersion = version;
        String slug = JsonHelper.getFromKeys(source, null, "slugs.newspaper");
        // Setting the slug here means getSlug consults the newspaper provider only when this is
        // null.
        result.mSlug = slug;

        // In this format, mastheads are read from the newspaper object; the old format reads them
        // from the top-level source.
        result = parseMastHeads(result, jsonNewsPaper);

        return result;
    }

    private static Issue parseOldFormat(JsonObject source) {
        String id = JsonHelper.getFromKeys(source, null, "id", "Id");
        String title = JsonHelper.getFromKeys(source, null, "title", "Title");
        String cid = JsonHelper.getFromKeys(source, null, "cid", "CID");

        Issue issue = new Issue(id, title);
        // The explicit cid replaces the one the constructor derived from the id, even when it is
        // null.
        issue.mCId = cid;

        issue.mLanguageCode = JsonHelper.getFromKeys(source, null, "Language", "language");

        issue = parseMastHeads(issue, source);

        return issue;
    }


}
