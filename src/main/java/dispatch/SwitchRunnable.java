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
import com.google.firebase.firestore.local.y_2;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.evsanor.dravino.android.campaigns.CampaignFragment;
import com.evsanor.dravino.android.pageslider.PageSliderView;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter;
import com.evsanor.dravino.android.reading.nativeflow.views.toolbar.coordinator.ArticleDetailsViewToolbarCoordinator;
import com.taboola.android.tblnative.k;

import callbacks.PositionHandler;


import app.analytics.AnalyticsTask;
import app.remoteconfig2.RetryOnCompleteListenerKt;

import androidx.media3.common.util.Assertions;
import mediautil.LooperHandler;
import mediautil.RangeUtils;

import io.didomi.sdk.fj_2;
import io.didomi.sdk.pf_2;
import io.didomi.sdk.zf_2;

import app.tasks2.CacheSource;
import app.tasks2.TasksHost;
import app.tasks2.TaskWrapper;

import java.util.function.IntConsumer;

import player.ExpressPreviewState;
import player.PlayerHost;
import player.PlayerItem;

import playeranalytics.EventCollector;

import events.ListenerEvent;


import collection.CompactSet;

/**
 * Runs one fixed action chosen by kind, applying argument to target. Target must have the type
 * that case casts to, or a ClassCastException is thrown.
 */
public final class SwitchRunnable implements Runnable {
	
	public final int kind;
	public final Object target;
	public final int argument;
	
	
	public SwitchRunnable(Object target, int argument, int choice) {
		this.kind = choice;
		this.target = target;
		this.argument = argument;
	}

	/**
	 * This constructor always selects case 11.
	 */
	public SwitchRunnable(ExpressPreviewState target, int index, boolean flag) {
		this.kind = 11;
		this.target = target;
		this.argument = index;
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
					CompactSet tasks = ((TasksHost) target).pendingIds; 
					tasks.remove(Integer.valueOf(index));
					// Posts the 500 ms follow-up only when a connection exists, its remote version
					// is below 5 and no pending ids remain.
					if (((TasksHost) target).connection != null && ((TasksHost) target).connection.remote.getVersion() < 5 && tasks.isEmpty()) {
						((TasksHost) target).handler.postDelayed(new CacheSource(((TasksHost) target), 1), 500L);
					}
					return;
				}

			case 11:
				{
					ExpressPreviewState player = ((ExpressPreviewState) target);
					int latestIndex = ((PlayerItem) player.slots[index].item).position;

					EventCollector ll = ((ExpressPreviewState) target).eventCollector;
					ll.sendEvent(ll.currentEventTime(), 1033, new ListenerEvent(14));
					return;
				}

			case 12:
				CampaignFragment.showCountdown((CampaignFragment) target, index);
				return;
			case 13:
				k host = (k) target;
				
				String t = RangeUtils.TAG;
				PlayerHost control = (PlayerHost) host.d;
				
				y_2 store = control.owner.queue;
				TaskWrapper provider = new TaskWrapper(index, 7);

				// Must be called on the queue's looper thread.
				Assertions.checkState(Looper.myLooper() == ((LooperHandler) store.d).handler.getLooper());
				
				store.c++;
				
				store.h(new AnalyticsTask(11, store, provider));
				Integer oldPlayerItemCount = (Integer) store.b;
				
				store.j(index);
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
