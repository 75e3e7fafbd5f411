/*
 * Reuses the parent's copy-on-construct step with its own asset name, then reads every exercise
 * row with its name in the user's language.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Database;

import android.content.Context;
import android.database.Cursor;

import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_exercies;

import java.util.ArrayList;
import java.util.List;

/** The current exercise catalogue (asset exercise_latest.sqlite): name in the app's language, METs and emoji. */
public class DatabaseHelper_new extends DatabaseHelper {

    private final Context context;

    public DatabaseHelper_new(Context context) {
        super(context, "exercise_latest.sqlite");
        this.context = context;
    }

    public List<Datamodel_exercies> get_exersice_list() {
        List<Datamodel_exercies> list = new ArrayList<>();
        String language = new CustomSharedPreference(context).getLanguagekeyvalue("language");
        // The language code picks one of four fixed column names. For example, fr gives SELECT
        // Name_French, mets, emoji FROM exercise ORDER BY Name_French, and any other code falls
        // back to Name, so only these four names ever reach the query text.
        String column = language.equals("de") ? "Name_German" : language.equals("fr") ? "Name_French"
                : language.equals("es") ? "Name_Spanish" : "Name";
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT " + column + ", mets, emoji FROM exercise ORDER BY " + column, null)) {
            while (cursor.moveToNext()) {
                // All three values are read as strings, so mets reaches the model as text.
                list.add(new Datamodel_exercies(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } catch (Exception ignored) {
            // no catalogue table: the list stays empty
        }
        return list;
    }
}
