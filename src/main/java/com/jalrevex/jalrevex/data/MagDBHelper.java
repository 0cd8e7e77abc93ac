/*
 * Keeps the app's offline data in one SQLite database: news lists per section, saved favourites,
 * the section catalogue with colours and URLs, per-section update dates, blogs and a single
 * notification flag. The constructor opens a writable connection into the shared db field. Most
 * methods reopen that connection if it has been closed before they read or write. Rows are turned
 * into and out of Noticia, Category, Blog and DateUpdate objects by column position. A section is
 * refreshed by emptying its table and then calling saveNewsByCategory. The notification table
 * exists only after crearTablaNotificacion has run.
 */
package com.jalrevex.jalrevex.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jalrevex.jalrevex.model.Blog;
import com.jalrevex.jalrevex.model.Category;
import com.jalrevex.jalrevex.model.DateUpdate;
import com.jalrevex.jalrevex.model.Noticia;
import com.jalrevex.jalrevex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MagDBHelper extends SQLiteOpenHelper {

    /**
     * Database name passed to SQLiteOpenHelper; a different name makes the helper open a different
     * file, which starts empty and goes through onCreate.
     */
    public static final String DATABASE_NAME = "jalrevex";

    private static final String TAG = "MagDBHelper";

    /**
     * Schema version passed to SQLiteOpenHelper; a fresh install goes through onCreate, and a
     * stored database with a lower version goes through onUpgrade.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Column names shared by every table and by the cursors in the load methods. Renaming a
     * constant changes the queries but not tables already on a device, because onUpgrade alters
     * nothing.
     */
    private static final String KEY_AUTHOR = "author";
    private static final String KEY_BIG_PREVIEW_URL = "big_preview";
    private static final String KEY_BLUE_COLOR = "bluecolor";
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_DATE = "date";
    private static final String KEY_DATE_UPDATE = "date_update";
    private static final String KEY_DESCRIPTION = "summary";
    private static final String KEY_DESCRIPTION2 = "summary2";
    private static final String KEY_GREEN_COLOR = "greencolor";
    private static final String KEY_ID = "id";
    private static final String KEY_LINK = "link";
    private static final String KEY_NAME = "name";
    private static final String KEY_NOTIFICACION = "notificacion";
    private static final String KEY_RED_COLOR = "redcolor";
    private static final String KEY_SMALL_PREVIEW_URL = "small_preview";
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    /**
     * Table names; some contain accented letters, and all of them are concatenated unquoted into
     * the CREATE statements and queries.
     */
    public static final String TABLE_FAVORITES = "favorites";
    private static final String TABLE_SECTIONS = "sections";
    public static final String TABLE_PORTADA = "Portada";
    public static final String TABLE_INTERNACIONAL = "internacional";
    public static final String TABLE_POLITICA = "política";
    public static final String TABLE_ESPANA = "españa";
    public static final String TABLE_ECONOMIA = "economía";
    public static final String TABLE_TECNOLOGIA = "tecnología";
    public static final String TABLE_DEPORTES = "deportes";
    public static final String TABLE_CULTURA = "cultura";
    public static final String TABLE_GENTE_Y_TV = "genteytv";
    public static final String TABLE_SOCIEDAD = "sociedad";
    public static final String TABLE_OPINION = "opinión";
    public static final String TABLE_MUSICA = "música";
    public static final String TABLE_CINE = "cine";
    public static final String TABLE_CIENCIA = "ciencia";
    public static final String TABLE_SALUD = "salud";
    public static final String TABLE_LO_MAS_VISTO = "lomasvisto";
    public static final String TABLE_LO_MAS_ENVIADO = "lomasenviado";
    public static final String TABLE_BLOGS = "blogs";
    public static final String TABLE_FOTOS = "fotos";
    public static final String TABLE_VINETAS = "vinetas";
    public static final String TABLE_DATE_UPDATE = "dateupdate";

    private static final String TABLE_NOTIFICACIONES = "notificaciones";



    /**
     * Holds 23 names: favourites, the news tables, dateupdate and notificaciones, but not the
     * sections table. Here lomasenviado comes before lomasvisto, the reverse of the constant
     * declarations.
     */
    public static final String[] tables = new String[]{TABLE_FAVORITES, TABLE_PORTADA, TABLE_INTERNACIONAL,
            TABLE_POLITICA, TABLE_ESPANA, TABLE_ECONOMIA, TABLE_TECNOLOGIA, TABLE_DEPORTES,
            TABLE_CULTURA, TABLE_GENTE_Y_TV, TABLE_SOCIEDAD, TABLE_OPINION, TABLE_MUSICA,
            TABLE_CINE, TABLE_CIENCIA, TABLE_SALUD, TABLE_LO_MAS_ENVIADO, TABLE_LO_MAS_VISTO,
            TABLE_BLOGS, TABLE_FOTOS, TABLE_VINETAS, TABLE_DATE_UPDATE, TABLE_NOTIFICACIONES};

    /**
     * Favourites table. Its id is the PRIMARY KEY, so savePref cannot store two items that derive
     * the same id.
     */
    private static final String DATABASE_PREFS_TABLE_CREATE =
            "CREATE TABLE " + TABLE_FAVORITES + "(" + KEY_ID + " TEXT PRIMARY KEY, " + KEY_TITLE + " TEXT, " +
                    KEY_DESCRIPTION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_SMALL_PREVIEW_URL + " TEXT, " +
                    KEY_BIG_PREVIEW_URL + " TEXT, " + KEY_DESCRIPTION2 + " TEXT, " + KEY_LINK + " TEXT, " +
                    KEY_CATEGORY + " TEXT, " + KEY_AUTHOR + " TEXT );";

    /**
     * Section catalogue filled by saveSections. It has no key, so saving again without
     * deleteSections leaves duplicate rows.
     */
    private static final String DATABASE_SECTIONS_TABLE_CREATE =
            "CREATE TABLE " + TABLE_SECTIONS + "(" + KEY_ID + " TEXT, " + KEY_NAME + " TEXT, " +
                    KEY_RED_COLOR + " TEXT, " + KEY_GREEN_COLOR + " TEXT, " + KEY_BLUE_COLOR + " TEXT, " +
                    KEY_URL + " TEXT );";

    /**
     * Front-page news table. Like most section tables it has no key, so every saveNewsByCategory
     * call appends rows.
     */
    private static final String DATABASE_PORTADA_TABLE_CREATE =
            "CREATE TABLE " + TABLE_PORTADA + "(" + KEY_ID + " TEXT, " + KEY_TITLE + " TEXT, " +
                    KEY_DESCRIPTION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_SMALL_PREVIEW_URL + " TEXT, " +
                    KEY_BIG_PREVIEW_URL + " TEXT, " + KEY_DESCRIPTION2 + " TEXT, " + KEY_LINK + " TEXT, " +
                    KEY_CATEGORY + " TEXT, " + KEY_AUTHOR + " TEXT );";

    private static final String DATABASE_INTERNACIONAL_TABLE_CREATE =
            "CREATE TABLE " + TABLE_INTERNACIONAL + "(" + KEY_ID + " TEXT, " + KEY_TITLE + " TEXT, " +
                    KEY_DESCRIPTION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_SMALL_PREVIEW_URL + " TEXT, " +
                    KEY_BIG_PREVIEW_URL + " TEXT, " + KEY_DESCRIPTION2 + " TEXT, " + KEY_LINK + " TEXT, " +
                    KEY_CATEGORY + " TEXT, " + KEY_AUTHOR + " TEXT );";

    private static final String DATABASE_POLITICA_TABLE_CREATE =
            "CREATE TABLE " + TABLE_POLITICA + "(" + KEY_ID + " TEXT, " + KEY_TITLE + " TEXT, " +
                    KEY_DESCRIPTION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_SMALL_PREVIEW_URL + " TEXT, " +
                    KEY_BIG_PREVIEW_URL + " TEXT, " + KEY_DESCRIPTION2 + " TEXT, " + KEY_LINK + " TEXT, " +
                    KEY_CATEGORY + " TEXT, " + KEY_AUTHOR + " TEXT " + KEY_DATE_UPDATE + " TEXT );";

    /**
     * Unlike the other section tables, this one makes id the PRIMARY KEY. A row whose derived id
     * repeats an existing one is rejected by the insert in saveNewsByCategory.
     */
    private static final String DATABASE_ESPANA_TABLE_CREATE =
            "CREATE TABLE " + TABLE_ESPANA + "(" + KEY_ID + " TEXT PRIMARY KEY, " + KEY_TITLE + " TEXT, " +
                    KEY_DESCRIPTION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_SMALL_PREVIEW_URL + " TEXT, " +
                    KEY_BIG_PREVIEW_URL + " TEXT, " + KEY_DESCRIPTION2 + " TEXT, " + KEY_LINK + " TEXT, " +
                    KEY_CATEGORY + " TEXT, " + KEY_AUTHOR + " TEXT " + KEY_DATE_UPDATE + " TEXT );";

    private static final String DATABASE_ECONOMIA_TABLE_CREATE =
            "CREATE TABLE " + TABLE_ECONOMIA + "(" + KEY_ID + " TEXT, " + KEY_TITLE + " TEXT, " +
                    KEY_DESCRIPTION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_SMALL_PREVIEW_URL + " TEXT, " +
                    KEY_BIG_PREVIEW_URL + " TEXT, " + KEY_DESCRIPTION2 + " TEXT, " + KEY_LINK + " TEXT, " +
                    KEY_CATEGORY + " TEXT, " + KEY_AUTHOR + " TEXT " + KEY_DATE_UPDATE + " TEXT );";

    private static final String DATABASE_TECNOLOGIA_TABLE_CREATE =
            "CREATE TABLE " + TABLE_TECNOLOGIA + "(" + KEY_ID + " TEXT, " + KEY_TITLE + " TEXT, " +
                    KEY_DESCRIPTION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_SMALL_PREVIEW_URL + " TEXT, " +
                    KEY_BIG_PREVIEW_URL + " TEXT, " + KEY_DESCRIPTION2 + " TEXT, " + KEY_LINK + " TEXT, " +
                    KEY_CATEGORY + " TEXT, " + KEY_AUTHOR + " TEXT " + KEY_DATE_UPDATE + " TEXT );";

    private static final String DATABASE_DEPORTES_TABLE_CREATE =
            "CREATE TABLE " + TABLE_DEPORTES + "(" + KEY_ID + " TEXT, " + KEY_TITLE + " TEXT, " +
                    KEY_DESCRIPTION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_SMALL_PREVIEW_URL + " TEXT, " +
                    KEY_BIG_PREVIEW_URL + " TEXT, " + KEY_DESCRIPTION2 + " TEXT, " + KEY_LINK + " TEXT, " +
                    KEY_CATEGORY + " TEXT, " + KEY_AUTHOR + " TEXT " + KEY_DATE_UPDATE + " TEXT );";

    private static final String DATABASE_CULTURA_TABLE_CREATE =
            "CREATE TABLE " + TABLE_CULTURA + "(" + KEY_ID + " TEXT, " + KEY_TITLE + " TEXT, " +
                    KEY_DESCRIPTION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_SMALL_PREVIEW_URL + " TEXT, " +
                    KEY_BIG_PREVIEW_URL + " TEXT, " + KEY_DESCRIPTION2 + " TEXT, " + KEY_LINK + " TEXT, " +
                    KEY_CATEGORY + " TEXT, " + KEY_AUTHOR + " TEXT " + KEY_DATE_UPDATE + " TEXT );";

    private static final String DATABASE_GENTE_Y_TV_TABLE_CREATE =
            "CREATE TABLE " + TABLE_GENTE_Y_TV + "(" + KEY_ID + " TEXT, " + KEY_TITLE + " TEXT, " +
                    KEY_DESCRIPTION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_SMALL_PREVIEW_URL + " TEXT, " +
                    KEY_BIG_PREVIEW_URL + " TEXT, " + KEY_DESCRIPTION2 + " TEXT, " + KEY_LINK + " TEXT, " +
                    KEY_CATEGORY + " TEXT, " + KEY_AUTHOR + " TEXT " + KEY_DATE_UPDATE + " TEXT );";

    private static final String DATABASE_SOCIEDAD_TABLE_CREATE =
            "CREATE TABLE " + TABLE_SOCIEDAD + "(" + KEY_ID + " TEXT, " + KEY_TITLE + " TEXT, " +
                    KEY_DESCRIPTION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_SMALL_PREVIEW_URL + " TEXT, " +
                    KEY_BIG_PREVIEW_URL + " TEXT, " + KEY_DESCRIPTION2 + " TEXT, " + KEY_LINK + " TEXT, " +
                    KEY_CATEGORY + " TEXT, " + KEY_AUTHOR + " TEXT " + KEY_DATE_UPDATE + " TEXT );";

    private static final String DATABASE_OPINION_TABLE_CREATE =
            "CREATE TABLE " + TABLE_OPINION + "(" + KEY_ID + " TEXT, " + KEY_TITLE + " TEXT, " +
                    KEY_DESCRIPTION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_SMALL_PREVIEW_URL + " TEXT, " +
                    KEY_BIG_PREVIEW_URL + " TEXT, " + KEY_DESCRIPTION2 + " TEXT, " + KEY_LINK + " TEXT, " +
                    KEY_CATEGORY + " TEXT, " + KEY_AUTHOR + " TEXT " + KEY_DATE_UPDATE + " TEXT );";

    private static final String DATABASE_MUSICA_TABLE_CREATE =
            "CREATE TABLE " + TABLE_MUSICA + "(" + KEY_ID + " TEXT, " + KEY_TITLE + " TEXT, " +
                    KEY_DESCRIPTION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_SMALL_PREVIEW_URL + " TEXT, " +
                    KEY_BIG_PREVIEW_URL + " TEXT, " + KEY_DESCRIPTION2 + " TEXT, " + KEY_LINK + " TEXT, " +
                    KEY_CATEGORY + " TEXT, " + KEY_AUTHOR + " TEXT " + KEY_DATE_UPDATE + " TEXT );";

    private static final String DATABASE_CINE_TABLE_CREATE =
            "CREATE TABLE " + TABLE_CINE + "(" + KEY_ID + " TEXT, " + KEY_TITLE + " TEXT, " +
                    KEY_DESCRIPTION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_SMALL_PREVIEW_URL + " TEXT, " +
                    KEY_BIG_PREVIEW_URL + " TEXT, " + KEY_DESCRIPTION2 + " TEXT, " + KEY_LINK + " TEXT, " +
                    KEY_CATEGORY + " TEXT, " + KEY_AUTHOR + " TEXT " + KEY_DATE_UPDATE + " TEXT );";

    private static final String DATABASE_CIENCIA_TABLE_CREATE =
            "CREATE TABLE " + TABLE_CIENCIA + "(" + KEY_ID + " TEXT, " + KEY_TITLE + " TEXT, " +
                    KEY_DESCRIPTION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_SMALL_PREVIEW_URL + " TEXT, " +
                    KEY_BIG_PREVIEW_URL + " TEXT, " + KEY_DESCRIPTION2 + " TEXT, " + KEY_LINK + " TEXT, " +
                    KEY_CATEGORY + " TEXT, " + KEY_AUTHOR + " TEXT " + KEY_DATE_UPDATE + " TEXT );";

    private static final String DATABASE_SALUD_TABLE_CREATE =
            "CREATE TABLE " + TABLE_SALUD + "(" + KEY_ID + " TEXT, " + KEY_TITLE + " TEXT, " +
                    KEY_DESCRIPTION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_SMALL_PREVIEW_URL + " TEXT, " +
                    KEY_BIG_PREVIEW_URL + " TEXT, " + KEY_DESCRIPTION2 + " TEXT, " + KEY_LINK + " TEXT, " +
                    KEY_CATEGORY + " TEXT, " + KEY_AUTHOR + " TEXT " + KEY_DATE_UPDATE + " TEXT );";

    private static final String DATABASE_LO_MAS_VISTO_TABLE_CREATE =
            "CREATE TABLE " + TABLE_LO_MAS_VISTO + "(" + KEY_ID + " TEXT, " + KEY_TITLE + " TEXT, " +
                    KEY_DESCRIPTION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_SMALL_PREVIEW_URL + " TEXT, " +
                    KEY_BIG_PREVIEW_URL + " TEXT, " + KEY_DESCRIPTION2 + " TEXT, " + KEY_LINK + " TEXT, " +
                    KEY_CATEGORY + " TEXT, " + KEY_AUTHOR + " TEXT " + KEY_DATE_UPDATE + " TEXT );";

    private static final String DATABASE_LO_MAS_ENVIADO_TABLE_CREATE =
            "CREATE TABLE " + TABLE_LO_MAS_ENVIADO + "(" + KEY_ID + " TEXT, " + KEY_TITLE + " TEXT, " +
                    KEY_DESCRIPTION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_SMALL_PREVIEW_URL + " TEXT, " +
                    KEY_BIG_PREVIEW_URL + " TEXT, " + KEY_DESCRIPTION2 + " TEXT, " + KEY_LINK + " TEXT, " +
                    KEY_CATEGORY + " TEXT, " + KEY_AUTHOR + " TEXT " + KEY_DATE_UPDATE + " TEXT );";

    private static final String DATABASE_BLOGS_TABLE_CREATE =
            "CREATE TABLE " + TABLE_BLOGS + "(" + KEY_ID + " TEXT, " + KEY_TITLE + " TEXT, " +
                    KEY_DESCRIPTION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_SMALL_PREVIEW_URL + " TEXT, " +
                    KEY_BIG_PREVIEW_URL + " TEXT, " + KEY_DESCRIPTION2 + " TEXT, " + KEY_LINK + " TEXT, " +
                    KEY_CATEGORY + " TEXT, " + KEY_AUTHOR + " TEXT " + KEY_DATE_UPDATE + " TEXT );";

    private static final String DATABASE_FOTOS_TABLE_CREATE =
            "CREATE TABLE " + TABLE_FOTOS + "(" + KEY_ID + " TEXT, " + KEY_TITLE + " TEXT, " +
                    KEY_DESCRIPTION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_SMALL_PREVIEW_URL + " TEXT, " +
                    KEY_BIG_PREVIEW_URL + " TEXT, " + KEY_DESCRIPTION2 + " TEXT, " + KEY_LINK + " TEXT, " +
                    KEY_CATEGORY + " TEXT, " + KEY_AUTHOR + " TEXT " + KEY_DATE_UPDATE + " TEXT );";

    private static final String DATABASE_VINETAS_TABLE_CREATE =
            "CREATE TABLE " + TABLE_VINETAS + "(" + KEY_ID + " TEXT, " + KEY_TITLE + " TEXT, " +
                    KEY_DESCRIPTION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_SMALL_PREVIEW_URL + " TEXT, " +
                    KEY_BIG_PREVIEW_URL + " TEXT, " + KEY_DESCRIPTION2 + " TEXT, " + KEY_LINK + " TEXT, " +
                    KEY_CATEGORY + " TEXT, " + KEY_AUTHOR + " TEXT " + KEY_DATE_UPDATE + " TEXT );";

    /**
     * Per-section update records. The key is id, but lookups and deletes go by category, so
     * several rows can share a category and the load methods keep the last one read.
     */
    private static final String DATABASE_DATE_UPDATE_TABLE_CREATE =
            "CREATE TABLE " + TABLE_DATE_UPDATE + "(" + KEY_ID + " TEXT PRIMARY KEY, " + KEY_CATEGORY + " TEXT, " +
                    KEY_DATE_UPDATE + " TEXT, " + KEY_DATE + " TEXT );";

    /**
     * Single-setting table. insertNotificaciones always writes id "1" and the primary key rejects
     * a second row with that id, so through this class it holds at most one row.
     */
    private static final String DATABASE_NOTIFICACIONES_TABLE_CREATE =
            "CREATE TABLE " + TABLE_NOTIFICACIONES + "(" + KEY_ID + " TEXT PRIMARY KEY, " + KEY_NOTIFICACION + " TEXT );";

    /**
     * Builds a news table with the same columns as the section tables, date_update included, for
     * any table name. The name is pasted in unquoted, so it has to be a usable SQLite identifier.
     */
    private static String createTableBySection(String section) {
        String DATABASE_TO_CREATE =
                "CREATE TABLE " + section + "(" + KEY_ID + " TEXT, " + KEY_TITLE + " TEXT, " +
                        KEY_DESCRIPTION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_SMALL_PREVIEW_URL + " TEXT, " +
                        KEY_BIG_PREVIEW_URL + " TEXT, " + KEY_DESCRIPTION2 + " TEXT, " + KEY_LINK + " TEXT, " +
                        KEY_CATEGORY + " TEXT, " + KEY_AUTHOR + " TEXT, " + KEY_DATE_UPDATE + " TEXT );";
        return DATABASE_TO_CREATE;
    }

    // create the table for the section passed by name
    public void createSectionInDatabase(String seccion) {
        Log.i(this.getClass().getSimpleName(), "** Creando BBDD ***");
        // Uses the db field directly without the isOpen check the other methods make, so the
        // connection must already be open. CREATE TABLE without IF NOT EXISTS throws if the table
        // is already there.
        db.execSQL(createTableBySection(seccion));
    }

    /**
     * Connection shared by all methods. open() sets it, close() releases it, and most methods
     * check isOpen() first so that a closed helper reopens itself.
     */
    private SQLiteDatabase db;

    /**
     * Opens the application's SQLite database as soon as the helper is created.
     */
    public MagDBHelper(Context context) {
        // Passing DATABASE_VERSION here is what makes the framework choose between onCreate and
        // onUpgrade on the first open.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Opening in the constructor means onCreate or onUpgrade runs before the constructor
        // returns, while the db field is still unset.
        this.open();
    }

    public void open() {
        // getWritableDatabase creates or upgrades the file on first use and returns the connection
        // that every other method works through.
        db = this.getWritableDatabase();
        Log.d(this.getClass().getSimpleName(), "*** BBDD JalreVex abierta ****");
    }

    @Override
    public void close() {
        // Closes only the held connection. The next method that checks isOpen() calls open()
        // again, but createSectionInDatabase, insertNotificaciones and crearTablaNotificacion make
        // no such check and need open() first.
        db.close();
        Log.d(this.getClass().getSimpleName(), "*** BBDD JalreVex cerrada ****");
    }

    /**
     * Called from getWritableDatabase during the constructor, so it must work on the db parameter:
     * the field has not been assigned yet at that point.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            Log.d(this.getClass().getSimpleName(), "*** Creando.... BBDD JalreVex ****");
            // All statements share one try, so an exception skips every table after the failing
            // one and is only logged. The notificaciones table is not made here;
            // crearTablaNotificacion creates it.
            db.execSQL(DATABASE_PREFS_TABLE_CREATE);
            db.execSQL(DATABASE_SECTIONS_TABLE_CREATE);
            db.execSQL(DATABASE_PORTADA_TABLE_CREATE);
            db.execSQL(DATABASE_INTERNACIONAL_TABLE_CREATE);
            db.execSQL(DATABASE_POLITICA_TABLE_CREATE);
            db.execSQL(DATABASE_ESPANA_TABLE_CREATE);
            db.execSQL(DATABASE_ECONOMIA_TABLE_CREATE);
            db.execSQL(DATABASE_TECNOLOGIA_TABLE_CREATE);
            db.execSQL(DATABASE_DEPORTES_TABLE_CREATE);
            db.execSQL(DATABASE_CULTURA_TABLE_CREATE);
            db.execSQL(DATABASE_GENTE_Y_TV_TABLE_CREATE);
            db.execSQL(DATABASE_SOCIEDAD_TABLE_CREATE);
            db.execSQL(DATABASE_OPINION_TABLE_CREATE);
            db.execSQL(DATABASE_MUSICA_TABLE_CREATE);
            db.execSQL(DATABASE_CINE_TABLE_CREATE);
            db.execSQL(DATABASE_CIENCIA_TABLE_CREATE);
            db.execSQL(DATABASE_SALUD_TABLE_CREATE);
            db.execSQL(DATABASE_LO_MAS_VISTO_TABLE_CREATE);
            db.execSQL(DATABASE_LO_MAS_ENVIADO_TABLE_CREATE);
            db.execSQL(DATABASE_BLOGS_TABLE_CREATE);
            db.execSQL(DATABASE_FOTOS_TABLE_CREATE);
            db.execSQL(DATABASE_VINETAS_TABLE_CREATE);
            db.execSQL(DATABASE_DATE_UPDATE_TABLE_CREATE);
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "ERROR en el ONCREATE de MAG DB HELPER");
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(this.getClass().getSimpleName(), "----- BBDD UPGRADE VERSION -----");
        // Only logs. Moving from version 1 to 2 alters no tables, so an existing database keeps
        // the tables it already had.
        if (oldVersion < 2) {
            Log.d(this.getClass().getSimpleName(), "UPGRADING DATABASE (" + oldVersion + " -> " + newVersion + ")");
        }
    }

    /**
     * Deletes a favourite by numeric id, compared as text against the id column. An id of 0
     * returns true without touching the table; otherwise the result is true only when at least one
     * row was removed.
     */
    public boolean delPref(long newId) {

        boolean result = true;
        if (newId != 0) {
            String sNewId = String.valueOf(newId);
            if (!db.isOpen()) {
                this.open();
            }
            // The id is quoted into the WHERE clause, so 42 matches the stored text '42'.
            int returnValue = db.delete(TABLE_FAVORITES, KEY_ID + "='" + sNewId + "'", null);
            if (returnValue > 0) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Binds the id as a parameter. Because the argument is typed String, String.valueOf turns null
     * into the text "null", which matches only a row whose id is that text. The result is true
     * when at least one row was removed.
     */
    public boolean delPref(String newId) {
        String sNewId = newId;
        if (!db.isOpen()) {
            this.open();
        }
        int returnValue = db.delete(TABLE_FAVORITES, KEY_ID + "=?", new String[]{String.valueOf(sNewId)});
        boolean result;
        if (returnValue > 0) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Saves a news item as a favourite and derives its key from the date text rather than from any
     * id on the item. A null item, or an exception while building or inserting the row, leaves the
     * result false.
     */
    public boolean savePref(Noticia n) {
        //TODO se esta guardando con el mismo el nombre, en caso de que la fecha sea igual se va a guardar con el mismo nombre
        boolean result = false;

        if (n != null) {
            if (!db.isOpen()) {
                this.open();
            }
            try {
                ContentValues initialValues = new ContentValues();
                // A null date throws here and is caught below, so nothing is stored.
                String[] fecha = n.getFecha().split(" ");
                String idFinal = "";

                // Keeps tokens 1, 3, 4 and 5 of the space-split date, so "Ddd, DD Mon YYYY
                // hh:mm:ss +zzzz" becomes "DD"+"YYYY"+"hhmmss"+"zzzz". The month token is skipped:
                // the same day number, year and time in different months give the same id, and the
                // primary key rejects the second. A date without spaces gives "". Doubled spaces
                // shift the indexes.
                for (int i = 0; i < fecha.length; i++) {

                    if (i == 1) {//Dia del mes
                        idFinal = fecha[1];//anyadimos al id

                    } else if (i == 3) {//anyo
                        idFinal = idFinal + fecha[3];

                    } else if (i == 4) {//horas en formato : xx:xx:xx
                        String tempHora = fecha[4].replace(":", "");
                        idFinal = idFinal + tempHora;

                    } else if (i == 5) {//el + que hay tras la hora
                        String tempMin = fecha[5].replace("+", "");
                        idFinal = idFinal + tempMin;
                    }
                }
                //tomamos como ID la fecha en formato CORTO
                initialValues.put(KEY_ID, idFinal);
                initialValues.put(KEY_TITLE, n.getTitulo());
                initialValues.put(KEY_DESCRIPTION, n.getDescripcion());
                initialValues.put(KEY_DESCRIPTION2, n.getDescripcion2());
                initialValues.put(KEY_DATE, n.getFecha());
                initialValues.put(KEY_LINK, n.getLink());
                initialValues.put(KEY_CATEGORY, n.getCategoria());
                initialValues.put(KEY_AUTHOR, n.getAutor());
                initialValues.put(KEY_SMALL_PREVIEW_URL, n.getMediaThumbnail());
                initialValues.put(KEY_BIG_PREVIEW_URL, n.getMediaThumbnail2());

                if (db.insert(TABLE_FAVORITES, null, initialValues) == -1) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Stores one update record. A second record with the same id is rejected by the primary key,
     * and deleteDateUpdateSection clears old records by category. A null argument stores nothing
     * and returns false.
     */
    public boolean saveDate(DateUpdate du) {
        boolean result = false;
        if (!db.isOpen()) {
            this.open();
        }
        if (du != null) {

            try {
                ContentValues initialValues = new ContentValues();
                initialValues.put(KEY_ID, du.getId());
                // getDateUpdateSection goes to date_update and getDate goes to date;
                // loadDateUpdate and loadDate read each value back from those same columns.
                initialValues.put(KEY_DATE_UPDATE, du.getDateUpdateSection());
                initialValues.put(KEY_CATEGORY, du.getCat());
                initialValues.put(KEY_DATE, du.getDate());

                if (db.insert(TABLE_DATE_UPDATE, null, initialValues) == -1) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Finds a section's update time by the category column. Each matching row overwrites the same
     * DateUpdate, so the last row the cursor returns wins. With no match, the method returns
     * whatever a new DateUpdate holds.
     */
    public String loadDateUpdate(String section) {
        DateUpdate date = new DateUpdate();
        if (!db.isOpen()) {
            this.open();
        }
        Cursor c = db.query(TABLE_DATE_UPDATE,
                new String[]{KEY_ID, KEY_CATEGORY, KEY_DATE, KEY_DATE_UPDATE},
                KEY_CATEGORY + "=?",
                new String[]{String.valueOf(section)}, null, null, null);

        // Indexes follow the projection above: 0 id, 1 category, 2 date, 3 date_update. Reordering
        // the projection means changing these indexes too.
        if (c.moveToFirst()) {
            do {
                try {
                    date.setId(c.getString(0));
                    date.setCat(c.getString(1));
                    date.setDate(c.getString(2));
                    date.setDateUpdateSection(c.getString(3));
                } catch (Exception e) {
                    Log.e(this.getClass().getSimpleName(), "ERROR RETRIEVING ''LOAD DATE '' NEW FROM DATABASE");
                    e.printStackTrace();
                }
            } while (c.moveToNext());
        }
        // The per-row catch keeps errors in the setters from skipping this close.
        c.close();
        return date.getDateUpdateSection();
    }

    /**
     * Same lookup and last-row-wins rule as loadDateUpdate, but it returns the date column instead
     * of date_update.
     */
    public String loadDate(String section) {
        DateUpdate date = new DateUpdate();
        if (!db.isOpen()) {
            this.open();
        }
        Cursor c =
                db.query(TABLE_DATE_UPDATE,
                        new String[]{KEY_ID, KEY_CATEGORY, KEY_DATE, KEY_DATE_UPDATE},
                        KEY_CATEGORY + "=?",
                        new String[]{String.valueOf(section)}, null, null, null);

        if (c.moveToFirst()) {
            do {
                try {
                    date.setId(c.getString(0));
                    date.setCat(c.getString(1));
                    date.setDate(c.getString(2));
                    date.setDateUpdateSection(c.getString(3));
                } catch (Exception e) {
                    Log.e(this.getClass().getSimpleName(), "ERROR RETRIEVING ''LOAD DATE '' NEW FROM DATABASE");
                    e.printStackTrace();
                }
            } while (c.moveToNext());
        }
        c.close();
        return date.getDate();
    }

    /**
     * Loads every favourite in cursor order. A row whose copy throws is logged and left out, and
     * an empty table gives an empty list.
     */
    public ArrayList<Noticia> loadPrefs() {
        ArrayList<Noticia> news = new ArrayList<Noticia>();
        if (!db.isOpen()) {
            this.open();
        }
        Cursor c =
                db.query(TABLE_FAVORITES,
                        new String[]{KEY_ID, KEY_TITLE, KEY_DESCRIPTION, KEY_DATE, KEY_DESCRIPTION2,
                                KEY_LINK, KEY_CATEGORY, KEY_AUTHOR, KEY_SMALL_PREVIEW_URL, KEY_BIG_PREVIEW_URL},
                        null, null, null, null, null);

        if (c.moveToFirst()) {
            do {

                Noticia n = new Noticia();
                try {

                    // The projection places summary2 at index 4, after date, which is not the
                    // CREATE column order. These indexes follow the projection, not the table.
                    n.setIdFavoritos(c.getString(0));
                    n.setTitulo(c.getString(1));
                    n.setDescripcion(c.getString(2));
                    n.setFecha(c.getString(3));
                    n.setDescripcion2(c.getString(4));
                    n.setLink(c.getString(5));
                    n.setCategoria(c.getString(6));
                    n.setAutor(c.getString(7));
                    n.setMediaThumbnail(c.getString(8));
                    n.setMediaThumbnail2(c.getString(9));
                    news.add(n);
                } catch (Exception e) {
                    Log.e(this.getClass().getSimpleName(), "ERROR RETRIEVING ''LOAD PREFERENCES'' NEW FROM DATABASE");
                    e.printStackTrace();
                }
            } while (c.moveToNext());
        }
        c.close();
        return news;
    }


    /**
     * Reads all rows of the named table as news. The name goes straight into the query, so a table
     * that does not exist makes the query throw out of this method.
     */
    public ArrayList<Noticia> loadNewsByCategory(String tabla) {
        Log.d(this.getClass().getSimpleName(), "***************** Iniciamos carga de noticias de la seccion: " + tabla);

        ArrayList<Noticia> news = new ArrayList<Noticia>();
        if (!db.isOpen()) {
            this.open();
        }
        int i = 0;
        Cursor c =
                db.query(tabla,
                        new String[]{KEY_ID, KEY_TITLE, KEY_DESCRIPTION, KEY_DATE, KEY_DESCRIPTION2,
                                KEY_LINK, KEY_CATEGORY, KEY_AUTHOR, KEY_SMALL_PREVIEW_URL, KEY_BIG_PREVIEW_URL},
                        null, null, null, null, null);
        if (c.moveToFirst()) {
            do {
                Noticia n = new Noticia();
                try {
                    // Numbers the items 0, 1, 2… in cursor order. The counter advances before the
                    // other setters, so a row that fails later leaves a gap. The stored key goes
                    // to idFavoritos instead.
                    n.setId(i++);//establecemos un nuevo id
                    n.setIdFavoritos(c.getString(0));
                    n.setTitulo(c.getString(1));
                    n.setDescripcion(c.getString(2));
                    n.setFecha(c.getString(3));
                    n.setDescripcion2(c.getString(4));
                    n.setLink(c.getString(5));
                    n.setCategoria(c.getString(6));
                    n.setAutor(c.getString(7));
                    n.setMediaThumbnail(c.getString(8));
                    n.setMediaThumbnail2(c.getString(9));
                    news.add(n);
                } catch (Exception e) {
                    Log.e(this.getClass().getSimpleName(), "**** ERROR RETRIEVING ''LOAD PREFERENCES'' NEW FROM DATABASE: " + tabla);
                    e.printStackTrace();
                }
            } while (c.moveToNext());
        }
        c.close();
        return news;
    }

    /**
     * Appends the items to the named table without clearing it first. Null entries are logged and
     * skipped, and a failure on one item is printed while the loop carries on to the next.
     */
    public void saveNewsByCategory(List<Noticia> noticias, String tabla) {


        for (int i = 0; i < noticias.size(); i++) {

            if (noticias.get(i) != null) {
                try {
                    ContentValues initialValues = new ContentValues();
                    // Derives the key from date tokens 1, 3, 4 and 5, exactly as savePref does.
                    String[] fecha = noticias.get(i).getFecha().split(" ");
                    String idFinal = "";

                    for (int j = 0; j < fecha.length; j++) {

                        if (j == 1) {//Dia del mes
                            idFinal = fecha[1];//anyadimos al id

                        } else if (j == 3) {//anyo
                            idFinal = idFinal + fecha[3];

                        } else if (j == 4) {//horas en formato : xx:xx:xx
                            String tempHora = fecha[4].replace(":", "");
                            idFinal = idFinal + tempHora;

                        } else if (j == 5) {//el + que hay tras la hora
                            String tempMin = fecha[5].replace("+", "");
                            idFinal = idFinal + tempMin;
                        }
                    }

                    // Appending the list position separates items with equal dates: the same date
                    // gives "…0" for the first item and "…3" for the fourth.
                    idFinal = idFinal + i;
                    initialValues.put(KEY_ID, idFinal);
                    initialValues.put(KEY_TITLE, noticias.get(i).getTitulo());
                    initialValues.put(KEY_DESCRIPTION, noticias.get(i).getDescripcion());
                    initialValues.put(KEY_DESCRIPTION2, noticias.get(i).getDescripcion2());
                    initialValues.put(KEY_DATE, noticias.get(i).getFecha());
                    initialValues.put(KEY_LINK, noticias.get(i).getLink());
                    initialValues.put(KEY_CATEGORY, noticias.get(i).getCategoria());
                    initialValues.put(KEY_AUTHOR, noticias.get(i).getAutor());
                    initialValues.put(KEY_SMALL_PREVIEW_URL, noticias.get(i).getMediaThumbnail());
                    initialValues.put(KEY_BIG_PREVIEW_URL, noticias.get(i).getMediaThumbnail2());
                    // Reopens inside the loop, so a connection closed between items is restored
                    // before each insert.
                    if (!db.isOpen()) {
                        this.open();
                    }
                    boolean result;
                    if (db.insert(tabla, null, initialValues) == -1) {
                        result = true;
                    } else {
                        result = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.i("MagDBHelper", "****   Noticia nulla ........*****");
            }

        }
    }

    /**
     * Empties the named table. Any error, such as a missing table, is printed and swallowed, so
     * the caller gets no signal.
     */
    public void deleteNewsByCategory(String tabla) {
        try {

            if (!db.isOpen()) {
                this.open();
            }
            long l = db.delete(tabla, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every update record of a section by category through a bound parameter. The SQL
     * spells dateupdate and category literally, so they must stay in step with TABLE_DATE_UPDATE
     * and KEY_CATEGORY.
     */
    public void deleteDateUpdateSection(String seccion) {
        try {
            if (!db.isOpen()) {
                this.open();
            }

            db.execSQL("DELETE FROM dateupdate WHERE category=?", new Object[]{String.valueOf(seccion)});
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MagDBHelper", "****  ERROR: al eliminar la seccion de la tabla fechas");
        }
    }

    public void deleteNewsBySection(String seccion) {
        // Which table a section name refers to is decided by Utils.getTableBySection, and that
        // table name is then used for both the delete and the recreate.
        String tabla = Utils.getTableBySection(seccion);

        if (!db.isOpen()) {
            this.open();
        }
        try {
            db.delete(tabla, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure of the delete is taken to mean the table is missing. The table is then
            // created empty under the mapped name.
            createSectionInDatabase(tabla);//como no existe la tabla tenemos que volver a crearla
        }
    }

    //SAVE and Update CATEGORIES

    public List<Category> loadAllCategory() {
        // Reads the whole section catalogue in cursor order and returns an empty list when the
        // table has no rows.
        List<Category> cats = new ArrayList<>();
        // Open failures are swallowed here, so if the connection cannot be opened it is the query
        // below that throws.
        try {
            if (!db.isOpen()) {

                this.open();
            }
        } catch (Exception e) {

        }
        Cursor c =
                db.query(TABLE_SECTIONS,
                        new String[]{KEY_ID, KEY_NAME, KEY_RED_COLOR, KEY_GREEN_COLOR,
                                KEY_BLUE_COLOR, KEY_URL},
                        null, null, null, null, null);
        Log.d("MagDBHelper", "***************** Iniciamos la carga de la SECCIONES... bbdd abierta y query creada");
        if (c.moveToFirst()) {

            do {
                Category cat = new Category();
                try {
                    // The id comes back as text and is parsed with Integer.valueOf; text that is
                    // not an int throws, and that row is logged and skipped. The colours are read
                    // with getInt, so a stored "255" reads as 255.
                    cat.setId(Integer.valueOf((c.getString(0))));
                    cat.setName(c.getString(1));
                    cat.setRedColor(c.getInt(2));
                    cat.setGreenColor(c.getInt(3));
                    cat.setBlueColor(c.getInt(4));
                    cat.setUrl(c.getString(5));

                    cats.add(cat);
                } catch (Exception e) {
                    Log.e(this.getClass().getSimpleName(), "**** ERROR RETRIEVING ''LOAD SECTIONS'' NEW FROM DATABASE: " + "sections");
                    e.printStackTrace();
                }
            } while (c.moveToNext());
        } else {
            Log.e(this.getClass().getSimpleName(), "**** no hay resultadosde secciones: ");
        }
        c.close();


        return cats;
    }

    /**
     * Empties the catalogue. Run it before saveSections, because the sections table has no key and
     * a second save would otherwise add duplicates.
     */
    public void deleteSections() {
        if (!db.isOpen()) {
            this.open();
        }
        try {
            db.delete(TABLE_SECTIONS, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MagDBHelper", "****  ERROR: al eliminar la tabla :" + TABLE_SECTIONS);
        }
    }


    /**
     * Inserts each category in list order; null entries are logged and skipped, and an exception
     * on one entry does not stop the rest.
     */
    public void saveSections(List<Category> categories) {
        for (int i = 0; i < categories.size(); i++) {

            if (categories.get(i) != null) {
                try {
                    ContentValues initialValues = new ContentValues();
                    initialValues.put(KEY_ID, categories.get(i).getId());
                    initialValues.put(KEY_NAME, categories.get(i).getName());
                    initialValues.put(KEY_RED_COLOR, categories.get(i).getRedColor());
                    initialValues.put(KEY_GREEN_COLOR, categories.get(i).getGreenColor());
                    initialValues.put(KEY_BLUE_COLOR, categories.get(i).getBlueColor());
                    initialValues.put(KEY_URL, categories.get(i).getUrl());

                    if (!db.isOpen()) {
                        this.open();
                    }
                    boolean result;
                    // result is true when insert returns -1, meaning the row was not stored, and
                    // that is the case the error log below reports.
                    if (db.insert(TABLE_SECTIONS, null, initialValues) == -1) {
                        result = true;
                    } else {
                        result = false;
                    }

                    if (result) {
                        Log.e("MagDBHelper", "****    nose han insertado los datos correctamente de a tabla SECTIONS ........*****"
                                + result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("MagDBHelper", "****   CAtegorie nulla ........*****");
            }
        }
    }

    /**
     * Builds blog entries from the blogs table by reusing news columns: title becomes the name,
     * link fills both url and url_rss, then author, and the small preview becomes the image.
     */
    public List<Blog> getBlogs() {
        ArrayList<Blog> news = new ArrayList<>();
        if (!db.isOpen()) {
            this.open();
        }
        Cursor c =
                db.query(TABLE_BLOGS,
                        new String[]{KEY_ID, KEY_TITLE, KEY_LINK, KEY_AUTHOR, KEY_SMALL_PREVIEW_URL},
                        null, null, null, null, null);

        if (c.moveToFirst()) {
            do {

                Blog n = new Blog();
                try {

                    // The id text must parse as an int. An id that is not numeric or lies outside
                    // the int range throws, and that row is logged and skipped.
                    n.setId(Integer.valueOf(c.getString(0)));
                    n.setNombre(c.getString(1));
                    n.setUrl(c.getString(2));
                    n.setUrl_rss(c.getString(2));
                    n.setAutor(c.getString(3));
                    n.setImagen(c.getString(4));

                    news.add(n);
                } catch (Exception e) {
                    Log.e(this.getClass().getSimpleName(), "**** ERROR RETRIEVING ''LOAD PREFERENCES'' NEW FROM DATABASE: " + "BLOGS");
                    e.printStackTrace();
                }
            } while (c.moveToNext());
        }
        c.close();
        return news;
    }

    /////-----> NOTIFICACIONES

    public boolean insertNotificaciones(boolean notificacion) {

        // Writes the flag as the text "true" or "false" under the fixed id "1". It uses the db
        // field without reopening it. A second call hits the primary key, so updateNotificaciones
        // is the way to change the value later.
        boolean result = false;
        try {
            ContentValues nuevoRegistro = new ContentValues();

            nuevoRegistro.put(KEY_ID, "" + 1);
            nuevoRegistro.put(KEY_NOTIFICACION, "" + notificacion);

            if (db.insert(TABLE_NOTIFICACIONES, null, nuevoRegistro) == -1) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Reads the flag, with each row overwriting the result. The query throws if
     * crearTablaNotificacion has not created the table yet.
     */
    public boolean getNotificaciones() {
        boolean notificacion = false;
        if (!db.isOpen()) {
            this.open();
        }
        Cursor c =
                db.query(TABLE_NOTIFICACIONES,
                        new String[]{KEY_ID, KEY_NOTIFICACION},
                        null, null, null, null, null);

        if (c.moveToFirst()) {
            do {
                try {
                    // Boolean.valueOf gives true for "true" in any letter case and false for
                    // anything else, null included, so an empty table leaves the result false.
                    notificacion = Boolean.valueOf(c.getString(1));
                } catch (Exception e) {
                    Log.e(this.getClass().getSimpleName(), "**** ERROR RETRIEVING ''LOAD PREFERENCES'' NEW FROM DATABASE: " + "BLOGS");
                    e.printStackTrace();
                }
            } while (c.moveToNext());
        }
        c.close();
        return notificacion;
    }

    public void updateNotificaciones(boolean notificacion) {

        if (!db.isOpen()) {
            this.open();
        }
        // The id column has TEXT affinity, so SQLite compares the literal 1 as '1' and matches the
        // row insertNotificaciones wrote. If no such row exists, nothing changes. The boolean is
        // concatenated as 'true' or 'false', the same text getNotificaciones parses.
        db.execSQL("UPDATE " + TABLE_NOTIFICACIONES + " SET " + KEY_NOTIFICACION + "='" + notificacion + "' WHERE " + KEY_ID + "=1");
    }

    /**
     * Creates the table only when it is missing, then seeds it with true when it has no row, so
     * the flag defaults to on and repeated calls change nothing. It uses the db field without the
     * isOpen check, so the connection must be open.
     */
    public void crearTablaNotificacion() {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NOTIFICACIONES + "(" + KEY_ID + " TEXT PRIMARY KEY, " + KEY_NOTIFICACION + " TEXT );");

        if (!existeRegistro()) {
            this.insertNotificaciones(true);
        }
    }

    /**
     * Returns true as soon as the table has any row; the stored values are not inspected.
     */
    private boolean existeRegistro() {
        boolean notificacion = false;
        if (!db.isOpen()) {
            this.open();
        }
        Cursor c =
                db.query(TABLE_NOTIFICACIONES,
                        new String[]{KEY_ID, KEY_NOTIFICACION},
                        null, null, null, null, null);

        if (c.moveToFirst()) {
            notificacion = true;
        }
        c.close();
        return notificacion;
    }

}
