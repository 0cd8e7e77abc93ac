package com.evsanor.dravino.android.reading.nativeflow.vh

import android.animation.ValueAnimator
import android.os.Build
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.Choreographer
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import `as`.m0_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.evsanor.dravino.android.reading.nativeflow.MultiTaskDispatcher
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.evsanor.dravino.android.reading.nativeflow.views.animatedimage.AnimatedImageSwitcher
import com.evsanor.dravino.android.tooltips.ToolTipsDialog
import com.evsanor.dravino.android.utils.webserver.HttpLocalWebServerBase
import com.evsanor.dravino.android.view.utils.swallowGestures
import com.ogury.ed.internal.bl_2
import com.ogury.ed.internal.ix_2
import com.ogury.ed.internal.jq_2
import com.ogury.ed.internal.kx_2
import com.ogury.ed.internal.nq_2
import h10.b0_2
import iu.o_2
import androidx.media3.session.MediaController
import java.io.InputStream
import java.util.Locale
import java.util.zip.ZipInputStream

/**
 * Runs one of several deferred actions, selected by [taskId], on [target].
 */
class TaskDispatchRunnable(
    val target: Any,
    val taskId: Int
) : Runnable {

    /**
     * Each taskId is tied to one target type, and a mismatched target throws ClassCastException.
     * Any id outside 0..28 falls to the last branch, which expects a MediaController.
     */
    override fun run() {
        when (taskId) {
            0 -> SearchPhoneArticleViewHolder.bindHeadline(target as SearchPhoneArticleViewHolder)
            1 -> SearchTabletArticleViewHolder.bindHeadline(target as SearchTabletArticleViewHolder)
            2 -> AnimatedImageSwitcher.switchImage(target as AnimatedImageSwitcher)
            3 -> HttpLocalWebServerBase.createNewServerInstance(target as HttpLocalWebServerBase)
            4 -> swallowGestures(target as TabLayout)
            5 -> bl_2.b(target as bl_2)
            6 -> ix_2.b(target as nq_2)
            7 -> jq_2.d(target as jq_2)
            8 -> kx_2.h(target as kx_2)
            9 -> ToolTipsDialog.notifyDismissedByTimer(target as ToolTipsDialog)
            10 -> {
                // androidx.activity's ReportFullyDrawnExecutor: the run it posts on animation.
                val reporter = Class.forName("androidx.activity.ComponentActivity\$ReportFullyDrawnExecutorImpl")
                // The pending action runs at most once. It is cleared only after run() returns, so
                // if it throws, it stays set.
                val pending = privateField(target, reporter, "currentRunnable") as Runnable?
                if (pending != null) {
                    pending.run()
                    setPrivateField(target, reporter, "currentRunnable", null)
                }
            }
            // androidx.activity's FullyDrawnReporter: its posted report run.
            11 -> (privateField(target, androidx.activity.FullyDrawnReporter::class.java, "reportRunnable") as Runnable).run()
            12 -> callPrivate(target, MaterialButton::class.java, "resetIconDrawable")
            // SideSheetBehavior's settling tracker: continues settling to the target state while the drag
            // helper is still settling.
            13 -> (privateField(target, Class.forName("com.google.android.material.sidesheet.SideSheetBehavior\$StateSettlingTracker"),
                "continueSettlingRunnable") as Runnable).run()
            14 -> {
                // material's slider (package-private BaseSlider): clears the active thumb and redraws.
                val slider = target as android.view.View
                callPrivate(slider, Class.forName("com.google.android.material.slider.BaseSlider"), "setActiveThumbIndex", -1)
                slider.invalidate()
            }
            15 -> {
                // transport runtime's WorkInitializer.ensureContextsScheduled task: inside the event
                // store's critical section, schedules every active context (MultiTaskDispatcher's
                // WorkInitializer section).
                val guard = privateField(target, WorkInitializer::class.java, "guard") as SynchronizationGuard
                guard.runCriticalSection(MultiTaskDispatcher(target, 25))
            }
            16 -> callPrivate(target, CarouselLayoutManager::class.java, "refreshKeylineState")
            17 -> (target as b0_2).accept(h10.g_2.a())
            18 -> {
                // media3 NetworkTypeObserver's listener holder: tells a still-referenced listener (the
                // bandwidth meter) the current network type.
                val holderClass = Class.forName("androidx.media3.common.util.NetworkTypeObserver\$ListenerHolder")
                val listener = (privateField(target, holderClass, "listener") as java.lang.ref.WeakReference<*>).get()
                    as androidx.media3.common.util.NetworkTypeObserver.Listener?
                if (listener != null) {
                    val observer = privateField(target, holderClass, "this\$0") as androidx.media3.common.util.NetworkTypeObserver
                    listener.onNetworkTypeChanged(observer.networkType)
                }
            }
            19 -> closeQuietly(target as InputStream)
            20 -> closeQuietly(target as ZipInputStream)
            // LottieDrawable's progress update: sets the composition layer's progress under the draw lock.
            21 -> (privateField(target, com.airbnb.lottie.LottieDrawable::class.java, "updateProgressRunnable") as Runnable).run()
            22 -> callPrivate(target, com.airbnb.lottie.LottieTask::class.java, "notifyListeners")
            23 -> io.didomi.sdk.notice.ctv.a_2.u(target as ConstraintLayout)
            24 -> io.didomi.sdk.notice.ctv.a_2.B(target as Button)
            25 -> {
                val stream = (target as m0_2).e as iu.b_2
                val simpleName = stream.javaClass.simpleName
                // The identity hash, shown in hex, tells apart stream instances that share a class
                // name.
                ju.u_2.a(simpleName, "(%x) Stream is open", System.identityHashCode(stream))
                stream.i = iu.u_2.Open
                stream.m.a()
                // The timer is created only once; if a is already set, no second one is scheduled.
                if (stream.a == null) {
                    val timerTask = iu.a_2(stream, 0)
                    stream.a = stream.f.a(stream.h, iu.b_2.q, timerTask)
                }
            }
            26 -> {
                val tracker = target as o_2
                // f is cleared before the state change, and the check expects the state to still
                // be UNKNOWN when this fires.
                tracker.f = null
                gw.c_2.G(
                    tracker.e as bu.a0_2 == bu.a0_2.UNKNOWN,
                    "Timer should be canceled if we transitioned to a different state."
                )
                tracker.s("Backend didn't respond within 10 seconds\n")
                tracker.v(bu.a0_2.OFFLINE)
            }
            27 -> (target as com.urbanairship.push.PushManager).g.j()
            28 -> {
                // The frame run of androidx.dynamicanimation's AnimationHandler frame callback provider: the
                // handler's dispatcher animates every registered spring one frame and posts the next frame.
                val provider = Class.forName("androidx.dynamicanimation.animation.AnimationHandler\$AnimationFrameCallbackProvider")
                val dispatcher = privateField(target, provider, "mDispatcher")!!
                callPrivate(dispatcher, dispatcher.javaClass, "dispatchAnimationFrame")
            }
            else -> (target as MediaController).release()
        }
    }

    /** Reads a served library's non-public field [name], declared in [owner], of [target]. */
    private fun privateField(target: Any, owner: Class<*>, name: String): Any? {
        val field = owner.getDeclaredField(name)
        field.isAccessible = true
        return field.get(target)
    }

    private fun setPrivateField(target: Any, owner: Class<*>, name: String, value: Any?) {
        val field = owner.getDeclaredField(name)
        field.isAccessible = true
        field.set(target, value)
    }

    /** Calls a served library's non-public method [name] (Int arguments only), declared in [owner], on [target]. */
    private fun callPrivate(target: Any, owner: Class<*>, name: String, vararg args: Int) {
        val method = owner.getDeclaredMethod(name, *Array<Class<*>>(args.size) { Integer.TYPE })
        method.isAccessible = true
        method.invoke(target, *args.toTypedArray())
    }

    private fun closeQuietly(stream: InputStream) {
        try {
            stream.close()
        } catch (e: java.io.IOException) {
            // Nothing to do once the stream is done with.
        }
    }
}
