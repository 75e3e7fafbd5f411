/*
 * Keeps a diet diary in a local SQLite file: food per meal slot and date, saved multi-food meals,
 * recent foods, tracked and custom activities, weights, daily checks, favourite recipes and a
 * single profile row. Writers map model objects into ContentValues and mostly upsert by date or
 * name. Readers pull rows by column position into models, or sum them into day and week totals
 * whose column depends on Utils.program. Every method shares one singleton, the mDatabase slot and
 * dd/MM/yyyy date keys. onCreate and onUpgrade build no tables, so openDatabase is where missing
 * potassium, Item_id, Meal_quantity and E_type columns get added.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.Datamodel_recipy_fav;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.DatamodeL_Checks;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.DatamodelApiVersion1;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.DatamodelApiVersion2;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_App;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_exercies;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_exercies_firebase;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_micro_show;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_weight;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_weight_firebase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Most methods get their connection from SQLiteOpenHelper's getWritableDatabase. openDatabase,
 * get_exersice_list and getListProduct_search instead work on mDatabase as opened directly by
 * openDatabase.
 */
public class Database_App extends SQLiteOpenHelper {


    /**
     * Application object cast from the context. It supplies getDate_is, a dd/MM/yyyy text that df2
     * parses in the count methods and that date_changer converts in fitbit_actvity_search.
     */
    App mApp;
    /**
     * Context given to the constructor, which is the application context when built through
     * getInstance. It is used for the database path and for every Utils setting lookup that
     * depends on a context.
     */
    private Context mContext;
    //Base folder is the android system folder for applications and thisapps folder will the package name of the application
    public static final String DBLOCATION = "/data/data/com.velviza.pixsterstudio.ketodietican/databases/";

    private static final String LOGCAT = "this_heart";

    /**
     * Shared connection slot. openDatabase fills it directly, several writers overwrite it with
     * getWritableDatabase(), and closeDatabase closes whatever it holds at that moment. Readers
     * that never assign it still call closeDatabase, so what they close is the connection last
     * stored here.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Lazily built singleton. getInstance creates it once under the class lock and returns the
     * same object on every later call.
     */
    private static Database_App instance;



    /**
     * One name serves three places: the helper's file name, the getDatabasePath lookup in
     * openDatabase, and the asset opened in copyDataBase.
     */
    public static final String DATABASE_NAME = "iTrackPoints.sqlite";
    /**
     * Version handed to SQLiteOpenHelper. A file at a different version triggers onUpgrade, which
     * only reruns onCreate, so raising this number changes no schema by itself.
     */
    private static final int DATABASE_VERSION = 19;


    /**
     * Casts the application context to App, so a Context whose application object is not App
     * throws ClassCastException here. df2 is assigned here because its declaration has no
     * initializer, and the count methods need it before they can parse the selected date.
     */
    public Database_App(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mApp = (App) context.getApplicationContext();
        df2 = new SimpleDateFormat("dd/MM/yyyy");

        mContext = context;

    }

    /**
     * Passes the application context on, so the singleton never holds an Activity given by a
     * caller. Only the first caller's context is used; later arguments are ignored once the
     * instance exists.
     */
    public static synchronized Database_App getInstance(Context context) {
        if (instance == null) {
            instance = new Database_App(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Runs for connections that SQLiteOpenHelper opens, and turning off write-ahead logging keeps
     * them in rollback-journal mode. The direct SQLiteDatabase.openDatabase call in openDatabase
     * does not pass through this hook.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        db.disableWriteAheadLogging();
    }

    /**
     * Opens the file straight into mDatabase and applies column and table additions to it. The
     * open call sits outside the try block, so a missing or unreadable file throws to the caller.
     * A failure in any later step is swallowed and leaves the remaining additions unapplied until
     * the next fresh open.
     */
    public void openDatabase() {
        String dbPath = mContext.getDatabasePath(DATABASE_NAME).getPath();
        // The early return skips every schema step on an already open connection, so the additions
        // run only right after a fresh open.
        if (mDatabase != null && mDatabase.isOpen()) {
            return;
        }
        mDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        SQLiteDatabase sqLiteDatabase = mDatabase;
        try {
            // getReadableDatabase runs only when Breakfast is absent and no file exists at the
            // fixed DBLOCATION path. It lets SQLiteOpenHelper open or create the file at its own
            // location.
            boolean tableExists = checkForTableExists(sqLiteDatabase, "Breakfast");
            boolean fileExists = new File(DBLOCATION + DATABASE_NAME).exists();
            if (!tableExists && !fileExists) {
                getReadableDatabase();
            }
            // Each check method runs SELECT * on one table and asks the cursor for one column
            // name, so each ALTER runs at most once per column. The probe goes through the
            // helper's connection while the ALTER runs on mDatabase.
            if (!check_column()) {
                mDatabase.execSQL("ALTER TABLE NewMeal ADD COLUMN Meal_quantity TEXT DEFAULT 1");
            }
            // Only NewMeal is probed for potassium, yet the column is added to six tables. If
            // NewMeal already has it, the other five tables are left as they are.
            if (!check_colum_potassium()) {
                mDatabase.execSQL("ALTER TABLE NewMeal ADD COLUMN potassium TEXT DEFAULT 0");
                mDatabase.execSQL("ALTER TABLE Breakfast ADD COLUMN potassium TEXT DEFAULT 0");
                mDatabase.execSQL("ALTER TABLE Lunch ADD COLUMN potassium TEXT DEFAULT 0");
                mDatabase.execSQL("ALTER TABLE Dinner ADD COLUMN potassium TEXT DEFAULT 0");
                mDatabase.execSQL("ALTER TABLE Snack ADD COLUMN potassium TEXT DEFAULT 0");
                mDatabase.execSQL("ALTER TABLE FoodRecent ADD COLUMN potassium TEXT DEFAULT 0");
            }

            // Item_id is probed table by table, so each of the four slot tables gains the column
            // independently of the others.
            if (!check_item_id_breakfast()) {
                mDatabase.execSQL("ALTER TABLE Breakfast ADD COLUMN Item_id TEXT");
            }
            if (!check_item_id_lunch()) {
                mDatabase.execSQL("ALTER TABLE Lunch ADD COLUMN Item_id TEXT");
            }

            if (!check_item_id_dinner()) {
                mDatabase.execSQL("ALTER TABLE Dinner ADD COLUMN Item_id TEXT");
            }
            if (!check_item_id_snack()) {
                mDatabase.execSQL("ALTER TABLE Snack ADD COLUMN Item_id TEXT");
            }
            // Rows already in ActivityTrack receive E_type 'A' through the column default.
            // delete_fit_activity later removes rows by E_type and date.
            if (!check_colum_activity()) {
                mDatabase.execSQL("ALTER TABLE ActivityTrack ADD COLUMN E_type TEXT DEFAULT 'A'");
            }
            // Fav_Recipy is built from query_recipy when it is missing. The recipe readers index
            // its columns by position, and that statement fixes the positions.
            if (!checkForTableExists(mDatabase, "Fav_Recipy")) {
                mDatabase.execSQL(query_recipy);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Closes only mDatabase and leaves the field set. openDatabase's isOpen test is what notices
     * the closed state on the next call.
     */
    public void closeDatabase() {
        SQLiteDatabase sQLiteDatabase = this.mDatabase;
        if (sQLiteDatabase != null) {
            sQLiteDatabase.close();
        }
    }

    /**
     * getColumnIndex returns -1 for a name the cursor lacks, which is how absence is detected. If
     * NewMeal itself is missing, rawQuery throws, and openDatabase's catch absorbs it.
     */
    private boolean check_column() {
        Cursor res = getWritableDatabase().rawQuery("select * from NewMeal", null);
        int index = res.getColumnIndex("Meal_quantity");
        res.close();
        if (index == -1) {
            return false;
        }
        return true;
    }

    private boolean check_colum_potassium() {
        Cursor res = getWritableDatabase().rawQuery("select * from NewMeal", null);
        int index = res.getColumnIndex("potassium");
        res.close();
        if (index == -1) {
            return false;
        }
        return true;
    }
    private boolean check_item_id_breakfast() {
        Cursor res = getWritableDatabase().rawQuery("select * from Breakfast", null);
        int index = res.getColumnIndex("Item_id");
        res.close();
        if (index == -1) {
            return false;
        }
        return true;
    }
    private boolean check_item_id_lunch() {
        Cursor res = getWritableDatabase().rawQuery("select * from Lunch", null);
        int index = res.getColumnIndex("Item_id");

        res.close();
        if (index == -1) {
            return false;
        }
        return true;
    }
    private boolean check_item_id_dinner() {
        Cursor res = getWritableDatabase().rawQuery("select * from Dinner", null);
        int index = res.getColumnIndex("Item_id");
        res.close();
        if (index == -1) {
            return false;
        }
        return true;
    }
    private boolean check_item_id_snack() {
        Cursor res = getWritableDatabase().rawQuery("select * from Snack", null);
        int index = res.getColumnIndex("Item_id");
        res.close();
        if (index == -1) {
            return false;
        }
        return true;
    }
    /**
     * Same probe for E_type on ActivityTrack; its result decides whether openDatabase adds the
     * column with default 'A'.
     */
    private boolean check_colum_activity() {
        Cursor res = getWritableDatabase().rawQuery("select * from ActivityTrack", null);
        int index = res.getColumnIndex("E_type");
        res.close();
        if (index == -1) {
            return false;
        }
        return true;
    }

    /**
     * Looks the name up in sqlite_master limited to type 'table', so a view or index with that
     * name does not count. One or more matching rows gives true.
     */
    private boolean checkForTableExists(SQLiteDatabase db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + tableName + "'", null);
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();

        return false;
    }

    /**
     * dd/MM/yyyy in the default locale. The count and water methods build today's Date and
     * Date_new keys with it, so stored dates must use the same text form to match.
     */
    private SimpleDateFormat df2;
    /**
     * Day names indexed from Sunday at 0. getweekly_data looks up Utils.Weekday here and compares
     * the result with English EEEE output, so the spelling must match both.
     */
    final String[] arrayString = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};



    /**
     * Creates no tables and only re-reads mApp. Every table this class queries must therefore
     * already exist in the opened file or be added by openDatabase.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        mApp = (App) mContext.getApplicationContext();
    }

    /**
     * Any version change leads only to onCreate, so the bump leaves existing tables and rows
     * untouched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        onCreate(db);
    }

    /**
     * Upserts one Weight row per Date: a row already stored for the date is overwritten, otherwise
     * a new one is added. The connection comes from getWritableDatabase and is closed at the end,
     * so the next caller reopens it.
     */
    public void insertWeight(Datamodel_weight datamodel_weight, SQLiteDatabase databases) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("Date", datamodel_weight.getDate());
        contentValues.put("WeightInKG", datamodel_weight.getWeight());
        String query = "SELECT * FROM Weight WHERE Date=?";
        // String.valueOf turns a null date into the text null for this lookup, while the insert
        // below stores a real null.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(datamodel_weight.getDate())});
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            db.update("Weight", contentValues, "Date=?", new String[]{String.valueOf(datamodel_weight.getDate())});
        } else {
            db.insert("Weight", null, contentValues);

        }
        cursor.close();
        db.close();
    }
    /**
     * Same upsert pattern as insertWeight, keyed on Date_new in activity_fit. The step count
     * replaces any earlier value for that day rather than being added to it.
     */
    public void insert_fit_activity(Datamodel_App datamodel_app, SQLiteDatabase databases) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("Date_new", datamodel_app.getDate());
        contentValues.put("Step", datamodel_app.getStep_count());

        String query = "SELECT * FROM activity_fit WHERE Date_new=?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(datamodel_app.getDate())});
        if (cursor.getCount() > 0) {
            db.update("activity_fit", contentValues, "Date_new=?", new String[]{String.valueOf(datamodel_app.getDate())});
        } else {
            db.insert("activity_fit", null, contentValues);

        }
        cursor.close();


        db.close();
    }

