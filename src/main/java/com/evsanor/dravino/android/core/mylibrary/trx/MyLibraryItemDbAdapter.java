/*
 * Stores library items as rows of the SQLite table mylibrary and changes them one row at a time by
 * rowid. Each method fetches the database again through the service locator, and partial updates
 * write only their own columns. Full inserts and updates go through toValues, which flattens an
 * item into ContentValues: booleans as 1 or 0, licence urls joined by newlines, dates as text and
 * the item type as an enum ordinal. Failures in an insert, update or delete are logged with Timber
 * and are not passed to the caller.
 */
package com.evsanor.dravino.android.core.mylibrary.trx;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.di.ServiceLocator;

import timber.log.Timber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The items of my library, one row per item (its rowid is the item id), with the columns
 * MyLibraryCatalog reads back when it loads the list. Without a database, getItems returns null,
 * insert returns -1 and every change is skipped.
 */
public class MyLibraryItemDbAdapter {
    public static final String TABLE_NAME = "mylibrary";
    /**
     * The table declares no primary key, so rows are found only by SQLite's implicit rowid. Each
     * key that toValues puts must match one of these column names, or the insert or update fails.
     */
    public static final String CREATE_TABLE = "CREATE TABLE mylibrary (issue_id TEXT NOT NULL,title TEXT,pages_count INTEGER,enable_smart INTEGER,parent_name TEXT,country TEXT,language TEXT,state INTEGER,license_urls TEXT,current_page_number INTEGER,certificate TEXT,advice INTEGER,is_right_to_left INTEGER,message_id INTEGER,download_date TEXT,expiration_date TEXT,prevent_cleanup INTEGER,service_name TEXT,layout_version INTEGER,language_support INTEGER,sound_disabled INTEGER,is_opened INTEGER,is_smartflow_disabled INTEGER,is_bookmarks_restricted INTEGER,is_page_printing_disabled INTEGER,is_article_printing_disabled INTEGER,is_comments_disabled INTEGER,is_article_email_sharing_disabled INTEGER,is_diggit_disabled INTEGER,is_delicious_disabled INTEGER,is_facebook_disabled INTEGER,is_twitter_disabled INTEGER,is_livejournal_disabled INTEGER,is_wordpress_disabled INTEGER,is_evernote_disabled INTEGER,is_instapaper_disabled INTEGER,is_onenote_disabled INTEGER,is_translation_disabled INTEGER,is_translation_disabled_by_publisher INTEGER,is_copy_article_disabled INTEGER,is_vote_disabled INTEGER,enc_type INTEGER,supplement_name TEXT,parent_cid TEXT,background_color INTEGER,width INTEGER,height INTEGER,message_date INTEGER,expunge_version TEXT,sent_time INTEGER,mylibrary_type INTEGER,base_dir TEXT,schedule TEXT,disable_feature1 INTEGER,additional_raw_data TEXT,is_sample_content INTEGER,renew_error INTEGER);";

    /** Download dates (yyyy-MM-dd); SimpleDateFormat isn't thread-safe, hence one per thread. */
    public static final ThreadLocal<SimpleDateFormat> sFormat =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd", Locale.US));

    /** Expiration dates and times (yyyy-MM-dd HH:mm:ss); used under its own lock. */
    public static final SimpleDateFormat sDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private static SQLiteDatabase getDatabase() {
        // No handle is cached, so each operation asks again and returns early if the helper gives
        // null.
        return ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
    }

    public static Cursor getItems() {
        SQLiteDatabase database = getDatabase();
        if (database == null) {
            return null;
        }
        // rowid is selected as well as every column, so the reader can get back the item id. The
        // caller owns the returned cursor and must close it.
        return database.query(TABLE_NAME, new String[]{"rowid", "*"}, null, null, null, null, null);
    }

    public static long insert(MyLibraryItem item) {
        SQLiteDatabase database = getDatabase();
        if (database == null) {
            return -1;
        }
        try {
            // insertOrThrow returns the new rowid, which then serves as the item id. A constraint
            // failure, such as a null issue_id in the NOT NULL column, throws, is logged here and
            // gives -1.
            return database.insertOrThrow(TABLE_NAME, null, toValues(item));
        } catch (Exception e) {
            Timber.e(e);
            return -1;
        }
    }

    public static void update(MyLibraryItem item) {
        // Rewrites every column. This needs item.mId to be the rowid that insert returned. If no
        // row matches, nothing changes and no error is raised.
        update(item.mId, toValues(item));
    }

    public static void updateState(long id, int state) {
        ContentValues values = new ContentValues();
        // Only the state column changes, so the item's other columns keep their stored values.
        values.put("state", state);
        update(id, values);
    }

    public static void updateSize(MyLibraryItem item) {
        ContentValues values = new ContentValues();
        values.put("width", item.getWidth());
        values.put("height", item.getHeight());
        update(item.mId, values);
    }

