/*
 * Holds four untyped values (owner, key, data, extra) and implements several unrelated callback
 * interfaces, each of which casts those values to the types it needs and forwards to one
 * operation: an image upload, first-user task completion, video track selection, a local write of
 * a mutation batch, an order-complete handler and an ad success handler. The method invoked
 * decides how the fields are read, so an instance must be built with values that match the
 * interface it is used through; otherwise the casts throw ClassCastException.
 */
package app.store;

import android.database.sqlite.SQLiteStatement;
import android.graphics.Point;

import app.callbacks.SuccessCallback;
import app.collect.Outcome;
import app.collect.OutcomeBuilder;
import app.collect.OutcomeUtils;
import app.dispatch2.DispatchRunnable;
import app.dispatch3.User;
import app.func.ValueMapper;
import app.media.TrackGroup;
import app.model.DocumentKey;
import app.model.FieldPath;
import app.model.Input;
import app.model.ObjectValue;
import app.model.Version;
import app.mutation.FieldMask;
import app.mutation.FieldTransform;
import app.mutation.Mutation;
import app.mutation.MutationBatch;
import app.mutation.PatchMutation;
import app.mutation.Precondition;
import app.paths.DetailScreens;
import app.proto.ItemStatus;
import app.screens.ScreenComponents;
import app.tasks.TaskQueue;
import app.tasks.ValueListener;
import app.tasks.ValueSupplier;
import app.trackselection.TrackInfoFactory;
import app.trackselection.TrackSelectorParameters;
import app.trackselection.VideoTrackInfo;
import app.util.RangeUtils;

import com.amazon.device.ads.f1_2;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.local.d0_2;
import com.google.firebase.firestore.local.e_2;
import com.google.firebase.firestore.local.h0_2;
import com.google.firebase.firestore.local.i0_2;
import com.google.firebase.firestore.local.i_2;
import com.google.firebase.firestore.local.p_2;
import com.google.firebase.firestore.local.v_2;
import com.google.firebase.firestore.local.y_2;
import com.google.protobuf.a2_2;
import com.evsanor.dravino.android.core.OrderHelper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.net.ImageServerUploadService;
import com.evsanor.dravino.android.mylibrary.MyLibraryController;
import com.evsanor.dravino.android.utils.multipart.MultipartUtility;
import com.ogury.mobileads.OguryOptinVideoAdCustomEvent;

import firestore.target.Settings2;
import firestore.target.SettingsBuilder;

