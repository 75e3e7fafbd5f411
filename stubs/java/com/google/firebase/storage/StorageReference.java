// Stand-in for Firebase Storage (not served by any registry here): one stored file's place; bytes go to a file, and its download URL is a file:// Uri the image loaders open.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String p = (path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(storage, p);
    }

    public StorageReference getParent() {
        if (path.isEmpty()) return null;
        int i = path.lastIndexOf('/');
        return new StorageReference(storage, i < 0 ? "" : path.substring(0, i));
    }

    public StorageReference getRoot() { return new StorageReference(storage, ""); }

    public String getName() { return path.substring(path.lastIndexOf('/') + 1); }

    public String getPath() { return "/" + path; }

    public FirebaseStorage getStorage() { return storage; }

    /**
     * Stored objects are local files, seen by no other device or install, unlike the shared bucket
     * of the real service.
     */
    File file() { return new File(FirebaseStorage.root(), path); }

    public UploadTask putBytes(byte[] bytes) {
        return upload(bytes);
    }

    public UploadTask putFile(Uri uri) {
        try (InputStream in = FirebaseStorage.app().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return upload(out.toByteArray());
        } catch (IOException | RuntimeException e) {
            return new UploadTask(Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, "Could not read " + uri, e)));
        }
    }

    private UploadTask upload(byte[] bytes) {
        if (path.isEmpty()) throw new IllegalArgumentException("Cannot upload to the root of the bucket");
        File f = file();
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, "Could not store " + getPath(), e)));
        }
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(this, bytes.length)));
    }

    public Task<Uri> getDownloadUrl() {
        File f = file();
        if (!f.isFile()) return Tasks.forException(StorageException.notFound());
        return Tasks.forResult(Uri.fromFile(f));
    }

    public Task<Void> delete() {
        File f = file();
        // Any failure to delete also reports object-not-found, where the real service gives that
        // code only when nothing is stored at the path.
        if (!f.isFile() || !f.delete()) return Tasks.forException(StorageException.notFound());
        return Tasks.forResult(null);
    }

    @Override public boolean equals(Object o) { return o instanceof StorageReference && ((StorageReference) o).path.equals(path); }

    @Override public int hashCode() { return path.hashCode(); }

    @Override public String toString() { return "gs://" + FirebaseStorage.BUCKET + "/" + path; }
}
