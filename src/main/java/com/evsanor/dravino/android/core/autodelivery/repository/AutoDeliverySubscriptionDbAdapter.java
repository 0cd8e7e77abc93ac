/*
 * Reads and writes rows of the subscriptions table through the database that comes from the
 * DatabaseHelper given at construction. Queries return open Cursors built by
 * BaseDbAdapter.getEntities, and the caller must close them; the repository's loadCursor does
 * this. Writes delete rows by id or by service name, or insert a batch of rows in one transaction.
 */
package com.evsanor.dravino.android.core.autodelivery.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.autodelivery.model.AutoDeliverySubscription;
import com.evsanor.dravino.android.core.catalog.trx.BaseDbAdapter;

import java.util.List;
import timber.log.Timber;

class AutoDeliverySubscriptionDbAdapter extends BaseDbAdapter {

    private final DatabaseHelper dbh;

    public AutoDeliverySubscriptionDbAdapter(DatabaseHelper dbh) {
        this.dbh = dbh;
    }

    public void delete(AutoDeliverySubscription subscription) {
        try {
            // Errors are logged and swallowed, so the caller cannot tell whether the row was
            // removed.
            dbh.getDatabase().delete("subscriptions", "id = " + subscription.getId(), null);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void deleteByService(Service service) {
        // Unlike delete, this method lets database exceptions reach the caller.
        dbh.getDatabase().delete("subscriptions", "service_name=?", new String[] {service.getName()});
    }

    /**
     * Returns null instead of a Cursor when service is null; loadCursor treats that as no result.
     * SQLite column names are case-insensitive, so CID here matches the cid column that insert
     * writes.
     */
    public Cursor getByCid(String cid, Service service) {
        if (service == null) {
            return null;
        }
        return getEntities(dbh.getDatabase(), "subscriptions", null, "CID=? AND SERVICE_NAME=?", new String[] {cid, service.getName()}, null);
    }


    public Cursor getSubscriptions() {
        return getEntities(dbh.getDatabase(), "subscriptions", null, null, null, null);
    }

    /**
     * One ContentValues object is cleared and reused for each row. If any row throws, the
     * transaction is never marked successful, so endTransaction rolls back the whole batch and the
     * error is only logged. An empty list commits nothing.
     */
    public void insert(List<AutoDeliverySubscription> subscriptions) {
        SQLiteDatabase db = dbh.getDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            for (AutoDeliverySubscription subscription : subscriptions) {
                values.clear();
                values.put("id", subscription.getId());
                values.put("service_name", subscription.getServiceName());
                values.put("cid", subscription.getCid());
                values.put("title", subscription.getTitle());
                values.put("country", subscription.getCountry());
                values.put("language", subscription.getLanguage());
                db.insert("subscriptions", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            db.endTransaction();
        }
    }
}