    /**
     * Returns every Weight row and, when at least one exists, writes the newest weight to shared
     * preferences under Weight_new. Columns are read by position: 0 id, 1 weight, 2 date. A comma
     * in the stored weight becomes a dot, so 72,5 is returned as 72.5 and later Double parsing
     * accepts it.
     */
    public List<Datamodel_weight> getAllContacts_weight(Context mcontext) {
        List<Datamodel_weight> breakfast = new ArrayList<>();

        String selectQuery = "SELECT  * FROM Weight ORDER BY Date ASC";

        // The SQL order compares the date text, and for dd/MM/yyyy that compares day digits first.
        // The Java sort below is what puts the list in calendar order.
        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Datamodel_weight breakfast_contact = new Datamodel_weight();
                breakfast_contact.setId(cursor.getString(0));
                breakfast_contact.setDate(cursor.getString(2));
               breakfast_contact.setWeight(cursor.getString(1).replace(",","."));

                breakfast.add(breakfast_contact);
            } while (cursor.moveToNext());
        }

        // An empty table skips the sort and leaves Weight_new in preferences as it was.
        if (breakfast.size() != 0) {


            new SimpleDateFormat("dd/MM/yyyy");
            StringDateComparator comparator = new StringDateComparator() {
                @Override
                public int compare(Datamodel_weight o1, Datamodel_weight o2) {
                    try {
                        // Latest date first
                        return dateFormat.parse(o2.getDate()).compareTo(dateFormat.parse(o1.getDate()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    return 0;
                }
            };
            // The sort reorders the returned list too, so callers receive weights newest first.
            // Index 0 is the value committed, and commit writes synchronously.
            Collections.sort(breakfast, comparator);
            Utils.sharedPreferences_editer(mcontext).putString("Weight_new", breakfast.get(0).getWeight()).commit();
        }
        cursor.close();
        closeDatabase();

        return breakfast;
    }

    /**
     * Abstract base that gives subclasses a dd/MM/yyyy parser. Collections.sort calls only
     * compare(Datamodel_weight, Datamodel_weight), which each subclass supplies. The String
     * overload here orders oldest first and returns 0 when either text fails to parse.
     */
    abstract class StringDateComparator implements Comparator<Datamodel_weight> {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        public int compare(String o1, String o2) {
            try {
                return dateFormat.parse(o1).compareTo(dateFormat.parse(o2));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return 0;
        }
    }

    /**
     * Column positions here are the ones the readers use: ID at 0, then name at 1 through r_image
     * at 11. r_sugar and r_procnt declare no type, so SQLite gives them no type affinity and keeps
     * values as they arrive.
     */
    private String query_recipy = "CREATE TABLE Fav_Recipy ( " +
            "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
            "name TEXT," +
            "r_brand TEXT," +
            "r_uri TEXT," +
            "r_cal TEXT," +
            "r_carbs TEXT," +
            "r_fat TEXT," +
            "r_fibtg TEXT," +
            "r_fastat TEXT," +
            "r_sugar," +
            "r_procnt," +
            "r_image TEXT" +
            ")";

    /**
     * Acts as a toggle keyed on r_uri: an existing row with that URI is deleted, otherwise the
     * recipe is inserted, so two calls with the same recipe leave no row. Any exception is
     * swallowed, so a failure leaves the table unchanged and the caller is not told.
     */
    public void insert_fav_recipy(Datamodel_recipy_fav datamodel_recipy_fav) {
        try {
            mDatabase = this.getWritableDatabase();

            ContentValues insertvalue = new ContentValues();
            insertvalue.put("name", datamodel_recipy_fav.getName());
            insertvalue.put("r_brand", datamodel_recipy_fav.getR_brand());
            insertvalue.put("r_uri", datamodel_recipy_fav.getR_uri());
            insertvalue.put("r_cal", datamodel_recipy_fav.getR_cal());
            insertvalue.put("r_carbs", datamodel_recipy_fav.getR_carbs());
            insertvalue.put("r_fat", datamodel_recipy_fav.getR_fat());
            insertvalue.put("r_fibtg", datamodel_recipy_fav.getR_fiber());
            insertvalue.put("r_fastat", datamodel_recipy_fav.getR_fasat());
            insertvalue.put("r_sugar", datamodel_recipy_fav.getR_sugar());
            insertvalue.put("r_procnt", datamodel_recipy_fav.getR_procnt());
            insertvalue.put("r_image", datamodel_recipy_fav.getR_image());


            String query = "SELECT * FROM Fav_Recipy WHERE r_uri=?";
            Cursor cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(datamodel_recipy_fav.getR_uri())});
            // The delete uses a fresh getWritableDatabase() call. While the helper's connection is
            // open, that call returns the same cached object now held in mDatabase.
            if (cursor.getCount() > 0) {

            getWritableDatabase().execSQL("DELETE FROM Fav_Recipy where r_uri=?", new Object[]{datamodel_recipy_fav.getR_uri()});

            } else {
                mDatabase.insert("Fav_Recipy", null, insertvalue);

            }

            cursor.close();
            closeDatabase();
        } catch (Exception ignored) {
        }
    }

    /**
     * Reports whether a favourite exists for the URI. If not, it falls back to a match on the name
     * with apostrophes removed, and a name match rewrites that row's r_uri to the given URI so
     * later lookups by URI succeed. Any exception gives false, including a null name once the URI
     * lookup finds nothing.
     */
    public boolean check_fav(String uri, String name) {
        boolean data = false;
        try {
            mDatabase = this.getWritableDatabase();
            String query = "SELECT * FROM Fav_Recipy WHERE r_uri=?";
            Cursor cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(uri)});
            if (cursor.moveToFirst()) {
                Log.d("data_found", "done_data");

            } else {
                // Stripping apostrophes means a call with Chef's Salad matches a stored name Chefs
                // Salad, but not a stored name that still contains the apostrophe.
                String new_name = (name.replace("'", ""));

                String query_check = "SELECT * FROM Fav_Recipy WHERE name=?";
                cursor = mDatabase.rawQuery(query_check, new String[]{new_name});
                if (cursor.moveToFirst()) {
                    ContentValues cv = new ContentValues();
                    cv.put("r_uri", uri);
                    mDatabase.update("Fav_Recipy", cv, "name=?", new String[]{new_name});
                }
            }
            // cursor holds whichever query ran last. The result is therefore the URI match when
            // that succeeded, and the name match otherwise.
            if (cursor.getCount() > 0) {
                data = true;
            }
            cursor.close();

        } catch (Exception ignored) {
        }
        return data;
    }

    /**
     * The argument is matched against r_uri, the same key insert_fav_recipy toggles on.
     */
    public void delete_fav_recipy(String name) {
        getWritableDatabase().execSQL("DELETE FROM Fav_Recipy where r_uri=?", new Object[]{name});

    }

    /**
     * Fills the model from the first row with that name. With no match or on any exception it
     * returns a model with untouched fields, never null.
     */
    public Datamodel_recipy_fav get_recipy_fav(String name) {
        Datamodel_recipy_fav site = new Datamodel_recipy_fav();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String QUERY = "SELECT  * FROM Fav_Recipy where name=?";
            Cursor cursor = db.rawQuery(QUERY, new String[]{String.valueOf(name)});
            if (cursor != null && cursor.moveToFirst()) {
                site.setName(cursor.getString(1));
                site.setR_brand(cursor.getString(2));
                site.setR_uri(cursor.getString(3));
                site.setR_cal(cursor.getString(4));
                site.setR_carbs(cursor.getString(5));
                site.setR_fat(cursor.getString(6));
                site.setR_fiber(cursor.getString(7));
                site.setR_fasat(cursor.getString(8));
                site.setR_sugar(cursor.getString(9));
                site.setR_procnt(cursor.getString(10));
                site.setR_image(cursor.getString(11));

            }
            cursor.close();
            closeDatabase();

        } catch (Exception ignored) {
        }
        return site;
    }

    /**
     * Newest first, because ID is AUTOINCREMENT and the order is descending. An exception returns
     * whatever rows were collected before it.
     */
    public List<Datamodel_recipy_fav> get_recipy_fav_list() {
        List<Datamodel_recipy_fav> contactList = new ArrayList<Datamodel_recipy_fav>();

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String selectQuery = "SELECT  * FROM Fav_Recipy order by Id desc";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Datamodel_recipy_fav contact = new Datamodel_recipy_fav();
                    contact.setName(cursor.getString(1));
                    contact.setR_brand(cursor.getString(2));
                    contact.setR_uri(cursor.getString(3));
                    contact.setR_cal(cursor.getString(4));
                    contact.setR_carbs(cursor.getString(5));
                    contact.setR_fat(cursor.getString(6));
                    contact.setR_fiber(cursor.getString(7));
                    contact.setR_fasat(cursor.getString(8));
                    contact.setR_sugar(cursor.getString(9));
                    contact.setR_procnt(cursor.getString(10));
                    contact.setR_image(cursor.getString(11));

                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            cursor.close();
            closeDatabase();
        } catch (Exception ignored) {
        }


        return contactList;
    }

    /**
     * Adds one NewMeal row per food. A saved meal is the set of rows sharing MealName, which the
     * meal readers, updateMealquantity and updateMealNamae all treat as a group. Meal_quantity is
     * stored on each row, and no Item_id is written.
     */
    public void insertAddMeal(DatamodelApiVersion1 datamodelApiVersion, SQLiteDatabase databases) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("MealName", datamodelApiVersion.getMeal_name());
        contentValues.put("Name", datamodelApiVersion.getItem_name());
        contentValues.put("Brand", datamodelApiVersion.getBrand_name());
        contentValues.put("Calories", datamodelApiVersion.getNf_calories());
        contentValues.put("Fat", datamodelApiVersion.getNf_total_fat());
        contentValues.put("Saturated", datamodelApiVersion.getNf_saturated_fat());
        contentValues.put("Polyunsaturated", datamodelApiVersion.getNf_polyunsaturated_fat());
        contentValues.put("Monounsaturated", datamodelApiVersion.getNf_monounsaturated_fat());
        contentValues.put("Trans", datamodelApiVersion.getNf_trans_fatty_acid());
        contentValues.put("Cholesterol", datamodelApiVersion.getNf_cholesterol());
        contentValues.put("Sodium", datamodelApiVersion.getNf_sodium());
        contentValues.put("Carbs", datamodelApiVersion.getNf_total_carbohydrate());
        contentValues.put("Fiber", datamodelApiVersion.getNf_dietary_fiber());
        contentValues.put("Sugar", datamodelApiVersion.getNf_sugars());
        contentValues.put("Protein", datamodelApiVersion.getNf_protein());
        contentValues.put("VitaminA", datamodelApiVersion.getNf_vitamin_a_dv());
        contentValues.put("VitaminC", datamodelApiVersion.getNf_vitamin_c_dv());
        contentValues.put("Calcium", datamodelApiVersion.getNf_calcium_dv());
        contentValues.put("Iron", datamodelApiVersion.getNf_iron_dv());
        contentValues.put("potassium", datamodelApiVersion.getNf_potassium());
        contentValues.put("ServingQty", datamodelApiVersion.getNf_serving_size_qty());
        contentValues.put("ServingUnit", datamodelApiVersion.getNf_serving_size_unit());
        contentValues.put("ClassicPoints", datamodelApiVersion.getClassic_points());
        contentValues.put("PlusPoints", datamodelApiVersion.getPlus_points());
        contentValues.put("SmartPoints", datamodelApiVersion.getSmart_points());
        contentValues.put("Date_new", datamodelApiVersion.getDate());
        contentValues.put("Fruite", datamodelApiVersion.getFruite());
        contentValues.put("Meal_quantity", datamodelApiVersion.getMeal_quantity());


        db.insert("NewMeal", null, contentValues);

        db.close();
    }
    /**
     * Stores a custom activity with only name, intensity and mets. There is no duplicate check, so
     * saving the same name twice gives two rows.
     */
    public void insert_Activity_custome(Datamodel_exercies datamodel_exercies, SQLiteDatabase databases) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("Name", datamodel_exercies.getName());
        contentValues.put("intensity", datamodel_exercies.getIntensity());
        contentValues.put("mets", datamodel_exercies.getMets());



        db.insert("ActivityCustom", null, contentValues);

        db.close();
    }

    /**
     * Keeps one ActivityRecent row per name: apostrophes are removed first, then a row with that
     * name is overwritten or a new one is added. Farmer's walk and Farmers walk therefore land on
     * the same row.
     */
    public void insert_Activity_track(Datamodel_exercies datamodel_exercies, SQLiteDatabase databases) {
        SQLiteDatabase db = this.getWritableDatabase();
        String name = datamodel_exercies.getName().replace("'", "");

        ContentValues contentValues = new ContentValues();

        contentValues.put("Name", name);
        contentValues.put("intensity", datamodel_exercies.getIntensity());
        contentValues.put("duration", datamodel_exercies.getDuration());
        contentValues.put("calories", datamodel_exercies.getActivity_calories());
        contentValues.put("mets", datamodel_exercies.getMets());
        contentValues.put("Date", datamodel_exercies.getDate());

        String query = "SELECT * FROM ActivityRecent WHERE Name=?";
        Cursor cursor = db.rawQuery(query, new String[]{name});
        if (cursor.getCount() > 0) {
        db.update("ActivityRecent", contentValues, "Name=?", new String[]{name});
        } else {
            db.insert("ActivityRecent", null, contentValues);


        }
        cursor.close();

        db.close();
    }

    /**
     * Appends to ActivityTrack with no duplicate check, so two entries of the same exercise on one
     * day both count in get_activity_point. The stored E_type is what delete_fit_activity uses to
     * remove entries by type and date.
     */
    public void insertActivity(Datamodel_exercies datamodel_exercies, SQLiteDatabase databases, int check) {


        actvity_count();

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("Name", datamodel_exercies.getName());
        contentValues.put("intensity", datamodel_exercies.getIntensity());
        contentValues.put("duration", datamodel_exercies.getDuration());
        contentValues.put("calories", datamodel_exercies.getActivity_calories());
        contentValues.put("mets", datamodel_exercies.getMets());
        contentValues.put("Date", datamodel_exercies.getDate());
        contentValues.put("E_type", datamodel_exercies.getE_type());


        db.insert("ActivityTrack", null, contentValues);

        db.close();
        // The follow-up count runs only when check is 0 and the selected date falls on today's day
        // of year. A selected date df2 cannot parse leaves cal at the current time and so also
        // passes.
        if (check == 0 && Utils.check_null_string(mApp.getDate_is())) {
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(df2.parse(mApp.getDate_is()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (cal.get(Calendar.DAY_OF_YEAR) == (Calendar.getInstance().get(Calendar.DAY_OF_YEAR))) {
                actvity_count();
            }
        }
    }

    /**
     * Appends one food to Breakfast under its Date_new, keeping repeats as separate rows. It
     * writes Item_id but no Meal_quantity. With check 0, the pre-check calls breakfast_count,
     * which also closes mDatabase, before the insert starts.
     */
    public void insertBreckfast(DatamodelApiVersion1 datamodelApiVersion, SQLiteDatabase databases, int check) {
        if (check == 0 && breakfast_count() == 0) {
            breakfast_count();

        }

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("Name", datamodelApiVersion.getItem_name());
        contentValues.put("Brand", datamodelApiVersion.getBrand_name());
        contentValues.put("Item_id",datamodelApiVersion.getNx_item_id());
        contentValues.put("Calories", datamodelApiVersion.getNf_calories());
        contentValues.put("Fat", datamodelApiVersion.getNf_total_fat());
        contentValues.put("Saturated", datamodelApiVersion.getNf_saturated_fat());
        contentValues.put("Polyunsaturated", datamodelApiVersion.getNf_polyunsaturated_fat());
        contentValues.put("Monounsaturated", datamodelApiVersion.getNf_monounsaturated_fat());
        contentValues.put("Trans", datamodelApiVersion.getNf_trans_fatty_acid());
        contentValues.put("Cholesterol", datamodelApiVersion.getNf_cholesterol());
        contentValues.put("Sodium", datamodelApiVersion.getNf_sodium());
        contentValues.put("Carbs", datamodelApiVersion.getNf_total_carbohydrate());
        contentValues.put("Fiber", datamodelApiVersion.getNf_dietary_fiber());
        contentValues.put("Sugar", datamodelApiVersion.getNf_sugars());
        contentValues.put("Protein", datamodelApiVersion.getNf_protein());
        contentValues.put("VitaminA", datamodelApiVersion.getNf_vitamin_a_dv());
        contentValues.put("VitaminC", datamodelApiVersion.getNf_vitamin_c_dv());
        contentValues.put("Calcium", datamodelApiVersion.getNf_calcium_dv());
        contentValues.put("Iron", datamodelApiVersion.getNf_iron_dv());
        contentValues.put("potassium", datamodelApiVersion.getNf_potassium());
        contentValues.put("ServingQty", datamodelApiVersion.getNf_serving_size_qty());
        contentValues.put("ServingUnit", datamodelApiVersion.getNf_serving_size_unit());
        contentValues.put("ClassicPoints", datamodelApiVersion.getClassic_points());
        contentValues.put("PlusPoints", datamodelApiVersion.getPlus_points());
        contentValues.put("SmartPoints", datamodelApiVersion.getSmart_points());
        contentValues.put("Date_new", datamodelApiVersion.getDate());
        contentValues.put("Fruite", datamodelApiVersion.getFruite());


        db.insert("Breakfast", null, contentValues);

        db.close();
    }

    /**
     * Same row layout and pre-check as insertBreckfast, written to Lunch and using lunch_count.
     */
    public void insertLunch(DatamodelApiVersion1 datamodelApiVersion, SQLiteDatabase databases, int check) {

        if (check == 0 && lunch_count() == 0) {
            lunch_count();

        }

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("Name", datamodelApiVersion.getItem_name());
        contentValues.put("Brand", datamodelApiVersion.getBrand_name());
        contentValues.put("Item_id",datamodelApiVersion.getNx_item_id());

        contentValues.put("Calories", datamodelApiVersion.getNf_calories());
        contentValues.put("Fat", datamodelApiVersion.getNf_total_fat());
        contentValues.put("Saturated", datamodelApiVersion.getNf_saturated_fat());
        contentValues.put("Polyunsaturated", datamodelApiVersion.getNf_polyunsaturated_fat());
        contentValues.put("Monounsaturated", datamodelApiVersion.getNf_monounsaturated_fat());
        contentValues.put("Trans", datamodelApiVersion.getNf_trans_fatty_acid());
        contentValues.put("Cholesterol", datamodelApiVersion.getNf_cholesterol());
        contentValues.put("Sodium", datamodelApiVersion.getNf_sodium());
        contentValues.put("Carbs", datamodelApiVersion.getNf_total_carbohydrate());
        contentValues.put("Fiber", datamodelApiVersion.getNf_dietary_fiber());
        contentValues.put("Sugar", datamodelApiVersion.getNf_sugars());
        contentValues.put("Protein", datamodelApiVersion.getNf_protein());
        contentValues.put("VitaminA", datamodelApiVersion.getNf_vitamin_a_dv());
        contentValues.put("VitaminC", datamodelApiVersion.getNf_vitamin_c_dv());
        contentValues.put("Calcium", datamodelApiVersion.getNf_calcium_dv());
        contentValues.put("Iron", datamodelApiVersion.getNf_iron_dv());
        contentValues.put("potassium", datamodelApiVersion.getNf_potassium());
        contentValues.put("ServingQty", datamodelApiVersion.getNf_serving_size_qty());
        contentValues.put("ServingUnit", datamodelApiVersion.getNf_serving_size_unit());
        contentValues.put("ClassicPoints", datamodelApiVersion.getClassic_points());
        contentValues.put("PlusPoints", datamodelApiVersion.getPlus_points());
        contentValues.put("SmartPoints", datamodelApiVersion.getSmart_points());
        contentValues.put("Date_new", datamodelApiVersion.getDate());
        contentValues.put("Fruite", datamodelApiVersion.getFruite());


        db.insert("Lunch", null, contentValues);

        db.close();
    }

    /**
     * Same row layout and pre-check as insertBreckfast, written to Dinner and using dinner_count.
     */
    public void insertDinner(DatamodelApiVersion1 datamodelApiVersion, SQLiteDatabase databases, int check) {
        if (check == 0 && dinner_count() == 0) {
            dinner_count();

        }
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("Name", datamodelApiVersion.getItem_name());
        contentValues.put("Brand", datamodelApiVersion.getBrand_name());
        contentValues.put("Item_id",datamodelApiVersion.getNx_item_id());
        contentValues.put("Calories", datamodelApiVersion.getNf_calories());
        contentValues.put("Fat", datamodelApiVersion.getNf_total_fat());
        contentValues.put("Saturated", datamodelApiVersion.getNf_saturated_fat());
        contentValues.put("Polyunsaturated", datamodelApiVersion.getNf_polyunsaturated_fat());
        contentValues.put("Monounsaturated", datamodelApiVersion.getNf_monounsaturated_fat());
        contentValues.put("Trans", datamodelApiVersion.getNf_trans_fatty_acid());
        contentValues.put("Cholesterol", datamodelApiVersion.getNf_cholesterol());
        contentValues.put("Sodium", datamodelApiVersion.getNf_sodium());
        contentValues.put("Carbs", datamodelApiVersion.getNf_total_carbohydrate());
        contentValues.put("Fiber", datamodelApiVersion.getNf_dietary_fiber());
        contentValues.put("Sugar", datamodelApiVersion.getNf_sugars());
        contentValues.put("Protein", datamodelApiVersion.getNf_protein());
        contentValues.put("VitaminA", datamodelApiVersion.getNf_vitamin_a_dv());
        contentValues.put("VitaminC", datamodelApiVersion.getNf_vitamin_c_dv());
        contentValues.put("Calcium", datamodelApiVersion.getNf_calcium_dv());
        contentValues.put("Iron", datamodelApiVersion.getNf_iron_dv());
        contentValues.put("potassium", datamodelApiVersion.getNf_potassium());
        contentValues.put("ServingQty", datamodelApiVersion.getNf_serving_size_qty());
        contentValues.put("ServingUnit", datamodelApiVersion.getNf_serving_size_unit());
        contentValues.put("ClassicPoints", datamodelApiVersion.getClassic_points());
        contentValues.put("PlusPoints", datamodelApiVersion.getPlus_points());
        contentValues.put("SmartPoints", datamodelApiVersion.getSmart_points());
        contentValues.put("Date_new", datamodelApiVersion.getDate());
        contentValues.put("Fruite", datamodelApiVersion.getFruite());


        db.insert("Dinner", null, contentValues);

        db.close();
    }

    /**
     * Same row layout and pre-check as insertBreckfast, written to Snack and using snack_count.
     */
    public void insertSnack(DatamodelApiVersion1 datamodelApiVersion, SQLiteDatabase databases, int check) {
        if (check == 0 && snack_count() == 0) {
            snack_count();

        }
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("Name", datamodelApiVersion.getItem_name());
        contentValues.put("Brand", datamodelApiVersion.getBrand_name());
        contentValues.put("Item_id",datamodelApiVersion.getNx_item_id());
        contentValues.put("Calories", datamodelApiVersion.getNf_calories());
        contentValues.put("Fat", datamodelApiVersion.getNf_total_fat());
        contentValues.put("Saturated", datamodelApiVersion.getNf_saturated_fat());
        contentValues.put("Polyunsaturated", datamodelApiVersion.getNf_polyunsaturated_fat());
        contentValues.put("Monounsaturated", datamodelApiVersion.getNf_monounsaturated_fat());
        contentValues.put("Trans", datamodelApiVersion.getNf_trans_fatty_acid());
        contentValues.put("Cholesterol", datamodelApiVersion.getNf_cholesterol());
        contentValues.put("Sodium", datamodelApiVersion.getNf_sodium());
        contentValues.put("Carbs", datamodelApiVersion.getNf_total_carbohydrate());
        contentValues.put("Fiber", datamodelApiVersion.getNf_dietary_fiber());
        contentValues.put("Sugar", datamodelApiVersion.getNf_sugars());
        contentValues.put("Protein", datamodelApiVersion.getNf_protein());
        contentValues.put("VitaminA", datamodelApiVersion.getNf_vitamin_a_dv());
        contentValues.put("VitaminC", datamodelApiVersion.getNf_vitamin_c_dv());
        contentValues.put("Calcium", datamodelApiVersion.getNf_calcium_dv());
        contentValues.put("Iron", datamodelApiVersion.getNf_iron_dv());
        contentValues.put("potassium", datamodelApiVersion.getNf_potassium());
        contentValues.put("ServingQty", datamodelApiVersion.getNf_serving_size_qty());
        contentValues.put("ServingUnit", datamodelApiVersion.getNf_serving_size_unit());
        contentValues.put("ClassicPoints", datamodelApiVersion.getClassic_points());
        contentValues.put("PlusPoints", datamodelApiVersion.getPlus_points());
        contentValues.put("SmartPoints", datamodelApiVersion.getSmart_points());
        contentValues.put("Date_new", datamodelApiVersion.getDate());
        contentValues.put("Fruite", datamodelApiVersion.getFruite());


        db.insert("Snack", null, contentValues);

        db.close();
    }

    /**
     * FoodRecent keeps one row per Name, matched against the name as it is stored. A repeat
     * replaces the stored values.
     */
    public void insertTrackfood(DatamodelApiVersion1 datamodelApiVersion, SQLiteDatabase databases) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("Name", datamodelApiVersion.getItem_name());
        contentValues.put("Brand", datamodelApiVersion.getBrand_name());
        contentValues.put("Calories", datamodelApiVersion.getNf_calories());
        contentValues.put("Item_id",datamodelApiVersion.getNx_item_id());
        contentValues.put("Fat", datamodelApiVersion.getNf_total_fat());
        contentValues.put("Saturated", datamodelApiVersion.getNf_saturated_fat());
        contentValues.put("Polyunsaturated", datamodelApiVersion.getNf_polyunsaturated_fat());
        contentValues.put("Monounsaturated", datamodelApiVersion.getNf_monounsaturated_fat());
        contentValues.put("Trans", datamodelApiVersion.getNf_trans_fatty_acid());
        contentValues.put("Cholesterol", datamodelApiVersion.getNf_cholesterol());
        contentValues.put("Sodium", datamodelApiVersion.getNf_sodium());
        contentValues.put("Carbs", datamodelApiVersion.getNf_total_carbohydrate());
        contentValues.put("Fiber", datamodelApiVersion.getNf_dietary_fiber());
        contentValues.put("Sugar", datamodelApiVersion.getNf_sugars());
        contentValues.put("Protein", datamodelApiVersion.getNf_protein());
        contentValues.put("VitaminA", datamodelApiVersion.getNf_vitamin_a_dv());
        contentValues.put("VitaminC", datamodelApiVersion.getNf_vitamin_c_dv());
        contentValues.put("Calcium", datamodelApiVersion.getNf_calcium_dv());
        contentValues.put("Iron", datamodelApiVersion.getNf_iron_dv());
        contentValues.put("potassium", datamodelApiVersion.getNf_potassium());
        contentValues.put("ServingQty", datamodelApiVersion.getNf_serving_size_qty());
        contentValues.put("ServingUnit", datamodelApiVersion.getNf_serving_size_unit());
        contentValues.put("ClassicPoints", datamodelApiVersion.getClassic_points());
        contentValues.put("PlusPoints", datamodelApiVersion.getPlus_points());
        contentValues.put("SmartPoints", datamodelApiVersion.getSmart_points());
        contentValues.put("Date_new", datamodelApiVersion.getDate());
        // When Utils.check_null_string rejects the name, the lookup uses the empty string instead
        // of the name. The stored Name still comes straight from getItem_name.
        String name = datamodelApiVersion.getItem_name();
        String new_name = "";
        if (Utils.check_null_string(name)) {
            new_name = name;
        }

        String query = "SELECT * FROM FoodRecent WHERE Name=?";
        Cursor cursor = db.rawQuery(query, new String[]{new_name});
        if (cursor.getCount() > 0) {
            // update returns the number of rows changed, and that count is what gets logged as id.
            long id = db.update("FoodRecent", contentValues, "Name=?", new String[]{new_name});
            if (id != -1) {
                Log.d("come_here_checks_update", String.valueOf(id));
            } else {
                Log.d("come_here_else_update", "something_wrong");
                Log.d("data_insert_", "data_insert_done");
            }
        } else {

            long id = db.insert("FoodRecent", null, contentValues);

            if (id != -1) {
                Log.d("come_here_checks", String.valueOf(id));
            } else {
                Log.d("come_here_else", "something_wrong");
                Log.d("data_insert_", "data_insert_done");
            }
        }
        cursor.close();


        db.close();
    }

    /**
     * Upserts the single Checks row for one Date. Water, milk, fruit, vitamins and oils are
     * replaced together on every call, not added to what was stored.
     */
    public void insertChecks(DatamodeL_Checks datamodeL_checks, SQLiteDatabase databases) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("Water", datamodeL_checks.getWater());
        contentValues.put("Milk", datamodeL_checks.getMilk());
        contentValues.put("Fruit", datamodeL_checks.getFruit());
        contentValues.put("Vitamins", datamodeL_checks.getVitamins());
        contentValues.put("Oils", datamodeL_checks.getOils());
        contentValues.put("Date", datamodeL_checks.getDate());

        String query = "SELECT * FROM Checks WHERE Date=?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(datamodeL_checks.getDate())});


        if (cursor.moveToFirst()) {
            Log.d("data_found", "done_data");

        } else {
            Log.d("data_found", "data");

        }
        Log.d("cursor_is", String.valueOf(cursor.getCount()));
        if (cursor.getCount() > 0) {
            long id = db.update("Checks", contentValues, "Date=?", new String[]{String.valueOf(datamodeL_checks.getDate())});
            if (id != -1) {
                Log.d("come_here_checks_update", String.valueOf(id));
            } else {
                Log.d("come_here_else_update", "something_wrong");
            }
            Log.d("data_insert_", "data_insert_done");
        } else {

            long id = db.insert("Checks", null, contentValues);

            if (id != -1) {
                Log.d("come_here_checks", String.valueOf(id));
            } else {
                Log.d("come_here_else", "something_wrong");
            }
            Log.d("data_insert_", "data_insert_done");
        }


        cursor.close();
        db.close();
    }

    /**
     * Newest first by ID. mets is read from column 4, so column 3 of ActivityCustom is skipped.
     * Any exception returns a new empty list and discards rows already read.
     */
    public List<Datamodel_exercies> getAllContacts_custome_activity() {
        List<Datamodel_exercies> recentList = new ArrayList<>();
        try {
            String selectQuery = "SELECT  * FROM ActivityCustom order by Id desc";

            Cursor cursor = getWritableDatabase().rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    Datamodel_exercies contact = new Datamodel_exercies();
                    contact.setId(cursor.getString(0));
                    contact.setName(cursor.getString(1));
                    contact.setIntensity(cursor.getString(2));
                    contact.setMets(cursor.getString(4));
                    recentList.add(contact);
                } while (cursor.moveToNext());
            }

            cursor.close();
            closeDatabase();

        } catch (Exception e) {
            return new ArrayList<>();
        }
        return recentList;
    }

    /**
     * Columns are read by position: 3 duration, 5 calories, 6 mets, and column 4 is not read.
     * Exceptions are swallowed and the rows gathered so far are returned.
     */
    public List<Datamodel_exercies> getAllContacts_track_activity() {
        List<Datamodel_exercies> recentList = new ArrayList<>();
        try {
            String selectQuery = "SELECT  * FROM ActivityRecent order by Id desc";

            Cursor cursor = getWritableDatabase().rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Datamodel_exercies contact = new Datamodel_exercies();
                    contact.setId(cursor.getString(0));
                    contact.setName(cursor.getString(1));
                    contact.setIntensity(cursor.getString(2));
                    contact.setDuration(cursor.getString(3));
                    contact.setActivity_calories(cursor.getString(5));
                    contact.setMets(cursor.getString(6));
                    recentList.add(contact);
                } while (cursor.moveToNext());
            }

            cursor.close();
            closeDatabase();

        } catch (Exception ignored) {
        }
        // return contact list
        return recentList;
    }

    /**
     * Each distinct MealName becomes one model with only new_meal_name set. That gives one entry
     * per saved meal, however many foods it holds.
     */
    public ArrayList<DatamodelApiVersion1> getAllContacts_New_meal_list_show() {
        ArrayList<DatamodelApiVersion1> mlist = new ArrayList<>();

        String selectQuery = "SELECT DISTINCT(MealName) FROM NewMeal";
        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                DatamodelApiVersion1 hint = new DatamodelApiVersion1();
                hint.setNew_meal_name(cursor.getString(0));
                mlist.add(hint);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return mlist;
    }

    /**
     * Returns nutrient columns 4 to 20 of each food in the meal, without name or id; column 20 is
     * stored as Food_Points.
     */
    public ArrayList<Datamodel_App> getAllContacts_New_meal_alldata(String maelname) {
        ArrayList<Datamodel_App> mlist = new ArrayList<>();

        String selectQuery = "SELECT  * FROM NewMeal WHERE MealName=?";

        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(maelname)});

        if (cursor.moveToFirst()) {
            do {
                Datamodel_App contact = new Datamodel_App();


                contact.setFood_Calories(cursor.getString(4));
                contact.setFood_Fat(cursor.getString(5));
                contact.setFood_Saturated(cursor.getString(6));
                contact.setFood_Polyunsaturated(cursor.getString(7));
                contact.setFood_Monounsaturated(cursor.getString(8));
                contact.setFood_Trans(cursor.getString(9));
                contact.setFood_Cholesterol(cursor.getString(10));
                contact.setFood_Sodium(cursor.getString(11));
                contact.setFood_Carbs(cursor.getString(12));
                contact.setFood_Fiber(cursor.getString(13));
                contact.setFood_Sugars(cursor.getString(14));
                contact.setFood_Protein(cursor.getString(15));
                contact.setFood_Vitamin_A(cursor.getString(16));
                contact.setFood_Vitamin_C(cursor.getString(17));
                contact.setFood_Calcium(cursor.getString(18));
                contact.setFood_Iron(cursor.getString(19));
                contact.setFood_Points(cursor.getString(20));
                Log.d("Sam_data",contact.getFood_Points());

                mlist.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return mlist;
    }

    /**
     * Shorter row view of the same meal: id from column 0, name 2, brand 3, calories 4, points
     * from column 20 and serving from column 21.
     */
    public ArrayList<Datamodel_App> getAllContacts_New_meal(String maelname) {
        ArrayList<Datamodel_App> mlist = new ArrayList<>();

        String selectQuery = "SELECT  * FROM NewMeal WHERE MealName=?";

        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(maelname)});

        if (cursor.moveToFirst()) {
            do {
                Datamodel_App contact = new Datamodel_App();
                contact.setFood_id(cursor.getString(0));
                contact.setFood_Brand(cursor.getString(3));
                contact.setFood_name(cursor.getString(2));
                contact.setFood_Calories(cursor.getString(4));
                contact.setFood_Points(cursor.getString(20));
                contact.setServing(cursor.getString(21));
                mlist.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return mlist;
    }

    /**
     * Reads FoodRecent by position: 0 is ID, and 1 to 23 follow the order of the setters.
     * Potassium and Item_id are not read back even though insertTrackfood writes them.
     */
    public List<DatamodelApiVersion1> getall_track_food() {
        List<DatamodelApiVersion1> mlist = new ArrayList<>();

        String selectQuery = "SELECT  * FROM FoodRecent";
        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                DatamodelApiVersion1 hint = new DatamodelApiVersion1();
                hint.setId(cursor.getString(0));
                hint.setItem_name(cursor.getString(1));
                hint.setBrand_name(cursor.getString(2));
                hint.setNf_calories(cursor.getString(3));
                hint.setNf_total_fat(cursor.getString(4));
                hint.setNf_saturated_fat(cursor.getString(5));
                hint.setNf_polyunsaturated_fat(cursor.getString(6));
                hint.setNf_monounsaturated_fat(cursor.getString(7));
                hint.setNf_trans_fatty_acid(cursor.getString(8));
                hint.setNf_cholesterol(cursor.getString(9));
                hint.setNf_sodium(cursor.getString(10));
                hint.setNf_total_carbohydrate(cursor.getString(11));
                hint.setNf_dietary_fiber(cursor.getString(12));
                hint.setNf_sugars(cursor.getString(13));
                hint.setNf_protein(cursor.getString(14));
                hint.setNf_vitamin_a_dv(cursor.getString(15));
                hint.setNf_vitamin_c_dv(cursor.getString(16));
                hint.setNf_calcium_dv(cursor.getString(17));
                hint.setNf_iron_dv(cursor.getString(18));
                hint.setNf_serving_size_qty(cursor.getString(19));
                hint.setNf_serving_size_unit(cursor.getString(20));
                hint.setClassic_points(cursor.getString(21));
                hint.setPlus_points(cursor.getString(22));
                hint.setSmart_points(cursor.getString(23));

                mlist.add(hint);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return mlist;
    }

    /**
     * Lists one day's breakfast foods. The explicit column list fixes the cursor positions the
     * setters rely on. Nf_serving_weight_grams is always set to the text 1. A SQLiteException
     * returns null rather than an empty list, so callers must test for null.
     */
    public List<DatamodelApiVersion2> getbreakfast(String date) {
        try {
            List<DatamodelApiVersion2> contactList = new ArrayList<>();
            // NetCarbs is selected, but none of this class's insert methods write it, so rows
            // added here carry whatever that column holds by default.
            String query = "SELECT  ID,Name,Brand,Calories,Fat,Carbs,Fiber,Protein,ServingQty,ServingUnit,NetCarbs,Item_id FROM Breakfast WHERE Date_new=?";

            Cursor cursor = getWritableDatabase().rawQuery(query, new String[]{String.valueOf(date)});

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    DatamodelApiVersion2 breakfast_contact = new DatamodelApiVersion2();
                    breakfast_contact.setId(cursor.getString(0));
                    breakfast_contact.setItem_name(cursor.getString(1));
                    breakfast_contact.setBrand_name(cursor.getString(2));
                    breakfast_contact.setNf_calories(cursor.getString(3));
                    breakfast_contact.setNf_total_fat(cursor.getString(4));
                    breakfast_contact.setNf_total_carbohydrate(cursor.getString(5));
                    breakfast_contact.setNf_dietary_fiber(cursor.getString(6));
                    breakfast_contact.setNf_protein(cursor.getString(7));
                    breakfast_contact.setNf_serving_size_qty(cursor.getString(8));
                    breakfast_contact.setNf_serving_size_unit(cursor.getString(9));
                    breakfast_contact.setNf_netCarbs(cursor.getString(10));
                    breakfast_contact.setItem_id(cursor.getString(11));
                    breakfast_contact.setNf_serving_weight_grams("1");
                    contactList.add(breakfast_contact);
                } while (cursor.moveToNext());
            }
            cursor.close();
            closeDatabase();
            // return contact list
            return contactList;
        } catch (SQLiteException e2) {
            return null;
        }
    }

    /**
     * Same columns, mapping and null-on-SQLiteException rule as getbreakfast, over Lunch.
     */
    public List<DatamodelApiVersion2> getlunch(String date) {
        try {
            List<DatamodelApiVersion2> contactList = new ArrayList<>();
            String query = "SELECT  ID,Name,Brand,Calories,Fat,Carbs,Fiber,Protein,ServingQty,ServingUnit,NetCarbs,Item_id FROM Lunch WHERE Date_new=?";

            Cursor cursor = getWritableDatabase().rawQuery(query, new String[]{String.valueOf(date)});

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    DatamodelApiVersion2 breakfast_contact = new DatamodelApiVersion2();
                    breakfast_contact.setId(cursor.getString(0));
                    breakfast_contact.setItem_name(cursor.getString(1));
                    breakfast_contact.setBrand_name(cursor.getString(2));
                    breakfast_contact.setNf_calories(cursor.getString(3));
                    breakfast_contact.setNf_total_fat(cursor.getString(4));
                    breakfast_contact.setNf_total_carbohydrate(cursor.getString(5));
                    breakfast_contact.setNf_dietary_fiber(cursor.getString(6));
                    breakfast_contact.setNf_protein(cursor.getString(7));
                    breakfast_contact.setNf_serving_size_qty(cursor.getString(8));
                    breakfast_contact.setNf_serving_size_unit(cursor.getString(9));
                    breakfast_contact.setNf_netCarbs(cursor.getString(10));
                    breakfast_contact.setItem_id(cursor.getString(11));
                    breakfast_contact.setNf_serving_weight_grams("1");
                    contactList.add(breakfast_contact);
                } while (cursor.moveToNext());
            }
            cursor.close();
            closeDatabase();
            // return contact list
            return contactList;
        } catch (SQLiteException e2) {
            return null;
        }
    }

    /**
     * Same columns, mapping and null-on-SQLiteException rule as getbreakfast, over Dinner.
     */
    public List<DatamodelApiVersion2> getDinner(String date) {
        try {
            List<DatamodelApiVersion2> contactList = new ArrayList<>();
            String query = "SELECT  ID,Name,Brand,Calories,Fat,Carbs,Fiber,Protein,ServingQty,ServingUnit,NetCarbs,Item_id FROM Dinner WHERE Date_new=?";
            Cursor cursor = getWritableDatabase().rawQuery(query, new String[]{String.valueOf(date)});

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    DatamodelApiVersion2 breakfast_contact = new DatamodelApiVersion2();
                    breakfast_contact.setId(cursor.getString(0));
                    breakfast_contact.setItem_name(cursor.getString(1));
                    breakfast_contact.setBrand_name(cursor.getString(2));
                    breakfast_contact.setNf_calories(cursor.getString(3));
                    breakfast_contact.setNf_total_fat(cursor.getString(4));
                    breakfast_contact.setNf_total_carbohydrate(cursor.getString(5));
                    breakfast_contact.setNf_dietary_fiber(cursor.getString(6));
                    breakfast_contact.setNf_protein(cursor.getString(7));
                    breakfast_contact.setNf_serving_size_qty(cursor.getString(8));
                    breakfast_contact.setNf_serving_size_unit(cursor.getString(9));
                    breakfast_contact.setNf_netCarbs(cursor.getString(10));
                    breakfast_contact.setItem_id(cursor.getString(11));
                    breakfast_contact.setNf_serving_weight_grams("1");
                    contactList.add(breakfast_contact);
                } while (cursor.moveToNext());
            }
            cursor.close();
            closeDatabase();
            // return contact list
            return contactList;
        } catch (SQLiteException e2) {
            return null;
        }
    }

    /**
     * Same columns, mapping and null-on-SQLiteException rule as getbreakfast, over Snack.
     */
    public List<DatamodelApiVersion2> getSnack(String date) {
        try {
            List<DatamodelApiVersion2> contactList = new ArrayList<>();
            String query = "SELECT  ID,Name,Brand,Calories,Fat,Carbs,Fiber,Protein,ServingQty,ServingUnit,NetCarbs,Item_id FROM Snack WHERE Date_new=?";

            Cursor cursor = getWritableDatabase().rawQuery(query, new String[]{String.valueOf(date)});
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    DatamodelApiVersion2 breakfast_contact = new DatamodelApiVersion2();
                    breakfast_contact.setId(cursor.getString(0));
                    breakfast_contact.setItem_name(cursor.getString(1));
                    breakfast_contact.setBrand_name(cursor.getString(2));
                    breakfast_contact.setNf_calories(cursor.getString(3));
                    breakfast_contact.setNf_total_fat(cursor.getString(4));
                    breakfast_contact.setNf_total_carbohydrate(cursor.getString(5));
                    breakfast_contact.setNf_dietary_fiber(cursor.getString(6));
                    breakfast_contact.setNf_protein(cursor.getString(7));
                    breakfast_contact.setNf_serving_size_qty(cursor.getString(8));
                    breakfast_contact.setNf_serving_size_unit(cursor.getString(9));
                    breakfast_contact.setNf_netCarbs(cursor.getString(10));
                    breakfast_contact.setItem_id(cursor.getString(11));
                    breakfast_contact.setNf_serving_weight_grams("1");
                    contactList.add(breakfast_contact);
                } while (cursor.moveToNext());
            }
            cursor.close();
            closeDatabase();
            // return contact list
            return contactList;
        } catch (SQLiteException e2) {
            return null;
        }
    }

    /**
     * Builds one model per ActivityTrack row for the date. Duration and columns 6 and 5 are parsed
     * as doubles, and the model's date argument is the current time rather than the row's date.
     * Only SQLiteException is caught, which yields null; non-numeric text throws
     * NumberFormatException to the caller.
     */
    public List<Datamodel_exercies_firebase> getAllContacts_Activity(String date) {
        try {
            List<Datamodel_exercies_firebase> contactList = new ArrayList<>();
            String query = "SELECT  * FROM ActivityTrack WHERE Date=?";
            Cursor cursor = getWritableDatabase().rawQuery(query, new String[]{String.valueOf(date)});
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Datamodel_exercies_firebase contact = new Datamodel_exercies_firebase
                            ("LDB", "", cursor.getString(1), cursor.getString(2), "",
                                    Double.parseDouble(cursor.getString(3)),
                                    Double.parseDouble(cursor.getString(6)), Double.parseDouble(cursor.getString(5)), new Date(), "");
                    contact.setId(cursor.getString(0));
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            cursor.close();
            closeDatabase();
            // return contact list
            return contactList;
        } catch (SQLiteException e2) {
            return null;

        }
    }

    /**
     * Sums one day's breakfast in the program's unit: Calories for CALORIE, PlusPoints for PLUS,
     * ClassicPoints for CLASSIC, SmartPoints for both SMART and FLEX. Each row is truncated to int
     * before adding, so 2.7 and 3.6 give 5, not 6. A row counts only when Utils.fruite_point_check
     * returns 1 for its Fruite value and Utils.check_zero_point_food is false for its Name.
     */
    public int get_brakfast_point(String date) {

        String selectQuery = "";
        if (Utils.program(mContext).equals("CALORIE")) {
            selectQuery = "SELECT Calories,Fruite,Name FROM Breakfast WHERE Date_new=?";

        } else if (Utils.program(mContext).equals("PLUS")) {
            selectQuery = "SELECT PlusPoints,Fruite,Name FROM Breakfast WHERE Date_new=?";

        } else if (Utils.program(mContext).equals("CLASSIC")) {
            selectQuery = "SELECT ClassicPoints,Fruite,Name FROM Breakfast WHERE Date_new=?";

        } else if ((Utils.program(mContext).equals("SMART") || (Utils.program(mContext).equals("FLEX")))) {
            selectQuery = "SELECT SmartPoints,Fruite,Name FROM Breakfast WHERE Date_new=?";

        }
        // With an unrecognised program, the query text stays empty and no arguments are bound.
        String[] args = selectQuery.isEmpty() ? null : new String[]{String.valueOf(date)};
        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, args);
        int point = 0;
        if (cursor.moveToFirst()) {
            do {
                // Neither parse is guarded: a null or non-numeric value in either column throws
                // out of the method, and the cursor stays open.
                double point_data = Double.parseDouble(cursor.getString(0));
                int fruite_check = (Utils.fruite_point_check(Integer.parseInt(cursor.getString(1)), mContext));
                if (fruite_check == 1 && !Utils.check_zero_point_food(cursor.getString(2), mContext))
                    point += (int) point_data;
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return point;
    }

    /**
     * Same program-based column choice and per-row truncation as get_brakfast_point, over Lunch.
     */
    public int get_lunch_point(String date) {
        String selectQuery = "";
        if (Utils.program(mContext).equals("CALORIE")) {
            selectQuery = "SELECT Calories,Fruite,Name FROM Lunch WHERE Date_new=?";

        } else if (Utils.program(mContext).equals("PLUS")) {
            selectQuery = "SELECT PlusPoints,Fruite,Name FROM Lunch WHERE Date_new=?";

        } else if (Utils.program(mContext).equals("CLASSIC")) {
            selectQuery = "SELECT ClassicPoints,Fruite,Name FROM Lunch WHERE Date_new=?";

        } else if (Utils.program(mContext).equals("SMART") || (Utils.program(mContext).equals("FLEX"))) {
            selectQuery = "SELECT SmartPoints,Fruite,Name FROM Lunch WHERE Date_new=?";

        }
        String[] args = selectQuery.isEmpty() ? null : new String[]{String.valueOf(date)};
        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, args);
        int point = 0;
        if (cursor.moveToFirst()) {
            do {
                double point_data = Double.parseDouble(cursor.getString(0));
                int fruite_check = (Utils.fruite_point_check(Integer.parseInt(cursor.getString(1)), mContext));
                // As in the other three slots, an item is added when fruite_check is 1 and it is
                // not a zero-point food.
                if (fruite_check == 1 && !Utils.check_zero_point_food(cursor.getString(2), mContext))
                    point += (int) point_data;
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return point;
    }

    /**
     * Same program-based column choice, truncation and filters as get_brakfast_point, over Dinner.
     */
    public int get_dinner_point(String date) {
        String selectQuery = "";
        if (Utils.program(mContext).equals("CALORIE")) {
            selectQuery = "SELECT Calories,Fruite,Name FROM Dinner WHERE Date_new=?";

        } else if (Utils.program(mContext).equals("PLUS")) {
            selectQuery = "SELECT PlusPoints,Fruite,Name FROM Dinner WHERE Date_new=?";

        } else if (Utils.program(mContext).equals("CLASSIC")) {
            selectQuery = "SELECT ClassicPoints,Fruite,Name FROM Dinner WHERE Date_new=?";

        } else if (Utils.program(mContext).equals("SMART") || (Utils.program(mContext).equals("FLEX"))) {
            selectQuery = "SELECT SmartPoints,Fruite,Name FROM Dinner WHERE Date_new=?";

        }
        String[] args = selectQuery.isEmpty() ? null : new String[]{String.valueOf(date)};
        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, args);
        int point = 0;
        if (cursor.moveToFirst()) {
            do {
                double point_data = Double.parseDouble(cursor.getString(0));
                int fruite_check = (Utils.fruite_point_check(Integer.parseInt(cursor.getString(1)), mContext));
                if (fruite_check == 1 && !Utils.check_zero_point_food(cursor.getString(2), mContext))
                    point += (int) point_data;

            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return point;
    }

    /**
     * Same program-based column choice, truncation and filters as get_brakfast_point, over Snack.
     */
    public int get_snack_point(String date) {
        String selectQuery = "";
        if (Utils.program(mContext).equals("CALORIE")) {
            selectQuery = "SELECT Calories,Fruite,Name FROM Snack WHERE Date_new=?";

        } else if (Utils.program(mContext).equals("PLUS")) {
            selectQuery = "SELECT PlusPoints,Fruite,Name FROM Snack WHERE Date_new=?";

        } else if (Utils.program(mContext).equals("CLASSIC")) {
            selectQuery = "SELECT ClassicPoints,Fruite,Name FROM Snack WHERE Date_new=?";

        } else if (Utils.program(mContext).equals("SMART") || (Utils.program(mContext).equals("FLEX"))) {
            selectQuery = "SELECT SmartPoints,Fruite,Name FROM Snack WHERE Date_new=?";

        }
        String[] args = selectQuery.isEmpty() ? null : new String[]{String.valueOf(date)};
        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, args);
        int point = 0;
        if (cursor.moveToFirst()) {
            do {
                double point_data = Double.parseDouble(cursor.getString(0));
                int fruite_check = (Utils.fruite_point_check(Integer.parseInt(cursor.getString(1)), mContext));
                if (fruite_check == 1 && !Utils.check_zero_point_food(cursor.getString(2), mContext))
                    point += (int) point_data;

            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return point;
    }

    /**
     * The argument is matched against MealName, not a date. Each row gives id, name, and the
     * program's calorie or point column stored as points.
     */
    public List<DatamodelApiVersion1> get_meal_list(String date) {
        List<DatamodelApiVersion1> point = new ArrayList<>();
        String selectQuery = "";
        if (Utils.program(mContext).equals("CALORIE")) {
            selectQuery = "SELECT ID,Name,Calories FROM NewMeal WHERE MealName=?";

        } else if (Utils.program(mContext).equals("PLUS")) {
            selectQuery = "SELECT ID,Name,PlusPoints FROM NewMeal WHERE MealName=?";

        } else if (Utils.program(mContext).equals("CLASSIC")) {
            selectQuery = "SELECT ID,Name,ClassicPoints FROM NewMeal WHERE MealName=?";

        } else if (Utils.program(mContext).equals("SMART") || (Utils.program(mContext).equals("FLEX"))) {
            selectQuery = "SELECT ID,Name,SmartPoints FROM NewMeal WHERE MealName=?";

        }
        String[] args = selectQuery.isEmpty() ? null : new String[]{String.valueOf(date)};
        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, args);
        if (cursor.moveToFirst()) {
            do {
                DatamodelApiVersion1 mmm = new DatamodelApiVersion1();
                mmm.setId(cursor.getString(0));
                mmm.setItem_name(cursor.getString(1));
                mmm.setPoints(cursor.getString(2));
                point.add(mmm);

            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return point;
    }

    /**
     * Returns the Meal_quantity of the last row visited for the meal. With no rows, or a null
     * value on that last row, it returns 1.
     */
    public double get_meal_quanity(String meal) {
        String selectQuery = "SELECT Meal_quantity FROM NewMeal WHERE MealName=?";
        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(meal)});
        String point = "1";
        if (cursor.moveToFirst()) {
            do {
                point = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return Double.parseDouble(point != null ? point : "1");
    }
    /**
     * Writes the quantity to every NewMeal row with that MealName. The row count returned by
     * update is logged under meal_name, and the connection is left open.
     */
    public void updateMealquantity(String mealname,Double value) {
        mDatabase = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("Meal_quantity", value);
        long id = mDatabase.update("NewMeal", cv, "MealName=?", new String[]{String.valueOf(mealname)});
        if (id != -1) {
            Log.d("meal_name", String.valueOf(id));
        } else {
            Log.d("meal_name", "something_wrong");

        }
    }

    /**
     * Sums the program's column over all foods in the meal, truncating each to int. Unlike the
     * slot sums, it applies no Fruite or zero-point filter and does not use Meal_quantity.
     */
    public int get_meal_point(String date) {
        String selectQuery = "";
        if (Utils.program(mContext).equals("CALORIE")) {
            selectQuery = "SELECT Calories FROM NewMeal WHERE MealName=?";

        } else if (Utils.program(mContext).equals("PLUS")) {
            selectQuery = "SELECT PlusPoints FROM NewMeal WHERE MealName=?";

        } else if (Utils.program(mContext).equals("CLASSIC")) {
            selectQuery = "SELECT ClassicPoints FROM NewMeal WHERE MealName=?";

        } else if (Utils.program(mContext).equals("SMART") || (Utils.program(mContext).equals("FLEX"))) {
            selectQuery = "SELECT SmartPoints FROM NewMeal WHERE MealName=?";

        }
        String[] args = selectQuery.isEmpty() ? null : new String[]{String.valueOf(date)};
        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, args);
        int point = 0;
        if (cursor.moveToFirst()) {
            do {
                double point_data = Double.parseDouble(cursor.getString(0));
                point += (int) point_data;

            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return point;
    }

    /**
     * Totals every nutrient over the meal's foods and returns null when the meal has no rows.
     * Values that Utils.check_null_string rejects are skipped. The three point columns use
     * Integer.parseInt unguarded, so a value such as 2.5 there throws.
     */
    public DatamodelApiVersion1 get_meal_contain(String meal_name) {
        DatamodelApiVersion1 meal_data = null;
        String selectQuery = "SELECT * FROM NewMeal WHERE MealName=?";
        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(meal_name)});
        if (cursor.moveToFirst()) {
            double calories, fat, saturated, polyunsaturated, monounsaturated, trans, carbs, fiber, sugar, cholesterol, sodium, protien, vitamin_a, vitamin_c, calcium, iron,potassium;

            calories = fat = saturated = polyunsaturated = monounsaturated = trans = carbs = fiber = sugar = cholesterol = sodium = protien = vitamin_a = vitamin_c = calcium = iron = potassium = 0.0;
            int Classice_point, Smart_point, Plus_point;
            Classice_point = Smart_point = Plus_point = 0;


            do {

                if (Utils.check_null_string(cursor.getString(4))) {
                    calories += Double.parseDouble(cursor.getString(4));
                }
                if (Utils.check_null_string(cursor.getString(5))) {
                    fat += Double.parseDouble(cursor.getString(5));
                }
                if (Utils.check_null_string(cursor.getString(6))) {
                    saturated += Double.parseDouble(cursor.getString(6));
                }
                if (Utils.check_null_string(cursor.getString(7))) {
                    polyunsaturated += Double.parseDouble(cursor.getString(7));
                }
                if (Utils.check_null_string(cursor.getString(8))) {
                    monounsaturated += Double.parseDouble(cursor.getString(8));
                }
                if (Utils.check_null_string(cursor.getString(9))) {
                    trans += Double.parseDouble(cursor.getString(9));
                }
                if (Utils.check_null_string(cursor.getString(12))) {
                    carbs += Double.parseDouble(cursor.getString(12));
                }
                if (Utils.check_null_string(cursor.getString(13))) {
                    fiber += Double.parseDouble(cursor.getString(13));
                }
                if (Utils.check_null_string(cursor.getString(14))) {
                    sugar += Double.parseDouble(cursor.getString(14));
                }
                if (Utils.check_null_string(cursor.getString(10))) {
                    cholesterol += Double.parseDouble(cursor.getString(10));
                }
                if (Utils.check_null_string(cursor.getString(11))) {
                    sodium += Double.parseDouble(cursor.getString(11));
                }
                if (Utils.check_null_string(cursor.getString(15))) {
                    protien += Double.parseDouble(cursor.getString(15));
                }
                if (Utils.check_null_string(cursor.getString(16))) {
                    vitamin_a += Double.parseDouble(cursor.getString(16));
                }
                if (Utils.check_null_string(cursor.getString(17))) {
                    vitamin_c += Double.parseDouble(cursor.getString(17));
                }
                if (Utils.check_null_string(cursor.getString(18))) {
                    calcium += Double.parseDouble(cursor.getString(18));
                }
                if (Utils.check_null_string(cursor.getString(19))) {
                    iron += Double.parseDouble(cursor.getString(19));
                }
                // Potassium is read from column 30, where openDatabase's ALTER places it after the
                // existing NewMeal columns.
                if (Utils.check_null_string(cursor.getString(30))) {
                    potassium += Double.parseDouble(cursor.getString(30));
                }
                // Column 20 feeds the Classic total, 22 the Smart total and 21 the Plus total.
                Classice_point += Integer.parseInt(cursor.getString(20));
                Smart_point += Integer.parseInt(cursor.getString(22));
                Plus_point += Integer.parseInt(cursor.getString(21));
            } while (cursor.moveToNext());
            meal_data = new DatamodelApiVersion1();
            // String.format without a locale uses the device default, so a comma-decimal locale
            // gives 12,50 rather than 12.50.
            meal_data.setNf_calories(String.format("%.2f", calories));
            meal_data.setNf_total_fat(String.format("%.2f", fat));
            meal_data.setNf_saturated_fat(String.format("%.2f", saturated));
            meal_data.setNf_polyunsaturated_fat(String.format("%.2f", polyunsaturated));
            meal_data.setNf_monounsaturated_fat(String.format("%.2f", monounsaturated));
            meal_data.setNf_trans_fatty_acid(String.format("%.2f", trans));
            meal_data.setNf_total_carbohydrate(String.format("%.2f", carbs));
            meal_data.setNf_dietary_fiber(String.format("%.2f", fiber));
            meal_data.setNf_sugars(String.format("%.2f", sugar));
            meal_data.setNf_cholesterol(String.format("%.2f", cholesterol));
            meal_data.setNf_sodium(String.format("%.2f", sodium));
            meal_data.setNf_potassium(String.format("%.2f", potassium));


            meal_data.setNf_protein(String.format("%.2f",protien));
            // Vitamins and minerals skip the two-decimal formatting and keep full double precision
            // through String.valueOf.
            meal_data.setNf_vitamin_a_dv(String.valueOf(vitamin_a));
            meal_data.setNf_vitamin_c_dv(String.valueOf(vitamin_c));
            meal_data.setNf_calcium_dv(String.valueOf(calcium));
            meal_data.setNf_iron_dv(String.valueOf(iron));

            meal_data.setPlus_points(String.valueOf(Plus_point));
            meal_data.setClassic_points(String.valueOf(Classice_point));
            meal_data.setSmart_points(String.valueOf(Smart_point));
        }
        cursor.close();
        closeDatabase();
        return meal_data;
    }

    /**
     * For one date, sums ActivityTrack calories under CALORIE and the points column under every
     * other program. Values go through Integer.parseInt, so text like 150.5 throws. The query runs
     * even when the allowance setting is Do Not Use Activity Points, and then 0 is returned.
     */
    public int get_activity_point(String date, Context context) {
        int point = 0;
        String selectQuery = "";
        if (Utils.program(mContext).equals("CALORIE")) {
            selectQuery = "SELECT calories FROM ActivityTrack WHERE Date=?";
        } else {

            selectQuery = "SELECT points FROM ActivityTrack WHERE Date=?";
        }

        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(date)});

        if (cursor.moveToFirst()) {
            do {
                // Each value is parsed as a whole number; unlike the food sums, there is no double
                // step and no truncation.
                int point_data = Integer.parseInt(cursor.getString(0));
                point += point_data;

            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        // The allowance check happens after the database is closed, so the setting only decides
        // whether the computed sum is returned.
        boolean acitivity_checks = Utils.activity_allowance(context).equals("Do Not Use Activity Points");
        if (!acitivity_checks) {
            return point;

        } else {
            return 0;

        }
    }

    /**
     * Returns every Checks row for the date. insertChecks keeps at most one row per date, so rows
     * written only through it give zero or one entry.
     */
    public List<DatamodeL_Checks> getAllContacts_checks(String date) {
        List<DatamodeL_Checks> contactList = new ArrayList<>();

        String query = "SELECT  * FROM Checks WHERE Date=?";
        Cursor cursor = getWritableDatabase().rawQuery(query, new String[]{String.valueOf(date)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DatamodeL_Checks contact = new DatamodeL_Checks();
                contact.setWater(cursor.getString(1));
                contact.setMilk(cursor.getString(2));
                contact.setFruit(cursor.getString(3));
                contact.setVitamins(cursor.getString(4));
                contact.setOils(cursor.getString(5));
                contact.setDate(cursor.getString(6));


                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        cursor.close();
        closeDatabase();
        return contactList;

    }

    /**
     * True when the reminder id passes ReminderDatabase.check_water_reminder and the day's water
     * reaches Utils.water_needed. Water comes from the last Checks row for the date and stays 0
     * when none exists. Any exception, including unparseable text, gives false.
     */
    public boolean check_water_notification(String date, int id, Context context) {

        try {
            boolean data = false;
            String water = "0";
            String query = "SELECT  * FROM Checks WHERE Date=?";

            Cursor cursor = getWritableDatabase().rawQuery(query, new String[]{String.valueOf(date)});
            if (cursor.moveToFirst()) {
                do {
                    DatamodeL_Checks contact = new DatamodeL_Checks();


                    water = cursor.getString(1);
                    contact.setWater(cursor.getString(1));
                    contact.setMilk(cursor.getString(2));
                    contact.setFruit(cursor.getString(3));
                    contact.setVitamins(cursor.getString(4));
                    contact.setOils(cursor.getString(5));
                    contact.setDate(cursor.getString(6));
                } while (cursor.moveToNext());
            }
            cursor.close();
            closeDatabase();
            // The reminder check runs first, so the water comparison only matters when that
            // reminder id passes.
            if (ReminderDatabase.getInstance(context).check_water_reminder(id) && Double.parseDouble(water) >= Double.parseDouble(Utils.water_needed(context))) {
                data = true;
            }


            return data;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Returns a zero carbs, protein and fat entry followed by one entry per snack row, so the list
     * is never empty; two snack rows give three entries. Summing the list therefore gives 0 for a
     * day with no snacks.
     */
    public List<Datamodel_App> getcontain_snack(String date) {
        List<Datamodel_App> site = new ArrayList<>();
        Datamodel_App siteData = new Datamodel_App();
        siteData.setFood_Carbs("0");
        siteData.setFood_Protein("0");
        siteData.setFood_Fat("0");


        site.add(siteData);

        String selectQuery = "SELECT Carbs,Protein,Fat FROM Snack WHERE Date_new=?";
        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(date)});
        if (cursor.moveToFirst()) {
            do {
                siteData = new Datamodel_App();

                siteData.setFood_Carbs(cursor.getString(0));
                siteData.setFood_Protein(cursor.getString(1));
                siteData.setFood_Fat(cursor.getString(2));

                site.add(siteData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return site;
    }

    /**
     * Same leading zero entry and row mapping as getcontain_snack, over Lunch.
     */
    public List<Datamodel_App> getcontain_lunch(String date) {
        List<Datamodel_App> site = new ArrayList<>();
        Datamodel_App siteData = new Datamodel_App();
        siteData.setFood_Carbs("0");
        siteData.setFood_Protein("0");
        siteData.setFood_Fat("0");

        site.add(siteData);

        String selectQuery = "SELECT Carbs,Protein,Fat FROM Lunch WHERE Date_new=?";
        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(date)});
        if (cursor.moveToFirst()) {
            do {
                siteData = new Datamodel_App();

                siteData.setFood_Carbs(cursor.getString(0));
                siteData.setFood_Protein(cursor.getString(1));
                siteData.setFood_Fat(cursor.getString(2));

                site.add(siteData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return site;
    }

    /**
     * Same leading zero entry and row mapping as getcontain_snack, over Dinner.
     */
    public List<Datamodel_App> getcontain_dinner(String date) {
        List<Datamodel_App> site = new ArrayList<>();
        Datamodel_App siteData = new Datamodel_App();
        siteData.setFood_Carbs("0");
        siteData.setFood_Protein("0");
        siteData.setFood_Fat("0");

        site.add(siteData);

        String selectQuery = "SELECT Carbs,Protein,Fat FROM Dinner WHERE Date_new=?";
        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(date)});
        if (cursor.moveToFirst()) {
            do {
                siteData = new Datamodel_App();

                siteData.setFood_Carbs(cursor.getString(0));
                siteData.setFood_Protein(cursor.getString(1));
                siteData.setFood_Fat(cursor.getString(2));

                site.add(siteData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return site;
    }

    /**
     * Same leading zero entry and row mapping as getcontain_snack, over Breakfast.
     */
    public List<Datamodel_App> getcontain_breakfast(String date) {
        List<Datamodel_App> site = new ArrayList<>();
        Datamodel_App siteData = new Datamodel_App();
        siteData.setFood_Carbs("0");
        siteData.setFood_Protein("0");
        siteData.setFood_Fat("0");

        site.add(siteData);

        String selectQuery = "SELECT Carbs,Protein,Fat FROM Breakfast WHERE Date_new=?";
        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(date)});
        if (cursor.moveToFirst()) {
            do {
                siteData = new Datamodel_App();

                siteData.setFood_Carbs(cursor.getString(0));
                siteData.setFood_Protein(cursor.getString(1));
                siteData.setFood_Fat(cursor.getString(2));

                site.add(siteData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return site;
    }

    /**
     * Computes the remaining weekly allowance for the week holding startday. Each day's food total
     * over the four slots, minus activity, is compared with the daily allowance. Days over it
     * subtract their excess from the weekly allocation, and under FLEX, days below it add back up
     * to 4 each, except startday. For CALORIE the computed figure is replaced at the end.
     */
    public int getweekly_data(Context context, String startday) {
        int totallivedsmartpointsdata = 0;
        int dainlyservingsmartpointsdata = 0;
        int weel_allocation = 0;
        // Allocation setup: PLUS defaults to 49 and CLASSIC to 35 when manual allowance is off,
        // and SMART and FLEX take Utils.weeklyallownce_smart_ponits. A manual allowance overrides
        // the weekly figure in every program, and in CALORIE it overrides the daily one as well.
        if (Utils.program(context).equals("CALORIE")) {
            weel_allocation = (Integer.parseInt(Utils.calories(context)));
            dainlyservingsmartpointsdata = Integer.parseInt(Utils.calories(context));

            if (Utils.manual_allowance(context)) {
                weel_allocation = (Utils.manual_weekly_allowancess(context));
                dainlyservingsmartpointsdata = Utils.manual_daily_allowances(context);
            }
        } else if (Utils.program(context).equals("PLUS")) {
            dainlyservingsmartpointsdata = (Utils.getpluspoints(context));
            if (Utils.manual_allowance(context)) {
                weel_allocation = (Utils.manual_weekly_allowancess(context));
            } else {
                weel_allocation = 49;
            }
        } else if (Utils.program(context).equals("CLASSIC")) {
            dainlyservingsmartpointsdata = (Utils.getclassic_point(context));

            if (Utils.manual_allowance(context)) {
                weel_allocation = (Utils.manual_weekly_allowancess(context));

            } else {
                weel_allocation = 35;
            }

        } else if ((Utils.program(context).equals("SMART") || (Utils.program(context).equals("FLEX")))) {
            weel_allocation = (Utils.weeklyallownce_smart_ponits(context));
            dainlyservingsmartpointsdata = (Utils.getsmartpoint(context));
            if (Utils.manual_allowance(context)) {
                weel_allocation = (Utils.manual_weekly_allowancess(context));
            }

        }

        // mydaystartday switches the walk from forward to backward once the week's last day has
        // been counted.
        int sevenlivedweelpointsover = 0;
        int mydaystartday = 0;
        Calendar calendar_after = Calendar.getInstance();
        Calendar calendar_befor = Calendar.getInstance();
        SimpleDateFormat b = new SimpleDateFormat("dd/MM/yyyy");
        Date today = null;

        // A startday that does not parse leaves today null, and b.format(today) in the loop then
        // throws on the first pass.
        try {
            today = b.parse(startday);
            calendar_befor.setTime(today);
            calendar_after.setTime(today);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String test = Utils.Weekday(context);
        List<String> list = Arrays.asList(arrayString);
        // indexOf gives -1 when Utils.Weekday is not one of the seven names. The mapping below
        // then reads index -2 and throws ArrayIndexOutOfBoundsException.
        int day_end_position = (list.indexOf(test));
        String day_end;
        // Mapping from the configured start day to day_end: a middle index takes the day before
        // it, Sunday (index 0) takes Saturday, and Saturday (the last index) takes Friday.
        if (day_end_position == (arrayString.length - 1)) {
            day_end = arrayString[day_end_position - 1];

        } else {
            if (day_end_position == 0) {
                day_end_position = arrayString.length;

            }
            day_end = arrayString[day_end_position - 1];

        }
        // Walk order is startday first, then forward until the day named day_end, then backward
        // from startday. With Monday as start (day_end Sunday) and a Thursday startday, the seven
        // days are Thursday, Friday, Saturday, Sunday, Wednesday, Tuesday and Monday, so Monday to
        // Sunday is covered once each.
        for (int i = 0; i < 7; i++) {
            if (i != 0) {
                if (mydaystartday == 0) {
                    calendar_after.add(Calendar.DATE, 1);
                    try {
                        today = b.parse(b.format(calendar_after.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {
                    calendar_befor.add(Calendar.DATE, -1);
                    try {
                        today = b.parse(b.format(calendar_befor.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }

            String datum = b.format(today);

            // Activity is subtracted from the day's food total before the comparison, so logged
            // exercise can bring a day back under the daily allowance.
            int acitivitys_point = get_activity_point(datum, context);


            int brakfast_point_COT = get_brakfast_point(datum);
            int lunch_point = get_lunch_point(datum);
            int snack_point = get_snack_point(datum);
            int dinner_point = get_dinner_point(datum);


            int total_colorie = brakfast_point_COT + lunch_point + snack_point + dinner_point;


            total_colorie -= acitivitys_point;

            // Example: daily allowance 30, food 35 and activity 3 give 32 - 30 = 2, which is added
            // to the weekly overrun.
            int tottalfoodsmartpointsdata = (total_colorie);
            int smartpointslived = tottalfoodsmartpointsdata
                    - (dainlyservingsmartpointsdata);
            Log.d("total", String.valueOf(smartpointslived));
            if (smartpointslived
                    > 0) {
                sevenlivedweelpointsover += smartpointslived;
            }
            // FLEX only, and only for days with a non-zero net total. An under-allowance of 5 adds
            // 4, one of 3 adds 3, and startday itself adds nothing.
            if (smartpointslived < 0 && (Utils.program(context).equals("FLEX"))) {
                if (tottalfoodsmartpointsdata != 0) {
                    int smartpointslived_ph = Math.abs(smartpointslived);
                    if (smartpointslived_ph > 4) {
                        if (!(datum.equals(startday))) {
                            totallivedsmartpointsdata += 4;

                        }

                    } else {
                        if (!(datum.equals(startday))) {
                            totallivedsmartpointsdata = totallivedsmartpointsdata + smartpointslived_ph;

                        }

                    }

                }

            }


            Log.d("date_change", String.valueOf(today));
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);

            String day = sdf.format(today);
            // The day-name check runs after the day is counted, so the week's last day is included
            // before the walk turns back. If startday is itself that day, the walk goes straight
            // back six days.
            if (day_end.equals(day)) {
                mydaystartday = 1;

            }

        }

        // Example: allocation 49, overrun 5 and FLEX credit 4 give 48 remaining.
        int remaining = weel_allocation
                - sevenlivedweelpointsover + totallivedsmartpointsdata;

        totallivedsmartpointsdata = remaining;
        // For CALORIE, the returned value is the allowance setting itself, with the manual weekly
        // figure taking precedence over Utils.calories.
        if (Utils.program(context).equals("CALORIE")) {

            totallivedsmartpointsdata = Integer.parseInt(Utils.calories(context));
            if (Utils.manual_allowance(context)) {
                totallivedsmartpointsdata = Utils.manual_weekly_allowancess(context);

            } else {
                totallivedsmartpointsdata = Integer.parseInt(Utils.calories(context));
            }
        }
        return totallivedsmartpointsdata;
    }

    /**
     * Returns the weight of the entry whose Date equals datum to the millisecond, in kg or lbs
     * according to Utils.unit_of_measure. Later matches overwrite earlier ones, so the last match
     * in the list wins. With no match, or a match of 0, it falls back to the profile weight, so a
     * day without an entry still reports a non-zero weight.
     */
    public double get_daily_weight(Date datum, List<Datamodel_weight_firebase> data) {
        double new_weight = 0.0;
        try {
            for (Datamodel_weight_firebase d : data) {
                double weight = 0.0;
                Log.d("weightlos", "d: " + d);
                Log.d("weightlos", "d.getDate: " + d.getDate());

                try {
                    if (d.getDate().equals(datum)) {
                        if (Utils.unit_of_measure(mContext).equals("KG")) {
                            weight = d.getWeight_kg();
                        } else {
                            weight = d.getWeight_lbs();

                        }
                        new_weight = weight;

                    }

                } catch (Exception e) {
                    // Entries without a usable date count for any day
                    if (Utils.unit_of_measure(mContext).equals("KG")) {
                        weight = d.getWeight_kg();
                    } else {
                        weight = d.getWeight_lbs();

                    }


                    new_weight = weight;

                }

            }
            // The fallback reads Utils.weight for KG and Utils.weight_lb otherwise, keeping the
            // unit the same as the matched entries.
            if (new_weight == 0.0) {
                if (Utils.unit_of_measure(mContext).equals("KG")) {
                    new_weight = Double.parseDouble((Utils.weight(mContext)));
                } else {
                    new_weight = Double.parseDouble(Utils.weight_lb(mContext));
                }
            }

        } catch (Exception ignored) {
        }

        // Zero comes back only when data is null, which is caught above, or when the fallback text
        // fails to parse.
        return new_weight;
    }

    /**
     * Walks 150 days back from startday and keeps, per window, the highest weight from
     * get_daily_weight: days 0 to 7, 8 to 30, 31 to 89 and 90 to 149. A new high in a shorter
     * window also raises every longer window's value. lostalltime is finally raised to the highest
     * weight anywhere in data. The stored values are weights, not differences.
     */
    public Datamodel_weight weight_counting(Date startday, List<Datamodel_weight_firebase> data) {
        double weight = 0.0;

        Log.d("weightlos", "date: " + startday);
        Calendar calendar_after = Calendar.getInstance();
        // The Z in the pattern is a literal, so formatting and reparsing keeps local time to the
        // second and drops milliseconds. Each stepped date keeps startday's time of day.
        SimpleDateFormat b = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");


        Log.d("weightlos", "date_set: " + startday);


        calendar_after.setTime(startday);

        Log.d("weightlos", "calendar.getTime: " + calendar_after.getTime());
        Date today = startday;
        double lost7days = 0.0;
        double lost30days = 0.0;
        double lost90days = 0.0;
        double lostalltime = 0.0;
        for (int i = 0; i < 150; i++) {
            if (i != 0) {

                calendar_after.add(Calendar.DATE, -1);
                try {
                    today = b.parse(b.format(calendar_after.getTime()));
                    Log.d("weightlos", "date_set.date_set: " + today);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            double get_Date_data = 0;
            try {
                get_Date_data = get_daily_weight(today, data);
                Log.d("weightlos", "get_Date_data: " + get_Date_data);

            } catch (Exception ignored) {
            }

            // Example: 80 on day 0 and 82 on day 5 set lost7days to 82; then 85 on day 20 sets
            // lost30days, lost90days and lostalltime to 85 while lost7days stays 82. Days without
            // an entry take part with the profile weight that get_daily_weight falls back to.
            if (i <= 7) {
                if (((lost7days == 0) && get_Date_data != 0) || ((get_Date_data > lost7days) && get_Date_data != 0)) {
                    weight = get_Date_data;

                    lostalltime = weight;
                    lost7days = weight;

                    lost30days = weight;
                    lost90days = weight;
                }

                Log.d("weightlos", "lost7days: " + lost7days);
            } else if (i <= 30) {
                if (((lost30days == 0) && get_Date_data != 0) || ((get_Date_data > lost30days) && get_Date_data != 0)) {
                    weight = get_Date_data;

                    lost30days = weight;
                    lostalltime = weight;
                    lost90days = weight;
                }

                Log.d("weightlos", "lost30days: " + lost30days);
            } else if (i < 90) {
                if (((lost90days == 0) && get_Date_data != 0) || ((get_Date_data > lost90days) && get_Date_data != 0)) {
                    weight = get_Date_data;
                    lost90days = weight;
                    lostalltime = weight;

                }

            } else {

                // From day 90 on, only the all-time value is raised, so these days leave the 7, 30
                // and 90 day values as they are.
                if (((lostalltime == 0) && get_Date_data != 0) || ((get_Date_data > lostalltime) && get_Date_data != 0)) {
                    weight = get_Date_data;
                    lostalltime = weight;
                }
                if (data != null && data.size() > 0) {
                    if (today.after(data.get(0).getDate())) {
                        if (((get_Date_data > lostalltime) && get_Date_data != 0)) {

                            Log.d("weightlos", "lostalltime: " + get_Date_data);
                            weight = get_Date_data;
                            lostalltime = weight;
                        }
                    }
                }

            }
        }

        Datamodel_weight datamodel_weight = new Datamodel_weight();

        double new_allltimedata = 0;
        // Final pass over every entry, in the chosen unit, raising lostalltime to the highest
        // non-zero weight present, whatever its date.
        for (int i = 0; i < data.size(); i++) {
            double weight_new = 0.0;


            if (Utils.unit_of_measure(mContext).equals("KG")) {
                weight_new = data.get(i).getWeight_kg();
            } else {
                weight_new = data.get(i).getWeight_lbs();
            }

            new_allltimedata = weight_new;
            if (((lostalltime == 0) && weight_new != 0) || ((new_allltimedata > lostalltime) && weight_new != 0)) {
                weight = weight_new;
                lostalltime = weight;
            }

        }

        Log.d("weightlos", "weight_counting: lost7days :" + lost7days);
        Log.d("weightlos", "weight_counting: lost30days :" + lost30days);
        Log.d("weightlos", "weight_counting: lost90days :" + lost90days);
        Log.d("weightlos", "weight_counting: lostalltime :" + lostalltime);
        datamodel_weight.setLost_in_7days(lost7days);
        datamodel_weight.setLost_in_30days(lost30days);
        datamodel_weight.setLost_in_90days(lost90days);
        datamodel_weight.setLostalltime(lostalltime);
        return datamodel_weight;
    }

    /**
     * Renames a meal by rewriting MealName on all of its rows. If the new name is already in use,
     * the two meals merge into one group.
     */
    public void updateMealNamae(String meal_old_name,String meal_new_name) {
        mDatabase = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("MealName", meal_new_name);
        long id = mDatabase.update("NewMeal", cv, "MealName=?", new String[]{String.valueOf(meal_old_name)});
        if (id != -1) {
            Log.d("meal_name", String.valueOf(id));
        } else {
            Log.d("meal_name", "something_wrong");

        }
    }

    /**
     * Positions 0 to 3 choose the breakfast, lunch, snack and dinner counts; any other position
     * does nothing.
     */
    public void check_reward_Data(int position) {

        switch (position) {
            case 0:
                if (breakfast_count() == 0) {
                    breakfast_count();
                }
                break;
            case 1:
                if (lunch_count() == 0) {
                    breakfast_count();
                }


                break;
            case 2:

                if (snack_count() == 0) {
                    breakfast_count();
                }
                break;
            case 3:

                if (dinner_count() == 0) {
                    breakfast_count();
                }

                break;
        }


    }


    /**
     * The argument is matched against Name in Track, not against a date.
     */
    public void deletetrack(String date) {

        getWritableDatabase().execSQL("DELETE FROM Track where Name=?", new Object[]{date});
    }

    /**
     * The argument is matched against Name in activity_fav.
     */
    public void deletefavourite_activity(String date) {

        getWritableDatabase().execSQL("DELETE FROM activity_fav where Name=?", new Object[]{date});
    }

    public void delete_track_activity(String date) {

        getWritableDatabase().execSQL("DELETE FROM ActivityTrack where ID=?", new Object[]{date});
    }

    public void delete_recent_activity(String date) {
        try {
            getWritableDatabase().execSQL("DELETE FROM ActivityRecent where ID=?", new Object[]{date});

        } catch (Exception ignored) {
        }
    }
    public void delete_custome_activity(String date) {
        try {
            getWritableDatabase().execSQL("DELETE FROM ActivityCustom where ID=?", new Object[]{date});

        } catch (Exception ignored) {
        }
    }

    public void delete_breakfast(String date) {

        getWritableDatabase().execSQL("DELETE FROM Breakfast where ID=?", new Object[]{date});
    }

    public void delete_lunch(String date) {

        getWritableDatabase().execSQL("DELETE FROM Lunch where ID=?", new Object[]{date});
    }

    public void delete_track_food(String date) {

        getWritableDatabase().execSQL("DELETE FROM FoodRecent where ID=?", new Object[]{date});
    }

    public void delete_snack(String date) {

        getWritableDatabase().execSQL("DELETE FROM Snack where ID=?", new Object[]{date});
    }

    public void delete_dinner(String date) {

        getWritableDatabase().execSQL("DELETE FROM Dinner where ID=?", new Object[]{date});
    }

    public void deletefavourite(String date) {

        getWritableDatabase().execSQL("DELETE FROM Faviorite where Name=?", new Object[]{date});
    }

    public void delete_new_meal_food(String date) {

        getWritableDatabase().execSQL("DELETE FROM NewMeal where ID=?", new Object[]{date});
    }

    /**
     * Removes a whole saved meal, meaning every NewMeal row with that MealName;
     * delete_new_meal_food removes a single food by ID.
     */
    public void delete_new_meal(String date) {

        getWritableDatabase().execSQL("DELETE FROM NewMeal where MealName=?", new Object[]{date});
    }

    public void deletedata(String date) {

        getWritableDatabase().execSQL("DELETE FROM Activity where ID=?", new Object[]{date});
    }
    /**
     * SQLite treats == like =, so this deletes every ActivityTrack row of the given E_type on that
     * date. The arguments are type first, then date.
     */
    public void delete_fit_activity(String type,String date) {

        getWritableDatabase().execSQL("DELETE FROM ActivityTrack where E_type=? AND Date==?", new Object[]{type, date});
    }

    /**
     * type picks the slot table by exact text, including the spelling Breckfast, and any other
     * text deletes nothing. The first argument is the row ID.
     */
    public void deletedata_food(String date, String type) {
        SQLiteDatabase db = this.getWritableDatabase();


        if (type.equals("Breckfast")) {
            db.execSQL("DELETE FROM Breakfast where ID=?", new Object[]{date});
        } else if (type.equals("Lunch")) {
            db.execSQL("DELETE FROM Lunch where ID=?", new Object[]{date});

        } else if (type.equals("Dinner")) {
            db.execSQL("DELETE FROM Dinner where ID=?", new Object[]{date});

        } else if (type.equals("Snack")) {
            db.execSQL("DELETE FROM Snack where ID=?", new Object[]{date});

        }
    }

    /**
     * Deletes by ID, the column 0 value that getAllContacts_weight stores with setId.
     */
    public void delete_Weight(String date) {

        getWritableDatabase().execSQL("DELETE FROM Weight where ID=?", new Object[]{date});
    }

    /**
     * Empties every table listed in sqlite_master except exercise and keeps the tables themselves.
     * The exercise list used by get_exersice_list and the search methods survives, and the
     * connection stays open.
     */
    public void delete_database() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);

        if (cur.moveToFirst()) {
            while (cur.isAfterLast() == false) {
                // Table names are read from the catalogue, so a table added later is also emptied
                // unless it is named here.
                if (!(cur.getString(0).equals("exercise"))) {
                    db.execSQL("delete from " + cur.getString(0));

                }
                cur.moveToNext();
            }
        }
        cur.close();

    }

    /**
     * Writes the profile from Utils settings into UserDetails: the row with ID 1 is updated when
     * the table has any row, otherwise a row is inserted. Manual allowances are fixed at 30 and
     * 49, and several unit fields are set to the empty string. If rows exist but none has ID 1,
     * the update changes nothing.
     */
    public void set_Data_profile(Context mcontext) {
        mDatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("SmartPoints", Utils.getsmartpoint(mcontext));
        values.put("ManualAllowance", "30");
        values.put("StartDay", Utils.Weekday(mcontext));
        values.put("PlusPoints", Utils.getpluspoints(mcontext));
        values.put("Program", Utils.program(mcontext));
        values.put("GoalWeightInKg", Utils.goal_Weight_new(mcontext));
        values.put("ManualWeeklyAllowance", "49");
        values.put("UnitOfWater", "");
        values.put("WaterPerDay", Utils.water_needed(mcontext));

        values.put("Gender", Utils.gender(mcontext));
        values.put("BMR", Utils.bmr(mcontext));
        values.put("ManualDailyAllowance", "30");
        values.put("ClassicPoints", Utils.getclassic_point(mcontext));
        values.put("StartWeightInKg", Utils.weight(mcontext));
        values.put("UnitOfMeasure", "");
        values.put("NursingMode", "");
        values.put("Goal", Utils.goal(mcontext));
        values.put("HeightInMeters", Utils.height(mcontext));
        values.put("Activity", Utils.Activity_new(mcontext));
        values.put("Birthdate", Utils.birthdate(mcontext));
        values.put("Age", Utils.age(mcontext));
        values.put("ActivityAllowance", "");

        Cursor cursor = mDatabase.rawQuery("SELECT * FROM UserDetails", null);
        if (cursor.moveToFirst()) {
            Log.d("data_found", "done_data");

        } else {
            Log.d("data_found", "data");

        }
        cursor.getCount();
        if (cursor.getCount() > 0) {
            // update returns the number of rows changed, and that count is what gets logged.
            long id = mDatabase.update("UserDetails", values, "ID='1'", null);
            if (id != -1) {
                Log.d("come_here_checks_update", String.valueOf(id));
            } else {
                Log.d("come_here_else_update", "something_wrong");
            }
            Log.d("data_insert_", "data_insert_done");
        } else {

            long id = mDatabase.insert("UserDetails", null, values);

            if (id != -1) {
                Log.d("come_here", String.valueOf(id));
            } else {
                Log.d("come_here_else", "something_wrong");
            }
            Log.d("data_insert_", "data_insert_done");
        }


        mDatabase.close();
    }

    /**
     * Same single-row update-or-insert pattern as set_Data_profile, for MacroNutrient. It stores
     * fat, protein and carb percentages and total calories taken from Utils.
     */
    public void set_data_micro(Context mcontext) {
        mDatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("fatPercentage", Utils.fat_percentage(mcontext));
        values.put("totalCalories", Utils.calories(mcontext));
        values.put("proteinPercentage", Utils.protien_percentage(mcontext));
        values.put("carbPercentage", Utils.carb_percentage(mcontext));
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM MacroNutrient", null);
        if (cursor.moveToFirst()) {
            Log.d("data_found", "done_data");

        } else {
            Log.d("data_found", "data");

        }
        cursor.getCount();
        if (cursor.getCount() > 0) {
            long id = mDatabase.update("MacroNutrient", values, "ID='1'", null);
            if (id != -1) {
                Log.d("come_here_checks_update", String.valueOf(id));
            } else {
                Log.d("come_here_else_update", "something_wrong");
            }
            Log.d("data_insert_", "data_insert_done");
        } else {

            long id = mDatabase.insert("MacroNutrient", null, values);

            if (id != -1) {
                Log.d("come_here", String.valueOf(id));
            } else {
                Log.d("come_here_else", "something_wrong");
            }
            Log.d("data_insert_", "data_insert_done");
        }


        mDatabase.close();
    }


    /**
     * Copies profile columns from UserDetails by position into shared preferences, then recomputes
     * BMR and micro values through Utils. With several rows, the last row's values win. Height in
     * column 18 is multiplied by 100, so 1.75 is stored as Height_new_cen 175.0.
     */
    public void set_userdefault(Context context) {
        String selectQuery = "SELECT * FROM UserDetails";

        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Utils.sharedPreferences_editer(context).putString("body_program", cursor.getString(5)).commit();
                Utils.sharedPreferences_editer(context).putString("Goal_new", cursor.getString(17)).commit();
                Utils.sharedPreferences_editer(context).putString("Activity_new", cursor.getString(19)).commit();
                Utils.sharedPreferences_editer(context).putString("Gender_new", cursor.getString(10)).commit();
                Utils.sharedPreferences_editer(context).putString("Weekday", cursor.getString(3)).commit();
                Utils.sharedPreferences_editer(context).putString("Weight_new", cursor.getString(14)).commit();
                Utils.sharedPreferences_editer(context).putString("goal_Weight_new", cursor.getString(6)).commit();
                Utils.sharedPreferences_editer(context).putString("Height_new", cursor.getString(18)).commit();

                // Height and age are parsed without guards. A non-numeric value throws out of the
                // method, and the preference writes already committed stay in place.
                double cen = ((Double.parseDouble(cursor.getString(18))) * 100);
                Utils.sharedPreferences_editer(context).putString("Height_new_cen", String.valueOf(cen)).commit();
                Utils.sharedPreferences_editer(context).putInt("Age_new", Integer.parseInt(cursor.getString(21))).commit();
                Utils.sharedPreferences_editer(context).putString("Birthday", cursor.getString(20)).commit();

                // The macro percentages are reset to 45, 30 and 25 on every call, whatever was
                // stored before.
                Utils.sharedPreferences_editer(context).putInt("carb_per", 45).commit();
                Utils.sharedPreferences_editer(context).putInt("protein_per", 30).commit();
                Utils.sharedPreferences_editer(context).putInt("fat_per", 25).commit();
                Utils.BMR(Double.parseDouble(cursor.getString(18)), Float.parseFloat(cursor.getString(14)),
                        Integer.parseInt(cursor.getString(21)),
                        cursor.getString(10), cursor.getString(19), context);

                if (Utils.program(context).equals("CALORIE")) {
                    Utils.sharedPreferences_editer(context).putBoolean("health_checks", false).commit();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        // Utils.set_micro_value runs after the database is closed, so it works from the
        // preferences written above.
        Utils.set_micro_value(context);
    }

    /**
     * Goes through openDatabase, so the column additions run here on a fresh open. It then reads
     * every exercise row as name and mets from columns 1 and 2.
     */
    public List<Datamodel_exercies> get_exersice_list() {
        List<Datamodel_exercies> contactList = new ArrayList<>();
        openDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM exercise", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String name = cursor.getString(1);
            contactList.add(new Datamodel_exercies(name, cursor.getString(2)));
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();

        return contactList;
    }

    /**
     * Builds an activity model from a name, duration and calories. The MET value comes from the
     * first exercise whose name contains selectedItem, or stays 3.5 when none does. Duration and
     * calories are truncated, so 29.9 minutes becomes 29.
     */
    public Datamodel_exercies_firebase fitbit_actvity_search(String selectedItem, double duration, double
            calories, String type) {
        int calories_new = (int) calories;
        int duration_new = (int) duration;

        Datamodel_exercies_firebase exercies = new Datamodel_exercies_firebase();
        // The default of 3.5 falls in the 3 to 6 band, so an unknown name gets Moderate intensity.
        double met = 3.5;
        String query = "SELECT  * FROM exercise WHERE Name LIKE ?";
        Cursor cursor = getWritableDatabase().rawQuery(query, new String[]{"%" + selectedItem + "%"});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            met = Double.parseDouble(cursor.getString(2));
        }
        cursor.close();
        closeDatabase();
        String intencity = "";
        // Bands: MET below 3 is light, 3 up to but not including 6 is moderate, and 6 and above is
        // high.
        if (met < 3) {
            intencity = "light intensity";

        } else if (met >= 3 && met < 6) {
            intencity = "Moderate intensity";

        } else if (met >= 6) {
            intencity = "High intensity";

        }

        workout_calc(intencity, duration_new);
        // date_changer returns null when the selected date text does not parse, and that null
        // becomes the model's date.
        exercies.setDate(date_changer(mApp.getDate_is()));
        exercies.setName(selectedItem);
        exercies.setTag_id("");
        exercies.setMet(met);
        exercies.setType(type);
        exercies.setIntensity(intencity);
        exercies.setDuration_min(duration_new);
        exercies.setNf_calories(calories_new);
        return exercies;
    }

    /**
     * Turns a dd/MM/yyyy text into a Date at local midnight of that day. It formats through the
     * ISO-like pattern and parses back, and since Z is a literal, both steps use the default time
     * zone. Returns null on ParseException.
     */
    private Date date_changer(String date) {

        DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        DateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        SimpleDateFormat gmtDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);


        String newdate = null;
        try {
            newdate = sdf2.format(sdf.parse(date));
            return gmtDateFormat.parse(newdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Substring search over exercise names. A % or _ in name acts as a LIKE wildcard, and SQLite
     * LIKE ignores ASCII case. Works on mDatabase after openDatabase, like get_exersice_list.
     */
    public List<Datamodel_exercies> getListProduct_search(String name) {
        List<Datamodel_exercies> label_list = new ArrayList<>();
        openDatabase();
        Log.d("searech_data_in", name);
        Cursor cursor = mDatabase.rawQuery("SELECT Name,mets FROM exercise WHERE Name LIKE ?", new String[]{"%" + name + "%"});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String Name = cursor.getString(0);
            String mets = cursor.getString(1);
            label_list.add(new Datamodel_exercies(Name, mets));
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return label_list;
    }

    /**
     * Returns today's Breakfast row count when the app's selected date falls on today's day of
     * year, and 500 in every other case, including when no date is selected. A selected date df2
     * cannot parse leaves cal at the current time, so it counts today.
     */
    public int breakfast_count() {
        int size = 500;
        if (Utils.check_null_string(mApp.getDate_is())) {
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(df2.parse(mApp.getDate_is()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Only DAY_OF_YEAR is compared, so a selected date on the same day number in another
            // year also matches.
            if (cal.get(Calendar.DAY_OF_YEAR) == (Calendar.getInstance().get(Calendar.DAY_OF_YEAR))) {
                // The count uses today's date from the clock rather than the selected text; the
                // day-of-year test above is what ties the two together.
                String query = "SELECT * FROM Breakfast WHERE Date_new='" + df2.format(Calendar.getInstance().getTime()) + "'";
                Cursor cursor = getWritableDatabase().rawQuery(query, null);
                if (cursor != null) {
                    size = cursor.getCount();
                }
                cursor.close();
                closeDatabase();
            }


        }
        return size;
    }

    /**
     * Same rules as breakfast_count, including the 500 result, over Lunch.
     */
    public int lunch_count() {
        int size = 500;
        if (Utils.check_null_string(mApp.getDate_is())) {
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(df2.parse(mApp.getDate_is()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (cal.get(Calendar.DAY_OF_YEAR) == (Calendar.getInstance().get(Calendar.DAY_OF_YEAR))) {
                String query = "SELECT * FROM Lunch WHERE Date_new='" + df2.format(Calendar.getInstance().getTime()) + "'";
                Cursor cursor = getWritableDatabase().rawQuery(query, null);
                if (cursor != null) {
                    size = cursor.getCount();
                }
                cursor.close();
                closeDatabase();
            }


        }
        return size;
    }

    /**
     * Same rules as breakfast_count, including the 500 result, over Dinner.
     */
    public int dinner_count() {
        int size = 500;
        if (Utils.check_null_string(mApp.getDate_is())) {
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(df2.parse(mApp.getDate_is()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (cal.get(Calendar.DAY_OF_YEAR) == (Calendar.getInstance().get(Calendar.DAY_OF_YEAR))) {
                String query = "SELECT * FROM Dinner WHERE Date_new='" + df2.format(Calendar.getInstance().getTime()) + "'";
                Cursor cursor = getWritableDatabase().rawQuery(query, null);
                if (cursor != null) {
                    size = cursor.getCount();
                }
                cursor.close();
                closeDatabase();
            }


        }
        return size;
    }

    /**
     * Same rules as breakfast_count, including the 500 result, over Snack.
     */
    public int snack_count() {
        int size = 500;
        if (Utils.check_null_string(mApp.getDate_is())) {
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(df2.parse(mApp.getDate_is()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (cal.get(Calendar.DAY_OF_YEAR) == (Calendar.getInstance().get(Calendar.DAY_OF_YEAR))) {
                String query = "SELECT * FROM Snack WHERE Date_new='" + df2.format(Calendar.getInstance().getTime()) + "'";
                Cursor cursor = getWritableDatabase().rawQuery(query, null);
                if (cursor != null) {
                    size = cursor.getCount();
                }
                cursor.close();
                closeDatabase();
            }


        }
        return size;
    }

    /**
     * Counts today's activity rows.
     */
    public int actvity_count() {
        // Unlike the meal counts, it does not look at the selected date and returns 0, not 500,
        // when there are no rows. Each call also closes mDatabase.
        String query = "SELECT * FROM ActivityTrack WHERE Date='" + df2.format(Calendar.getInstance().getTime()) + "'";
        Cursor cursor = getWritableDatabase().rawQuery(query, null);
        int size = 0;
        if (cursor != null) {
            size = cursor.getCount();
        }
        cursor.close();
        closeDatabase();
        return size;
    }

    /**
     * Compares today's water with Utils.water_needed and mirrors the outcome into the water_reward
     * preference. The water value comes from the last Checks row for today, or 0 when none exists.
     */
    public boolean check_water_reward(Context mcontext) {
        String selectQuery = "SELECT  * FROM Checks WHERE Date='" + df2.format(Calendar.getInstance().getTime()) + "'";

        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, null);
        String water = "0";
        if (cursor.moveToFirst()) {
            do {
                DatamodeL_Checks contact = new DatamodeL_Checks();
                water = cursor.getString(1);
                contact.setWater(cursor.getString(1));
                contact.setMilk(cursor.getString(2));
                contact.setFruit(cursor.getString(3));
                contact.setVitamins(cursor.getString(4));
                contact.setOils(cursor.getString(5));
                contact.setDate(cursor.getString(6));
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        // The preference is written only when the stored flag differs, and apply writes it
        // asynchronously, unlike the commit calls elsewhere.
        if (Double.parseDouble(water) >= Double.parseDouble(Utils.water_needed(mcontext))) {
            if (!Utils.water_reward(mcontext))
                Utils.sharedPreferences_editer(mcontext).putBoolean("water_reward", true).apply();

            return true;
        } else {
            if (Utils.water_reward(mcontext))
                Utils.sharedPreferences_editer(mcontext).putBoolean("water_reward", false).apply();

            return false;

        }


    }

    /**
     * Totals one day's nutrients over all four slots and returns sixteen entries in a fixed order,
     * each with name, target, total and unit. Vitamin A, vitamin C, calcium and iron pass through
     * Utils conversion functions before being added, and everything else is summed raw.
     */
    public List<Datamodel_micro_show> set_micro_nutri_value(String date, Context mcontext) {
        List<Datamodel_micro_show> getcontain = new ArrayList<>();

        List<Datamodel_App> getcontain_breakfast_all = getcontain_breakfast_all(date);
        List<Datamodel_App> getcontain_lunch_all = getcontain_lunch_all(date);
        List<Datamodel_App> getcontain_snack_all = getcontain_snack_all(date);
        List<Datamodel_App> getcontain_dinner_all = getcontain_dinner_all(date);

        double Add_cal, Add_fat, Add_sat, Add_poly, Add_mono, Add_trance, Add_carb, Add_fibr, Add_suger, Add_choles, Add_sodi, Add_prote, Add_vit_a, Add_vit_c, Add_calci, Add_iron,Add_potassium;
        Add_cal = Add_fat = Add_sat = Add_poly = Add_mono = Add_trance = Add_carb = Add_fibr = Add_suger = Add_choles = Add_sodi = Add_prote = Add_vit_a = Add_vit_c = Add_calci = Add_iron = Add_potassium= 0.0;
        // Each list starts with a placeholder whose only set fields are zero carbs, protein and
        // fat. isDouble rejects its other fields, so it adds nothing.
        for (int i = 0; i < getcontain_breakfast_all.size(); i++) {

            if (isDouble(getcontain_breakfast_all.get(i).getFood_Protein())) {
                Add_prote += Double.parseDouble(getcontain_breakfast_all.get(i).getFood_Protein());

            }
            if (isDouble(getcontain_breakfast_all.get(i).getFood_Carbs())) {
                Add_carb += Double.parseDouble(getcontain_breakfast_all.get(i).getFood_Carbs());
            }
            if (isDouble(getcontain_breakfast_all.get(i).getFood_Fat())) {
                Add_fat += Double.parseDouble(getcontain_breakfast_all.get(i).getFood_Fat());
            }

            if (isDouble(getcontain_breakfast_all.get(i).getFood_Fiber())) {
                Add_fibr += Double.parseDouble(getcontain_breakfast_all.get(i).getFood_Fiber());
            }
            if (isDouble(getcontain_breakfast_all.get(i).getFood_Sugars())) {
                Add_suger += Double.parseDouble(getcontain_breakfast_all.get(i).getFood_Sugars());
            }
            if (isDouble(getcontain_breakfast_all.get(i).getFood_Saturated())) {
                Add_sat += Double.parseDouble(getcontain_breakfast_all.get(i).getFood_Saturated());
            }
            if (isDouble(getcontain_breakfast_all.get(i).getFood_Polyunsaturated())) {
                Add_poly += Double.parseDouble(getcontain_breakfast_all.get(i).getFood_Polyunsaturated());
            }

            if (isDouble(getcontain_breakfast_all.get(i).getFood_Monounsaturated())) {
                Add_mono += Double.parseDouble(getcontain_breakfast_all.get(i).getFood_Monounsaturated());
            }
            if (isDouble(getcontain_breakfast_all.get(i).getFood_Trans())) {
                Add_trance += Double.parseDouble(getcontain_breakfast_all.get(i).getFood_Trans());
            }
            if (isDouble(getcontain_breakfast_all.get(i).getFood_Cholesterol())) {
                Add_choles += Double.parseDouble(getcontain_breakfast_all.get(i).getFood_Cholesterol());
            }
            if (isDouble(getcontain_breakfast_all.get(i).getFood_Sodium())) {
                Add_sodi += Double.parseDouble(getcontain_breakfast_all.get(i).getFood_Sodium());
            }
            if (isDouble(getcontain_breakfast_all.get(i).getFood_Vitamin_A())) {
                // The converted value, not the stored one, is added, so these four totals are in
                // whatever unit the Utils function returns, which the entries below label as a
                // percentage.
                Add_vit_a += Utils.vitamin_a_value(Double.parseDouble(getcontain_breakfast_all.get(i).getFood_Vitamin_A()), mcontext);
            }

            if (isDouble(getcontain_breakfast_all.get(i).getFood_Vitamin_C())) {
                Add_vit_c += Utils.vitamin_c_value(Double.parseDouble(getcontain_breakfast_all.get(i).getFood_Vitamin_C()), mcontext);
            }
            if (isDouble(getcontain_breakfast_all.get(i).getFood_Calcium())) {
                Add_calci += Utils.calcium_value(Double.parseDouble(getcontain_breakfast_all.get(i).getFood_Calcium()), mcontext);
            }
            if (isDouble(getcontain_breakfast_all.get(i).getFood_Iron())) {
                Add_iron += Utils.iron_value(Double.parseDouble(getcontain_breakfast_all.get(i).getFood_Iron()), mcontext);
            }
            if (isDouble(getcontain_breakfast_all.get(i).getFood_pottasium())) {
                Add_potassium += Double.parseDouble(getcontain_breakfast_all.get(i).getFood_pottasium());
            }

        }
        for (int i = 0; i < getcontain_lunch_all.size(); i++) {
            if (isDouble(getcontain_lunch_all.get(i).getFood_Protein())) {
                Add_prote += Double.parseDouble(getcontain_lunch_all.get(i).getFood_Protein());

            }
            if (isDouble(getcontain_lunch_all.get(i).getFood_Carbs())) {
                Add_carb += Double.parseDouble(getcontain_lunch_all.get(i).getFood_Carbs());
            }
            if (isDouble(getcontain_lunch_all.get(i).getFood_Fat())) {
                Add_fat += Double.parseDouble(getcontain_lunch_all.get(i).getFood_Fat());
            }

            if (isDouble(getcontain_lunch_all.get(i).getFood_Fiber())) {
                Add_fibr += Double.parseDouble(getcontain_lunch_all.get(i).getFood_Fiber());
            }
            if (isDouble(getcontain_lunch_all.get(i).getFood_Sugars())) {
                Add_suger += Double.parseDouble(getcontain_lunch_all.get(i).getFood_Sugars());
            }
            if (isDouble(getcontain_lunch_all.get(i).getFood_Saturated())) {
                Add_sat += Double.parseDouble(getcontain_lunch_all.get(i).getFood_Saturated());
            }
            if (isDouble(getcontain_lunch_all.get(i).getFood_Polyunsaturated())) {
                Add_poly += Double.parseDouble(getcontain_lunch_all.get(i).getFood_Polyunsaturated());
            }

            if (isDouble(getcontain_lunch_all.get(i).getFood_Monounsaturated())) {
                Add_mono += Double.parseDouble(getcontain_lunch_all.get(i).getFood_Monounsaturated());
            }
            if (isDouble(getcontain_lunch_all.get(i).getFood_Trans())) {
                Add_trance += Double.parseDouble(getcontain_lunch_all.get(i).getFood_Trans());
            }
            if (isDouble(getcontain_lunch_all.get(i).getFood_Cholesterol())) {
                Add_choles += Double.parseDouble(getcontain_lunch_all.get(i).getFood_Cholesterol());
            }
            if (isDouble(getcontain_lunch_all.get(i).getFood_Sodium())) {
                Add_sodi += Double.parseDouble(getcontain_lunch_all.get(i).getFood_Sodium());
            }
            if (isDouble(getcontain_lunch_all.get(i).getFood_Vitamin_A())) {
                Add_vit_a += Utils.vitamin_a_value(Double.parseDouble(getcontain_lunch_all.get(i).getFood_Vitamin_A()), mcontext);
            }

            if (isDouble(getcontain_lunch_all.get(i).getFood_Vitamin_C())) {
                Add_vit_c += Utils.vitamin_c_value(Double.parseDouble(getcontain_lunch_all.get(i).getFood_Vitamin_C()), mcontext);
            }
            if (isDouble(getcontain_lunch_all.get(i).getFood_Calcium())) {
                Add_calci += Utils.calcium_value(Double.parseDouble(getcontain_lunch_all.get(i).getFood_Calcium()), mcontext);
            }
            if (isDouble(getcontain_lunch_all.get(i).getFood_Iron())) {
                Add_iron += Utils.iron_value(Double.parseDouble(getcontain_lunch_all.get(i).getFood_Iron()), mcontext);
            }
            if (isDouble(getcontain_lunch_all.get(i).getFood_pottasium())) {
                Add_potassium += Double.parseDouble(getcontain_lunch_all.get(i).getFood_pottasium());
            }

        }
        for (int i = 0; i < getcontain_dinner_all.size(); i++) {

            if (isDouble(getcontain_dinner_all.get(i).getFood_Protein())) {
                Add_prote += Double.parseDouble(getcontain_dinner_all.get(i).getFood_Protein());

            }
            if (isDouble(getcontain_dinner_all.get(i).getFood_Carbs())) {
                Add_carb += Double.parseDouble(getcontain_dinner_all.get(i).getFood_Carbs());
            }
            if (isDouble(getcontain_dinner_all.get(i).getFood_Fat())) {
                Add_fat += Double.parseDouble(getcontain_dinner_all.get(i).getFood_Fat());
            }

            if (isDouble(getcontain_dinner_all.get(i).getFood_Fiber())) {
                Add_fibr += Double.parseDouble(getcontain_dinner_all.get(i).getFood_Fiber());
            }
            if (isDouble(getcontain_dinner_all.get(i).getFood_Sugars())) {
                Add_suger += Double.parseDouble(getcontain_dinner_all.get(i).getFood_Sugars());
            }
            if (isDouble(getcontain_dinner_all.get(i).getFood_Saturated())) {
                Add_sat += Double.parseDouble(getcontain_dinner_all.get(i).getFood_Saturated());
            }
            if (isDouble(getcontain_dinner_all.get(i).getFood_Polyunsaturated())) {
                Add_poly += Double.parseDouble(getcontain_dinner_all.get(i).getFood_Polyunsaturated());
            }

            if (isDouble(getcontain_dinner_all.get(i).getFood_Monounsaturated())) {
                Add_mono += Double.parseDouble(getcontain_dinner_all.get(i).getFood_Monounsaturated());
            }
            if (isDouble(getcontain_dinner_all.get(i).getFood_Trans())) {
                Add_trance += Double.parseDouble(getcontain_dinner_all.get(i).getFood_Trans());
            }
            if (isDouble(getcontain_dinner_all.get(i).getFood_Cholesterol())) {
                Add_choles += Double.parseDouble(getcontain_dinner_all.get(i).getFood_Cholesterol());
            }
            if (isDouble(getcontain_dinner_all.get(i).getFood_Sodium())) {
                Add_sodi += Double.parseDouble(getcontain_dinner_all.get(i).getFood_Sodium());
            }
            if (isDouble(getcontain_dinner_all.get(i).getFood_Vitamin_A())) {
                Add_vit_a += Utils.vitamin_a_value(Double.parseDouble(getcontain_dinner_all.get(i).getFood_Vitamin_A()), mcontext);
            }

            if (isDouble(getcontain_dinner_all.get(i).getFood_Vitamin_C())) {
                Add_vit_c += Utils.vitamin_c_value(Double.parseDouble(getcontain_dinner_all.get(i).getFood_Vitamin_C()), mcontext);
            }
            if (isDouble(getcontain_dinner_all.get(i).getFood_Calcium())) {
                Add_calci += Utils.calcium_value(Double.parseDouble(getcontain_dinner_all.get(i).getFood_Calcium()), mcontext);
            }
            if (isDouble(getcontain_dinner_all.get(i).getFood_Iron())) {
                Add_iron += Utils.iron_value(Double.parseDouble(getcontain_dinner_all.get(i).getFood_Iron()), mcontext);
            }
            if (isDouble(getcontain_dinner_all.get(i).getFood_pottasium())) {
                Add_potassium += Double.parseDouble(getcontain_dinner_all.get(i).getFood_pottasium());
            }
        }
        for (int i = 0; i < getcontain_snack_all.size(); i++) {


            if (isDouble(getcontain_snack_all.get(i).getFood_Protein())) {
                Add_prote += Double.parseDouble(getcontain_snack_all.get(i).getFood_Protein());

            }
            if (isDouble(getcontain_snack_all.get(i).getFood_Carbs())) {
                Add_carb += Double.parseDouble(getcontain_snack_all.get(i).getFood_Carbs());
            }
            if (isDouble(getcontain_snack_all.get(i).getFood_Fat())) {
                Add_fat += Double.parseDouble(getcontain_snack_all.get(i).getFood_Fat());
            }

            if (isDouble(getcontain_snack_all.get(i).getFood_Fiber())) {
                Add_fibr += Double.parseDouble(getcontain_snack_all.get(i).getFood_Fiber());
            }
            if (isDouble(getcontain_snack_all.get(i).getFood_Sugars())) {
                Add_suger += Double.parseDouble(getcontain_snack_all.get(i).getFood_Sugars());
            }
            if (isDouble(getcontain_snack_all.get(i).getFood_Saturated())) {
                Add_sat += Double.parseDouble(getcontain_snack_all.get(i).getFood_Saturated());
            }
            if (isDouble(getcontain_snack_all.get(i).getFood_Polyunsaturated())) {
                Add_poly += Double.parseDouble(getcontain_snack_all.get(i).getFood_Polyunsaturated());
            }

            if (isDouble(getcontain_snack_all.get(i).getFood_Monounsaturated())) {
                Add_mono += Double.parseDouble(getcontain_snack_all.get(i).getFood_Monounsaturated());
            }
            if (isDouble(getcontain_snack_all.get(i).getFood_Trans())) {
                Add_trance += Double.parseDouble(getcontain_snack_all.get(i).getFood_Trans());
            }
            if (isDouble(getcontain_snack_all.get(i).getFood_Cholesterol())) {
                Add_choles += Double.parseDouble(getcontain_snack_all.get(i).getFood_Cholesterol());
            }
            if (isDouble(getcontain_snack_all.get(i).getFood_Sodium())) {
                Add_sodi += Double.parseDouble(getcontain_snack_all.get(i).getFood_Sodium());
            }
            if (isDouble(getcontain_snack_all.get(i).getFood_Vitamin_A())) {
                Add_vit_a += Utils.vitamin_a_value(Double.parseDouble(getcontain_snack_all.get(i).getFood_Vitamin_A()), mcontext);
            }

            if (isDouble(getcontain_snack_all.get(i).getFood_Vitamin_C())) {
                Add_vit_c += Utils.vitamin_c_value(Double.parseDouble(getcontain_snack_all.get(i).getFood_Vitamin_C()), mcontext);
            }
            if (isDouble(getcontain_snack_all.get(i).getFood_Calcium())) {
                Add_calci += Utils.calcium_value(Double.parseDouble(getcontain_snack_all.get(i).getFood_Calcium()), mcontext);
            }
            if (isDouble(getcontain_snack_all.get(i).getFood_Iron())) {
                Add_iron += Utils.iron_value(Double.parseDouble(getcontain_snack_all.get(i).getFood_Iron()), mcontext);
            }
            if (isDouble(getcontain_snack_all.get(i).getFood_pottasium())) {
                Add_potassium += Double.parseDouble(getcontain_snack_all.get(i).getFood_pottasium());
            }

        }


        // Targets for protein, carbs and fat come from Utils, and the rest are fixed numbers.
        // Polyunsaturated, monounsaturated and trans receive a target of 0.
        getcontain.add(new Datamodel_micro_show("Protein", Utils.protien(mcontext), Add_prote, "g"));
        getcontain.add(new Datamodel_micro_show("Carbohydrates", Utils.carb(mcontext), Add_carb, "g"));
        getcontain.add(new Datamodel_micro_show("Fiber", 25, Add_fibr, "g"));
        getcontain.add(new Datamodel_micro_show("Sugar", 59, Add_suger, "g"));

        getcontain.add(new Datamodel_micro_show("Fat", Utils.fat(mcontext), Add_fat, "g"));
        getcontain.add(new Datamodel_micro_show("Saturated", 20, Add_sat, "g"));
        getcontain.add(new Datamodel_micro_show("Polyunsaturated", 0, Add_poly, "g"));
        getcontain.add(new Datamodel_micro_show("Monounsaturated", 0, Add_mono, "g"));
        getcontain.add(new Datamodel_micro_show("Trans", 0, Add_trance, "g"));

        getcontain.add(new Datamodel_micro_show("Cholesterol", 300, Add_choles, "mg"));
        getcontain.add(new Datamodel_micro_show("Sodium", 2300, Add_sodi, "mg"));
        getcontain.add(new Datamodel_micro_show("Potassium", 3500, Add_potassium, "mg"));
        getcontain.add(new Datamodel_micro_show("Vitamin A", 100, Add_vit_a, "%"));

        getcontain.add(new Datamodel_micro_show("Vitamin C", 100, Add_vit_c, "%"));
        getcontain.add(new Datamodel_micro_show("Calcium", 100, Add_calci, "%"));

        getcontain.add(new Datamodel_micro_show("Iron", 100, Add_iron, "%"));


        return getcontain;
    }

    /**
     * True for any text Double.parseDouble accepts once Utils.check_null_string passes it: 12.5
     * and 1e3 pass, abc fails. NaN and Infinity also parse, so they count as numbers here.
     */
    boolean isDouble(String s) {

        boolean valid = false;
        if (Utils.check_null_string(s)) {
            try {
                Double.parseDouble(s);
                valid = true;
            } catch (java.lang.NumberFormatException e) {
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Full nutrient view of one day's snacks, starting with a placeholder that sets only carbs,
     * protein and fat to zero. The SELECT order fixes cursor positions 0 to 15, ending with
     * potassium.
     */
    public List<Datamodel_App> getcontain_snack_all(String date) {
        List<Datamodel_App> site = new ArrayList<>();
        Datamodel_App siteData = new Datamodel_App();
        siteData.setFood_Carbs("0");
        siteData.setFood_Protein("0");
        siteData.setFood_Fat("0");
        site.add(siteData);


        String selectQuery = "SELECT Protein,Carbs,Fiber,Sugar,Fat,Saturated,Polyunsaturated,Monounsaturated,Trans,Cholesterol,Sodium,VitaminA,VitaminC,Calcium ,Iron,potassium FROM Snack WHERE Date_new=?";
        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(date)});
        if (cursor.moveToFirst()) {
            do {
                siteData = new Datamodel_App();

                siteData.setFood_Protein(cursor.getString(0));
                siteData.setFood_Carbs(cursor.getString(1));
                siteData.setFood_Fiber(cursor.getString(2));
                siteData.setFood_Sugars(cursor.getString(3));
                siteData.setFood_Fat(cursor.getString(4));
                siteData.setFood_Saturated(cursor.getString(5));
                siteData.setFood_Polyunsaturated(cursor.getString(6));
                siteData.setFood_Monounsaturated(cursor.getString(7));
                siteData.setFood_Trans(cursor.getString(8));
                siteData.setFood_Cholesterol(cursor.getString(9));
                siteData.setFood_Sodium(cursor.getString(10));
                siteData.setFood_Vitamin_A(cursor.getString(11));
                siteData.setFood_Vitamin_C(cursor.getString(12));
                siteData.setFood_Calcium(cursor.getString(13));
                siteData.setFood_Iron(cursor.getString(14));
                siteData.setFood_pottasium(cursor.getString(15));

                site.add(siteData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return site;
    }

    /**
     * Same placeholder and column positions as getcontain_snack_all, over Lunch.
     */
    public List<Datamodel_App> getcontain_lunch_all(String date) {
        List<Datamodel_App> site = new ArrayList<>();
        Datamodel_App siteData = new Datamodel_App();
        siteData.setFood_Carbs("0");
        siteData.setFood_Protein("0");
        siteData.setFood_Fat("0");
        site.add(siteData);


        String selectQuery = "SELECT Protein,Carbs,Fiber,Sugar,Fat,Saturated,Polyunsaturated,Monounsaturated,Trans,Cholesterol,Sodium,VitaminA,VitaminC,Calcium ,Iron,potassium FROM Lunch WHERE Date_new=?";
        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(date)});
        if (cursor.moveToFirst()) {
            do {
                siteData = new Datamodel_App();

                siteData.setFood_Protein(cursor.getString(0));
                siteData.setFood_Carbs(cursor.getString(1));
                siteData.setFood_Fiber(cursor.getString(2));
                siteData.setFood_Sugars(cursor.getString(3));
                siteData.setFood_Fat(cursor.getString(4));
                siteData.setFood_Saturated(cursor.getString(5));
                siteData.setFood_Polyunsaturated(cursor.getString(6));
                siteData.setFood_Monounsaturated(cursor.getString(7));
                siteData.setFood_Trans(cursor.getString(8));
                siteData.setFood_Cholesterol(cursor.getString(9));
                siteData.setFood_Sodium(cursor.getString(10));
                siteData.setFood_Vitamin_A(cursor.getString(11));
                siteData.setFood_Vitamin_C(cursor.getString(12));
                siteData.setFood_Calcium(cursor.getString(13));
                siteData.setFood_Iron(cursor.getString(14));
                siteData.setFood_pottasium(cursor.getString(15));

                site.add(siteData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return site;
    }

    /**
     * Same placeholder and column positions as getcontain_snack_all, over Dinner.
     */
    public List<Datamodel_App> getcontain_dinner_all(String date) {
        List<Datamodel_App> site = new ArrayList<>();
        Datamodel_App siteData = new Datamodel_App();
        siteData.setFood_Carbs("0");
        siteData.setFood_Protein("0");
        siteData.setFood_Fat("0");
        site.add(siteData);


        String selectQuery = "SELECT Protein,Carbs,Fiber,Sugar,Fat,Saturated,Polyunsaturated,Monounsaturated,Trans,Cholesterol,Sodium,VitaminA,VitaminC,Calcium ,Iron,potassium FROM Dinner WHERE Date_new=?";
        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(date)});
        if (cursor.moveToFirst()) {
            do {
                siteData = new Datamodel_App();

                siteData.setFood_Protein(cursor.getString(0));
                siteData.setFood_Carbs(cursor.getString(1));
                siteData.setFood_Fiber(cursor.getString(2));
                siteData.setFood_Sugars(cursor.getString(3));
                siteData.setFood_Fat(cursor.getString(4));
                siteData.setFood_Saturated(cursor.getString(5));
                siteData.setFood_Polyunsaturated(cursor.getString(6));
                siteData.setFood_Monounsaturated(cursor.getString(7));
                siteData.setFood_Trans(cursor.getString(8));
                siteData.setFood_Cholesterol(cursor.getString(9));
                siteData.setFood_Sodium(cursor.getString(10));
                siteData.setFood_Vitamin_A(cursor.getString(11));
                siteData.setFood_Vitamin_C(cursor.getString(12));
                siteData.setFood_Calcium(cursor.getString(13));
                siteData.setFood_Iron(cursor.getString(14));
                siteData.setFood_pottasium(cursor.getString(15));

                site.add(siteData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return site;
    }


    /**
     * Same placeholder and column positions as getcontain_snack_all, over Breakfast.
     */
    public List<Datamodel_App> getcontain_breakfast_all(String date) {
        List<Datamodel_App> site = new ArrayList<>();
        Datamodel_App siteData = new Datamodel_App();
        siteData.setFood_Carbs("0");
        siteData.setFood_Protein("0");
        siteData.setFood_Fat("0");
        site.add(siteData);


        String selectQuery = "SELECT Protein,Carbs,Fiber,Sugar,Fat,Saturated,Polyunsaturated,Monounsaturated,Trans,Cholesterol,Sodium,VitaminA,VitaminC,Calcium ,Iron,potassium FROM Breakfast WHERE Date_new=?";
        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(date)});
        if (cursor.moveToFirst()) {
            do {
                siteData = new Datamodel_App();

                siteData.setFood_Protein(cursor.getString(0));
                siteData.setFood_Carbs(cursor.getString(1));
                siteData.setFood_Fiber(cursor.getString(2));
                siteData.setFood_Sugars(cursor.getString(3));
                siteData.setFood_Fat(cursor.getString(4));
                siteData.setFood_Saturated(cursor.getString(5));
                siteData.setFood_Polyunsaturated(cursor.getString(6));
                siteData.setFood_Monounsaturated(cursor.getString(7));
                siteData.setFood_Trans(cursor.getString(8));
                siteData.setFood_Cholesterol(cursor.getString(9));
                siteData.setFood_Sodium(cursor.getString(10));
                siteData.setFood_Vitamin_A(cursor.getString(11));
                siteData.setFood_Vitamin_C(cursor.getString(12));
                siteData.setFood_Calcium(cursor.getString(13));
                siteData.setFood_Iron(cursor.getString(14));
                siteData.setFood_pottasium(cursor.getString(15));

                site.add(siteData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return site;
    }

    /**
     * Multiplies Utils.weight by 2.2046, then by minutes and by a factor chosen from the intensity
     * text, and rounds to the nearest int. The factor is 0.00033 for light intensity, 0.00117 for
     * High intensity, and 0.00047 for any other text, including Moderate intensity. Example:
     * weight 70 over 30 minutes gives 154.322 × 30 = 4629.66, so 2 for light, 5 for high and 2
     * otherwise.
     */
    public int workout_calc(String intencity, int min) {
        double workout = min;
        double calorie_new = 0.0;

        String weight = Utils.weight(mContext);
        // A weight text that does not parse throws NumberFormatException before any intensity is
        // looked at.
        double weight_lbs = Double.parseDouble(weight) * 2.2046;

        if (intencity.equals("light intensity")) {
            calorie_new = (weight_lbs * workout) * 0.00033;

        } else if (intencity.equals("High intensity")) {
            calorie_new = (weight_lbs * workout) * 0.00117;

        } else {
            calorie_new = (weight_lbs * workout) * 0.00047;

        }

        int calories_getData_new = (int) Math.round(calorie_new);
        return calories_getData_new;
    }

    /**
     * Streams the bundled asset of the same name to the DBLOCATION path in 1 KB chunks. It returns
     * true once the output is flushed and closed, and false on any IOException. The loop ends when
     * read returns 0 or -1.
     */
    private boolean copyDataBase(Context context) {
        try {
            InputStream is = context.getAssets().open(DATABASE_NAME);
            OutputStream os = new FileOutputStream(DBLOCATION + DATABASE_NAME);

            byte buffer[] = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();
            os.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

}
