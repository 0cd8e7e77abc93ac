/*
 * Keeps a local SQLite full-text index of downloaded issues' articles, a search history and a
 * word-suggestion index, and answers queries against them. The constructor creates whichever of
 * the four FTS4 virtual tables sqlite_master lacks, so every other method can assume they exist.
 * fill walks an issue layout and writes each article into the full-text table, plus a row in the
 * suggestions table that shares its docid; delete removes both by issue id. Queries pass through
 * readCursor, which turns rows into column-name-to-string maps, and getArticles maps hits back to
 * Article objects through the library catalog. History and suggestion lookups are wrapped as
 * RxJava sources that run on the io scheduler.
 */
package com.evsanor.dravino.android.search;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.layout.TextBlock;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.net.FTSHistoryService;
import com.evsanor.dravino.android.di.ServiceLocator;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;


import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import timber.log.Timber;

public class LocalFtsSearchDbAdapter {

    static final String FULL_TEXT_TABLE_NAME = "full_text_search";
    static final String HISTORY_TABLE_NAME = "full_text_search_history";
    static final String SUGGESTIONS_TABLE_NAME = "suggestions";
    /**
     * FTS4AUX view over the suggestions table; it exposes the terms of that table's index rather
     * than holding data of its own.
     */
    static final String FTS_INDEX_TABLE_NAME = "full_text_search_index";

    /**
     * Created as FTS4 so fetchHistoryItems can run prefix MATCH queries on history_text;
     * history_time is only used for ordering.
     */
    private static final String CREATE_HISTORY_TABLE = "CREATE VIRTUAL TABLE " +
            HISTORY_TABLE_NAME + " USING FTS4 (" +
            Columns.HISTORY_TEXT + " TEXT, " +
            Columns.HISTORY_TIME + " LONG);";

    /**
     * The porter tokenizer stems words, so a MATCH in getArticlesInternal for "running" also finds
     * rows containing "run".
     */
    private static final String CREATE_TABLE = "CREATE VIRTUAL TABLE " +
            FULL_TEXT_TABLE_NAME + " USING FTS4 (" +
            Columns.ISSUE_ID + " TEXT NOT NULL," +
            Columns.ISSUE_TITLE + " TEXT NOT NULL," +
            Columns.PUBLISH_DATE + " TEXT NOT NULL," +
            Columns.LANGUAGE_CODE + " TEXT," +
            Columns.ARTICLE_ID + " TEXT NOT NULL," +
            Columns.ARTICLE_TITLE + " TEXT," +
            Columns.ARTICLE_SUBTITLE + " TEXT," +
            Columns.ARTICLE_ANNOTATION + " TEXT," +
            Columns.ARTICLE_TEXT + " TEXT, tokenize=porter);";

    /**
     * The simple tokenizer keeps words as written, so snippet() in fetchSuggestions returns real
     * words rather than stems; insert keeps each row's docid equal to its article row's docid.
     */
    private static final String CREATE_SUGGESTIONS_TABLE = "CREATE VIRTUAL TABLE " +
            SUGGESTIONS_TABLE_NAME + " USING FTS4 (" +
            Columns.ARTICLE_TITLE + " TEXT," +
            Columns.ARTICLE_TEXT + " TEXT, tokenize=simple);";


    private static final String CREATE_INDEX = "CREATE VIRTUAL TABLE " +
            FTS_INDEX_TABLE_NAME + " USING FTS4AUX (" + SUGGESTIONS_TABLE_NAME + ");";


    /**
     * These names are both the SQL column names and the keys of the maps that readCursor returns.
     */
    public static final class Columns {
        public static final String HISTORY_TEXT = "history_text";
        public static final String HISTORY_TIME = "history_time";
        public static final String ISSUE_ID = "issue_id";
        public static final String ISSUE_TITLE = "issue_title";
        public static final String PUBLISH_DATE = "issue_publish_date";
        public static final String LANGUAGE_CODE = "language_code";
        public static final String ARTICLE_ID = "article_id";
        public static final String ARTICLE_TITLE = "article_title";
        public static final String ARTICLE_SUBTITLE = "article_subtitle";
        public static final String ARTICLE_ANNOTATION = "article_annotation";
        public static final String ARTICLE_TEXT = "article_text";
    }

    private List<HashMap<String, String>> readCursor(String sql) {
        return readCursor(sql, -1);
    }

    private List<HashMap<String, String>> readCursor(String sql, int limit) {
        return readCursor(sql, null, limit);
    }

