/*
 * Defines the SQLite schema for seventeen food-log, activity, recipe and user tables and connects
 * it to Room's create, migrate, validate and open lifecycle. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates or drops every table, compares each live table with an
 * expected TableInfo, and forwards lifecycle events to the registered callbacks. The base class
 * then uses the resulting helper for all reads and writes. createInvalidationTracker names the
 * same seventeen tables so observers hear about changes, and clearAllTables empties them in one
 * transaction. The CREATE statements, the validation blocks, the tracker list and the stored
 * hashes must all describe one schema, or validation after creation or migration rejects the
 * database. The single DAO is built lazily and cached per database object.
 */
package com.velviza.pixsterstudio.ketodietican.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velviza.pixsterstudio.ketodietican.database.dao.FavRecipeDao;
import com.velviza.pixsterstudio.ketodietican.database.dao.FavRecipeDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database that Room instantiates for FavRecipeDatabase; it supplies the open helper,
 * invalidation tracker, table clearing, converter and migration lists, and DAO accessor that the
 * abstract base declares.
 */
public final class FavRecipeDatabase_Impl extends FavRecipeDatabase {
  /**
   * Cached DAO. It is volatile so that a thread which reads it as non-null in favRecipeDao,
   * without taking the lock, also sees a fully constructed object.
   */
  private volatile FavRecipeDao _favRecipeDao;

