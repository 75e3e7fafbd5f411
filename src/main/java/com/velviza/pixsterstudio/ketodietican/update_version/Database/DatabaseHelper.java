/*
 * Serves a SQLite file shipped in the assets. The constructor copies the asset into the databases
 * folder before SQLiteOpenHelper opens it, so the tables arrive with the file and the empty
 * onCreate and onUpgrade build nothing.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/** A read-only exercise catalogue shipped in the app's assets, copied to the databases folder on first open. */
public class DatabaseHelper extends SQLiteOpenHelper {

    private final Context context;
    private final String name;

    public DatabaseHelper(Context context) {
        this(context, "exercise.sqlite");
    }

    protected DatabaseHelper(Context context, String name) {
        super(context, name, null, 1);
        this.context = context;
        this.name = name;
        // This must run before any open, because opening first would create an empty file of this
        // name and the copy would then be skipped.
        copyFromAssets();
    }

    private void copyFromAssets() {
        File db = context.getDatabasePath(name);
        // An existing copy is kept, so a changed asset never replaces it.
        if (db.exists()) return;
        try (InputStream in = context.getAssets().open(name)) {
            db.getParentFile().mkdirs();
            try (OutputStream out = Files.newOutputStream(db.toPath())) {
                in.transferTo(out);
            }
        } catch (Exception ignored) {
            // no bundled catalogue: the helper opens an empty database
        }
    }

    public void openDatabase() {
        getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
