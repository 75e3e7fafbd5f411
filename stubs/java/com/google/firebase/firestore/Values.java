// Stand-in for Firebase Firestore (not served by any registry here): value rules (normalising, equality, order, field paths, FieldValue sentinels).
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;

/**
 * Shared value rules for the in-process store: deep copies, dotted field paths, merges, FieldValue
 * sentinels, and equality and ordering by type and then by value. It differs from Firestore in two
 * ways. A server timestamp becomes Timestamp.now() from the device clock at the moment it is
 * applied, rather than the server's commit time. NaN goes through Double.compare, which puts it
 * after every other number, while Firestore orders NaN before all other numbers.
 */
final class Values {
    private Values() {}

    /** A deep copy of a stored value, so callers never change the store by accident. */
    @SuppressWarnings("unchecked")
    static Object copy(Object v) {
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) out.put(e.getKey(), copy(e.getValue()));
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) v) out.add(copy(o));
            return out;
        }
        return v;
    }

    static Object getPath(Map<String, Object> data, String path) {
        Object cur = data;
        for (String part : path.split("\\.")) {
            if (!(cur instanceof Map) || !((Map<?, ?>) cur).containsKey(part)) return null;
            cur = ((Map<?, ?>) cur).get(part);
        }
        return cur;
    }

    static boolean hasPath(Map<String, Object> data, String path) {
        Object cur = data;
        for (String part : path.split("\\.")) {
            if (!(cur instanceof Map) || !((Map<?, ?>) cur).containsKey(part)) return false;
            cur = ((Map<?, ?>) cur).get(part);
        }
        return true;
    }

    /** Sets (or, for FieldValue.delete(), removes) the value at a dotted path, applying sentinels to what is there. */
    @SuppressWarnings("unchecked")
    static void updatePath(Map<String, Object> data, String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> cur = data;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = cur.get(parts[i]);
            if (!(next instanceof Map)) {
                if (value instanceof FieldValue.Delete) return;
                next = new LinkedHashMap<String, Object>();
                cur.put(parts[i], next);
            }
            cur = (Map<String, Object>) next;
        }
        String last = parts[parts.length - 1];
        if (value instanceof FieldValue.Delete) cur.remove(last);
        else cur.put(last, apply(cur.get(last), value));
    }

    /** Deep merge for set(..., SetOptions.merge()). */
    @SuppressWarnings("unchecked")
    static void merge(Map<String, Object> target, Map<String, Object> data) {
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Object v = e.getValue();
            if (v instanceof FieldValue.Delete) target.remove(e.getKey());
            else if (v instanceof Map && target.get(e.getKey()) instanceof Map)
                merge((Map<String, Object>) target.get(e.getKey()), (Map<String, Object>) v);
            else target.put(e.getKey(), apply(target.get(e.getKey()), v));
        }
    }

    /** The value stored when {@code value} is written over {@code old}: FieldValue sentinels act on the old value. */
    @SuppressWarnings("unchecked")
    static Object apply(Object old, Object value) {
        if (value instanceof FieldValue.ServerTimestamp) return Timestamp.now();
        if (value instanceof FieldValue.Increment) {
            Number n = ((FieldValue.Increment) value).operand;
            if (!(old instanceof Number)) return n;
            if (old instanceof Long && n instanceof Long) return (Long) old + (Long) n;
            return ((Number) old).doubleValue() + n.doubleValue();
        }
        if (value instanceof FieldValue.ArrayUnion) {
            List<Object> out = old instanceof List ? new ArrayList<>((List<Object>) old) : new ArrayList<>();
            for (Object o : ((FieldValue.ArrayUnion) value).elements) if (indexOf(out, o) < 0) out.add(o);
            return out;
        }
        if (value instanceof FieldValue.ArrayRemove) {
            List<Object> out = old instanceof List ? new ArrayList<>((List<Object>) old) : new ArrayList<>();
            for (Object o : ((FieldValue.ArrayRemove) value).elements) while (indexOf(out, o) >= 0) out.remove(indexOf(out, o));
            return out;
        }
        if (value instanceof FieldValue.Delete)
            throw new IllegalArgumentException("FieldValue.delete() can only be used with update() and set() with SetOptions.merge()");
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) out.put(e.getKey(), apply(null, e.getValue()));
            return out;
        }
        return value;
    }

    static int indexOf(List<Object> list, Object o) {
        for (int i = 0; i < list.size(); i++) if (equal(list.get(i), o)) return i;
        return -1;
    }

    @SuppressWarnings("unchecked")
    static boolean equal(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Long && b instanceof Long) return a.equals(b);
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        if (a instanceof List && b instanceof List) {
            List<Object> x = (List<Object>) a, y = (List<Object>) b;
            if (x.size() != y.size()) return false;
            for (int i = 0; i < x.size(); i++) if (!equal(x.get(i), y.get(i))) return false;
            return true;
        }
        if (a instanceof Map && b instanceof Map) {
            Map<String, Object> x = (Map<String, Object>) a, y = (Map<String, Object>) b;
            if (!x.keySet().equals(y.keySet())) return false;
            for (String k : x.keySet()) if (!equal(x.get(k), y.get(k))) return false;
            return true;
        }
        return Objects.equals(a, b);
    }

    static int typeRank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        if (v instanceof DocumentReference) return 6;
        if (v instanceof GeoPoint) return 7;
        if (v instanceof List) return 8;
        return 9;
    }

    /** Firestore's order of values: by type first, then within the type. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int ra = typeRank(a), rb = typeRank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        switch (ra) {
            case 0: return 0;
            case 1: return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3: return ((Timestamp) a).compareTo((Timestamp) b);
            case 4: return ((String) a).compareTo((String) b);
            case 6: return ((DocumentReference) a).getPath().compareTo(((DocumentReference) b).getPath());
            case 7: {
                GeoPoint x = (GeoPoint) a, y = (GeoPoint) b;
                int c = Double.compare(x.getLatitude(), y.getLatitude());
                return c != 0 ? c : Double.compare(x.getLongitude(), y.getLongitude());
            }
            case 8: {
                List<Object> x = (List<Object>) a, y = (List<Object>) b;
                for (int i = 0; i < Math.min(x.size(), y.size()); i++) {
                    int c = compare(x.get(i), y.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(x.size(), y.size());
            }
            default: {
                Map<String, Object> x = (Map<String, Object>) a, y = (Map<String, Object>) b;
                Iterator<String> i = new TreeSet<>(x.keySet()).iterator(), j = new TreeSet<>(y.keySet()).iterator();
                while (i.hasNext() && j.hasNext()) {
                    String ki = i.next(), kj = j.next();
                    int c = ki.compareTo(kj);
                    if (c != 0) return c;
                    c = compare(x.get(ki), y.get(kj));
                    if (c != 0) return c;
                }
                return Boolean.compare(i.hasNext(), j.hasNext());
            }
        }
    }

    static List<Object> list(Collection<?> values) {
        List<Object> out = new ArrayList<>();
        for (Object o : values) out.add(CustomClassMapper.serialize(o));
        return out;
    }

    static Date toDate(Object v) {
        return v instanceof Timestamp ? ((Timestamp) v).toDate() : (Date) v;
    }
}
