// Stand-in for Cloud Firestore's DocumentSnapshot (firebase-firestore, not served): the fields one document held when it was read.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    /** The document's fields, or null when it does not exist. */
    public Map<String, Object> getData() {
        return data;
    }

    public Object get(String field) {
        return data == null ? null : data.get(field);
    }

    public String getString(String field) {
        Object value = get(field);
        return value == null ? null : (String) value;
    }

    public String getId() {
        return reference.getId();
    }

    /**
     * The document as a [valueType] (built with its no-argument constructor), each field set from
     * the document field its PropertyName (or its own name) names; null when it does not exist.
     */
    public <T> T toObject(Class<T> valueType) {
        if (data == null) return null;
        try {
            java.lang.reflect.Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T value = constructor.newInstance();
            for (java.lang.reflect.Field field : valueType.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
                PropertyName name = field.getAnnotation(PropertyName.class);
                String key = name != null ? name.value() : field.getName();
                if (!data.containsKey(key)) continue;
                field.setAccessible(true);
                field.set(value, data.get(key));
            }
            return value;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new RuntimeException("Could not deserialize object: " + e, e);
        }
    }

    public DocumentReference getReference() {
        return reference;
    }
}
