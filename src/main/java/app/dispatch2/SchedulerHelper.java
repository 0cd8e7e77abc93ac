/*
 * Hands stored work specs to schedulers in two groups. reschedule runs three queries in one
 * database transaction and stamps the first two result sets with the current time through
 * pruneByTime. Only after the transaction ends does it pass the combined first two sets to
 * schedulers whose hasLimitedSlots is true, and the third set to all the others. Result sets that
 * come back empty are not passed on.
 */
package app.dispatch2;

import androidx.work.impl.WorkDatabase;

import java.util.Iterator;
import java.util.List;

import app.ui.subscription.SubscriptionComposables;

public abstract class SchedulerHelper {

    public static final String TAG = workcore.LogProvider.tag("Schedulers");

    /**
     * Nothing is removed despite the name: every record is marked scheduled with one timestamp
     * read once from System.currentTimeMillis(). The clock argument is only null-checked through
     * getClass(), and an empty list skips even that.
     */
    public static void pruneByTime(workspecs.WorkSpecStore workSpecDao, workcore.WorkClock config, List taskList) {
        if (taskList.size() > 0) {
            config.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            Iterator<workspecs.WorkSpecRecord> taskIt = taskList.iterator();
            while (taskIt.hasNext()) {
                workspecs.WorkSpecRecord record = taskIt.next();
                workSpecDao.markScheduled(currentTimeMillis, record.id);
            }
        }
    }

    /**
     * A null or empty scheduler list returns before any database access.
     */
    public static void reschedule(workcore.WorkConfig configuration, WorkDatabase workDatabase, List list) {
        List<workspecs.WorkSpecRecord> runningTasks;
        List<workspecs.WorkSpecRecord> markedNonRunning;
        if (list != null) {
            if (list.size() == 0) {
                return;
            }
            workspecs.WorkSpecStore workSpecDAO = workDatabase.workSpecDao();
            // The queries and timestamp updates commit together; endTransaction in finally rolls
            // back if setTransactionSuccessful was not reached.
            workDatabase.beginTransaction();
            try {
                functions.QueryFunction queryFunction = new functions.QueryFunction(13);
                List<workspecs.WorkSpecRecord> queriedTasks = (List) SubscriptionComposables.runQuery(workSpecDAO.database, true, false, queryFunction);
                pruneByTime(workSpecDAO, configuration.clock, queriedTasks);
                int i = configuration.schedulerLimit;
                workspecs.PositionUpdateCallback positionUpdateCallback = new workspecs.PositionUpdateCallback(i, 0);
                runningTasks = (List) SubscriptionComposables.runQuery(workSpecDAO.database, true, false, positionUpdateCallback);
                pruneByTime(workSpecDAO, configuration.clock, runningTasks);
                // First-query results are appended after the limit-bounded results, and this
                // combined list goes to limited-slot schedulers.
                runningTasks.addAll(queriedTasks);
                functions.QueryFunction queryFunction2 = new functions.QueryFunction(17);
                markedNonRunning = (List) SubscriptionComposables.runQuery(workSpecDAO.database, true, false, queryFunction2);
                workDatabase.setTransactionSuccessful();
            } finally {
                workDatabase.endTransaction();
            }
            // Scheduling runs outside the transaction, after it has ended.
            if (runningTasks.size() > 0) {
                workspecs.WorkSpecRecord[] recordArray = new workspecs.WorkSpecRecord[runningTasks.size()];
                workspecs.WorkSpecRecord[] workSpecs = (workspecs.WorkSpecRecord[]) runningTasks.toArray(recordArray);
                Iterator<IdArgsSupplier> delegateIt = list.iterator();
                while (delegateIt.hasNext()) {
                    IdArgsSupplier scheduler = delegateIt.next();
                    if (scheduler.hasLimitedSlots()) {
                        scheduler.schedule(workSpecs);
                    }
                }
            }
            if (markedNonRunning.size() > 0) {
                workspecs.WorkSpecRecord[] recordArray2 = new workspecs.WorkSpecRecord[markedNonRunning.size()];
                workspecs.WorkSpecRecord[] workSpecs2 = (workspecs.WorkSpecRecord[]) markedNonRunning.toArray(recordArray2);
                Iterator<IdArgsSupplier> delegateIt2 = list.iterator();
                while (delegateIt2.hasNext()) {
                    IdArgsSupplier scheduler = delegateIt2.next();
                    // Schedulers without limited slots get only the third query's results.
                    if (!scheduler.hasLimitedSlots()) {
                        scheduler.schedule(workSpecs2);
                    }
                }
            }
        }
    }
}