    /**
     * Copies up to limit rows into maps keyed by column name, where a limit of zero or less means
     * all rows; values come from getAsString, so SQL NULL arrives as the string "null".
     */
    private List<HashMap<String, String>> readCursor(String sql, String[] args, int limit) {
        Cursor cursor = mDb.rawQuery(sql, args);

        List<HashMap<String, String>> result = new ArrayList<>();

        String[] names = cursor.getColumnNames();

        // The limit is tested before moveToNext so the cursor is not advanced past the last kept
        // row; with limit 2 and five matching rows, two maps are returned.
        while ((limit <= 0 || limit> result.size()) && cursor.moveToNext()) {
            HashMap<String, String> data = new HashMap<>(names.length);
            for (int i = 0; i < names.length; ++i) {
                data.put(names[i], getAsString(cursor, i));
            }
            result.add(data);
        }

        cursor.close();

        return result;
    }

    /**
     * Single handle shared by every method here; closeDatabase closes it for all of them.
     */
    final SQLiteDatabase mDb;

    public LocalFtsSearchDbAdapter(DatabaseHelper helper) {
        mDb = helper.getDatabase();
        createTables();
    }

    /**
     * Only missing tables are created, so constructing the adapter again over the same database
     * does nothing. The index goes last because FTS4AUX names the suggestions table, which must
     * already exist.
     */
    private void createTables() {
        HashSet<String> tables = getTables();
        if (!tables.contains(FULL_TEXT_TABLE_NAME)){
            mDb.execSQL(CREATE_TABLE);
        }
        if (!tables.contains(SUGGESTIONS_TABLE_NAME)){
            mDb.execSQL(CREATE_SUGGESTIONS_TABLE);
        }
        if (!tables.contains(HISTORY_TABLE_NAME)){
            mDb.execSQL(CREATE_HISTORY_TABLE);
        }
        if (!tables.contains(FTS_INDEX_TABLE_NAME)){
            mDb.execSQL(CREATE_INDEX);
        }
    }


    /**
     * The user's text is bound as the MATCH expression, so FTS syntax in it such as a trailing *
     * or OR is honoured; a malformed expression raises SQLiteException, which yields an empty
     * list. String.valueOf turns a null text into "null".
     */
    private List<HashMap<String, String>> getArticlesInternal(SearchParams data){
        String sql = "SELECT " +
                Columns.ISSUE_ID + ", " + Columns.ISSUE_TITLE + ", " + Columns.PUBLISH_DATE + ", " + Columns.LANGUAGE_CODE + ", "
                + Columns.ARTICLE_ID + ", " + Columns.ARTICLE_TITLE + ", " + Columns.ARTICLE_SUBTITLE + ", " + Columns.ARTICLE_ANNOTATION + ", " + Columns.ARTICLE_TEXT + " " +
                " from " + FULL_TEXT_TABLE_NAME + " where " + FULL_TEXT_TABLE_NAME + " MATCH ? LIMIT 1000";
        try {
            return readCursor(sql, new String[]{String.valueOf(data.getText())}, 1000);
        } catch (SQLiteException e) {
            Timber.e(e);
            return new ArrayList<>();
        }
    }

    /**
     * Converts by storage class: integers go through getInt, floats through getFloat, NULL becomes
     * "null", and a BLOB reaches the default branch, whose RuntimeException propagates out of
     * readCursor.
     */
    private String getAsString(Cursor cursor, int columnIndex) {
        String value;
        switch(cursor.getType(columnIndex)) {
            case Cursor.FIELD_TYPE_STRING: {
                value = cursor.getString(columnIndex);
                break;
            }
            case Cursor.FIELD_TYPE_INTEGER: {
                value = String.valueOf(cursor.getInt(columnIndex));
                break;
            }
            case Cursor.FIELD_TYPE_FLOAT: {
                value = String.valueOf(cursor.getFloat(columnIndex));
                break;
            }
            case Cursor.FIELD_TYPE_NULL: {
                value = "null";
                break;
            } default: {
                throw new RuntimeException("Conversion not supported (" + cursor.getType(columnIndex) + ")");
            }
        }
        return value;
    }


