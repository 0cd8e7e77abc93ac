/*
 * Stores offline actions in the SQLite table offline_actions, one row per action, keyed by an
 * autoincrement action_id and scoped to a service through service_id. Reads go through the
 * inherited getRaw with bound arguments built from the service id, the action's numeric type and
 * its onItem string. Writes get the database from the ServiceLocator's helper and return early
 * when it is null. find supplies the id that update and updateData take, or DEFAULT_ERROR_ID when
 * nothing matches. Insert and both updates return -1 on a missing database or a caught exception,
 * while the deletes return nothing and only log.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline.trx;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.trx.BaseDbAdapter;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.OfflineAction;

import com.evsanor.dravino.android.di.ServiceLocator;
import timber.log.Timber;

public class OfflineActionDbAdapter extends BaseDbAdapter {
    private static final String TAG = "OfflineActionDbAdapter";

    public static final String TABLE_NAME = "offline_actions";
    /**
     * Returned by find when no row matches or the id column is absent; it equals the -1 that the
     * write methods return on failure.
     */
    public static final int DEFAULT_ERROR_ID = -1;

    public static final class Columns {
        public static final String SERVICE_ID = "service_id";
        public static final String ID = "action_id";
        public static final String TYPE = "action_type";
        public static final String ON_ITEM = "action_on_item";
        public static final String DATA = "action_data";
    }

    /**
     * action_id is the only key and is assigned by SQLite on insert; action_on_item is the only
     * nullable column, and the schema does not stop two rows sharing service, type and item.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    Columns.SERVICE_ID + " INTEGER NOT NULL," +
                    Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    Columns.TYPE + " INTEGER NOT NULL," +
                    Columns.ON_ITEM + " TEXT," +
                    Columns.DATA + " TEXT NOT NULL" +
                    ");";

    /**
     * Runs the same match as load(Service, OfflineAction) but reads only action_id from the first
     * row. The finally block closes the cursor on every path, including the return from inside the
     * try.
     */
    public static long find(Service service, OfflineAction action) {
        Cursor cursor = null;
        try {
            cursor = getRaw("select " + Columns.ID +
                    " from " + TABLE_NAME +
                    " where " + Columns.SERVICE_ID + "=? and " +
                    Columns.TYPE + "=? and " +
                    Columns.ON_ITEM + "=? limit 1", new String[]{String.valueOf(service.getId()), String.valueOf(action.getType()), action.onItem()});
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(Columns.ID);

                // getColumnIndex gives -1 for a missing column, so the default is returned instead
                // of reading a bad index.
                if (index >= 0) {
                    return cursor.getLong(index);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return DEFAULT_ERROR_ID;
    }

    /**
     * Returns an open cursor over at most one full row matching service, type and item; the caller
     * owns it and must close it.
     */
    public static Cursor load(Service service, OfflineAction action) {
        return getRaw("select * from " + TABLE_NAME +
                " where " + Columns.SERVICE_ID + "=? and " +
                Columns.TYPE + "=? and " +
                Columns.ON_ITEM + "=? limit 1", new String[]{String.valueOf(service.getId()), String.valueOf(action.getType()), action.onItem()});
    }

    /**
     * Every action of one type for the service, across all items; the caller closes the cursor.
     */
    public static Cursor load(Service service, int actionType) {
        return getRaw("select * from " + TABLE_NAME + " where " + Columns.SERVICE_ID + "=? and " +
                Columns.TYPE + "=?", new String[]{String.valueOf(service.getId()), String.valueOf(actionType)});
    }

    /**
     * Same match as the action-based load but without the limit, so every row with this service,
     * type and item comes back, duplicates included.
     */
    public static Cursor load(Service service, int actionType, String onItem) {
        return getRaw("select * from " + TABLE_NAME + " where " + Columns.SERVICE_ID + "=? and " +
                Columns.TYPE + "=? and " +
                Columns.ON_ITEM + "=?", new String[]{String.valueOf(service.getId()), String.valueOf(actionType), onItem});
    }

    /**
     * Removes every row of the given type for the service. A missing database returns silently and
     * failures are only logged, so the caller cannot tell whether anything was deleted.
     */
    public static void delete(Service service, int type) {
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db == null) {
            return;
        }
        try {
            db.delete(TABLE_NAME, Columns.TYPE + "=? and " + Columns.SERVICE_ID + "=?",
                    new String[]{String.valueOf(type), String.valueOf(service.getId())});
        } catch (SQLiteException e) {
            // Timber's tag applies only to the next log call, so it has to stay directly before
            // the e call.
            Timber.Forest.tag(TAG);
            Timber.Forest.e(e, "Deleting offline actions of type " + type + " from DB failed");
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Deletes one row by id, and only if that row also belongs to the given service.
     */
    public static void delete(Service service, long actionId) {
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db == null) {
            return;
        }
        try {
            db.delete(TABLE_NAME,
                    Columns.ID + "=? and " +
                            Columns.SERVICE_ID + "=?",
                    new String[]{String.valueOf(actionId), String.valueOf(service.getId())});
        } catch (SQLiteException e) {
            Timber.Forest.tag(TAG);
            Timber.Forest.e(e, "Deleting action with id = " + actionId + " from DB failed");
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Maps the action onto the four writable columns; action_id is left out so insert lets SQLite
     * assign it and update keeps the existing key.
     */
    public static ContentValues createContentValues(Service service, OfflineAction action) {
        ContentValues values = new ContentValues();
        values.put(Columns.SERVICE_ID, service.getId());
        values.put(Columns.TYPE, action.getType());
        values.put(Columns.ON_ITEM, action.onItem());
        values.put(Columns.DATA, action.getActionData());
        return values;
    }


    /**
     * Returns the new row's action_id, or -1 when the database is missing, SQLiteDatabase.insert
     * reports an error, or an exception is caught.
     */
    public static long insert(Service service, OfflineAction action) {
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db == null) {
            return -1;
        }

        ContentValues initialValues = createContentValues(service, action);

        try {
            return db.insert(TABLE_NAME, null, initialValues);
        } catch (SQLiteException e) {
            Timber.Forest.tag(TAG);
            Timber.Forest.e(e, "Inserting action for item " + action.onItem() + " into DB failed");
        } catch (Exception e) {
            Timber.e(e);
        }
        return -1;
    }

    /**
     * Overwrites service, type, item and data of the row whose action_id equals id, matching on
     * the id alone. The result is the number of rows changed, so 0 means no row had that id and -1
     * means failure.
     */
    public static long update(Service service, OfflineAction action, long id) {
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db == null) {
            return -1;
        }

        ContentValues initialValues = createContentValues(service, action);
        try {
            return db.update(TABLE_NAME, initialValues, Columns.ID + "=" + id, null);
        } catch (SQLiteException e) {
            Timber.Forest.tag(TAG);
            Timber.Forest.e(e, "Updating action for item " + action.onItem() + " into DB failed");
        } catch (Exception e) {
            Timber.e(e);
        }
        return -1;
    }

    /**
     * Changes only action_data and keeps the row's service, type and item. Like update, it returns
     * the changed row count, or -1 on failure.
     */
    public static long updateData(OfflineAction action, long id) {
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db == null) {
            return -1;
        }

        ContentValues initialValues = new ContentValues();
        initialValues.put(OfflineActionDbAdapter.Columns.DATA, action.getActionData());
        try {
            return db.update(TABLE_NAME, initialValues, Columns.ID + "=" + id, null);
        } catch (SQLiteException e) {
            Timber.Forest.tag(TAG);
            Timber.Forest.e(e, "Updating action for item " + action.onItem() + " into DB failed");
        } catch (Exception e) {
            Timber.e(e);
        }
        return -1;
    }
}
