package dispatch;

import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;


import com.braze.ui.contentcards.adapters.ContentCardAdapter;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.local.ReferenceDelegate;
import com.google.firebase.firestore.local.TargetData;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.util.Assert;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.evsanor.dravino.android.campaigns.CampaignFragment;
import com.evsanor.dravino.android.pageslider.PageSliderView;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter;
import com.evsanor.dravino.android.reading.nativeflow.views.toolbar.coordinator.ArticleDetailsViewToolbarCoordinator;

import callbacks.PositionHandler;


import app.remoteconfig2.RetryOnCompleteListenerKt;


import io.didomi.sdk.fj_2;
import io.didomi.sdk.pf_2;
import io.didomi.sdk.zf_2;

import android.os.Handler;
import androidx.collection.ArraySet;
import androidx.media3.session.SessionToken;

import java.util.function.IntConsumer;


import androidx.media3.exoplayer.analytics.AnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;




/**
 * Runs one fixed action chosen by kind, applying argument to target. Target must have the type
 * that case casts to, or a ClassCastException is thrown.
 */
public final class SwitchRunnable implements Runnable {
	
	public final int kind;
	public final Object target;
	public final int argument;
	public final boolean flag;
	
	
	public SwitchRunnable(Object target, int argument, int choice) {
		this.kind = choice;
		this.target = target;
		this.argument = argument;
		this.flag = false;
	}

	/**
	 * This constructor always selects case 11; target is media3's internal player and flag the
	 * renderer's new readiness.
	 */
	public SwitchRunnable(Object target, int index, boolean flag) {
		this.kind = 11;
		this.target = target;
		this.argument = index;
		this.flag = flag;
	}
	