    /**
     * Returns 0 on success and -1 when the text lines cannot be read or a statement fails;
     * failures are logged, not thrown. Lines are joined without separators, so ["ab", "cd"] is
     * stored as "abcd".
     */
    private long insert(Article a){
        StringBuilder builder = new StringBuilder();
        List<String> list;
        try {
            list = a.getTextLines();
        } catch (Throwable e){
            Timber.e(e);
            return -1L;
        }
        if (list != null) {
            for (String s : list) {
                builder.append(s);
            }
        }
        Issue issue = a.getIssue();
        String issueId = issue.getId();
        TextBlock title = a.getTitle();
        TextBlock subtitle = a.getSubtitle();
        TextBlock annotation = a.getAnnotation();
        // The US locale keeps the yyyy-MM-dd digits ASCII whatever the device locale is.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Both writes share one transaction, so an article row is never left without its
        // suggestion row; endTransaction rolls back unless setTransactionSuccessful was reached.
        mDb.beginTransaction();
        try {
            String query = "REPLACE INTO " + FULL_TEXT_TABLE_NAME + "(" + Columns.ISSUE_ID + ", " + Columns.ISSUE_TITLE + ", " +
                    Columns.PUBLISH_DATE + ", " + Columns.LANGUAGE_CODE + ", " +
                    Columns.ARTICLE_ID + ", " + Columns.ARTICLE_TITLE + ", " + Columns.ARTICLE_SUBTITLE + ", " +
                    Columns.ARTICLE_ANNOTATION + ", " + Columns.ARTICLE_TEXT + ") VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?);";

            // Missing text blocks are stored as empty strings instead of nulls.
            String titleText = title == null ? "" : title.getText();
            String subtitleText = subtitle == null ? "" : subtitle.getText();
            String annotationText = annotation == null ? "" : annotation.getText();
            String bodyText = builder.toString();

            mDb.execSQL(query, new Object[]{
                    String.valueOf(issueId),
                    issue.getTitle(),
                    formatter.format(issue.getDate()),
                    String.valueOf(issue.getLanguageCode()),
                    String.valueOf(a.getArticleUID()),
                    titleText,
                    subtitleText,
                    annotationText,
                    bodyText});

            // last_insert_rowid() is the docid the previous statement just gave the full-text row
            // on this connection, which links the two rows for delete.
            query = "REPLACE INTO " + SUGGESTIONS_TABLE_NAME + "(docid, " + Columns.ARTICLE_TITLE + ", " + Columns.ARTICLE_TEXT + ") VALUES(last_insert_rowid(), ?, ?);";

            mDb.execSQL(query, new Object[]{titleText, bodyText});
            mDb.setTransactionSuccessful();

            return 0L;
        } catch (Throwable e){
            Timber.e(e);
            return -1L;
        } finally {
            mDb.endTransaction();
        }
    }

    public void closeDatabase() {
        mDb.close();
    }


    /**
     * Failures inside fetchHistoryItems are already caught, so this emits a list, empty when the
     * query failed.
     */
    public Single<List> getHistoryItem(String constraint, int limit) {
        return Single.fromCallable(() -> fetchHistoryItems(constraint, limit)).subscribeOn(Schedulers.io());
    }

    /**
     * Any error, such as a malformed MATCH expression, is turned into an empty list.
     */
    public Single<List> getSuggestion(String constraint, int limit) {
        return Single.fromCallable(() -> fetchSuggestions(constraint, limit)).onErrorReturnItem(new ArrayList<>()).subscribeOn(Schedulers.io());
    }

    private void clearHistoryNow() {
        try {
            mDb.delete(HISTORY_TABLE_NAME, null, null);
        } catch (Throwable e){
            Timber.e(e);
        }
    }

    public Completable clearHistory() {
        return Completable.fromAction(() -> clearHistoryNow()).subscribeOn(Schedulers.io());
    }

    // SearchCleanupTask's form of clearHistory's action.
    static void clearHistoryNow(LocalFtsSearchDbAdapter adapter) {
        adapter.clearHistoryNow();
    }

    /**
     * No value is supplied for the rowid, so each call adds a new row even for a repeated text;
     * fetchHistoryItems collapses repeats with GROUP BY.
     */
    public void insertHistory(String text) {
        long creationTime = System.currentTimeMillis();
        String query = "REPLACE INTO " + HISTORY_TABLE_NAME + "(" + Columns.HISTORY_TEXT + ", " + Columns.HISTORY_TIME + ") VALUES(?, ?);";
        try {
            mDb.execSQL(query, new Object[]{text, creationTime});
        } catch (Throwable e){
            Timber.e(e);
        }
    }

