package com.evsanor.dravino.android.reading.nativeflow.vh

import app.task.r0_2
import android.animation.ValueAnimator
import android.os.Build
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.Choreographer
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import `as`.m0_2
import com.google.android.gms.common.api.internal.x_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.evsanor.dravino.android.reading.nativeflow.NativeFlowDispatch
import com.evsanor.dravino.android.reading.nativeflow.views.animatedimage.AnimatedImageSwitcher
import com.evsanor.dravino.android.tooltips.ToolTipsDialog
import com.evsanor.dravino.android.utils.webserver.HttpLocalWebServerBase
import com.evsanor.dravino.android.view.utils.swallowGestures
import com.ogury.ed.internal.bl_2
import com.ogury.ed.internal.ix_2
import com.ogury.ed.internal.jq_2
import com.ogury.ed.internal.kx_2
import com.ogury.ed.internal.nq_2
import app.lifecycle.n_2
import app.lifecycle.s_2
import h10.b0_2
import h6.p_2
import iu.o_2
import app.tasks2.v_2
import java.io.InputStream
import java.util.Locale
import java.util.zip.ZipInputStream
import app.ads5.f0_2

/**
 * Runs one of several deferred actions, selected by [taskId], on [target].
 */
class TaskDispatchRunnable(
    val target: Any,
    val taskId: Int
) : Runnable {

    /**
     * Each taskId is tied to one target type, and a mismatched target throws ClassCastException.
     * Any id outside 0..28 falls to the last branch, which expects a v_2.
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
                val reporter = target as n_2
                // The pending action runs at most once. It is cleared only after run() returns, so
                // if it throws, it stays set.
                val pending = reporter.c
                if (pending != null) {
                    pending.run()
                    reporter.c = null
                }
            }
            11 -> s_2.a(target as s_2)
            12 -> MaterialButton.a(target as MaterialButton)
            13 -> {
                val settleRunnable = target as x_2
                // c is reset before the settle check, so it is false whichever branch follows.
                settleRunnable.c = false
                val behavior = settleRunnable.e as SideSheetBehavior<*>
                val dragHelper = behavior.j
                // While the drag helper's h() returns true, the same state b is passed back to
                // b(). Otherwise x() is called only when i is 2, and nothing is done for any other
                // state.
                if (dragHelper != null && dragHelper.h()) {
                    settleRunnable.b(settleRunnable.b)
                } else if (behavior.i == 2) {
                    behavior.x(settleRunnable.b)
                }
            }
            14 -> {
                val touchListener = target as com.google.android.material.slider.b_2
                touchListener.setActiveThumbIndex(-1)
                touchListener.invalidate()
            }
            15 -> {
                val owner = target as gn.h_2
                (owner.d as hn.h_2).l0(NativeFlowDispatch(owner, 25))
            }
            16 -> (target as CarouselLayoutManager).u()
            17 -> (target as b0_2).accept(h10.g_2.a())
            18 -> {
                val listenerHolder = target as p_2
                val listener = listenerHolder.a.get() as v6.f_2?
                if (listener != null) {
                    val networkType = listenerHolder.c.b()
                    val meter = listener.a
                    synchronized(meter) {
                        val previousType = meter.n
                        // This only proceeds when the previous type is 0 or e is set, and the type
                        // changed or no country code is stored yet.
                        if ((previousType == 0 || meter.e) && (previousType != networkType || meter.o == null)) {
                            meter.n = networkType
                            // Types 0, 1 and 8 still update n above but leave the counters and
                            // sampler untouched.
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                // The country code is resolved once and kept. It comes from the
                                // network country ISO when it is available and non-empty, and
                                // otherwise from the default locale's country.
                                if (meter.o == null) {
                                    val context = meter.a
                                    val telephonyManager = context?.getSystemService("phone") as TelephonyManager?
                                    val networkCountryIso = telephonyManager?.networkCountryIso
                                    val countryCode = if (telephonyManager != null && !TextUtils.isEmpty(networkCountryIso)) {
                                        f0_2.h(networkCountryIso)
                                    } else {
                                        f0_2.h(Locale.getDefault().country)
                                    }
                                    meter.o = countryCode
                                }
                                meter.l = meter.a(networkType)
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                // The elapsed time is reported only when g > 0; otherwise 0 is
                                // passed. For example, h = 5000 and now = 7500 gives 2500.
                                meter.b(if (meter.g > 0) (elapsedRealtime - meter.h).toInt() else 0, meter.i, meter.l)
                                meter.h = elapsedRealtime
                                // The counters and sampler are reset so the next window starts
                                // from the new network type.
                                meter.i = 0L
                                meter.k = 0L
                                meter.j = 0L
                                val sampler = meter.f
                                sampler.a.clear()
                                sampler.c = -1
                                sampler.d = 0
                                sampler.e = 0
                            }
                        }
                    }
                }
            }
            19 -> wb.j_2.b(target as InputStream)
            20 -> wb.j_2.b(target as ZipInputStream)
            21 -> {
                val drawable = target as ib.u_2
                val semaphore = drawable.O
                val layer = drawable.q
                // When q is null, neither acquire nor release runs.
                if (layer != null) {
                    try {
                        semaphore.acquire()
                        layer.r(drawable.c.b())
                    } catch (e: InterruptedException) {
                        // Interrupted while waiting; the permit is released below.
                    } finally {
                        semaphore.release()
                    }
                }
            }
            22 -> (target as ib.a0_2).c()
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
                val frameCallbackOwner = (target as j5.c_2).c
                val frameTime = SystemClock.uptimeMillis()
                val handler = frameCallbackOwner.b as j5.c_2
                val currentTime = SystemClock.uptimeMillis()
                // The loop walks by index because finished entries are set to null, not removed.
                // Removal waits until after the loop so that indices stay valid.
                var index = 0
                while (index < handler.b.size) {
                    val animation = handler.b[index] as j5.g_2?
                    if (animation != null) {
                        val delayedStartTimes = handler.a
                        val startTime = delayedStartTimes.get(animation) as Long?
                        // Animations whose delayed start time has not yet come are skipped this frame.
                        if (startTime == null || startTime < currentTime) {
                            if (startTime != null) {
                                delayedStartTimes.remove(animation)
                            }
                            val lastFrameTime = animation.i
                            // On the first frame, the time is only stamped and the current value
                            // reported, with no spring step.
                            if (lastFrameTime == 0L) {
                                animation.i = frameTime
                                animation.c(animation.b)
                            } else {
                                animation.i = frameTime
                                val durationScale = j5.g_2.b().g
                                // A duration scale of 0 gives the largest step, so the spring
                                // reaches its end in one frame. Otherwise the frame time is
                                // divided by the scale: 16 ms at scale 0.5 gives a 32 ms step.
                                val deltaT = if (durationScale == 0.0f) {
                                    2147483647L
                                } else {
                                    ((frameTime - lastFrameTime) / durationScale).toLong()
                                }
                                val finished: Boolean
                                // When o is set, the animation jumps straight to its final
                                // position, using the pending position n if one is set.
                                // Float.MAX_VALUE marks "no pending position".
                                if (animation.o) {
                                    val pendingPosition = animation.n
                                    if (pendingPosition != Float.MAX_VALUE) {
                                        animation.m.i = pendingPosition.toDouble()
                                        animation.n = Float.MAX_VALUE
                                    }
                                    animation.b = animation.m.i.toFloat()
                                    animation.a = 0.0f
                                    animation.o = false
                                    finished = true
                                } else {
                                    // A pending final position splits the step in two. The first
                                    // half uses the old target and the second half the new one, so
                                    // 16 ms becomes two 8 ms steps; integer division turns an odd
                                    // 15 ms into 7 + 7.
                                    if (animation.n != Float.MAX_VALUE) {
                                        val spring = animation.m
                                        val halfDeltaT = deltaT / 2L
                                        val massState = spring.c(animation.b.toDouble(), animation.a.toDouble(), halfDeltaT)
                                        val updatedSpring = animation.m
                                        updatedSpring.i = animation.n.toDouble()
                                        animation.n = Float.MAX_VALUE
                                        val nextMassState = updatedSpring.c(massState.b.toDouble(), massState.c.toDouble(), halfDeltaT)
                                        animation.b = nextMassState.b
                                        animation.a = nextMassState.c
                                    } else {
                                        val massState = animation.m.c(animation.b.toDouble(), animation.a.toDouble(), deltaT)
                                        animation.b = massState.b
                                        animation.a = massState.c
                                    }
                                    // The value is kept within [h, g] before the end test.
                                    animation.b = Math.max(animation.b, animation.h)
                                    animation.b = Math.min(animation.b, animation.g)
                                    val value = animation.b
                                    val velocity = animation.a
                                    val spring = animation.m
                                    // The animation finishes only when |velocity| < e and the
                                    // distance to the target is < d. It then snaps to the target
                                    // with zero velocity.
                                    if (!(Math.abs(velocity) < spring.e) || !(Math.abs(value - spring.i.toFloat()) < spring.d)) {
                                        finished = false
                                    } else {
                                        animation.b = animation.m.i.toFloat()
                                        animation.a = 0.0f
                                        finished = true
                                    }
                                }
                                // The clamp is repeated because the snap to target above can land
                                // outside [h, g].
                                animation.b = Math.min(animation.b, animation.g)
                                animation.b = Math.max(animation.b, animation.h)
                                animation.c(animation.b)
                                if (finished) {
                                    animation.f = false
                                    val animationHandler = j5.g_2.b()
                                    animationHandler.a.remove(animation)
                                    val handlerCallbacks = animationHandler.b
                                    val position = handlerCallbacks.indexOf(animation)
                                    // The slot is nulled and f set, so the frame loop compacts the
                                    // list afterwards instead of shifting entries mid-iteration.
                                    if (position >= 0) {
                                        handlerCallbacks[position] = null
                                        animationHandler.f = true
                                    }
                                    animation.i = 0L
                                    animation.c = false
                                    var listenerIndex = 0
                                    // A listener may be nulled during this pass, so nulls are
                                    // skipped here and removed afterwards.
                                    while (listenerIndex < animation.k.size) {
                                        val endListeners = animation.k
                                        if (endListeners[listenerIndex] != null) {
                                            val endListener = endListeners[listenerIndex] as q9.p_2
                                            val progress = animation.b
                                            val controller = endListener.a
                                            val listenerType = q9.s_2.m0
                                            val transition = controller.h
                                            // Below progress 1, the transition is reset through K
                                            // and controller.b is updated before D is called on
                                            // the detached v. At 1 or above, D is called on the
                                            // transition itself with false.
                                            if (progress < 1.0f) {
                                                val duration = transition.A
                                                val firstTransition = transition.U(0)
                                                val cloneParent = firstTransition.v
                                                firstTransition.v = null
                                                transition.K(-1L, controller.b)
                                                transition.K(duration, -1L)
                                                controller.b = duration
                                                val resetCallback = controller.g
                                                resetCallback?.run()
                                                transition.x.clear()
                                                cloneParent?.D(cloneParent, listenerType, true)
                                            } else {
                                                transition.D(transition, listenerType, false)
                                            }
                                        }
                                        listenerIndex++
                                    }
                                    val endListeners = animation.k
                                    // Removing in reverse keeps the indices of entries not yet
                                    // checked valid.
                                    for (i in endListeners.size - 1 downTo 0) {
                                        if (endListeners[i] == null) {
                                            endListeners.removeAt(i)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    index++
                }
                if (handler.f) {
                    val callbacks = handler.b
                    for (i in callbacks.size - 1 downTo 0) {
                        if (callbacks[i] == null) {
                            callbacks.removeAt(i)
                        }
                    }
                    // ValueAnimator.unregisterDurationScaleChangeListener exists only from API 33.
                    // The listener is dropped once no callbacks remain.
                    if (callbacks.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        val durationScaleHolder = handler.h
                        ValueAnimator.unregisterDurationScaleChangeListener(durationScaleHolder.b as j5.b_2)
                        durationScaleHolder.b = null
                    }
                    handler.f = false
                }
                // The next frame is posted only while callbacks remain, so the loop stops by
                // itself once the list is empty.
                if (handler.b.size > 0) {
                    val frameScheduler = handler.e
                    (frameScheduler.c as Choreographer).postFrameCallback(r0_2(1, handler.d))
                }
            }
            else -> (target as v_2).release()
        }
    }
}