	@Override
	public void run() {
		int index = argument;
		Object target = this.target;
	
		switch (kind) {
			case 0:
				ArticleDetailsViewToolbarCoordinator.applyToolbarState((ArticleDetailsViewToolbarCoordinator) target, index);
				return;
			case 1:
				((ContentCardAdapter) target).notifyItemChanged(index);
				return;
			case 2:
				{
					// Firestore's LocalStore.releaseTarget transaction step.
					LocalStore store = (LocalStore) target;
					SparseArray<TargetData> targetStates = store.queryDataByTarget;

					TargetData oldState = targetStates.get(index);

					// Fails when no state is held for this index, before any reference is removed.
					Assert.hardAssert(oldState != null, "Tried to release nonexistent target: %s", index);

					// Every reference held for this index is released before the target is handed
					// to the reference delegate, which writes it back with the current sequence number.
					for (DocumentKey item : store.localViewReferences.removeReferencesForId(index)) {
						store.persistence.getReferenceDelegate().removeReference(item);
					}
					ReferenceDelegate tracker = store.persistence.getReferenceDelegate();
					tracker.removeTarget(oldState);
					// Removes the entry both by index and by the old state's key, so the two
					// collections stay in step.
					targetStates.remove(index);
					store.targetIdByTarget.remove(oldState.getTarget());
					return;
				}

			case 3:
				PageSliderView.scrollToPage((PageSliderView) target, index);
				return;
			case 4:
				((FlowAdapter) target).notifyItemRemoved(index);
				return;
			case 5:
				((PositionHandler) target).handlePosition(index);
				return;
			case 6:
				{
					SideSheetBehavior<?> behavior = (SideSheetBehavior<?>) target;
					// SideSheetBehavior keeps its view reference and its settling step private; they
					// are reached on the behavior itself.
					try {
						Field viewRef = SideSheetBehavior.class.getDeclaredField("viewRef");
						viewRef.setAccessible(true);
						View view = (View) ((WeakReference<?>) viewRef.get(behavior)).get();
						// When no view is present, nothing is done.
						if (view != null) {
							Method startSettling = SideSheetBehavior.class.getDeclaredMethod("startSettling", View.class, int.class, boolean.class);
							startSettling.setAccessible(true);
							startSettling.invoke(behavior, view, index, false);
						}
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
					return;
				}
			case 7:
				fj_2.g.b((fj_2) target, index);
				return;
			case 8:
				pf_2.b.b((pf_2) target, index);
				return;
			case 9:
				zf_2.d.b((zf_2) target, index);
				return;
			case 10:
				{
					// media3 MediaControllerImplBase.setFutureResult's step on the application looper.
					// The controller and its fields are package-private: reached by name.
					try {
						Class<?> controllerClass = Class.forName("androidx.media3.session.MediaControllerImplBase");
						Field pendingField = controllerClass.getDeclaredField("pendingMaskingSequencedFutureNumbers");
						pendingField.setAccessible(true);
						ArraySet<?> tasks = (ArraySet<?>) pendingField.get(target);
						tasks.remove(Integer.valueOf(index));
						Field tokenField = controllerClass.getDeclaredField("connectedToken");
						tokenField.setAccessible(true);
						SessionToken connection = (SessionToken) tokenField.get(target);
						// Posts the 500 ms follow-up only when a connection exists, its remote version
						// is below 5 and no pending ids remain.
						if (connection != null && connection.getInterfaceVersion() < 5 && tasks.isEmpty()) {
							Field handlerField = controllerClass.getDeclaredField("fallbackPlaybackInfoUpdateHandler");
							handlerField.setAccessible(true);
							// The follow-up hands a pending player info to the controller as if the
							// session had sent it.
							Method fallback = controllerClass.getDeclaredMethod("lambda$setFutureResult$105");
							fallback.setAccessible(true);
							((Handler) handlerField.get(target)).postDelayed(() -> {
								try {
									fallback.invoke(target);
								} catch (ReflectiveOperationException e) {
									throw new IllegalStateException(e);
								}
							}, 500L);
						}
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
					return;
				}

			case 11:
				{
					// media3 ExoPlayerImplInternal.maybeTriggerOnRendererReadyChanged's posted step: the
					// analytics collector hears that renderer [index] changed readiness. The internal
					// player, its renderer holders and the fields are package-private: reached by name.
					try {
						Class<?> playerClass = Class.forName("androidx.media3.exoplayer.ExoPlayerImplInternal");
						Field renderersField = playerClass.getDeclaredField("renderers");
						renderersField.setAccessible(true);
						Object renderer = ((Object[]) renderersField.get(target))[index];
						Method getTrackType = Class.forName("androidx.media3.exoplayer.RendererHolder").getDeclaredMethod("getTrackType");
						getTrackType.setAccessible(true);
						int trackType = (Integer) getTrackType.invoke(renderer);

						Field collectorField = playerClass.getDeclaredField("analyticsCollector");
						collectorField.setAccessible(true);
						AnalyticsCollector ll = (AnalyticsCollector) collectorField.get(target);
						ll.onRendererReadyChanged(index, trackType, flag);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
					return;
				}

			case 12:
				CampaignFragment.showCountdown((CampaignFragment) target, index);
				return;
			case 13:
				// media3 AudioRendererEventListener.EventDispatcher.audioSessionIdChanged's posted
				// step: the renderer's listener (ExoPlayerImpl's component listener, which moves the
				// player's audio-session-id state on its looper) hears the new id. The dispatcher's
				// listener field is private: reached by name.
				try {
					Field listenerField = AudioRendererEventListener.EventDispatcher.class.getDeclaredField("listener");
					listenerField.setAccessible(true);
					((AudioRendererEventListener) listenerField.get(target)).onAudioSessionIdChanged(index);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
				return;
				
			case 14:
				final FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) target;
				// The listener gets both the index and the remote config it came from.
				RetryOnCompleteListenerKt.fetchAndActivateRecursive(remoteConfig, index);
				return;

			// Any other kind treats target as an IntConsumer.
			default:
				((IntConsumer) target).accept(index);
		}
	}

}