    /**
     * An empty constraint lists all history; otherwise the constraint plus "*" is a prefix match,
     * so "foo" finds "football". The limit is applied by readCursor, not in SQL, and on failure
     * whatever was collected is returned.
     */
    private List fetchHistoryItems(String constraint, int limit) {
        String query;
        List<SearchHistory> list = new ArrayList<>();
        String[] args = null;
        try {
            if (TextUtils.isEmpty(constraint)) {
                query = "SELECT " + Columns.HISTORY_TEXT + ", " + Columns.HISTORY_TIME +
                        " FROM " + HISTORY_TABLE_NAME + " group by "+Columns.HISTORY_TEXT+" order by " + Columns.HISTORY_TIME + " DESC";
            } else {
                query = "SELECT " + Columns.HISTORY_TEXT + ", " + Columns.HISTORY_TIME +
                        " FROM " + HISTORY_TABLE_NAME + " where " + Columns.HISTORY_TEXT + " MATCH ? group by "+Columns.HISTORY_TEXT+" order by " + Columns.HISTORY_TIME + " DESC";
                args = new String[]{constraint + "*"};
            }
            List<HashMap<String, String>> result = readCursor(query, args, limit);
            for (HashMap<String, String> map: result){
                SearchHistory history = new SearchHistory(map.get(Columns.HISTORY_TEXT));
                list.add(history);
            }
        } catch (Throwable ex) {
            Timber.e(ex);
        }
        return list;
    }

    /**
     * Each word becomes a prefix term: "new yo" builds "new* yo*" with count 2. A trailing space
     * adds one to count, so "new " builds "new*" with count 2, and snippet returns the next word
     * after the match as well.
     */
    private List fetchSuggestions(String constraint, int mMaxCount) {
        int spaces = 0;
        // Checked before the trim below removes the trailing space.
        if (constraint != null && constraint.length() > 0 && constraint.charAt(constraint.length() - 1) == ' ') {
            spaces = 1;
        }
        constraint = constraint.replaceAll("[^\\w\\d\\s]", "");
        constraint = constraint.replaceAll("\\s+", " ").trim();
        String[] results = constraint.split("\\s");
        // Every word becomes a prefix term of the FTS query
        StringBuilder builder = new StringBuilder();
        int count = results.length;
        for (int i = 0; i < count; ++i) {
            builder.append(results[i]).append("*");
            if (i < count - 1) {
                builder.append(" ");
            }
        }
        if (spaces != 0){
            count += 1;
        }
        constraint = builder.toString();

        List list = new ArrayList();
        // Anything shorter than three characters is rejected; empty input builds just "*", and "a"
        // builds "a*".
        if (constraint.length() < 3){ return list; }
        // snippet uses empty markers and ellipsis, column -1 for any column, and count tokens.
        // LIMIT counts rows before the de-duplication below, so fewer suggestions than mMaxCount
        // can come back.
        String query = "SELECT DISTINCT (snippet(" + SUGGESTIONS_TABLE_NAME + ",'','','', -1, " + count + ")) AS term " +
                "FROM " + SUGGESTIONS_TABLE_NAME + " WHERE " + SUGGESTIONS_TABLE_NAME + " MATCH ? LIMIT " + mMaxCount + ";";

        Set<String> set = new HashSet<>();
        Cursor mCursor = mDb.rawQuery(query, new String[]{constraint});
        while (mCursor.moveToNext()) {
            // Results are cleaned like the input and compared in lower case, so "New York" and
            // "new york" yield only the first one seen.
            String value = mCursor.getString(0).replaceAll("[^\\w\\d\\s]", "");
            value = value.replaceAll("\\s+", " ").trim();
            if (!TextUtils.isEmpty(value) && !set.contains(value.toLowerCase())){
                set.add(value.toLowerCase());
                list.add(new FTSHistoryService.Recommendation(value));
            }
        }
        mCursor.close();
        return list;
    }

    /**
     * Each table is emptied in its own try block, so a failure on one still lets the later ones be
     * cleared; the tables themselves remain.
     */
    public void clearDatabase() {
        String[] tables = new String[]{FTS_INDEX_TABLE_NAME, HISTORY_TABLE_NAME, SUGGESTIONS_TABLE_NAME, FULL_TEXT_TABLE_NAME};
        for (String table : tables) {
            try {
                mDb.delete(table, null, null);
            } catch (SQLiteException exc) {
                Timber.tag("FTS clear");
                Timber.e(exc);
            }
        }
    }


    /**
     * Suggestion rows can only be found through the docids of the issue's article rows, so they
     * are deleted first, then the article rows.
     */
    public void delete(MyLibraryItem item){
        try {
            String issue = item.getIssueId();
            String query = "SELECT docid from " + FULL_TEXT_TABLE_NAME + " WHERE " + Columns.ISSUE_ID + " LIKE ?";
            Cursor cursor = mDb.rawQuery(query, new String[]{String.valueOf(issue)});
            while (cursor.moveToNext()) {
                query = "DELETE FROM " + SUGGESTIONS_TABLE_NAME + " WHERE docid = " + cursor.getInt(0);
                mDb.execSQL(query);
            }

            cursor.close();

            query = "DELETE FROM " + FULL_TEXT_TABLE_NAME + " WHERE " + Columns.ISSUE_ID + " LIKE ?";
            mDb.execSQL(query, new Object[]{String.valueOf(issue)});
        } catch (Throwable e){
            Timber.e(e);
        }
    }

