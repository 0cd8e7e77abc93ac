// Stand-in for Cloud Firestore's Query (firebase-firestore, not served): filters (equality, in, range), ordering, cursor and limit over one collection of the in-memory FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Object[]> filters;
    private final List<Object[]> orders;

    private final DocumentSnapshot startAfter;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath, List<Object[]> filters, List<Object[]> orders) {
        this(firestore, collectionPath, filters, orders, null, -1);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Object[]> filters, List<Object[]> orders,
                  DocumentSnapshot startAfter, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.startAfter = startAfter;
        this.limit = limit;
    }

    private Query where(String field, Object value, String op) {
        List<Object[]> next = new ArrayList<>(filters);
        next.add(new Object[] {field, value, op});
        return new Query(firestore, collectionPath, next, orders, startAfter, limit);
    }

    /** Documents whose field equals one of [values]. */
    public Query whereIn(String field, List<?> values) {
        // An empty list matches nothing here; Firestore throws for an empty in list.
        return where(field, new ArrayList<>(values), "in");
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return where(field, value, "<=");
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(field, value, ">=");
    }

    /** The documents ordered after [snapshot] (the last one of the page before). */
    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(firestore, collectionPath, filters, orders, snapshot, limit);
    }

    /** At most [limit] documents. */
    public Query limit(long limit) {
        // Any value is kept here, a negative one meaning no limit; Firestore throws unless the
        // limit is positive.
        return new Query(firestore, collectionPath, filters, orders, startAfter, limit);
    }

    private static boolean passes(Object value, Object[] filter) {
        String op = filter.length > 2 ? (String) filter[2] : "==";
        switch (op) {
            case "in": return ((List<?>) filter[1]).contains(value);
            case "<=": return value != null && compare(value, filter[1]) <= 0;
            case ">=": return value != null && compare(value, filter[1]) >= 0;
            default: return Objects.equals(value, filter[1]);
        }
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, value, "==");
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> next = new ArrayList<>(orders);
        next.add(new Object[] {field, direction});
        return new Query(firestore, collectionPath, filters, next, startAfter, limit);
    }

    /** The documents directly in the collection that pass every filter, in the requested order. */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        synchronized (firestore) {
            String prefix = collectionPath + "/";
            for (Map.Entry<String, Map<String, Object>> e : firestore.documents.entrySet()) {
                String key = e.getKey();
                if (!key.startsWith(prefix) || key.indexOf('/', prefix.length()) >= 0) continue;
                boolean matches = true;
                for (Object[] f : filters) {
                    if (!passes(e.getValue().get((String) f[0]), f)) matches = false;
                }
                if (matches) {
                    result.add(new QueryDocumentSnapshot(new DocumentReference(firestore, key), new LinkedHashMap<>(e.getValue())));
                }
            }
        }
        // Documents lacking an ordered field are kept, first when ascending; Firestore leaves them
        // out.
        for (int i = orders.size() - 1; i >= 0; i--) {
            final String field = (String) orders.get(i)[0];
            Comparator<QueryDocumentSnapshot> byField = (a, b) -> compare(a.get(field), b.get(field));
            result.sort(orders.get(i)[1] == Direction.DESCENDING ? byField.reversed() : byField);
        }
        if (startAfter != null) {
            int at = -1;
            for (int i = 0; i < result.size(); i++) {
                // Found by id here, not by field values as in Firestore; an unfound id keeps every
                // document.
                if (result.get(i).getId().equals(startAfter.getId())) at = i;
            }
            result = new ArrayList<>(result.subList(at + 1, result.size()));
        }
        if (limit >= 0 && result.size() > limit) result = new ArrayList<>(result.subList(0, (int) limit));
        return Tasks.forResult(new QuerySnapshot(result));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Comparable && a.getClass() == b.getClass()) return ((Comparable) a).compareTo(b);
        // Different classes compare as strings here, so Long 10 sorts before Double 9.0; Firestore
        // compares numbers by value.
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
