/*
 * Packs four untyped arguments and a kind into one no-argument action that serves four unrelated
 * jobs. Kinds 0 to 2 are UI callbacks: routing an Image2 click, letting a hook intercept audio
 * playback before falling back to AudioPlayer.playAudio, and dispatching an ActionHolder's action
 * to one of two player callbacks. Any other kind moves a WorkManager job into the foreground. It
 * checks that the job's spec exists and is not finished, moves the job's entry from processor.g to
 * processor.f, starts the foreground service, and then sends ACTION_NOTIFY to
 * SystemForegroundService. Each branch casts first to fourth to its own types, so whoever creates
 * the action must fill them in that order.
 */
package app.ui.compose;

import app.compose.content.ActionHolder;
import app.content.Image2;
import app.playback.AudioMetadata;
import app.playback.AudioPlayer;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.work.impl.foreground.SystemForegroundService;

import ia.WorkForegroundUpdater;

import java.util.UUID;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import z9.ForegroundInfo;

public final class ForegroundWorkRunnable implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ForegroundWorkRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Image2 image2 = (Image2) this.first;
                // YouTube social items go to the Function1 in second along with the image;
                // otherwise a non-empty mediaId runs third and an empty mediaId runs fourth.
                if (image2.isSocialYoutube) {
                    ((Function1) this.second).invoke(image2);
                } else if (image2.mediaId.length() > 0) {
                    ((Function0) this.third).invoke();
                } else {
                    ((Function0) this.fourth).invoke();
                }
                return Unit.INSTANCE;
            case 1:
                // The Function2 in first gets the metadata from second and the player from third,
                // and returns a Boolean; only a false result plays the metadata in fourth, so a
                // hook that returns true stops playback from starting here.
                boolean handled = ((Boolean) ((Function2) this.first).invoke((AudioMetadata) this.second, (AudioPlayer) this.third)).booleanValue();
                Unit unit = Unit.INSTANCE;
                if (!handled) {
                    AudioPlayer.playAudio((AudioPlayer) this.third, (AudioMetadata) this.fourth);
                }
                return unit;
            case 2:
                int ordinal = ((ActionHolder) this.first).getAction().ordinal();
                AudioPlayer player = (AudioPlayer) this.third;
                // Ordinal 0 calls second with the player, 1 calls fourth, 2 does nothing, and any
                // higher ordinal throws NoWhenBranchMatchedException.
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        ((Function1) this.fourth).invoke(player);
                    } else if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    ((Function1) this.second).invoke(player);
                }
                return Unit.INSTANCE;
            default:
                ha.n_2 generationalId;
                WorkForegroundUpdater updater = (WorkForegroundUpdater) this.first;
                UUID uuid = (UUID) this.second;
                ForegroundInfo foregroundInfo = (ForegroundInfo) this.third;
                Context context = (Context) this.fourth;
                // getClass() makes a null updater fail here with a NullPointerException before any
                // lookup.
                updater.getClass();
                final String id = uuid.toString();
                final ha.w_2 workSpec = updater.c.c(id);
                // A missing spec, or one whose state is already finished, is rejected with
                // IllegalStateException before the processor is touched.
                if (workSpec == null || workSpec.b.isFinished()) {
                    throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }
                aa.g_2 processor = (aa.g_2) updater.b;
                // Reading and updating processor.g, processor.f and processor.a inside the lock on
                // processor.k makes the map move and the wake-lock creation one step for any other
                // code that takes the same lock.
                synchronized (processor.k) {
                    z9.d0_2.e().f(aa.g_2.l, "Moving WorkSpec (" + id + ") to the foreground");
                    aa.u0 removed = (aa.u0) processor.g.remove(id);
                    // Only an id still present in processor.g is moved and started; when it is
                    // absent, nothing starts here, but the notify intent below is still sent.
                    if (removed != null) {
                        // The wake lock is created and acquired only while processor.a is null, so
                        // later jobs reuse it.
                        if (processor.a == null) {
                            PowerManager.WakeLock wakeLock = ia.k.a(processor.b);
                            processor.a = wakeLock;
                            wakeLock.acquire();
                        }
                        processor.f.put(id, removed);
                        // The start intent is built from the processor's context, the id derived
                        // from the removed entry and the ForegroundInfo, and it is launched with
                        // startForegroundService.
                        Intent startIntent = ga.b_2.b(processor.b, mc.a_2.B(removed.a_7), foregroundInfo);
                        Context appContext = processor.b;
                        appContext.startForegroundService(startIntent);
                    }
                }
                generationalId = mc.a_2.B(workSpec);
                String key = ga.b_2.k;
                // The notify intent carries the notification id, foreground service type and
                // notification from ForegroundInfo, plus the workspec id and generation taken from
                // the spec.
                Intent intent = new Intent(context, SystemForegroundService.class);
                intent.setAction("ACTION_NOTIFY");
                intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.a);
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.b);
                intent.putExtra("KEY_NOTIFICATION", foregroundInfo.c);
                intent.putExtra("KEY_WORKSPEC_ID", generationalId.a);
                intent.putExtra("KEY_GENERATION", generationalId.b);
                context.startService(intent);
                // This branch returns null, while the UI kinds return Unit.INSTANCE.
                return null;
        }
    }
}
