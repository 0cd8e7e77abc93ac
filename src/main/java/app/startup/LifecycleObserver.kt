package app.startup

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle as r
import androidx.lifecycle.LifecycleOwner

class LifecycleObserver : DefaultLifecycleObserver {

    // 0: removes itself after scheduling emoji loading; 1: updates the activity's window on resume.
    val kind: Int
    /**
     * An r when kind is 0, an FragmentActivity when kind is 1.
     */
    val target: Any

    constructor(target: FragmentActivity) {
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

    override fun onResume(owner: LifecycleOwner) {
        when (kind) {
            // Posts after 500 ms on the main looper, async on API 28+ so sync barriers don't delay
            // it, then unregisters so this runs once.
            0 -> {
                (if (Build.VERSION.SDK_INT >= 28) Handler.createAsync(Looper.getMainLooper()) else Handler(Looper.getMainLooper()))
                    .postDelayed(loadEmojiCompatRunnable(), 500L)
                (target as r).removeObserver(this)
            }
            else -> {
                // The controller is picked by API level: 35+, 30–34, or older.
                val activity = target as FragmentActivity?
                if (activity != null) {
                    val window = activity.window
                    // WindowInsetsControllerCompat picks Impl35 / Impl30 / the older one itself; type 1 is the status bars.
                    WindowInsetsControllerCompat(window, activity.window.decorView).hide(1)
                }
            }
        }
    }

    /**
     * EmojiCompatInitializer.LoadEmojiCompatRunnable (package-private in androidx.emoji2): loads EmojiCompat
     * if it is configured.
     */
    private fun loadEmojiCompatRunnable(): Runnable =
        Class.forName("androidx.emoji2.text.EmojiCompatInitializer\$LoadEmojiCompatRunnable").getDeclaredConstructor()
            .apply { isAccessible = true }.newInstance() as Runnable
}
