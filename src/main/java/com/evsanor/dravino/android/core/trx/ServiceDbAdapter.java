/*
 * Static helpers read and write rows of the services table. Each write fetches the database from
 * ServiceLocator and quietly skips its work when that is null. insert and update map a whole
 * Service through values(), while updateUserProfile rewrites only user_info. update and delete
 * find their row by service.getId(), so that id must hold the one insert returned.
 */
package com.evsanor.dravino.android.core.trx;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.trx.BaseDbAdapter;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.google.gson.JsonObject;

/**
 * The services table: the device's activations (one row a service), which ServiceManager loads at
 * start. The server URL and the opt-out and offline flags are kept in preferences, not here.
 * activation_type is 1 for a registered user, 0 for a device account.
 */
public class ServiceDbAdapter extends BaseDbAdapter {

    public static final String TABLE_NAME = "services";

    /**
     * Column names here must stay equal to the keys written by values(). name is NOT NULL, so a
     * Service without a name fails to insert and insert returns -1.
     */
    public static final String CREATE_TABLE = "CREATE TABLE services (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,display_name TEXT,client_name TEXT,url TEXT,application_url TEXT,user_name TEXT,activation_number TEXT,activation_type INTEGER,activation_id TEXT,online_view_url TEXT,logon_name TEXT,full_name TEXT,photo_url TEXT,account_number INTEGER,user_info TEXT);";

    /**
     * Uses the database the caller passes in rather than the locator's; the caller owns the
     * returned Cursor and must close it.
     */
    public static Cursor getServices(SQLiteDatabase db) {
        return getEntities(db, TABLE_NAME, null, null, null, "id");
    }

    /**
     * The new row's id, or -1 when the database cannot be opened or the insert fails.
     */
    public static long insert(Service service) {
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db == null) {
            return -1;
        }
        // values() sets no id, so SQLite assigns the next autoincrement id to the new row.
        return db.insert(TABLE_NAME, null, values(service));
    }

    public static void update(Service service) {
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db == null) {
            return;
        }
        // Overwrites every mapped column, so a null getter on the Service clears that column. If
        // no row has this id, nothing changes and no error is raised.
        db.update(TABLE_NAME, values(service), "id=?", new String[]{String.valueOf(service.getId())});
    }

    public static void updateUserProfile(long serviceId, JsonObject userInfo) {
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        // Stores the JSON text of userInfo as given, so userInfo must not be null.
        values.put("user_info", userInfo.toString());
        db.update(TABLE_NAME, values, "id=?", new String[]{String.valueOf(serviceId)});
    }

    public static void delete(Service service) {
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db == null) {
            return;
        }
        db.delete(TABLE_NAME, "id=?", new String[]{String.valueOf(service.getId())});
    }

    private static ContentValues values(Service service) {
        ContentValues values = new ContentValues();
        values.put("name", service.getName());
        values.put("display_name", service.getDisplayName());
        values.put("client_name", service.getClientName());
        values.put("url", service.getUrl());
        values.put("application_url", service.getApplicationUrl());
        values.put("user_name", service.getUserName());
        values.put("activation_number", service.getActivationNumber());
        // Only RegisteredUser maps to 1; any other activation type, or none, is stored as 0.
        values.put("activation_type", service.getActivationType() == Service.ActivationTypes.RegisteredUser ? 1 : 0);
        values.put("activation_id", service.getActivationId());
        values.put("online_view_url", service.getOnlineViewUrl());
        values.put("logon_name", service.getLogonName());
        values.put("full_name", service.getUserFullName());
        values.put("photo_url", service.getProfilePhotoUrl());
        values.put("account_number", service.getAccountNumber());
        // Without user info, the column is set to SQL NULL.
        values.put("user_info", service.getUserInfo() != null ? service.getUserInfo().toJson().toString() : null);
        return values;
    }
}