    /**
     * Each article not yet seen marks itself and its linked articles as processed and is inserted
     * once, so a story linked across pages is indexed under the first article met in page order.
     * Any exception stops the walk; articles already inserted stay, as each insert commits its own
     * transaction.
     */
    public void fill(MyLibraryItem item) {
        IssueLayout layout = null;
        try {
            layout = IssueLayout.load(item);
            List<String> processed = new ArrayList<>();
            int pagesCount = layout.getPages().size();
            for (int pag = 0; pag < pagesCount; ++pag){
                Page page = layout.getPage(pag);
                if (page != null && page.getArticles() != null){
                    int artCount = page.getArticles().size();
                    for (int art = 0; art < artCount; ++art){
                        Article article = page.getArticles().get(art);
                        if (article == null || processed.contains(article.getLongArticleId())){ continue; }

                        List<Article> list = article.buildLinkedArticlesList(true);
                        for (Article a: list){
                            String uid = a.getLongArticleId();
                            if (!processed.contains(uid)){
                                processed.add(uid);
                            }
                        }

                        insert(article);
                    }
                }
            }
        } catch (Throwable ex) {
            Timber.e(ex);
        }
    }

    /**
     * Hits whose issue is not in the catalog are skipped; a missing layout is loaded and cached on
     * the item, and the article is looked up by the UUID that insert stored from getArticleUID.
     */
    public List<Article> getArticles(SearchParams data) {
        List<Article> result = new ArrayList<>();
        List<HashMap<String, String>> cursor = getArticlesInternal(data);
        if (cursor != null) {
            for (HashMap<String, String> value : cursor) {
                String articleId = value.get(Columns.ARTICLE_ID);
                String issueId = value.get(Columns.ISSUE_ID);
                MyLibraryItem item = ServiceLocator.getInstance().getMyLibraryCatalog().findItem(issueId);
                if (item == null) {
                    continue;
                }
                if (item.getLayout() == null) {
                    item.setLayout(IssueLayout.load(item));
                }
                if (item.getLayout() != null) {
                    Article a = item.getLayout().getArticle(UUID.fromString(articleId));
                    if (a != null) {
                        result.add(a);
                    }
                }
            }
        }
        return result;
    }

    /**
     * One entry per distinct stored code; a null code was stored by insert as the string "null".
     */
    public List<String> getLanguages() {
        List<String> result = new ArrayList<>();
        Cursor cursor = mDb.rawQuery("SELECT " + Columns.LANGUAGE_CODE + " from " + FULL_TEXT_TABLE_NAME + " GROUP BY " + Columns.LANGUAGE_CODE, null);
        while (cursor.moveToNext()) {
            result.add(cursor.getString(0));
        }
        cursor.close();
        return result;
    }

    /**
     * total counts every hit up to 1000, issue counts hits in item's issue, and cid counts those
     * whose first four id characters equal item's cid: for id "ABCD0123" and cid "ABCD" all three
     * grow. Hence cid ≤ issue ≤ total; with a null item only total moves.
     */
    public SearchController.SearchStatistics searchStatistics(SearchParams data, MyLibraryItem item) {
        SearchController.SearchStatistics result = new SearchController.SearchStatistics();
        List<HashMap<String, String>> cursor = getArticlesInternal(data);

        for (HashMap<String, String> map: cursor) {
            String issueId =  map.get(Columns.ISSUE_ID);
            result.total += 1;
            if (item != null && item.getIssueId().equals(issueId)) {
                result.issue += 1;

                if (item.getCid().equals(issueId.substring(0, 4))) {
                    result.cid += 1;
                }

            }
        }

        return result;
    }

    /**
     * FTS virtual tables, and their shadow tables, appear in sqlite_master with type 'table',
     * which lets createTables find them by name.
     */
    public HashSet<String> getTables(){
        HashSet<String> result = new HashSet<>();
        String query = "SELECT name FROM sqlite_master WHERE type = 'table'";

        List<HashMap<String, String>> cursor = readCursor(query);
        for (HashMap<String, String> map: cursor){
            result.add(map.get("name"));
        }
        return result;
    }

}
