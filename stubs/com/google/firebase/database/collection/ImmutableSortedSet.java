// Stand-in for Firebase's com.google.firebase.database.collection.ImmutableSortedSet (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache): a sorted set that is never changed in place.
package com.google.firebase.database.collection;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeSet;

public class ImmutableSortedSet<T> implements Iterable<T> {
    private final TreeSet<T> items;

    private ImmutableSortedSet(TreeSet<T> items) {
        this.items = items;
    }

    public static <T extends Comparable<T>> ImmutableSortedSet<T> emptySet() {
        return new ImmutableSortedSet<>(new TreeSet<>());
    }

    public ImmutableSortedSet<T> insert(T item) {
        TreeSet<T> copy = new TreeSet<>(items);
        copy.add(item);
        return new ImmutableSortedSet<>(copy);
    }

    public boolean contains(T item) {
        return items.contains(item);
    }

    public int size() {
        return items.size();
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableSet(items).iterator();
    }
}
