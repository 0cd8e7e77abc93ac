package app.startup

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.fragment.app.n0_2
import androidx.lifecycle.f_2
import androidx.lifecycle.r
import androidx.lifecycle.y_2
import app.insets.InsetsControllerApi30
import app.insets.InsetsControllerApi35
import app.insets.InsetsControllerLegacy
import app.mixed.CompositeAdapter
import com.google.android.gms.common.api.internal.r0_2

class LifecycleObserver : f_2 {

    // 0: removes itself after scheduling emoji loading; 1: updates the activity's window on resume.
    val kind: Int
    /**
     * An r when kind is 0, an n0_2 when kind is 1.
     */
    val target: Any

    constructor(target: n0_2) {
        kind = 1
        this.target = target
    }

    /**
     * The initializer is not kept; only the lifecycle to detach from is stored.
     */
    constructor(initializer: EmojiCompatInitializer, target: r) {
        kind = 0
        this.target = target
    }

    override fun onResume(owner: y_2) {
        when (kind) {
            // Posts after 500 ms on the main looper, async on API 28+ so sync barriers don't delay
            // it, then unregisters so this runs once.
            0 -> {
                (if (Build.VERSION.SDK_INT >= 28) AsyncHandlers.createAsync(Looper.getMainLooper()) else Handler(Looper.getMainLooper()))
                    .postDelayed(r0_2(3), 500L)
                (target as r).c(this)
            }
            else -> {
                // The controller is picked by API level: 35+, 30–34, or older.
                val activity = target as n0_2?
                if (activity != null) {
                    val window = activity.window
                    val insetsController = CompositeAdapter(activity.window.decorView)
                    val sdkInt = Build.VERSION.SDK_INT
                    (if (sdkInt >= 35) {
                        InsetsControllerApi35(window, insetsController)
                    } else if (sdkInt >= 30) {
                        InsetsControllerApi30(window, insetsController)
                    } else {
                        InsetsControllerLegacy(window, insetsController)
                    }).applyTypes(1)
                }
            }
        }
    }
}