    public static void updatePreventCleanup(List<MyLibraryItem> items) {
        SQLiteDatabase database = getDatabase();
        if (database == null) {
            return;
        }
        // All prevent_cleanup writes commit together. If one throws, setTransactionSuccessful is
        // never reached and endTransaction rolls back every write in the batch. An empty list
        // commits an empty transaction.
        database.beginTransaction();
        try {
            for (MyLibraryItem item : items) {
                ContentValues values = new ContentValues();
                values.put("prevent_cleanup", item.mPreventCleanUp ? 1 : 0);
                // For example, an item with mId 7 and mPreventCleanUp true gets prevent_cleanup=1
                // in the row whose rowid is 7. An item with no matching row is skipped without an
                // error.
                database.update(TABLE_NAME, values, "rowid=?", new String[]{String.valueOf(item.mId)});
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            database.endTransaction();
        }
    }

    public static void delete(MyLibraryItem item) {
        SQLiteDatabase database = getDatabase();
        if (database != null) {
            try {
                // Deleting a rowid that no longer exists removes nothing and raises no error.
                database.delete(TABLE_NAME, "rowid=?", new String[]{String.valueOf(item.mId)});
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * update, updateState and updateSize all write through here, so each of them is matched by
     * rowid and logs errors instead of throwing them.
     */
    private static void update(long id, ContentValues values) {
        SQLiteDatabase database = getDatabase();
        if (database != null) {
            try {
                database.update(TABLE_NAME, values, "rowid=?", new String[]{String.valueOf(id)});
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    private static ContentValues toValues(MyLibraryItem item) {
        ContentValues values = new ContentValues();
        values.put("issue_id", item.mIssueId);
        values.put("title", item.mTitle);
        values.put("pages_count", item.mPagesCount);
        values.put("enable_smart", item.mEnableSmart ? 1 : 0);
        values.put("parent_name", item.mParentName);
        values.put("country", item.mCountry);
        values.put("language", item.mLanguage);
        values.put("state", item.mState.get());
        // The list is stored as one text value. For example, the urls a and b become "a\nb".
        values.put("license_urls", TextUtils.join("\n", item.mLicenseUrls));
        values.put("current_page_number", item.mCurrentPageNumber);
        values.put("certificate", item.mCertificateString);
        values.put("advice", item.mIsAdvice ? 1 : 0);
        values.put("is_right_to_left", item.mIsRightToLeft ? 1 : 0);
        values.put("message_id", item.mMessageId);
        // The yyyy-MM-dd pattern keeps only the day, so the time of day in mDownloadDate is not
        // stored. A null date leaves the column null.
        values.put("download_date", item.mDownloadDate == null ? null : sFormat.get().format(item.mDownloadDate));
        // The lock is needed because one shared formatter is used by every thread. Unlike the
        // download date, the expiration keeps its time down to the second.
        synchronized (sDateTimeFormat) {
            values.put("expiration_date", item.mExpirationDate == null ? null : sDateTimeFormat.format(item.mExpirationDate));
        }
        values.put("prevent_cleanup", item.mPreventCleanUp ? 1 : 0);
        values.put("service_name", item.mServiceName);
        values.put("layout_version", item.mLayoutVersion);
        values.put("language_support", item.mIsLanguageSupported);
        values.put("sound_disabled", item.mSoundDisabled);
        values.put("is_opened", item.mIsOpened ? 1 : 0);
        values.put("is_smartflow_disabled", item.mSmartFlowDisabled ? 1 : 0);
        values.put("is_bookmarks_restricted", item.mBookmarksRestricted ? 1 : 0);
        values.put("is_page_printing_disabled", item.mPagePrintingDisabled ? 1 : 0);
        values.put("is_article_printing_disabled", item.mArticlePrintingDisabled ? 1 : 0);
        values.put("is_comments_disabled", item.mCommentsDisabled ? 1 : 0);
        values.put("is_article_email_sharing_disabled", item.mArticleEmailSharingDisabled ? 1 : 0);
        values.put("is_diggit_disabled", item.mDiggitDisabled ? 1 : 0);
        values.put("is_delicious_disabled", item.mDeliciousDisabled ? 1 : 0);
        values.put("is_facebook_disabled", item.mFacebookDisabled ? 1 : 0);
        values.put("is_twitter_disabled", item.mTwitterDisabled ? 1 : 0);
        values.put("is_livejournal_disabled", item.mLivejournalDisabled ? 1 : 0);
        values.put("is_wordpress_disabled", item.mWordpressDisabled ? 1 : 0);
        values.put("is_evernote_disabled", item.mEvernoteDisabled ? 1 : 0);
        values.put("is_instapaper_disabled", item.mInstapaperDisabled ? 1 : 0);
        values.put("is_onenote_disabled", item.mOneNoteSharingDisabled ? 1 : 0);
        values.put("is_translation_disabled", item.mTranslationDisabled ? 1 : 0);
        values.put("is_translation_disabled_by_publisher", item.mTranslationDisabledByPublisher ? 1 : 0);
        values.put("is_copy_article_disabled", item.mCopyArticleDisabled ? 1 : 0);
        values.put("is_vote_disabled", item.mVoteDisabled ? 1 : 0);
        values.put("enc_type", item.EncryptionType);
        values.put("supplement_name", item.mSupplementName);
        values.put("parent_cid", item.mParentCid);
        values.put("background_color", item.mBackgroundColor);
        values.put("width", item.getWidth());
        values.put("height", item.getHeight());
        values.put("message_date", item.mMessageDate);
        values.put("expunge_version", item.mExpungeVersion);
        values.put("sent_time", item.mSentTime);
        // Only the enum's position is stored. Reordering or inserting constants in that enum would
        // change what existing rows mean when they are read back.
        values.put("mylibrary_type", item.getType().ordinal());
        File baseDir = item.getBaseDir();
        // The absolute path is stored, so a relative base directory is resolved against the
        // process's working directory first.
        values.put("base_dir", baseDir == null ? null : baseDir.getAbsolutePath());
        values.put("schedule", item.getSchedule());
        // The screenshot-disable value goes into the column named disable_feature1.
        values.put("disable_feature1", item.mDisableScreenshot);
        values.put("additional_raw_data", item.mAdditionalRawData);
        // The sample and renew-error flags are read through methods rather than fields, so
        // whatever those methods compute is what gets stored.
        values.put("is_sample_content", item.isSample() ? 1 : 0);
        values.put("renew_error", item.renewError() ? 1 : 0);
        return values;
    }
}
