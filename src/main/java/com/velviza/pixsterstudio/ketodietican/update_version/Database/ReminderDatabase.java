/*
 * Keeps the reminders in one SQLite table keyed by alarm id and answers the screens' filters over
 * it by due state, by TYPE code or by id. Every read of reminder rows goes through list, which
 * maps each row to a Reminder, and whole reminder rows are written only by addNotification, which
 * replaces a row of the same id. The water switches write FOREVER as the strings true or false,
 * which the due filter and the water checks compare against.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.ModelInactive;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the reminders (table NOTIFICATIONS, one row per alarm id) and of the ids and
 * titles of removed custom reminders (table INACTIVE).
 */
public class ReminderDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "REMINDER_DB";
    private static final String TABLE = "NOTIFICATIONS";
    /**
     * A row is due while it has been shown fewer times than set or FOREVER is 'true'; for example,
     * shown 2 of 3 is due, but 3 of 3 is not unless FOREVER is 'true'. A row with NULL counts and
     * FOREVER not 'true' matches neither this filter nor its NOT, since SQL keeps an unknown
     * comparison unknown under NOT.
     */
    private static final String ACTIVE = "(NUMBER_SHOWN < NUMBER_TO_SHOW OR FOREVER = 'true')";
    private static ReminderDatabase instance;

    public static synchronized ReminderDatabase getInstance(Context context) {
        // The single instance is built from the application context so it holds no activity, and
        // synchronized keeps two threads from building two instances.
        if (instance == null) instance = new ReminderDatabase(context.getApplicationContext());
        return instance;
    }

    public ReminderDatabase(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (ID INTEGER PRIMARY KEY, TITLE TEXT, CONTENT TEXT, DATE_AND_TIME TEXT, "
                + "REPEAT_TYPE INTEGER, FOREVER TEXT, NUMBER_TO_SHOW INTEGER, NUMBER_SHOWN INTEGER, ICON TEXT, "
                + "COLOUR TEXT, TYPE TEXT, INTERVAL INTEGER)");
        // INACTIVE has no key, so inserting the same id twice stores two rows.
        db.execSQL("CREATE TABLE INACTIVE (ID TEXT, TITLE TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Inserts the reminder, or replaces the stored one with the same id. */
    public void addNotification(Reminder r) {
        ContentValues v = new ContentValues();
        v.put("ID", r.getId());
        v.put("TITLE", r.getTitle());
        v.put("CONTENT", r.getContent());
        v.put("DATE_AND_TIME", r.getDateAndTime());
        v.put("REPEAT_TYPE", r.getRepeatType());
        v.put("FOREVER", r.getForeverState());
        v.put("NUMBER_TO_SHOW", r.getNumberToShow());
        v.put("NUMBER_SHOWN", r.getNumberShown());
        v.put("ICON", r.getIcon());
        v.put("COLOUR", r.getColour());
        v.put("TYPE", r.getType());
        v.put("INTERVAL", r.getInterval());
        // ID is the primary key, so CONFLICT_REPLACE turns a second write of the same id into a
        // full replacement of that row instead of a failure.
        getWritableDatabase().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private List<Reminder> list(String where, String[] args, String order) {
        List<Reminder> list = new ArrayList<>();
        // A null column list selects every column, and getColumnIndexOrThrow then fails if a
        // column named below is missing rather than reading a wrong one.
        try (Cursor c = getReadableDatabase().query(TABLE, null, where, args, null, null, order)) {
            while (c.moveToNext()) {
                list.add(new Reminder()
                        .setId(c.getInt(c.getColumnIndexOrThrow("ID")))
                        .setTitle(c.getString(c.getColumnIndexOrThrow("TITLE")))
                        .setContent(c.getString(c.getColumnIndexOrThrow("CONTENT")))
                        .setDateAndTime(c.getString(c.getColumnIndexOrThrow("DATE_AND_TIME")))
                        .setRepeatType(c.getInt(c.getColumnIndexOrThrow("REPEAT_TYPE")))
                        .setForeverState(c.getString(c.getColumnIndexOrThrow("FOREVER")))
                        .setNumberToShow(c.getInt(c.getColumnIndexOrThrow("NUMBER_TO_SHOW")))
                        .setNumberShown(c.getInt(c.getColumnIndexOrThrow("NUMBER_SHOWN")))
                        .setIcon(c.getString(c.getColumnIndexOrThrow("ICON")))
                        .setColour(c.getString(c.getColumnIndexOrThrow("COLOUR")))
                        .setType(c.getString(c.getColumnIndexOrThrow("TYPE")))
                        .setInterval(c.getInt(c.getColumnIndexOrThrow("INTERVAL"))));
            }
        }
        return list;
    }

    public Reminder getNotification(int id) {
        List<Reminder> l = list("ID = ?", new String[]{String.valueOf(id)}, null);
        // ID is the key, so at most one row matches, and null means no reminder has this id.
        return l.isEmpty() ? null : l.get(0);
    }

    public boolean isNotificationPresent(int id) {
        return getNotification(id) != null;
    }

    /** status 1: reminders still due (forever, or shown fewer times than set); 0: the others. */
    public List<Reminder> getNotificationList(int status) {
        return list(status == 1 ? ACTIVE : "NOT " + ACTIVE, null, "DATE_AND_TIME");
    }

    public int getLastNotificationId() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT MAX(ID) FROM " + TABLE, null)) {
            // MAX over an empty table still returns one row, holding NULL.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** The reminder of a fixed kind ("3", "4", "5" meals, "6" weight), or null. */
    public Reminder check_data(String type) {
        // Rows are ordered by ID, so when several rows share the type the one with the lowest id
        // is returned.
        List<Reminder> l = list("TYPE = ?", new String[]{type}, "ID");
        return l.isEmpty() ? null : l.get(0);
    }

    public int deleteRecord(String id) {
        // Returns the number of rows deleted, which is 0 when no row has this id.
        return getWritableDatabase().delete(TABLE, "ID = ?", new String[]{id});
    }

    /** Custom reminders, and the custom water ones too when remindersType is 1. */
    public List<Reminder> getcustomeNotificationList(int remindersType) {
        // TYPE is stored as text, hence the quoted codes: 0 marks a custom reminder and 2 a custom
        // water one, as the filters in this class use them.
        return list(remindersType == 1 ? "TYPE IN ('0','2')" : "TYPE = '0'", null, "DATE_AND_TIME");
    }

    public List<Reminder> getcustome_water_NotificationList() {
        return list("TYPE = '2'", null, "DATE_AND_TIME");
    }

    public List<Reminder> getdefault_water_NotificationList() {
        return list("TYPE = '1'", null, "ID");
    }

    /** Whether any water reminder is on. */
    public boolean check_water_notification() {
        // Counts default (1) and custom (2) water rows that are switched on, and one such row is
        // enough for true.
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + TABLE + " WHERE TYPE IN ('1','2') AND FOREVER = 'true'", null)) {
            return c.moveToFirst() && c.getInt(0) > 0;
        }
    }

    /** Whether the water reminder with this id is on. */
    public boolean check_water_reminder(int id) {
        Reminder r = getNotification(id);
        // A missing row counts as off.
        return r != null && "true".equals(r.getForeverState());
    }

    /** Turns the default water reminders of 08:00 to 22:59 on (or off). */
    public void update_water_default(boolean on) {
        for (Reminder r : getdefault_water_NotificationList()) {
            String time = r.getDateAndTime();
            // Reads the hour from characters 8 and 9 of DATE_AND_TIME, and a shorter value or
            // non-digits there throw. For example, hour 07 or 23 is left alone, while 08 through
            // 22 are rewritten.
            int hour = Integer.parseInt(time.substring(8, 10));
            // The Reminder returned by setForeverState is written back through addNotification,
            // which replaces the stored row of the same id.
            if (hour >= 8 && hour <= 22) addNotification(r.setForeverState(Boolean.toString(on)));
        }
    }

    /** Turns every water reminder, default and custom, on or off. */
    public void updater_water(boolean on) {
        ContentValues v = new ContentValues();
        v.put("FOREVER", Boolean.toString(on));
        // Unlike update_water_default, this changes every water row at any hour and touches only
        // the FOREVER column.
        getWritableDatabase().update(TABLE, v, "TYPE IN ('1','2')", null);
    }

    public void insert_inactive(ModelInactive model) {
        ContentValues v = new ContentValues();
        v.put("ID", model.get_id());
        v.put("TITLE", model.getTitle());
        getWritableDatabase().insert("INACTIVE", null, v);
    }

    public ArrayList<ModelInactive> retrive_inactive() {
        ArrayList<ModelInactive> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT ID, TITLE FROM INACTIVE", null)) {
            while (c.moveToNext()) list.add(new ModelInactive(c.getString(0), c.getString(1)));
        }
        return list;
    }
}