  /**
   * Builds the SQLite open helper. The RoomOpenHelper callback below carries all schema logic, and
   * the factory from the configuration turns the name and callback into the helper that the base
   * class keeps for the life of this database object.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given 20 as its schema version, and RoomOpenHelper compares it with the
    // version on disk to choose between creating, migrating or only opening. The two strings
    // passed after the delegate are identity hashes. The first one is written into
    // room_master_table by createAllTables and checked on open. The second one is also accepted on
    // open for databases stamped with it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(20) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Fav_Recipy is the only table whose columns are all NOT NULL, ID included, so inserting a
        // row with a null name or nutrient string fails with a constraint error. AUTOINCREMENT
        // makes SQLite record the highest ID in sqlite_sequence, so an ID is never handed out
        // twice, even after rows are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Fav_Recipy` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `r_brand` TEXT NOT NULL, `r_uri` TEXT NOT NULL, `r_cal` TEXT NOT NULL, `r_carbs` TEXT NOT NULL, `r_fat` TEXT NOT NULL, `r_fibtg` TEXT NOT NULL, `r_fastat` TEXT NOT NULL, `r_sugar` TEXT NOT NULL, `r_procnt` TEXT NOT NULL, `r_image` TEXT NOT NULL)");
        // From this table on, every column allows NULL, ID included. Because ID is an INTEGER
        // PRIMARY KEY, inserting a row with a null ID still makes SQLite assign the next one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ActivityCustom` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `Name` TEXT, `intensity` TEXT, `points` TEXT, `mets` TEXT)");
        // Date is stored as INTEGER, while numeric quantities such as duration, points, calories
        // and mets are TEXT. SQL comparisons on them are therefore textual unless a query casts
        // them; for example, '9' sorts after '10'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ActivityRecent` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `Name` TEXT, `intensity` TEXT, `duration` TEXT, `points` TEXT, `calories` TEXT, `mets` TEXT, `Date` INTEGER)");
        // ActivityTrack has exactly ActivityRecent's layout. No key or foreign key links a row in
        // one to a row in the other, so each is written and read on its own.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ActivityTrack` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `Name` TEXT, `intensity` TEXT, `duration` TEXT, `points` TEXT, `calories` TEXT, `mets` TEXT, `Date` INTEGER)");
        // Breakfast, Dinner, Lunch and Snack share the same thirteen columns. A change to one of
        // these statements has to be repeated in its validation block below, or validation after
        // creation or migration reports the table as mismatched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Breakfast` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `Name` TEXT, `Brand` TEXT, `Calories` TEXT, `Fat` TEXT, `Carbs` TEXT, `Fiber` TEXT, `Protein` TEXT, `ServingQty` TEXT, `ServingUnit` TEXT, `NetCarbs` TEXT, `Date_new` INTEGER, `item_id` TEXT)");
        // Checks stores a Water value as TEXT against an INTEGER Date. Nothing makes Date unique,
        // so several rows may share one date.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Checks` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `Water` TEXT, `Date` INTEGER)");
        // Dinner follows the Breakfast layout column for column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Dinner` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `Name` TEXT, `Brand` TEXT, `Calories` TEXT, `Fat` TEXT, `Carbs` TEXT, `Fiber` TEXT, `Protein` TEXT, `ServingQty` TEXT, `ServingUnit` TEXT, `NetCarbs` TEXT, `Date_new` INTEGER, `item_id` TEXT)");
        // The lowercase name exercise is written the same way in the drop, validation, tracker and
        // clear statements further down.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercise` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `Name` TEXT, `mets` TEXT)");
        // Favourites uses a 27-column layout, the widest here, with detailed fat, vitamin and
        // mineral fields and three points columns. NetCarbs comes after Date_new, unlike in the
        // meal tables. Validation compares columns by name through a map, so this order does not
        // affect it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Favourites` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `Name` TEXT, `Brand` TEXT, `Calories` TEXT, `Fat` TEXT, `Saturated` TEXT, `Polyunsaturated` TEXT, `Monounsaturated` TEXT, `Trans` TEXT, `Cholesterol` TEXT, `Sodium` TEXT, `Carbs` TEXT, `Fiber` TEXT, `Sugar` TEXT, `Protein` TEXT, `VitaminA` TEXT, `VitaminC` TEXT, `Calcium` TEXT, `Iron` TEXT, `ServingQty` TEXT, `ServingUnit` TEXT, `ClassicPoints` TEXT, `PlusPoints` TEXT, `SmartPoints` TEXT, `Date_new` INTEGER, `NetCarbs` TEXT, `item_id` TEXT)");
        // FavouritesReciepe uses its own Reciepe-suffixed column names, stores ingredients as a
        // single TEXT value, and names its quantity ServingQuantity rather than ServingQty.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FavouritesReciepe` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `NameReciepe` TEXT, `ImageReciepe` TEXT, `CaloriesReciepe` TEXT, `CarbsReciepe` TEXT, `ProteinReciepe` TEXT, `FatReciepe` TEXT, `FiberReciepe` TEXT, `NetCarbsReciepe` TEXT, `ServingQuantity` TEXT, `ingredients` TEXT, `SourceImageReciepe` TEXT, `Date_new` INTEGER, `ServingUnit` TEXT)");
        // FoodRecent copies the Favourites layout exactly. The two tables share no key or
        // constraint, so the same food may appear in both.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FoodRecent` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `Name` TEXT, `Brand` TEXT, `Calories` TEXT, `Fat` TEXT, `Saturated` TEXT, `Polyunsaturated` TEXT, `Monounsaturated` TEXT, `Trans` TEXT, `Cholesterol` TEXT, `Sodium` TEXT, `Carbs` TEXT, `Fiber` TEXT, `Sugar` TEXT, `Protein` TEXT, `VitaminA` TEXT, `VitaminC` TEXT, `Calcium` TEXT, `Iron` TEXT, `ServingQty` TEXT, `ServingUnit` TEXT, `ClassicPoints` TEXT, `PlusPoints` TEXT, `SmartPoints` TEXT, `Date_new` INTEGER, `NetCarbs` TEXT, `item_id` TEXT)");
        // Lunch follows the Breakfast layout column for column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Lunch` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `Name` TEXT, `Brand` TEXT, `Calories` TEXT, `Fat` TEXT, `Carbs` TEXT, `Fiber` TEXT, `Protein` TEXT, `ServingQty` TEXT, `ServingUnit` TEXT, `NetCarbs` TEXT, `Date_new` INTEGER, `item_id` TEXT)");
        // MacroNutrient declares its key in a separate PRIMARY KEY clause and without
        // AUTOINCREMENT. After deletions, SQLite may therefore reuse an earlier ID, and an empty
        // table gives 1 as the next automatic ID.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MacroNutrient` (`ID` INTEGER, `fatPercentage` TEXT, `totalCalories` TEXT, `proteinPercentage` TEXT, `carbPercentage` TEXT, PRIMARY KEY(`ID`))");
        // NewMeal is the meal layout plus a MealName column, fourteen columns in all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NewMeal` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `Name` TEXT, `Brand` TEXT, `Calories` TEXT, `Fat` TEXT, `Carbs` TEXT, `Fiber` TEXT, `Protein` TEXT, `ServingQty` TEXT, `ServingUnit` TEXT, `NetCarbs` TEXT, `MealName` TEXT, `Date_new` INTEGER, `item_id` TEXT)");
        // Snack follows the Breakfast layout column for column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Snack` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `Name` TEXT, `Brand` TEXT, `Calories` TEXT, `Fat` TEXT, `Carbs` TEXT, `Fiber` TEXT, `Protein` TEXT, `ServingQty` TEXT, `ServingUnit` TEXT, `NetCarbs` TEXT, `Date_new` INTEGER, `item_id` TEXT)");
        // UserDetails holds profile and allowance settings in 23 columns, all TEXT apart from ID.
        // Values such as BMR, Age, HeightInMeters and GoalWeightKg must be parsed by whoever reads
        // them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserDetails` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `SmartPoints` TEXT, `ManualAllowance` TEXT, `StartDay` TEXT, `PlusPoints` TEXT, `Program` TEXT, `GoalWeightKg` TEXT, `ManualWeeklyAllowance` TEXT, `UnitOfWater` TEXT, `WaterPerDay` TEXT, `Gender` TEXT, `BMR` TEXT, `ManualDailyAllowance` TEXT, `ClassicPoints` TEXT, `StartWeightInKg` TEXT, `UnitOfMeasure` TEXT, `NursingMode` TEXT, `Goal` TEXT, `HeightInMeters` TEXT, `Activity` TEXT, `Birthdate` TEXT, `Age` TEXT, `ActivityAllowance` TEXT)");
        // Weight keeps one WeightInKG string per row with an INTEGER Date.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Weight` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `WeightInKG` TEXT, `Date` INTEGER)");
        // room_master_table holds the schema identity. It is not among the application tables, so
        // dropAllTables, the invalidation tracker and clearAllTables all leave it untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed key keeps exactly one row, so running this again after a
        // destructive rebuild overwrites the stored hash instead of adding a second row. This hash
        // must equal the first hash passed to RoomOpenHelper, or the next open reports an identity
        // mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd6f9b3e4a0f7ab6081e6d6ea33e38d9c')");
      }

      // Runs when RoomOpenHelper rebuilds the database destructively, after which createAllTables
      // recreates the tables. Each application table is dropped by name, and IF EXISTS makes
      // tables that are already absent harmless. Only after all drops are the registered callbacks
      // told that the data was discarded.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The drops follow the order of creation. No foreign keys connect these tables, so the
        // order carries no constraint.
        _db.execSQL("DROP TABLE IF EXISTS `Fav_Recipy`");
        _db.execSQL("DROP TABLE IF EXISTS `ActivityCustom`");
        _db.execSQL("DROP TABLE IF EXISTS `ActivityRecent`");
        _db.execSQL("DROP TABLE IF EXISTS `ActivityTrack`");
        _db.execSQL("DROP TABLE IF EXISTS `Breakfast`");
        _db.execSQL("DROP TABLE IF EXISTS `Checks`");
        _db.execSQL("DROP TABLE IF EXISTS `Dinner`");
        _db.execSQL("DROP TABLE IF EXISTS `exercise`");
        _db.execSQL("DROP TABLE IF EXISTS `Favourites`");
        _db.execSQL("DROP TABLE IF EXISTS `FavouritesReciepe`");
        _db.execSQL("DROP TABLE IF EXISTS `FoodRecent`");
        _db.execSQL("DROP TABLE IF EXISTS `Lunch`");
        _db.execSQL("DROP TABLE IF EXISTS `MacroNutrient`");
        _db.execSQL("DROP TABLE IF EXISTS `NewMeal`");
        _db.execSQL("DROP TABLE IF EXISTS `Snack`");
        _db.execSQL("DROP TABLE IF EXISTS `UserDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `Weight`");
        // The callback list may be null when none were registered, hence the guard. The indexed
        // loop notifies the callbacks in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called once after createAllTables on a brand-new database. It only forwards the event, so
      // the callbacks act on freshly created, empty tables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Same null guard and in-order notification as in dropAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migrate step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference is stored before the invalidation tracker is initialised with it,
        // and both happen before the callbacks run, so a callback that works through this database
        // object finds it ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migrations run. It removes Room's full-text-search sync triggers so that a
      // migration can alter tables without them in place. None of the tables created here is a
      // virtual FTS table, so normally there is nothing to remove.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected shape of each table and compares it with what TableInfo.read finds in
      // the live database, in the same order as createAllTables. The first mismatch returns a
      // failed result naming the table, its entity class and both descriptions, and the remaining
      // tables are not checked. Success is reported only when all seventeen match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // In each Column, the boolean says whether NOT NULL is required and the number is the
        // column's position in the primary key: 1 for ID, 0 for every other column. Here every
        // column is NOT NULL, matching the CREATE statement. The initial capacity of 12 equals the
        // number of columns put into the map.
        final HashMap<String, TableInfo.Column> _columnsFav_Recipy = new HashMap<String, TableInfo.Column>(12);
        // ID is INTEGER, NOT NULL and first in the key, which is what INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL produces when read back.
        _columnsFav_Recipy.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFav_Recipy.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFav_Recipy.put("r_brand", new TableInfo.Column("r_brand", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFav_Recipy.put("r_uri", new TableInfo.Column("r_uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFav_Recipy.put("r_cal", new TableInfo.Column("r_cal", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFav_Recipy.put("r_carbs", new TableInfo.Column("r_carbs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFav_Recipy.put("r_fat", new TableInfo.Column("r_fat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFav_Recipy.put("r_fibtg", new TableInfo.Column("r_fibtg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFav_Recipy.put("r_fastat", new TableInfo.Column("r_fastat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFav_Recipy.put("r_sugar", new TableInfo.Column("r_sugar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFav_Recipy.put("r_procnt", new TableInfo.Column("r_procnt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFav_Recipy.put("r_image", new TableInfo.Column("r_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the table declares neither foreign keys nor indices. If one
        // were added to the CREATE statement it would have to appear here as well, since the
        // comparison includes these sets.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFav_Recipy = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFav_Recipy = new HashSet<TableInfo.Index>(0);
        // TableInfo bundles the table name, columns, foreign keys and indices. Its equals compares
        // all of them with the description read back from the database.
        final TableInfo _infoFav_Recipy = new TableInfo("Fav_Recipy", _columnsFav_Recipy, _foreignKeysFav_Recipy, _indicesFav_Recipy);
        // TableInfo.read describes the table as it exists on disk. If the table is missing, the
        // result has no columns and the comparison below fails.
        final TableInfo _existingFav_Recipy = TableInfo.read(_db, "Fav_Recipy");
        // A false result makes RoomOpenHelper abort with this message. A schema change must
        // therefore touch both the CREATE statement and this expected description.
        if (!_infoFav_Recipy.equals(_existingFav_Recipy)) {
          // The message names the table and its entity class and prints the expected and found
          // descriptions, so a failing check shows which column differs.
          return new RoomOpenHelper.ValidationResult(false, "Fav_Recipy(com.velviza.pixsterstudio.ketodietican.database.model.FavouriteRecipe).\n"
                  + " Expected:\n" + _infoFav_Recipy + "\n"
                  + " Found:\n" + _existingFav_Recipy);
        }
        // Five columns, matching the ActivityCustom CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsActivityCustom = new HashMap<String, TableInfo.Column>(5);
        // ID is nullable here because the ActivityCustom CREATE statement does not declare NOT
        // NULL. Marking it NOT NULL in only one of the two places would fail the comparison.
        _columnsActivityCustom.put("ID", new TableInfo.Column("ID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityCustom.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityCustom.put("intensity", new TableInfo.Column("intensity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityCustom.put("points", new TableInfo.Column("points", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityCustom.put("mets", new TableInfo.Column("mets", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivityCustom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivityCustom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivityCustom = new TableInfo("ActivityCustom", _columnsActivityCustom, _foreignKeysActivityCustom, _indicesActivityCustom);
        final TableInfo _existingActivityCustom = TableInfo.read(_db, "ActivityCustom");
        if (!_infoActivityCustom.equals(_existingActivityCustom)) {
          return new RoomOpenHelper.ValidationResult(false, "ActivityCustom(com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint.ActivityCustom).\n"
                  + " Expected:\n" + _infoActivityCustom + "\n"
                  + " Found:\n" + _existingActivityCustom);
        }
        // ActivityRecent is checked with eight columns: Date is INTEGER, and everything after ID
        // is TEXT.
        final HashMap<String, TableInfo.Column> _columnsActivityRecent = new HashMap<String, TableInfo.Column>(8);
        _columnsActivityRecent.put("ID", new TableInfo.Column("ID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecent.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecent.put("intensity", new TableInfo.Column("intensity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecent.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecent.put("points", new TableInfo.Column("points", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecent.put("calories", new TableInfo.Column("calories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecent.put("mets", new TableInfo.Column("mets", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecent.put("Date", new TableInfo.Column("Date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivityRecent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivityRecent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivityRecent = new TableInfo("ActivityRecent", _columnsActivityRecent, _foreignKeysActivityRecent, _indicesActivityRecent);
        final TableInfo _existingActivityRecent = TableInfo.read(_db, "ActivityRecent");
        if (!_infoActivityRecent.equals(_existingActivityRecent)) {
          return new RoomOpenHelper.ValidationResult(false, "ActivityRecent(com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint.ActivityRecent).\n"
                  + " Expected:\n" + _infoActivityRecent + "\n"
                  + " Found:\n" + _existingActivityRecent);
        }
        // ActivityTrack expects exactly the same eight columns as ActivityRecent. The two are
        // validated separately, so an edit to one block does not cover the other.
        final HashMap<String, TableInfo.Column> _columnsActivityTrack = new HashMap<String, TableInfo.Column>(8);
        _columnsActivityTrack.put("ID", new TableInfo.Column("ID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityTrack.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityTrack.put("intensity", new TableInfo.Column("intensity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityTrack.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityTrack.put("points", new TableInfo.Column("points", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityTrack.put("calories", new TableInfo.Column("calories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityTrack.put("mets", new TableInfo.Column("mets", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityTrack.put("Date", new TableInfo.Column("Date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivityTrack = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivityTrack = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivityTrack = new TableInfo("ActivityTrack", _columnsActivityTrack, _foreignKeysActivityTrack, _indicesActivityTrack);
        final TableInfo _existingActivityTrack = TableInfo.read(_db, "ActivityTrack");
        if (!_infoActivityTrack.equals(_existingActivityTrack)) {
          return new RoomOpenHelper.ValidationResult(false, "ActivityTrack(com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint.ActivityTrack).\n"
                  + " Expected:\n" + _infoActivityTrack + "\n"
                  + " Found:\n" + _existingActivityTrack);
        }
        // Breakfast has thirteen columns. Dinner, Lunch and Snack below repeat this exact list, so
        // a change to the shared layout must be made in four CREATE statements and four of these
        // blocks.
        final HashMap<String, TableInfo.Column> _columnsBreakfast = new HashMap<String, TableInfo.Column>(13);
        _columnsBreakfast.put("ID", new TableInfo.Column("ID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreakfast.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreakfast.put("Brand", new TableInfo.Column("Brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreakfast.put("Calories", new TableInfo.Column("Calories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreakfast.put("Fat", new TableInfo.Column("Fat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreakfast.put("Carbs", new TableInfo.Column("Carbs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreakfast.put("Fiber", new TableInfo.Column("Fiber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreakfast.put("Protein", new TableInfo.Column("Protein", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreakfast.put("ServingQty", new TableInfo.Column("ServingQty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreakfast.put("ServingUnit", new TableInfo.Column("ServingUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreakfast.put("NetCarbs", new TableInfo.Column("NetCarbs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreakfast.put("Date_new", new TableInfo.Column("Date_new", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreakfast.put("item_id", new TableInfo.Column("item_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBreakfast = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBreakfast = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBreakfast = new TableInfo("Breakfast", _columnsBreakfast, _foreignKeysBreakfast, _indicesBreakfast);
        final TableInfo _existingBreakfast = TableInfo.read(_db, "Breakfast");
        if (!_infoBreakfast.equals(_existingBreakfast)) {
          return new RoomOpenHelper.ValidationResult(false, "Breakfast(com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint.Breakfast).\n"
                  + " Expected:\n" + _infoBreakfast + "\n"
                  + " Found:\n" + _existingBreakfast);
        }
        // Checks has only three columns, and the capacity of 3 matches them.
        final HashMap<String, TableInfo.Column> _columnsChecks = new HashMap<String, TableInfo.Column>(3);
        _columnsChecks.put("ID", new TableInfo.Column("ID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecks.put("Water", new TableInfo.Column("Water", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecks.put("Date", new TableInfo.Column("Date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChecks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChecks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChecks = new TableInfo("Checks", _columnsChecks, _foreignKeysChecks, _indicesChecks);
        final TableInfo _existingChecks = TableInfo.read(_db, "Checks");
        if (!_infoChecks.equals(_existingChecks)) {
          return new RoomOpenHelper.ValidationResult(false, "Checks(com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint.Checks).\n"
                  + " Expected:\n" + _infoChecks + "\n"
                  + " Found:\n" + _existingChecks);
        }
        // Dinner repeats the Breakfast column list, including the INTEGER Date_new and TEXT
        // item_id.
        final HashMap<String, TableInfo.Column> _columnsDinner = new HashMap<String, TableInfo.Column>(13);
        _columnsDinner.put("ID", new TableInfo.Column("ID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDinner.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDinner.put("Brand", new TableInfo.Column("Brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDinner.put("Calories", new TableInfo.Column("Calories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDinner.put("Fat", new TableInfo.Column("Fat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDinner.put("Carbs", new TableInfo.Column("Carbs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDinner.put("Fiber", new TableInfo.Column("Fiber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDinner.put("Protein", new TableInfo.Column("Protein", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDinner.put("ServingQty", new TableInfo.Column("ServingQty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDinner.put("ServingUnit", new TableInfo.Column("ServingUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDinner.put("NetCarbs", new TableInfo.Column("NetCarbs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDinner.put("Date_new", new TableInfo.Column("Date_new", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDinner.put("item_id", new TableInfo.Column("item_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDinner = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDinner = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDinner = new TableInfo("Dinner", _columnsDinner, _foreignKeysDinner, _indicesDinner);
        final TableInfo _existingDinner = TableInfo.read(_db, "Dinner");
        if (!_infoDinner.equals(_existingDinner)) {
          return new RoomOpenHelper.ValidationResult(false, "Dinner(com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint.Dinner).\n"
                  + " Expected:\n" + _infoDinner + "\n"
                  + " Found:\n" + _existingDinner);
        }
        // exercise holds only a Name and its mets value next to ID. mets is TEXT here too, so any
        // numeric use of it requires parsing.
        final HashMap<String, TableInfo.Column> _columnsExercise = new HashMap<String, TableInfo.Column>(3);
        _columnsExercise.put("ID", new TableInfo.Column("ID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("mets", new TableInfo.Column("mets", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExercise = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExercise = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExercise = new TableInfo("exercise", _columnsExercise, _foreignKeysExercise, _indicesExercise);
        final TableInfo _existingExercise = TableInfo.read(_db, "exercise");
        if (!_infoExercise.equals(_existingExercise)) {
          return new RoomOpenHelper.ValidationResult(false, "exercise(com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint.exercise).\n"
                  + " Expected:\n" + _infoExercise + "\n"
                  + " Found:\n" + _existingExercise);
        }
        // Favourites expects 27 columns. Columns are held in a map keyed by name, so these put
        // calls need not follow the CREATE order, but every name, type and nullability must match.
        final HashMap<String, TableInfo.Column> _columnsFavourites = new HashMap<String, TableInfo.Column>(27);
        _columnsFavourites.put("ID", new TableInfo.Column("ID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("Brand", new TableInfo.Column("Brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("Calories", new TableInfo.Column("Calories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("Fat", new TableInfo.Column("Fat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("Saturated", new TableInfo.Column("Saturated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("Polyunsaturated", new TableInfo.Column("Polyunsaturated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("Monounsaturated", new TableInfo.Column("Monounsaturated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("Trans", new TableInfo.Column("Trans", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("Cholesterol", new TableInfo.Column("Cholesterol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("Sodium", new TableInfo.Column("Sodium", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("Carbs", new TableInfo.Column("Carbs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("Fiber", new TableInfo.Column("Fiber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("Sugar", new TableInfo.Column("Sugar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("Protein", new TableInfo.Column("Protein", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("VitaminA", new TableInfo.Column("VitaminA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("VitaminC", new TableInfo.Column("VitaminC", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("Calcium", new TableInfo.Column("Calcium", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("Iron", new TableInfo.Column("Iron", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("ServingQty", new TableInfo.Column("ServingQty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("ServingUnit", new TableInfo.Column("ServingUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("ClassicPoints", new TableInfo.Column("ClassicPoints", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("PlusPoints", new TableInfo.Column("PlusPoints", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("SmartPoints", new TableInfo.Column("SmartPoints", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("Date_new", new TableInfo.Column("Date_new", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("NetCarbs", new TableInfo.Column("NetCarbs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("item_id", new TableInfo.Column("item_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavourites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavourites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavourites = new TableInfo("Favourites", _columnsFavourites, _foreignKeysFavourites, _indicesFavourites);
        final TableInfo _existingFavourites = TableInfo.read(_db, "Favourites");
        if (!_infoFavourites.equals(_existingFavourites)) {
          return new RoomOpenHelper.ValidationResult(false, "Favourites(com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint.Favourites).\n"
                  + " Expected:\n" + _infoFavourites + "\n"
                  + " Found:\n" + _existingFavourites);
        }
        // FavouritesReciepe has fourteen columns, with Date_new the only INTEGER besides ID.
        final HashMap<String, TableInfo.Column> _columnsFavouritesReciepe = new HashMap<String, TableInfo.Column>(14);
        _columnsFavouritesReciepe.put("ID", new TableInfo.Column("ID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouritesReciepe.put("NameReciepe", new TableInfo.Column("NameReciepe", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouritesReciepe.put("ImageReciepe", new TableInfo.Column("ImageReciepe", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouritesReciepe.put("CaloriesReciepe", new TableInfo.Column("CaloriesReciepe", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouritesReciepe.put("CarbsReciepe", new TableInfo.Column("CarbsReciepe", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouritesReciepe.put("ProteinReciepe", new TableInfo.Column("ProteinReciepe", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouritesReciepe.put("FatReciepe", new TableInfo.Column("FatReciepe", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouritesReciepe.put("FiberReciepe", new TableInfo.Column("FiberReciepe", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouritesReciepe.put("NetCarbsReciepe", new TableInfo.Column("NetCarbsReciepe", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouritesReciepe.put("ServingQuantity", new TableInfo.Column("ServingQuantity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouritesReciepe.put("ingredients", new TableInfo.Column("ingredients", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouritesReciepe.put("SourceImageReciepe", new TableInfo.Column("SourceImageReciepe", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouritesReciepe.put("Date_new", new TableInfo.Column("Date_new", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouritesReciepe.put("ServingUnit", new TableInfo.Column("ServingUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavouritesReciepe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavouritesReciepe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavouritesReciepe = new TableInfo("FavouritesReciepe", _columnsFavouritesReciepe, _foreignKeysFavouritesReciepe, _indicesFavouritesReciepe);
        final TableInfo _existingFavouritesReciepe = TableInfo.read(_db, "FavouritesReciepe");
        if (!_infoFavouritesReciepe.equals(_existingFavouritesReciepe)) {
          return new RoomOpenHelper.ValidationResult(false, "FavouritesReciepe(com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint.FavouritesReciepe).\n"
                  + " Expected:\n" + _infoFavouritesReciepe + "\n"
                  + " Found:\n" + _existingFavouritesReciepe);
        }
        // FoodRecent expects the same 27 columns as Favourites, checked independently.
        final HashMap<String, TableInfo.Column> _columnsFoodRecent = new HashMap<String, TableInfo.Column>(27);
        _columnsFoodRecent.put("ID", new TableInfo.Column("ID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("Brand", new TableInfo.Column("Brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("Calories", new TableInfo.Column("Calories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("Fat", new TableInfo.Column("Fat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("Saturated", new TableInfo.Column("Saturated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("Polyunsaturated", new TableInfo.Column("Polyunsaturated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("Monounsaturated", new TableInfo.Column("Monounsaturated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("Trans", new TableInfo.Column("Trans", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("Cholesterol", new TableInfo.Column("Cholesterol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("Sodium", new TableInfo.Column("Sodium", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("Carbs", new TableInfo.Column("Carbs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("Fiber", new TableInfo.Column("Fiber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("Sugar", new TableInfo.Column("Sugar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("Protein", new TableInfo.Column("Protein", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("VitaminA", new TableInfo.Column("VitaminA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("VitaminC", new TableInfo.Column("VitaminC", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("Calcium", new TableInfo.Column("Calcium", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("Iron", new TableInfo.Column("Iron", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("ServingQty", new TableInfo.Column("ServingQty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("ServingUnit", new TableInfo.Column("ServingUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("ClassicPoints", new TableInfo.Column("ClassicPoints", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("PlusPoints", new TableInfo.Column("PlusPoints", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("SmartPoints", new TableInfo.Column("SmartPoints", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("Date_new", new TableInfo.Column("Date_new", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("NetCarbs", new TableInfo.Column("NetCarbs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecent.put("item_id", new TableInfo.Column("item_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFoodRecent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFoodRecent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFoodRecent = new TableInfo("FoodRecent", _columnsFoodRecent, _foreignKeysFoodRecent, _indicesFoodRecent);
        final TableInfo _existingFoodRecent = TableInfo.read(_db, "FoodRecent");
        if (!_infoFoodRecent.equals(_existingFoodRecent)) {
          return new RoomOpenHelper.ValidationResult(false, "FoodRecent(com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint.FoodRecent).\n"
                  + " Expected:\n" + _infoFoodRecent + "\n"
                  + " Found:\n" + _existingFoodRecent);
        }
        // Lunch repeats the Breakfast column list.
        final HashMap<String, TableInfo.Column> _columnsLunch = new HashMap<String, TableInfo.Column>(13);
        _columnsLunch.put("ID", new TableInfo.Column("ID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLunch.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLunch.put("Brand", new TableInfo.Column("Brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLunch.put("Calories", new TableInfo.Column("Calories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLunch.put("Fat", new TableInfo.Column("Fat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLunch.put("Carbs", new TableInfo.Column("Carbs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLunch.put("Fiber", new TableInfo.Column("Fiber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLunch.put("Protein", new TableInfo.Column("Protein", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLunch.put("ServingQty", new TableInfo.Column("ServingQty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLunch.put("ServingUnit", new TableInfo.Column("ServingUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLunch.put("NetCarbs", new TableInfo.Column("NetCarbs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLunch.put("Date_new", new TableInfo.Column("Date_new", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLunch.put("item_id", new TableInfo.Column("item_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLunch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLunch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLunch = new TableInfo("Lunch", _columnsLunch, _foreignKeysLunch, _indicesLunch);
        final TableInfo _existingLunch = TableInfo.read(_db, "Lunch");
        if (!_infoLunch.equals(_existingLunch)) {
          return new RoomOpenHelper.ValidationResult(false, "Lunch(com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint.Lunch).\n"
                  + " Expected:\n" + _infoLunch + "\n"
                  + " Found:\n" + _existingLunch);
        }
        // MacroNutrient's ID still has primary-key position 1, even though the CREATE statement
        // declares the key in a separate clause; both forms read back the same way.
        final HashMap<String, TableInfo.Column> _columnsMacroNutrient = new HashMap<String, TableInfo.Column>(5);
        _columnsMacroNutrient.put("ID", new TableInfo.Column("ID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMacroNutrient.put("fatPercentage", new TableInfo.Column("fatPercentage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMacroNutrient.put("totalCalories", new TableInfo.Column("totalCalories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMacroNutrient.put("proteinPercentage", new TableInfo.Column("proteinPercentage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMacroNutrient.put("carbPercentage", new TableInfo.Column("carbPercentage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMacroNutrient = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMacroNutrient = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMacroNutrient = new TableInfo("MacroNutrient", _columnsMacroNutrient, _foreignKeysMacroNutrient, _indicesMacroNutrient);
        final TableInfo _existingMacroNutrient = TableInfo.read(_db, "MacroNutrient");
        if (!_infoMacroNutrient.equals(_existingMacroNutrient)) {
          return new RoomOpenHelper.ValidationResult(false, "MacroNutrient(com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint.MacroNutrient).\n"
                  + " Expected:\n" + _infoMacroNutrient + "\n"
                  + " Found:\n" + _existingMacroNutrient);
        }
        // NewMeal expects the meal columns plus MealName, fourteen in all.
        final HashMap<String, TableInfo.Column> _columnsNewMeal = new HashMap<String, TableInfo.Column>(14);
        _columnsNewMeal.put("ID", new TableInfo.Column("ID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewMeal.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewMeal.put("Brand", new TableInfo.Column("Brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewMeal.put("Calories", new TableInfo.Column("Calories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewMeal.put("Fat", new TableInfo.Column("Fat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewMeal.put("Carbs", new TableInfo.Column("Carbs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewMeal.put("Fiber", new TableInfo.Column("Fiber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewMeal.put("Protein", new TableInfo.Column("Protein", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewMeal.put("ServingQty", new TableInfo.Column("ServingQty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewMeal.put("ServingUnit", new TableInfo.Column("ServingUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewMeal.put("NetCarbs", new TableInfo.Column("NetCarbs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewMeal.put("MealName", new TableInfo.Column("MealName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewMeal.put("Date_new", new TableInfo.Column("Date_new", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewMeal.put("item_id", new TableInfo.Column("item_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewMeal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewMeal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewMeal = new TableInfo("NewMeal", _columnsNewMeal, _foreignKeysNewMeal, _indicesNewMeal);
        final TableInfo _existingNewMeal = TableInfo.read(_db, "NewMeal");
        if (!_infoNewMeal.equals(_existingNewMeal)) {
          return new RoomOpenHelper.ValidationResult(false, "NewMeal(com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint.NewMeal).\n"
                  + " Expected:\n" + _infoNewMeal + "\n"
                  + " Found:\n" + _existingNewMeal);
        }
        // Snack repeats the Breakfast column list.
        final HashMap<String, TableInfo.Column> _columnsSnack = new HashMap<String, TableInfo.Column>(13);
        _columnsSnack.put("ID", new TableInfo.Column("ID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnack.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnack.put("Brand", new TableInfo.Column("Brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnack.put("Calories", new TableInfo.Column("Calories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnack.put("Fat", new TableInfo.Column("Fat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnack.put("Carbs", new TableInfo.Column("Carbs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnack.put("Fiber", new TableInfo.Column("Fiber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnack.put("Protein", new TableInfo.Column("Protein", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnack.put("ServingQty", new TableInfo.Column("ServingQty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnack.put("ServingUnit", new TableInfo.Column("ServingUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnack.put("NetCarbs", new TableInfo.Column("NetCarbs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnack.put("Date_new", new TableInfo.Column("Date_new", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnack.put("item_id", new TableInfo.Column("item_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSnack = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSnack = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSnack = new TableInfo("Snack", _columnsSnack, _foreignKeysSnack, _indicesSnack);
        final TableInfo _existingSnack = TableInfo.read(_db, "Snack");
        if (!_infoSnack.equals(_existingSnack)) {
          return new RoomOpenHelper.ValidationResult(false, "Snack(com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint.Snack).\n"
                  + " Expected:\n" + _infoSnack + "\n"
                  + " Found:\n" + _existingSnack);
        }
        // UserDetails expects 23 columns, the largest set after Favourites and FoodRecent, all
        // TEXT apart from ID.
        final HashMap<String, TableInfo.Column> _columnsUserDetails = new HashMap<String, TableInfo.Column>(23);
        _columnsUserDetails.put("ID", new TableInfo.Column("ID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("SmartPoints", new TableInfo.Column("SmartPoints", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("ManualAllowance", new TableInfo.Column("ManualAllowance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("StartDay", new TableInfo.Column("StartDay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("PlusPoints", new TableInfo.Column("PlusPoints", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("Program", new TableInfo.Column("Program", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("GoalWeightKg", new TableInfo.Column("GoalWeightKg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("ManualWeeklyAllowance", new TableInfo.Column("ManualWeeklyAllowance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("UnitOfWater", new TableInfo.Column("UnitOfWater", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("WaterPerDay", new TableInfo.Column("WaterPerDay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("Gender", new TableInfo.Column("Gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("BMR", new TableInfo.Column("BMR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("ManualDailyAllowance", new TableInfo.Column("ManualDailyAllowance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("ClassicPoints", new TableInfo.Column("ClassicPoints", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("StartWeightInKg", new TableInfo.Column("StartWeightInKg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("UnitOfMeasure", new TableInfo.Column("UnitOfMeasure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("NursingMode", new TableInfo.Column("NursingMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("Goal", new TableInfo.Column("Goal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("HeightInMeters", new TableInfo.Column("HeightInMeters", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("Activity", new TableInfo.Column("Activity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("Birthdate", new TableInfo.Column("Birthdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("Age", new TableInfo.Column("Age", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("ActivityAllowance", new TableInfo.Column("ActivityAllowance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserDetails = new TableInfo("UserDetails", _columnsUserDetails, _foreignKeysUserDetails, _indicesUserDetails);
        final TableInfo _existingUserDetails = TableInfo.read(_db, "UserDetails");
        if (!_infoUserDetails.equals(_existingUserDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "UserDetails(com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint.UserDetails).\n"
                  + " Expected:\n" + _infoUserDetails + "\n"
                  + " Found:\n" + _existingUserDetails);
        }
        // Weight is the last table checked, so reaching the end of this block means every table
        // matched.
        final HashMap<String, TableInfo.Column> _columnsWeight = new HashMap<String, TableInfo.Column>(3);
        _columnsWeight.put("ID", new TableInfo.Column("ID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeight.put("WeightInKG", new TableInfo.Column("WeightInKG", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeight.put("Date", new TableInfo.Column("Date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeight = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeight = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeight = new TableInfo("Weight", _columnsWeight, _foreignKeysWeight, _indicesWeight);
        final TableInfo _existingWeight = TableInfo.read(_db, "Weight");
        if (!_infoWeight.equals(_existingWeight)) {
          return new RoomOpenHelper.ValidationResult(false, "Weight(com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint.Weight).\n"
                  + " Expected:\n" + _infoWeight + "\n"
                  + " Found:\n" + _existingWeight);
        }
        // A successful result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // No FTS tables exist, so there are no triggers to recreate after a migration, and the
      // method is left empty.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "d6f9b3e4a0f7ab6081e6d6ea33e38d9c", "4e50307d4c9680463cfd6f26d30278a8");
    // The helper configuration takes the builder's context and database name. A null name gives an
    // in-memory database, as SupportSQLiteOpenHelper defines.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Creation is handed to the factory chosen in the builder configuration, so the callback above
    // runs whenever that helper creates, upgrades or opens the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Registers the seventeen table names the tracker watches. The shadow-table and view maps are
   * empty because no FTS tables or views exist. A new table must be added to this list for
   * observers to track it.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Fav_Recipy","ActivityCustom","ActivityRecent","ActivityTrack","Breakfast","Checks","Dinner","exercise","Favourites","FavouritesReciepe","FoodRecent","Lunch","MacroNutrient","NewMeal","Snack","UserDetails","Weight");
  }

  /**
   * Deletes every row from all seventeen tables in one transaction, then compacts the file.
   * assertNotMainThread makes a call from the main thread fail unless main-thread queries were
   * allowed in the builder.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE leaves each AUTOINCREMENT table's counter in sqlite_sequence. For example, if
      // Fav_Recipy last issued ID 57, the first row inserted after clearing gets 58, not 1.
      _db.execSQL("DELETE FROM `Fav_Recipy`");
      _db.execSQL("DELETE FROM `ActivityCustom`");
      _db.execSQL("DELETE FROM `ActivityRecent`");
      _db.execSQL("DELETE FROM `ActivityTrack`");
      _db.execSQL("DELETE FROM `Breakfast`");
      _db.execSQL("DELETE FROM `Checks`");
      _db.execSQL("DELETE FROM `Dinner`");
      _db.execSQL("DELETE FROM `exercise`");
      _db.execSQL("DELETE FROM `Favourites`");
      _db.execSQL("DELETE FROM `FavouritesReciepe`");
      _db.execSQL("DELETE FROM `FoodRecent`");
      _db.execSQL("DELETE FROM `Lunch`");
      _db.execSQL("DELETE FROM `MacroNutrient`");
      _db.execSQL("DELETE FROM `NewMeal`");
      _db.execSQL("DELETE FROM `Snack`");
      _db.execSQL("DELETE FROM `UserDetails`");
      _db.execSQL("DELETE FROM `Weight`");
      // Marks the work for commit. If any DELETE throws, this step is skipped and endTransaction
      // rolls back every table, so the clear takes effect for all tables or none.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even on failure. The FULL WAL checkpoint copies the log into the main
      // file; its cursor is closed at once because only that side effect matters.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction. When clearAllTables is called inside an
      // outer transaction, that transaction is still open here, so compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO to the converter classes its implementation needs, so that the base class can
   * check the builder supplied them. FavRecipeDao is the only DAO listed.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FavRecipeDao.class, FavRecipeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration specs are needed, so an empty set tells the base class to expect none from
   * the builder.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * No automatic migrations exist. Upgrades to version 20 rely on migrations added to the builder
   * or, if the builder allows it, on a destructive rebuild through dropAllTables and
   * createAllTables.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  /**
   * Creates the DAO lazily with double-checked locking. The unlocked read serves the common case,
   * and the second check inside the lock keeps two threads that both saw null from building two
   * instances. Every caller of one database object receives the same DAO, constructed with this
   * database.
   */
  @Override
  public FavRecipeDao favRecipeDao() {
    if (_favRecipeDao != null) {
      return _favRecipeDao;
    } else {
      synchronized(this) {
        if(_favRecipeDao == null) {
          _favRecipeDao = new FavRecipeDao_Impl(this);
        }
        return _favRecipeDao;
      }
    }
  }
}
