package layoutflow

import android.app.Activity
import androidx.window.layout.i0_2
import app.session.SessionCollector
import t50.f1_2
import app.transform.SessionDataStoreFlow

/**
 * Watches activity's window layout: wraps tracker's source in a kind 0 operator, passes it through
 * f1_2.j, and collects it.
 */
suspend fun LayoutTracker.collectLayout(activity: Activity) {
    val operator = LayoutFlowOperator(SessionDataStoreFlow(i0_2(tracker, activity, null)), this, 0)
    val flow = f1_2.j(operator)

    flow.collect(SessionCollector(this, 4))
}
