// Stand-in for Firebase Firestore (not served by any registry here): filters, order, cursor and limit run over the in-process store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each query runs by scanning the in-process store's documents under the path, then filtering
 * them, sorting by the explicit and implied orders and then by document id, and applying the
 * cursor and the limit. Unlike Firestore, no composite index is needed, so a query that Firestore
 * rejects for a missing index still returns results here.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    private enum Op { EQ, LT, LE, GT, GE, IN, NOT_IN, ARRAY_CONTAINS }

    private static final class Filter {
        final String field;
        final Op op;
        final Object value;

        Filter(String field, Op op, Object value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }
    }

    private static final class Order {
        final String field;
        final Direction direction;

        Order(String field, Direction direction) {
            this.field = field;
            this.direction = direction;
        }
    }

    final FirebaseFirestore firestore;
    final String path;
    private List<Filter> filters = new ArrayList<>();
    private List<Order> orders = new ArrayList<>();
    private long limit = -1;
    private List<Object> cursor;
    private String cursorId;

    Query(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(firestore, path);
        q.filters = new ArrayList<>(filters);
        q.orders = new ArrayList<>(orders);
        q.limit = limit;
        q.cursor = cursor;
        q.cursorId = cursorId;
        return q;
    }

    public FirebaseFirestore getFirestore() { return firestore; }

    private Query where(String field, Op op, Object value) {
        Object v = CustomClassMapper.serialize(value);
        if (op == Op.IN || op == Op.NOT_IN) {
            String name = op == Op.IN ? "in" : "not-in";
            if (!(v instanceof List) || ((List<?>) v).isEmpty())
                throw new IllegalArgumentException("Invalid Query. A non-empty array is required for '" + name + "' filters.");
            int max = op == Op.NOT_IN ? 10 : 30;
            if (((List<?>) v).size() > max)
                throw new IllegalArgumentException("Invalid Query. '" + name + "' filters support a maximum of " + max + " elements in the value array.");
        }
        Query q = copy();
        q.filters.add(new Filter(field, op, v));
        return q;
    }

    public Query whereEqualTo(String field, Object value) { return where(field, Op.EQ, value); }
    public Query whereLessThan(String field, Object value) { return where(field, Op.LT, value); }
    public Query whereLessThanOrEqualTo(String field, Object value) { return where(field, Op.LE, value); }
    public Query whereGreaterThan(String field, Object value) { return where(field, Op.GT, value); }
    public Query whereGreaterThanOrEqualTo(String field, Object value) { return where(field, Op.GE, value); }
    public Query whereArrayContains(String field, Object value) { return where(field, Op.ARRAY_CONTAINS, value); }
    public Query whereIn(String field, List<? extends Object> values) { return where(field, Op.IN, values); }
    public Query whereNotIn(String field, List<? extends Object> values) { return where(field, Op.NOT_IN, values); }

    public Query orderBy(String field) { return orderBy(field, Direction.ASCENDING); }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orders.add(new Order(field, direction));
        return q;
    }

    public Query limit(long limit) {
        if (limit <= 0) throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        Query q = copy();
        q.limit = limit;
        return q;
    }

    /** Starts after the given document's place in this query's order. */
    public Query startAfter(DocumentSnapshot snapshot) {
        if (!snapshot.exists()) throw new IllegalArgumentException("Can't use a DocumentSnapshot for a document that doesn't exist for startAfter().");
        Query q = copy();
        q.cursor = new ArrayList<>();
        for (Order o : q.effectiveOrders()) q.cursor.add(snapshot.get(o.field));
        q.cursorId = snapshot.getId();
        return q;
    }

    public Query startAfter(Object... fieldValues) {
        Query q = copy();
        q.cursor = Values.list(Arrays.asList(fieldValues));
        q.cursorId = null;
        return q;
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> docs = run();
        List<DocumentChange> changes = new ArrayList<>();
        for (int i = 0; i < docs.size(); i++) changes.add(new DocumentChange(docs.get(i), DocumentChange.Type.ADDED, -1, i));
        // The scan finishes before get() returns, so the Task it gives back is already complete,
        // whereas Firestore's get() completes later, once the server or local cache answers.
        return Tasks.forResult(new QuerySnapshot(this, docs, changes));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.register(new FirebaseFirestore.Listener() {
            List<QueryDocumentSnapshot> last = Collections.emptyList();

            @Override void check() {
                List<QueryDocumentSnapshot> now = run();
                List<DocumentChange> changes = changes(last, now);
                if (!first && changes.isEmpty()) return;
                first = false;
                last = now;
                // The listener here is only ever given a null error, while Firestore can deliver a
                // FirebaseFirestoreException, for example PERMISSION_DENIED, and after that stops
                // calling the listener.
                listener.onEvent(new QuerySnapshot(Query.this, now, changes), null);
            }
        });
    }

    private static List<DocumentChange> changes(List<QueryDocumentSnapshot> before, List<QueryDocumentSnapshot> after) {
        Map<String, Integer> oldIndex = new HashMap<>();
        for (int i = 0; i < before.size(); i++) oldIndex.put(before.get(i).path, i);
        Map<String, Integer> newIndex = new HashMap<>();
        for (int i = 0; i < after.size(); i++) newIndex.put(after.get(i).path, i);
        List<DocumentChange> out = new ArrayList<>();
        for (int i = 0; i < before.size(); i++)
            if (!newIndex.containsKey(before.get(i).path)) out.add(new DocumentChange(before.get(i), DocumentChange.Type.REMOVED, i, -1));
        for (int i = 0; i < after.size(); i++) {
            QueryDocumentSnapshot d = after.get(i);
            Integer o = oldIndex.get(d.path);
            if (o == null) out.add(new DocumentChange(d, DocumentChange.Type.ADDED, -1, i));
            else if (!Values.equal(before.get(o).data, d.data) || o != i) out.add(new DocumentChange(d, DocumentChange.Type.MODIFIED, o, i));
        }
        return out;
    }

    /** orderBy fields, then inequality fields not already ordered (as Firestore adds them). */
    private List<Order> effectiveOrders() {
        List<Order> out = new ArrayList<>(orders);
        for (Filter f : filters) {
            if (f.op == Op.EQ || f.op == Op.IN || f.op == Op.ARRAY_CONTAINS) continue;
            boolean have = false;
            for (Order o : out) have |= o.field.equals(f.field);
            if (!have) out.add(new Order(f.field, Direction.ASCENDING));
        }
        return out;
    }

    List<QueryDocumentSnapshot> run() {
        List<Order> ords = effectiveOrders();
        Direction last = ords.isEmpty() ? Direction.ASCENDING : ords.get(ords.size() - 1).direction;
        List<QueryDocumentSnapshot> rows = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : firestore.children(path).entrySet()) {
            Map<String, Object> d = e.getValue();
            boolean ok = true;
            for (Filter f : filters) ok &= matches(d, f);
            for (Order o : ords) ok &= Values.hasPath(d, o.field);
            if (ok) rows.add(new QueryDocumentSnapshot(firestore, e.getKey(), d));
        }
        Collections.sort(rows, (a, b) -> {
            for (Order o : ords) {
                int c = Values.compare(Values.getPath(a.data, o.field), Values.getPath(b.data, o.field));
                if (c != 0) return o.direction == Direction.DESCENDING ? -c : c;
            }
            int c = a.getId().compareTo(b.getId());
            return last == Direction.DESCENDING ? -c : c;
        });
        if (cursor != null) {
            List<QueryDocumentSnapshot> after = new ArrayList<>();
            for (QueryDocumentSnapshot r : rows) if (afterCursor(r, ords, last)) after.add(r);
            rows = after;
        }
        if (limit >= 0 && rows.size() > limit) rows = new ArrayList<>(rows.subList(0, (int) limit));
        return rows;
    }

    private boolean afterCursor(QueryDocumentSnapshot r, List<Order> ords, Direction last) {
        for (int i = 0; i < ords.size() && i < cursor.size(); i++) {
            int c = Values.compare(Values.getPath(r.data, ords.get(i).field), cursor.get(i));
            if (ords.get(i).direction == Direction.DESCENDING) c = -c;
            if (c != 0) return c > 0;
        }
        if (cursorId == null) return false;
        int c = r.getId().compareTo(cursorId);
        return last == Direction.DESCENDING ? c < 0 : c > 0;
    }

    @SuppressWarnings("unchecked")
    private static boolean matches(Map<String, Object> d, Filter f) {
        if (!Values.hasPath(d, f.field)) return false;
        Object v = Values.getPath(d, f.field);
        switch (f.op) {
            case EQ: return Values.equal(v, f.value);
            case IN: return Values.indexOf((List<Object>) f.value, v) >= 0;
            case NOT_IN: return v != null && Values.indexOf((List<Object>) f.value, v) < 0;
            case ARRAY_CONTAINS: return v instanceof List && Values.indexOf((List<Object>) v, f.value) >= 0;
            default:
                if (Values.typeRank(v) != Values.typeRank(f.value)) return false;
                int c = Values.compare(v, f.value);
                return f.op == Op.LT ? c < 0 : f.op == Op.LE ? c <= 0 : f.op == Op.GT ? c > 0 : c >= 0;
        }
    }
}