import inputmethod.AdvertisingIdResult;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DispatchAdapter implements ValueSupplier, ValueListener, ValueMapper, OrderHelper.OnOrderCompleteListener,
    SuccessCallback, TrackInfoFactory {
  /**
   * Each field's meaning depends on which interface method is called; see the casts in that
   * method.
   */
  public final Object owner;
  public final Object key;
  public final Object data;
  public final Object extra;

  public DispatchAdapter(final Object owner,
      final Object key,
      final Object data,
      final Object extra) {
    
    this.owner=owner;
    this.key=key;
    this.data=data;
    this.extra=extra;
  }


  @Override
  public Object apply(final Object filenameStrings) {
    // The mapped value is passed as the final String argument, and the upload call's return value
    // becomes the result.
    final String string=    (String) filenameStrings;
    return ImageServerUploadService.uploadImage((Service) DispatchAdapter.this.owner,
        (String) key, (InputStream) data, (MultipartUtility.UploadListener) extra
        , string);
  }

  @Override
  public void completeTask(final Object value) {
    TaskSessionHandler Registry = (TaskSessionHandler) owner;
    User registration = (User) value;
    final User user = registration;
    final AtomicBoolean started = (AtomicBoolean) key;
    final TaskCompletionSource firstUserTaskCompletionSource = (TaskCompletionSource) data;
    // Only the first completion wins the compareAndSet and fulfils the first-user task, while
    // every later one is queued as a DispatchRunnable, so this path sets the TaskCompletionSource
    // at most once.
    if (started.compareAndSet(false, true)) {
      // Fails if the task was already completed elsewhere before this first call.
      ScreenComponents.checkArgument(!firstUserTaskCompletionSource.getTask().isComplete(),
          "Already fulfilled first user task");
      firstUserTaskCompletionSource.setResult(registration);
      return;
    }
    final DispatchRunnable DispatchRunnable = new DispatchRunnable(6, Registry, user);
    ((TaskQueue) extra).enqueue(DispatchRunnable);
  }

  @Override
  public Outcome selectTracks(final int rendererIndex,
                                              final TrackGroup groups, final int[] tracks) {
    // data holds a per-renderer mapping array indexed by rendererIndex.
    final int mappedRendererIndex = ((int []) data)[rendererIndex];
    final TrackSelectorParameters parameters =((TrackSelectorParameters) owner);
    final Point maxVideoSizeOverride = (Point) extra;
    // A non-null Point in extra replaces both viewport limits from parameters.
    final int maxVideoWidth =
        (maxVideoSizeOverride != null) ? maxVideoSizeOverride.x : parameters.maxVideoWidth;
    final int maxVideoHeight =
        (maxVideoSizeOverride != null) ? maxVideoSizeOverride.y : parameters.maxVideoHeight;
    // Smallest pixel count among formats that still cover 98% of the viewport size.
    int selectedPixelCount = Integer.MAX_VALUE;
    // If either limit is Integer.MAX_VALUE, no size filter runs and selectedPixelCount stays
    // MAX_VALUE, so every track below is marked within limits.
    if (maxVideoWidth != Integer.MAX_VALUE && maxVideoHeight != Integer.MAX_VALUE) {
      for (int i = 0; i < groups.length; i++) {
        final androidx.media3.common.b_2 format = groups.formats[i];
        final int formatWidth = format.u;
        final int formatHeight = format.v;
        if (formatWidth > 0 && formatHeight > 0) {
          int maxWidthToCompare;
          int maxHeightToCompare;
          // Limits are swapped when the format and viewport differ in orientation; for example, a
          // 1080x1920 format against a 1920x1080 limit compares against a width of 1080 and a
          // height of 1920.
          if (parameters.orientationMayChange) {
            maxWidthToCompare =
                formatWidth > formatHeight != (maxVideoWidth > maxVideoHeight) ? maxVideoHeight: maxVideoWidth;
            maxHeightToCompare =
                formatWidth > formatHeight != (maxVideoWidth > maxVideoHeight) ? maxVideoWidth: maxVideoHeight;
          } else {
            maxWidthToCompare = maxVideoWidth;
            maxHeightToCompare = maxVideoHeight;
          }
          // Cross-multiplying compares aspect ratios without division; if widthHeight >=
          // heightWidth, the format is relatively wider, so the surface keeps the full width and
          // scales the height.
          final int widthHeight = formatWidth * maxHeightToCompare;
          final int heightWidth = formatHeight * maxWidthToCompare;
          Point maxSurfaceSize;
          // Example: a 640x480 format against 1920x1080 gives widthHeight 691200 and heightWidth
          // 921600, so the else branch keeps the height 1080 and scales the width.
          if (widthHeight >= heightWidth) {
            maxSurfaceSize =
                new Point(maxWidthToCompare, RangeUtils.divide(heightWidth, formatWidth));
          } else {
            maxSurfaceSize =
                new Point(RangeUtils.divide(widthHeight, formatHeight), maxHeightToCompare);
          }
          final int formatPixelCount = formatWidth * formatHeight;
          // The (int) casts truncate the thresholds; for example, 1080 * 0.98f = 1058.4 becomes
          // 1058.
          if (formatWidth >= (int) (maxSurfaceSize.x * 0.98f)
              && formatHeight >= (int) (maxSurfaceSize.y * 0.98f)
              && formatPixelCount < selectedPixelCount) {
            selectedPixelCount = formatPixelCount;
          }
        }
      }
    }
    final OutcomeBuilder listBuilder =
        OutcomeUtils.builder();
    // Each format yields one VideoTrackInfo in group order with tracks[i] as its per-track value,
    // so tracks must have at least groups.length entries.
    for (int i = 0; i < groups.length; i++) {
      final androidx.media3.common.b_2 format = groups.formats[i];
      final int maxPixelCount;
      // A size of -1 in either dimension marks the track as over the limit, unless no limit was
      // selected.
      if (format.u == -1 || format.v == -1) {
        maxPixelCount = -1;
      } else {
        maxPixelCount = format.u * format.v;
      }
      // A track passes if its pixel count is at or below the chosen minimum, or if no format
      // qualified and selectedPixelCount is still MAX_VALUE.
      final boolean trackBitrateIsWithinLimits = selectedPixelCount == Integer.MAX_VALUE
          || (maxPixelCount != -1 && maxPixelCount <= selectedPixelCount);
      final Object pendingSettings = new VideoTrackInfo(rendererIndex, groups, i, parameters, tracks[i], (String) key,
          mappedRendererIndex, trackBitrateIsWithinLimits);
      listBuilder.add(pendingSettings);
    }
    return listBuilder.build();
  }

  @Override
  public Object get() {
    // Performs a local write: reads the documents for the keys in key, builds base values for
    // field transforms, stores a new mutation batch with index rows, then computes overlays and
    // returns what e_2.a builds from contexts and the batch id.
    final i_2 store = (i_2) owner;
    final HashSet<DocumentKey> localReadDocuments = (HashSet<DocumentKey>) key;
    final HashMap<DocumentKey, Input> documents =
        store.e.d(localReadDocuments);
    final HashSet<DocumentKey> transformDocumentKeys =new HashSet<DocumentKey>();
    // Keys whose documents are not valid are recorded so that their overlays below use a null
    // mask.
    for (Map.Entry<DocumentKey, Input> entry : documents.entrySet()) {
      if (!entry.getValue().isValid()) {
        transformDocumentKeys.add(entry.getKey());
      }
    }
    final i0_2 indexManager = store.f;
    final HashMap bases = new HashMap<>();
    indexManager.k(bases, documents.keySet());
    // contexts must have an entry for every key referenced by a mutation in data, because the
    // loops below dereference contexts.get(...) without null checks.
    final HashMap<DocumentKey, p_2> contexts =
        indexManager.b(documents, bases, new HashSet<>());
    // Collect base values for each mutation's field transforms.
    final ArrayList<Mutation> baseMutations = new ArrayList<>();
    for (final Mutation m : (List<Mutation>) data) {
      Input maybeDocument = contexts.get(m.key).a;
      ObjectValue baseValues = null;
      for (FieldTransform fieldTransform : (List<FieldTransform>) m.fieldTransforms) {
        final FieldPath fieldPath = fieldTransform.fieldPath;
        final ItemStatus currentValue = maybeDocument.data.get(fieldPath);
        // Only transforms that return a non-null base value contribute; baseValues is created
        // lazily, so a mutation with none adds no base mutation.
        final ItemStatus coercedValue = fieldTransform.operation.computeBaseValue(currentValue);
        if (coercedValue != null) {
          if (baseValues == null) {
            baseValues = new ObjectValue();
          }
          baseValues.set(fieldTransform.fieldPath, coercedValue);
        }
      }
      if (baseValues != null) {
        final FieldMask mask =
            ObjectValue.extractMask(baseValues.buildValue().getMapValue());
        // The base patch carries a Precondition with Boolean.TRUE and a mask covering exactly the
        // fields that were set.
        baseMutations.add(
            new PatchMutation(
                m.key, baseValues, mask, new Precondition(null, Boolean.TRUE)));
      }
    }
    final y_2 mutationQueue = store.c;
    final Timestamp writeTime = (Timestamp) this.extra;
    // The batch id is read from the counter in mutationQueue.c, which is then incremented, so
    // successive calls on the same queue receive consecutive ids.
    final int i = mutationQueue.c;
    mutationQueue.c = i + 1;
    final MutationBatch batch =
        new MutationBatch(
            i, writeTime, baseMutations, (List<Mutation>) data);
    h0_2 serializer = (h0_2) mutationQueue.d;
    final SettingsBuilder mutationQueueBuilder = Settings2.newBuilder();
    // The builder receives the batch id, the encoded write time, then each encoded base mutation
    // and each encoded mutation in list order.
    mutationQueueBuilder.setLimit(batch.batchId);
    mutationQueueBuilder.setVersion(AdvertisingIdResult.encodeTimestamp(batch.writeTime));
    final AdvertisingIdResult mutationSerializer = (AdvertisingIdResult) serializer.a;
    final Iterator<Mutation> from = ((ArrayList<Mutation>) batch.baseMutations).iterator();
    while (from.hasNext()) {
      mutationQueueBuilder.setFrom(mutationSerializer.encodeMutation(from.next()));
    }
    final Iterator<Mutation> to = ((List<Mutation>) batch.mutations).iterator();
    while (to.hasNext()) {
      mutationQueueBuilder.setTo(mutationSerializer.encodeMutation(to.next()));
    }
    final a2_2 mmu = (Settings2) mutationQueueBuilder.build_2();
    final String prepareStatement = "INSERT INTO mutations (uid, batch_id, mutations) VALUES (?, ?, ?)";
    // The values fill the three placeholders in order: the queue's uid string, the batch id and
    // the serialized batch bytes.
    final Object[] array = {(String) mutationQueue.b, i, mmu.toByteArray()};
    final d0_2 executer = (d0_2) mutationQueue.a;
    executer.o0(prepareStatement, array);
    final HashSet<DocumentKey> references = new HashSet<>();
    // One index row per distinct document touched by the batch.
    final SQLiteStatement statement = executer.q.compileStatement(
        "INSERT INTO document_mutations (uid, path, batch_id) VALUES (?, ?, ?)");
    for (final Mutation iterator : (List<Mutation>) data) {
      final DocumentKey key = iterator.key;
      if (!references.add(key)) {
        continue;
      }
      final Object[] array2 = {(String) mutationQueue.b,
          DetailScreens.encodePath(key.path), i};
      // The compiled statement is reused for every key, so its bindings are cleared before binding
      // the uid, encoded path and batch id.
      statement.clearBindings();
      d0_2.n0(statement, array2);
      statement.executeUpdateDelete();
      ((v_2) mutationQueue.e).a(key.collectionPath());
    }
    final HashMap<DocumentKey, Mutation> mutationResults =
        new HashMap<>();
    // The batch is applied to each affected local document, and the returned mask shapes the
    // overlay; documents recorded as invalid before the write use a null mask instead.
    for (final DocumentKey entry2 : (HashSet<DocumentKey>) batch.getKeys()) {
      final Input input = contexts.get(entry2).a;
      final FieldMask queuedMask = batch.applyToLocalView(input, contexts.get(entry2).b);
      FieldMask mask2 = queuedMask;
      if (transformDocumentKeys.contains(entry2)) {
        mask2 = null;
      }
      final Mutation result = Mutation.overlayOf(input, mask2);
      // A null overlay is not stored, so mutationResults may contain fewer keys than the batch.
      if (result != null) {
        mutationResults.put(entry2, result);
      }
      // Documents that are still invalid after the batch is applied get their read version set to
      // Version.NONE.
      if (!input.isValid()) {
        input.setReadVersion(Version.NONE);
      }
    }
    final f1_2 textFieldOptions = store.d;
    final int batchId = batch.batchId;
    // The overlays and batch id are handed to store.d before the result is built.
    textFieldOptions.L(mutationResults, batchId);
    return e_2.a(contexts, batchId);
  }

  @Override
  public void onOrderComplete(final boolean completed) {
    // Forwards the flag with owner, key, data and extra cast to the controller, newspaper, date
    // and service.
    MyLibraryController.handleOrderComplete(((MyLibraryController) owner),
        (Newspaper) key, (Date) data, (Service) extra, completed);
  }

  @Override
  public void onSuccess() {
    // Forwards owner, key, data and extra cast to the ad event, a string, the load callback and
    // the ad configuration.
    OguryOptinVideoAdCustomEvent.a(((OguryOptinVideoAdCustomEvent)
        owner), (String) key, (MediationAdLoadCallback) data, (MediationRewardedAdConfiguration) extra);
  }
}
