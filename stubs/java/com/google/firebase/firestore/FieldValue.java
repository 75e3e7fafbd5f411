// Stand-in for Firebase Firestore (not served by any registry here): sentinel values that act on the stored value when written.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

/**
 * Sentinels that only record the asked-for write action: delete, server timestamp, an increment
 * keeping its long or double operand, or an array union or removal whose elements go through
 * Values.list.
 */
public abstract class FieldValue {
    FieldValue() {}

    static final class Delete extends FieldValue {}
    static final class ServerTimestamp extends FieldValue {}
    static final class Increment extends FieldValue {
        final Number operand;
        Increment(Number operand) { this.operand = operand; }
    }
    static final class ArrayUnion extends FieldValue {
        final List<Object> elements;
        ArrayUnion(Object[] e) { elements = Values.list(Arrays.asList(e)); }
    }
    static final class ArrayRemove extends FieldValue {
        final List<Object> elements;
        ArrayRemove(Object[] e) { elements = Values.list(Arrays.asList(e)); }
    }

    public static FieldValue delete() { return new Delete(); }
    public static FieldValue serverTimestamp() { return new ServerTimestamp(); }
    public static FieldValue arrayUnion(Object... elements) { return new ArrayUnion(elements); }
    public static FieldValue arrayRemove(Object... elements) { return new ArrayRemove(elements); }
    public static FieldValue increment(long l) { return new Increment(l); }
    public static FieldValue increment(double d) { return new Increment(d); }
}
