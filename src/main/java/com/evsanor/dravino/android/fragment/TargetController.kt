package com.evsanor.dravino.android.fragment

import android.content.Intent

/**
 * A fragment that takes the result of another one it started (see
 * [BaseFragment.finishWithTargetController]). Returning false lets the finished fragment close
 * itself as usual.
 */
interface TargetController {
    fun onCompleted(fragment: BaseFragment, resultCode: Int, data: Intent?): Boolean
}
