/*
 * Runs a runtime-permission request through the activity result mechanism. createIntent puts the
 * requested names into the intent under EXTRA_PERMISSIONS. getImmediateResult can answer without
 * launching when nothing is asked or every permission is already held. parseResult turns the
 * returned names and grant codes into a map of name to granted flag.
 */
package app.contract

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import app.callbacks4.CollectionUtils2
import app.callbacks4.CollectionUtils3
import app.callbacks4.ResponseOrigin
import app.dispatch8.ResponseHandler
import compat.ColorStateLists
import java.util.ArrayList
import java.util.LinkedHashMap

class RequestPermissionsContract : ActivityResultContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra(EXTRA_PERMISSIONS, input)
    }

    override fun getImmediateResult(context: Context, input: Array<String>): ResponseHandler? {
        if (input.isEmpty()) {
            // An empty request is answered at once with ResponseOrigin.INSTANCE, the same value
            // parseResult returns on failure.
            return ResponseHandler(ResponseOrigin.INSTANCE, 18)
        }
        // Only answered immediately when every permission is already granted
        for (permission in input) {
            // A permission not granted means the request must be launched.
            if (ColorStateLists.checkPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // A single missing permission is enough to force the launch, so the remaining
                // entries are not checked.
                return null
            }
        }
        var capacity = CollectionUtils3.mapCapacity(input.size)
        // The map is never sized below 16, so a one-permission request still gets capacity 16.
        if (capacity < 16) {
            capacity = 16
        }
        val linkedHashMap = LinkedHashMap<String, Boolean>(capacity)
        for (permission in input) {
            // Every permission is already granted, so each maps to true in request order.
            linkedHashMap[permission] = true
        }
        return ResponseHandler(linkedHashMap, 18)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        val responseOrigin = ResponseOrigin.INSTANCE
        // -1 is Activity.RESULT_OK; a cancelled request or a missing intent yields the fallback
        // value.
        if (resultCode != -1 || intent == null) {
            return responseOrigin
        }
        val stringArrayExtra = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
        val intArrayExtra = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)
        if (intArrayExtra == null || stringArrayExtra == null) {
            return responseOrigin
        }
        val arrayList = ArrayList<Boolean>(intArrayExtra.size)
        for (grantResult in intArrayExtra) {
            // 0 equals PackageManager.PERMISSION_GRANTED, so codes [0, -1] become [true, false].
            arrayList.add(grantResult == 0)
        }
        // Names and flags are paired by position before being turned into the map.
        return CollectionUtils2.zip(kotlin.collections.c_2.E0(stringArrayExtra), arrayList).toMap()
    }

    companion object {
        const val EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS"
        const val EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
    }
}
