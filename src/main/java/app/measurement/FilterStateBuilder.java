/*
 * Accumulates per-filter evaluation results for one app id and turns them into a zzhg message. A
 * builder starts either empty or seeded from a stored zzii proto, bit sets and per-id values.
 * applyFilter is then called once per FilterOutcome to merge results into the bit sets and the
 * per-id timestamp and value tables, and buildFilter serializes that shared state. The
 * dedupeTimestamps feature flag, read through the ColorKey's runtime config, decides how repeated
 * event times are stored.
 */
package app.measurement;

import filters.FilterOutcome;

import com.google.android.gms.internal.measurement.zzhf;
import com.google.android.gms.internal.measurement.zzhg;
import com.google.android.gms.internal.measurement.zzhp;
import com.google.android.gms.internal.measurement.zzhq;
import com.google.android.gms.internal.measurement.zzih;
import com.google.android.gms.internal.measurement.zzii;
import com.google.android.gms.internal.measurement.zzij;
import com.google.android.gms.internal.measurement.zzik;
import com.google.android.gms.internal.measurement.zzpu;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class FilterStateBuilder {
    public final String appId;
    public final BitSet presentFlags;
    public final x.e_2 timestampsById;
    public final x.e_2 valueListsById;
    public zzii filterProto;
    public final BitSet boolFlags;
    public final ColorKey context;
    public final boolean empty;

    /**
     * Seeding constructor: each stored value becomes a one-element list in a fresh table, so later
     * applyFilter calls can append to it. The given timestamps table and bit sets are used
     * directly and are later updated in place.
     */
    public FilterStateBuilder(ColorKey colorKey, String appId, zzii proto, BitSet bitSet, BitSet bitSet2, x.e_2 timestamps, x.e_2 values) {
        Objects.requireNonNull(colorKey);
        this.context = colorKey;
        this.appId = appId;
        this.boolFlags = bitSet;
        this.presentFlags = bitSet2;
        this.timestampsById = timestamps;
        this.valueListsById = new x.e_2(0);
        for (Integer num : (Iterable<Integer>) (x.b_2) values.keySet()) {
            ArrayList arrayList = new ArrayList();
            arrayList.add((Long) values.get(num));
            this.valueListsById.put(num, arrayList);
        }
        this.empty = false;
        this.filterProto = proto;
    }

    /**
     * Empty constructor: starts with blank bit sets and tables and no filterProto, and buildFilter
     * reports the result as empty.
     */
    public FilterStateBuilder(ColorKey colorKey, String appId) {
        Objects.requireNonNull(colorKey);
        this.context = colorKey;
        this.appId = appId;
        this.empty = true;
        this.boolFlags = new BitSet();
        this.presentFlags = new BitSet();
        this.timestampsById = new x.e_2(0);
        this.valueListsById = new x.e_2(0);
    }

    public final void applyFilter(FilterOutcome outcome) {
        int filterId = outcome.getFilterId();
        Boolean evaluated = (Boolean) outcome.evaluated;
        // Any non-null evaluated value, true or false, marks the filter id as present.
        if (evaluated != null) {
            this.presentFlags.set(filterId, true);
        }
        Boolean result = (Boolean) outcome.result;
        if (result != null) {
            this.boolFlags.set(filterId, result.booleanValue());
        }
        Long timestamp = (Long) outcome.timestamp;
        if (timestamp != null) {
            // Each id keeps the largest value seen after dividing by 1000; e.g. with 5 stored,
            // 7000 gives 7 and replaces it, while 4000 gives 4 and is ignored.
            long seconds = timestamp.longValue() / 1000;
            Integer valueOf = Integer.valueOf(filterId);
            Long storedTimestamp = (Long) this.timestampsById.get(valueOf);
            if (storedTimestamp == null || seconds > storedTimestamp.longValue()) {
                this.timestampsById.put(valueOf, Long.valueOf(seconds));
            }
        }
        Long eventTime = (Long) outcome.eventTime;
        if (eventTime != null) {
            Integer valueOf2 = Integer.valueOf(filterId);
            List arrayList = (List) this.valueListsById.get(valueOf2);
            if (arrayList == null) {
                arrayList = new ArrayList();
                this.valueListsById.put(valueOf2, arrayList);
            }
            // The list is cleared before adding when the outcome asks for it. With
            // dedupeTimestamps on, it is also cleared when clearsOnFlag is true, so only the new
            // time remains.
            if (outcome.clearsHistory()) {
                arrayList.clear();
            }
            zzpu.zza();
            MeasurementRuntime runtime = (MeasurementRuntime) this.context.runtime;
            if (runtime.config.isFeatureEnabled(this.appId, FeedState.dedupeTimestamps) && outcome.clearsOnFlag()) {
                arrayList.clear();
            }
            zzpu.zza();
            // With dedupeTimestamps off every event time is appended, so repeats are kept. With it
            // on, a value already in the list is skipped; e.g. [3] plus 3500 stays [3].
            if (!runtime.config.isFeatureEnabled(this.appId, FeedState.dedupeTimestamps)) {
                arrayList.add(Long.valueOf(eventTime.longValue() / 1000));
                return;
            }
            long eventSeconds = eventTime.longValue() / 1000;
            if (!arrayList.contains(Long.valueOf(eventSeconds))) {
                arrayList.add(Long.valueOf(eventSeconds));
            }
        }
    }

    /**
     * Builds the message for filter id i from the empty flag, the seed proto if any, both bit sets
     * packed into longs, one timestamp entry per id and one sorted value sequence per id.
     */
    public final zzhg buildFilter(int i) {
        ArrayList arrayList;
        List list;
        zzhf filterBuilder = zzhg.zzh();
        filterBuilder.zza(i);
        filterBuilder.zzd(this.empty);
        zzii proto = this.filterProto;
        if (proto != null) {
            filterBuilder.zzc(proto);
        }
        zzih resultsBuilder = zzii.zzi();
        resultsBuilder.zzc(MeasurementUtils.bitSetToLongs(this.boolFlags));
        resultsBuilder.zza(MeasurementUtils.bitSetToLongs(this.presentFlags));
        x.e_2 timestamps = this.timestampsById;
        if (timestamps == null) {
            arrayList = null;
        } else {
            arrayList = new ArrayList(timestamps.d);
            for (Integer num : (Iterable<Integer>) (x.b_2) timestamps.keySet()) {
                int intValue = num.intValue();
                Long l = (Long) timestamps.get(num);
                // Ids whose stored timestamp is null get no entry.
                if (l != null) {
                    zzhp timestampBuilder = zzhq.zze();
                    timestampBuilder.zza(intValue);
                    timestampBuilder.zzb(l);
                    arrayList.add((zzhq) timestampBuilder.zzbc());
                }
            }
        }
        if (arrayList != null) {
            resultsBuilder.zze(arrayList);
        }
        x.e_2 valueLists = this.valueListsById;
        // A null value table still produces a call with an empty list, whereas a null timestamp
        // table skips its call entirely.
        if (valueLists == null) {
            list = Collections.EMPTY_LIST;
        } else {
            ArrayList arrayList2 = new ArrayList(valueLists.d);
            for (Integer num : (Iterable<Integer>) (x.b_2) valueLists.keySet()) {
                int intValue2 = num.intValue();
                zzij sequenceBuilder = zzik.zzf();
                sequenceBuilder.zza(intValue2);
                List list2 = (List) valueLists.get(num);
                if (list2 != null) {
                    // Sorts the stored list in place, so the builder's own lists stay sorted after
                    // this call. An id with a null list still gets an entry carrying only its id.
                    Collections.sort(list2);
                    sequenceBuilder.zzb(list2);
                }
                arrayList2.add((zzik) sequenceBuilder.zzbc());
            }
            list = arrayList2;
        }
        resultsBuilder.zzg(list);
        filterBuilder.zzb(resultsBuilder);
        return (zzhg) filterBuilder.zzbc();
    }
}
