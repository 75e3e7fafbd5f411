// Stand-in for Firebase Firestore (not served by any registry here): one document added, modified or removed between two snapshots of a query.
package com.google.firebase.firestore;

public class DocumentChange {
    public enum Type { ADDED, MODIFIED, REMOVED }

    private final QueryDocumentSnapshot document;
    private final Type type;
    private final int oldIndex, newIndex;

    DocumentChange(QueryDocumentSnapshot document, Type type, int oldIndex, int newIndex) {
        this.document = document;
        this.type = type;
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
    }

    public QueryDocumentSnapshot getDocument() { return document; }

    public Type getType() { return type; }

    public int getOldIndex() { return oldIndex; }

    public int getNewIndex() { return newIndex; }
}
