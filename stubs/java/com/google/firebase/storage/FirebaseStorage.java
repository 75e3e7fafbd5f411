// Stand-in for Firebase Storage (not served by any registry here): files kept under the app's files folder (files/firebase-storage/<path>).
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FirebaseStorage {
    static final String BUCKET = "local";
    private static FirebaseStorage instance;

    FirebaseStorage() {}

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    public StorageReference getReference() { return new StorageReference(this, ""); }

    public StorageReference getReference(String location) { return getReference().child(location); }

    /** Takes gs://, Firebase https download URLs and the file:// URLs this stand-in hands out. */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        Uri uri = Uri.parse(fullUrl);
        String root = Uri.fromFile(root()).getPath() + "/";
        if ("gs".equals(uri.getScheme()) && uri.getPath() != null) return getReference(uri.getPath());
        if ("file".equals(uri.getScheme()) && uri.getPath() != null && uri.getPath().startsWith(root))
            return getReference(uri.getPath().substring(root.length()));
        if (uri.getScheme() != null && uri.getScheme().startsWith("http") && uri.getPath() != null && uri.getPath().contains("/o/"))
            return getReference(uri.getPath().substring(uri.getPath().indexOf("/o/") + 3));
        throw new IllegalArgumentException("The storage Uri could not be parsed.");
    }

    static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("No application is running", e);
        }
    }

    static File root() { return new File(app().getFilesDir(), "firebase-storage"); }
}
