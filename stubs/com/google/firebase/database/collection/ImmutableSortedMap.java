// Stand-in for Firebase's com.google.firebase.database.collection.ImmutableSortedMap (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache): a sorted map that is never changed in place.
package com.google.firebase.database.collection;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Each insert copies every entry into a new TreeMap, leaving the old map as it was, so building n
 * keys this way costs quadratic time.
 */
public class ImmutableSortedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    private final TreeMap<K, V> entries;

    private ImmutableSortedMap(TreeMap<K, V> entries) {
        this.entries = entries;
    }

    public static <K extends Comparable<K>, V> ImmutableSortedMap<K, V> emptyMap() {
        return new ImmutableSortedMap<>(new TreeMap<>());
    }

    public ImmutableSortedMap<K, V> insert(K key, V value) {
        TreeMap<K, V> copy = new TreeMap<>(entries);
        copy.put(key, value);
        return new ImmutableSortedMap<>(copy);
    }

    public V get(K key) {
        return entries.get(key);
    }

    public int size() {
        return entries.size();
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return Collections.unmodifiableMap(entries).entrySet().iterator();
    }
}
