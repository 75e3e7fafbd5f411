// Stand-in for Firebase Firestore (not served by any registry here): a document as read: its id, reference and a copy of its data.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {
    final FirebaseFirestore firestore;
    final String path;
    final Map<String, Object> data;

    DocumentSnapshot(FirebaseFirestore firestore, String path, Map<String, Object> data) {
        this.firestore = firestore;
        this.path = path;
        this.data = data;
    }

    public String getId() { return path.substring(path.lastIndexOf('/') + 1); }

    public DocumentReference getReference() { return new DocumentReference(firestore, path); }

    public boolean exists() { return data != null; }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() { return data == null ? null : (Map<String, Object>) Values.copy(data); }

    public boolean contains(String field) { return data != null && Values.hasPath(data, field); }

    public Object get(String field) { return data == null ? null : Values.copy(Values.getPath(data, field)); }

    private <T> T typed(String field, Class<T> type) {
        Object v = get(field);
        if (v == null) return null;
        if (!type.isInstance(v)) throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        return type.cast(v);
    }

    public String getString(String field) { return typed(field, String.class); }

    public Boolean getBoolean(String field) { return typed(field, Boolean.class); }

    public Long getLong(String field) {
        Number n = typed(field, Number.class);
        return n == null ? null : n.longValue();
    }

    public Timestamp getTimestamp(String field) { return typed(field, Timestamp.class); }

    public Date getDate(String field) {
        Timestamp t = getTimestamp(field);
        return t == null ? null : t.toDate();
    }

    public <T> T toObject(Class<T> valueType) {
        // No reference reaches the mapper, so @DocumentId properties stay unset, unlike Firestore,
        // which fills them from this snapshot.
        return data == null ? null : CustomClassMapper.convert(data, valueType);
    }

    @Override public String toString() { return "DocumentSnapshot{key=" + path + ", data=" + data + "}"; }
}
