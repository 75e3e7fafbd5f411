/*
 * Supplies the app's three Room databases and their DAOs to Hilt as singletons, and holds the
 * schema migration used by one of them. Before the favourite-recipe database is built,
 * copyAttachedDatabase may place a bundled file in the database directory. Room then opens that
 * file and runs MIGRATION_19_20 when the stored version is 19 and the database class asks for 20.
 * The migration rebuilds sixteen tables: it creates a _temp copy of each, moves rows across with
 * ContentValues, drops the originals and renames the copies. While rows move, getDateMillis turns
 * text dates into epoch milliseconds, and the two Cursor extensions turn missing columns into
 * empty strings or zero.
 */
package com.velviza.pixsterstudio.ketodietican.di

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.util.Log
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import co.yml.charts.common.extensions.isNotNull
import com.velviza.pixsterstudio.ketodietican.database.FavRecipeDatabase
import com.velviza.pixsterstudio.ketodietican.database.KetoDatabase
import com.velviza.pixsterstudio.ketodietican.database.ReminderDatabase
import com.velviza.pixsterstudio.ketodietican.database.dao.ExerciseDao
import com.velviza.pixsterstudio.ketodietican.database.dao.FavRecipeDao
import com.velviza.pixsterstudio.ketodietican.database.dao.ReminderDao
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * Builds the favourite-recipe database in the file iTrackPoints.sqlite. The order matters. The
     * manual copy runs first, so when it succeeds Room finds an existing file and uses it instead
     * of copying from createFromAsset. Version checks and migrations are then applied to that file
     * when Room first opens it.
     */
    @Provides
    @Singleton
    fun providesFavRecipeDatabase(
        @ApplicationContext context: Context,
    ): FavRecipeDatabase {

        // Copies the asset of the same name into the database directory, but only if no file is
        // there yet. A failure is logged and does not stop the build below.
        copyAttachedDatabase(context, "iTrackPoints.sqlite")

        // Room copies the prepackaged asset under database/ only when no database file exists at
        // this name. MIGRATION_19_20 covers a stored version of 19.
        // fallbackToDestructiveMigrationFrom(5) lets Room drop and recreate the tables, losing
        // their rows, when the stored version is 5 and no migration path reaches the current one.
        return Room.databaseBuilder(
            context,
            FavRecipeDatabase::class.java,
            "iTrackPoints.sqlite"
        )
            .createFromAsset("database/iTrackPoints.sqlite")
            // Apply the raw SQL migration
            .addMigrations(MIGRATION_19_20)
            .fallbackToDestructiveMigrationFrom(5)
            .build()
    }

    /**
     * Needs the KetoDatabase binding, so Hilt builds that database first. The DAO always comes
     * from the one shared instance.
     */
    @Provides
    @Singleton
    fun providesExerciseDao(database: KetoDatabase): ExerciseDao = database.exerciseDao()

    /**
     * Builds the database stored as keto_db. It is seeded from the asset exercise_latest.sqlite
     * when the file does not exist yet.
     */
    @Provides
    @Singleton
    fun providesKetoDatabase(
        @ApplicationContext context: Context,
    ): KetoDatabase {
        // No migration or destructive fallback is registered on this builder. Any version change
        // for keto_db therefore has no path defined here.
        return Room
            .databaseBuilder(context, KetoDatabase::class.java, "keto_db")
            .createFromAsset("exercise_latest.sqlite")
            .build()
    }

    /**
     * Takes the FavRecipeDatabase binding, so resolving this DAO also runs the asset copy in
     * providesFavRecipeDatabase. The migration itself waits until Room first opens the file.
     */
    @Provides
    @Singleton
    fun providesFavRecipeDao(database: FavRecipeDatabase): FavRecipeDao = database.favRecipeDao()

    /**
     * Creates the database named RECURRENCE_DB empty rather than from an asset.
     */
    @Provides
    @Singleton
    fun providesReminderDatabase(
        @ApplicationContext context: Context,
    ): ReminderDatabase {
        // Registers ReminderDatabase.defaultReminders as a Room callback, so Room calls it on
        // whichever database lifecycle events it overrides.
        return Room
            .databaseBuilder(context, ReminderDatabase::class.java, "RECURRENCE_DB")
            .addCallback(ReminderDatabase.defaultReminders)
            .build()
    }

    /**
     * The DAO comes from the shared ReminderDatabase instance, so every consumer works against the
     * same open database.
     */
    @Provides
    @Singleton
    fun providesReminderDao(database: ReminderDatabase): ReminderDao = database.reminderDao()


    /**
     * Streams a file from the root of the assets folder into the app's database path under the
     * same name. It returns at once when that path already exists, so an existing database is not
     * overwritten by a later launch. It reads assets/<name>, not the database/ subfolder that
     * createFromAsset uses.
     */
    private fun copyAttachedDatabase(context: Context, databaseName: String) {
        // getDatabasePath only builds the File for the name. It does not create the file or its
        // folder, which is why the exists check and mkdirs come before the copy.
        val dbPath = context.getDatabasePath(databaseName)

        // Skip the copy if the database already exists
        if (dbPath.exists()) return

        // Create the parent directories if they do not exist yet
        dbPath.parentFile?.mkdirs()

        // Only IOException is caught. It is logged and swallowed, so the caller goes on to the
        // Room builder, which falls back to createFromAsset when no file was written.
        try {
            // Opens the asset from the assets root under databaseName. If there is no such asset
            // this throws, and nothing is created at dbPath, because the output stream is opened
            // only after this call succeeds.
            val inputStream = context.assets.open(databaseName)

            val output: OutputStream = FileOutputStream(dbPath)

            // Copies in 8192-byte chunks, so the whole database never has to sit in memory at
            // once.
            val buffer = ByteArray(8192)

            var length: Int

            // also() stores the count returned by read in length before the comparison. read
            // returns -1 at end of stream, which ends the loop. Each pass writes exactly the bytes
            // read, so a 20000-byte asset is written as 8192 + 8192 + 3616 bytes with no padding.
            while (inputStream.read(buffer, 0, 8192).also { length = it } > 0) {
                output.write(buffer, 0, length)
            }
            output.flush()
            output.close()
            inputStream.close()
        } catch (e: IOException) {
            // Logged under the tag Migration with the exception attached. Execution then returns
            // normally to providesFavRecipeDatabase.
            Log.d("Migration", "Failed to open file", e)
            e.printStackTrace()
        }
    }

    /**
     * Room migration from schema version 19 to 20 for the favourite-recipe file. Each table is
     * rebuilt rather than altered in place: a _temp table is created with the new schema, rows are
     * copied across, the old table is dropped and the _temp table takes its name. The dated tables
     * get INTEGER date columns, filled with epoch milliseconds parsed from the old text values.
     */
    val MIGRATION_19_20 = object : Migration(19, 20) {
        // Steps must stay in this order. Every _temp table has to exist before rows are copied
        // into it. The old tables can be dropped only after all copies finish, and a _temp table
        // can be renamed only once its target name is free.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Create Fav_Recipy table

            database.execSQL("CREATE TABLE Fav_Recipy_temp ( ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,r_brand TEXT NOT NULL,r_uri TEXT NOT NULL,r_cal TEXT NOT NULL,r_carbs TEXT NOT NULL,r_fat TEXT NOT NULL,r_fibtg TEXT NOT NULL,r_fastat TEXT NOT NULL,r_sugar TEXT NOT NULL,r_procnt TEXT NOT NULL,r_image TEXT NOT NULL)")

            // Create ActivityRecent table
            database.execSQL("""
            CREATE TABLE ActivityRecent_temp (
                ID INTEGER, 
                Name TEXT, 
                intensity TEXT, 
                duration TEXT, 
                points TEXT, 
                calories TEXT, 
                mets TEXT, 
                Date INTEGER,
                PRIMARY KEY(ID)
            )
        """.trimIndent())

            // Create ActivityTrack table
            database.execSQL("""
            CREATE TABLE ActivityTrack_temp (
                ID INTEGER, 
                Name TEXT, 
                intensity TEXT, 
                duration TEXT, 
                points TEXT, 
                calories TEXT, 
                mets TEXT, 
                Date INTEGER,
                PRIMARY KEY(ID)
            )
        """.trimIndent())

            // Create FoodRecent table
            database.execSQL("""
            CREATE TABLE FoodRecent_temp (
                ID INTEGER, 
                Name TEXT,
                Brand TEXT,
                Calories TEXT,
                Fat TEXT,
                Saturated TEXT,
                Polyunsaturated TEXT,
                Monounsaturated TEXT,
                Trans TEXT,
                Cholesterol TEXT,
                Sodium TEXT,
                Carbs TEXT,
                Fiber TEXT,
                Sugar TEXT,
                Protein TEXT,
                VitaminA TEXT,
                VitaminC TEXT,
                Calcium TEXT,
                Iron TEXT,
                ServingQty TEXT,
                ServingUnit TEXT,
                ClassicPoints TEXT,
                PlusPoints TEXT,
                SmartPoints TEXT,
                Date_new INTEGER,
                NetCarbs TEXT,
                item_id TEXT,
                
                PRIMARY KEY(ID)
            )
        """.trimIndent())

            // Create NewMeal table
            database.execSQL("""
            CREATE TABLE NewMeal_temp (
                ID INTEGER, 
                Name TEXT,
                Brand TEXT,
                Calories TEXT,
                Fat TEXT,
                Carbs TEXT,
                Fiber TEXT,
                Protein TEXT,
                ServingQty TEXT,
                ServingUnit TEXT,
                NetCarbs TEXT,
                MealName TEXT,
                Date_new INTEGER,
                item_id TEXT,
                
                
                PRIMARY KEY(ID)
            )
        """.trimIndent())

            // Create Breakfast table
            database.execSQL("""
            CREATE TABLE Breakfast_temp (
                ID INTEGER, 
                Name TEXT,
                Brand TEXT,
                Calories TEXT,
                Fat TEXT,
                Carbs TEXT,
                Fiber TEXT,
                Protein TEXT,
                ServingQty TEXT,
                ServingUnit TEXT,
                NetCarbs TEXT,
                Date_new INTEGER,
                item_id TEXT,
                PRIMARY KEY(ID)
            )
        """.trimIndent())

            // Create Lunch table
            database.execSQL("""
            CREATE TABLE Lunch_temp (
                ID INTEGER, 
                Name TEXT,
                Brand TEXT,
                Calories TEXT,
                Fat TEXT,
                Carbs TEXT,
                Fiber TEXT,
                Protein TEXT,
                ServingQty TEXT,
                ServingUnit TEXT,
                NetCarbs TEXT,
                Date_new INTEGER,
                item_id TEXT,
                PRIMARY KEY(ID)
            )
        """.trimIndent())

            // Create Snack table
            database.execSQL("""
            CREATE TABLE Snack_temp (
                ID INTEGER, 
                Name TEXT,
                Brand TEXT,
                Calories TEXT,
                Fat TEXT,
                Carbs TEXT,
                Fiber TEXT,
                Protein TEXT,
                ServingQty TEXT,
                ServingUnit TEXT,
                NetCarbs TEXT,
                Date_new INTEGER,
                item_id TEXT,
                PRIMARY KEY(ID)
            )
        """.trimIndent())

            // Create Dinner table
            database.execSQL("""
            CREATE TABLE Dinner_temp (
                ID INTEGER, 
                Name TEXT,
                Brand TEXT,
                Calories TEXT,
                Fat TEXT,
                Carbs TEXT,
                Fiber TEXT,
                Protein TEXT,
                ServingQty TEXT,
                ServingUnit TEXT,
                NetCarbs TEXT,
                Date_new INTEGER,
                item_id TEXT,
                PRIMARY KEY(ID)
            )
        """.trimIndent())

            // Create Weight table
            database.execSQL("""
            CREATE TABLE Weight_temp (
                ID INTEGER, 
                WeightInKG TEXT,
                Date INTEGER,
                PRIMARY KEY(ID)
            )
        """.trimIndent())

            // Create FavouritesReciepe table
            database.execSQL("""
            CREATE TABLE FavouritesReciepe_temp (
                ID INTEGER, 
                NameReciepe TEXT,
                ImageReciepe TEXT,
                CaloriesReciepe TEXT,
                CarbsReciepe TEXT,
                ProteinReciepe TEXT,
                FatReciepe TEXT,
                FiberReciepe TEXT,
                NetCarbsReciepe TEXT,
                ServingQuantity TEXT,
                ingredients TEXT,
                SourceImageReciepe TEXT,
                Date_new INTEGER,
                ServingUnit TEXT,
                PRIMARY KEY(ID)
            )
        """.trimIndent())

            // Create Favourites table
            database.execSQL("""
            CREATE TABLE Favourites_temp (
                ID INTEGER, 
                Name TEXT,
                Brand TEXT,
                Calories TEXT,
                Fat TEXT,
                Saturated TEXT,
                Polyunsaturated TEXT,
                Monounsaturated TEXT,
                Trans TEXT,
                Cholesterol TEXT,
                Sodium TEXT,
                Carbs TEXT,
                Fiber TEXT,
                Sugar TEXT,
                Protein TEXT,
                VitaminA TEXT,
                VitaminC TEXT,
                Calcium TEXT,
                Iron TEXT,
                ServingQty TEXT,
                ServingUnit TEXT,
                ClassicPoints TEXT,
                PlusPoints TEXT,
                SmartPoints TEXT,
                Date_new INTEGER,
                NetCarbs TEXT,
                item_id TEXT,
                PRIMARY KEY(ID)
            )
        """.trimIndent())

            // Create Checks table
            database.execSQL("""
            CREATE TABLE Checks_temp (
                ID INTEGER, 
                Water TEXT,
                Date INTEGER,
                PRIMARY KEY(ID)
            )
        """.trimIndent())

            // The exercise table keeps just ID, Name and mets, the same columns that
            // copyTextColumns copies for it further down.
            database.execSQL("""
            CREATE TABLE exercise_temp (
                ID INTEGER, 
                Name TEXT,
                mets TEXT,
                PRIMARY KEY(ID)
            )
        """.trimIndent())

            // The columns match the four names copied by copyTextColumns for MacroNutrient, all
            // stored as TEXT.
            database.execSQL("""
            CREATE TABLE MacroNutrient_temp (
                ID INTEGER, 
                fatPercentage TEXT,
                totalCalories TEXT,
                proteinPercentage TEXT,
                carbPercentage TEXT,
                PRIMARY KEY(ID)
            )
        """.trimIndent())

            // GoalWeightKg replaces the old GoalWeightInKg column, and the copy below maps one to
            // the other. Every other UserDetails column keeps its name.
            database.execSQL("""
            CREATE TABLE UserDetails_temp (
                ID INTEGER, 
                SmartPoints TEXT,
                ManualAllowance TEXT,
                StartDay TEXT,
                PlusPoints TEXT,
                Program TEXT,
                GoalWeightKg TEXT,
                ManualWeeklyAllowance TEXT,
                UnitOfWater TEXT,
                WaterPerDay TEXT,
                Gender TEXT,
                BMR TEXT,
                ManualDailyAllowance TEXT,
                ClassicPoints TEXT,
                StartWeightInKg TEXT,
                UnitOfMeasure TEXT,
                NursingMode TEXT,
                Goal TEXT,
                HeightInMeters TEXT,
                Activity TEXT,
                Birthdate TEXT,
                Age TEXT,
                ActivityAllowance TEXT,
                PRIMARY KEY(ID)
            )
        """.trimIndent())

            // Copy data from the old tables to the new ones
            database.query("SELECT * FROM Fav_Recipy").let { cursor ->
                if (cursor.isNotNull()) {
                    // A fresh cursor sits before the first row, so moveToNext both advances and
                    // reports whether a row exists. An empty source table inserts nothing and
                    // still gets dropped and replaced later.
                    while (cursor.moveToNext()) {
                        // Fav_Recipy_temp declares every text column NOT NULL. getStringOrEmpty
                        // turns a missing column or a null read into an empty string, so each
                        // insert meets that constraint.
                        val values = ContentValues().apply {
                            // Copying ID keeps each row's primary key value unchanged across the
                            // rebuild, instead of letting AUTOINCREMENT assign new ones.
                            put("ID", cursor.getLongOrEmpty("ID"))
                            put("name", cursor.getStringOrEmpty("name"))
                            put("r_brand", cursor.getStringOrEmpty("r_brand"))
                            put("r_uri", cursor.getStringOrEmpty("r_uri"))
                            put("r_cal", cursor.getStringOrEmpty("r_cal"))
                            put("r_carbs", cursor.getStringOrEmpty("r_carbs"))
                            put("r_fat", cursor.getStringOrEmpty("r_fat"))
                            put("r_fibtg", cursor.getStringOrEmpty("r_fibtg"))
                            put("r_fastat", cursor.getStringOrEmpty("r_fastat"))
                            put("r_sugar", cursor.getStringOrEmpty("r_sugar"))
                            put("r_procnt", cursor.getStringOrEmpty("r_procnt"))
                            put("r_image", cursor.getStringOrEmpty("r_image"))
                        }
                        // The second argument, 5, is the conflict-algorithm code passed to
                        // SupportSQLiteDatabase.insert. The same value is used for every copy in
                        // this migration.
                        database.insert("Fav_Recipy_temp", 5, values)
                    }
                    // Closed once the loop ends, so this cursor is released before the old tables
                    // are dropped further down.
                    cursor.close()
                }
            }
            // ActivityRecent and ActivityTrack share one layout and are copied the same way, each
            // into its own _temp table.
            database.query("SELECT * FROM ActivityRecent").let { cursor ->
                if (cursor.isNotNull()) {
                    while (cursor.moveToNext()) {
                        val values = ContentValues().apply {
                            put("ID", cursor.getLongOrEmpty("ID"))
                            put("Name", cursor.getStringOrEmpty("Name"))
                            put("intensity", cursor.getStringOrEmpty("intensity"))
                            put("duration", cursor.getStringOrEmpty("duration"))
                            put("points", cursor.getStringOrEmpty("points"))
                            put("calories", cursor.getStringOrEmpty("calories"))
                            put("mets", cursor.getStringOrEmpty("mets"))
                            // ContentValues keeps one value per key, so this Date entry is
                            // replaced two lines below. The value that reaches ActivityRecent_temp
                            // is whatever getDateMillis returns.
                            put("Date", cursor.getLongOrEmpty("Date"))
                            // The date is read as text because getDateMillis parses the
                            // java.util.Date.toString form. Numeric text such as 12345 does not
                            // match that pattern and is stored as 0.
                            val dateOld = cursor.getStringOrEmpty("Date")
                            put("Date", getDateMillis(dateOld))
                        }
                        database.insert("ActivityRecent_temp", 5, values)
                    }
                    cursor.close()
                }
            }
            // Mirrors the ActivityRecent copy field for field, writing into ActivityTrack_temp.
            database.query("SELECT * FROM ActivityTrack").let { cursor ->
                if (cursor.isNotNull()) {
                    while (cursor.moveToNext()) {
                        val values = ContentValues().apply {
                            put("ID", cursor.getLongOrEmpty("ID"))
                            put("Name", cursor.getStringOrEmpty("Name"))
                            put("intensity", cursor.getStringOrEmpty("intensity"))
                            put("duration", cursor.getStringOrEmpty("duration"))
                            put("points", cursor.getStringOrEmpty("points"))
                            put("calories", cursor.getStringOrEmpty("calories"))
                            put("mets", cursor.getStringOrEmpty("mets"))
                            put("Date", cursor.getLongOrEmpty("Date"))
                            val dateOld = cursor.getStringOrEmpty("Date")
                            put("Date", getDateMillis(dateOld))
                        }
                        database.insert("ActivityTrack_temp", 5, values)
                    }
                    cursor.close()
                }
            }
            // FoodRecent uses the full nutrient and points layout that Favourites also uses. Its
            // date lives in Date_new rather than Date.
            database.query("SELECT * FROM FoodRecent").let { cursor ->
                if (cursor.isNotNull()) {
                    while (cursor.moveToNext()) {
                        val values = ContentValues().apply {
                            put("ID", cursor.getLongOrEmpty("ID"))
                            put("Name", cursor.getStringOrEmpty("Name"))
                            put("Brand", cursor.getStringOrEmpty("Brand"))
                            put("Calories", cursor.getStringOrEmpty("Calories"))
                            put("Fat", cursor.getStringOrEmpty("Fat"))
                            put("Saturated", cursor.getStringOrEmpty("Saturated"))
                            put("Polyunsaturated", cursor.getStringOrEmpty("Polyunsaturated"))
                            put("Monounsaturated", cursor.getStringOrEmpty("Monounsaturated"))
                            put("Trans", cursor.getStringOrEmpty("Trans"))
                            put("Cholesterol", cursor.getStringOrEmpty("Cholesterol"))
                            put("Sodium", cursor.getStringOrEmpty("Sodium"))
                            put("Carbs", cursor.getStringOrEmpty("Carbs"))
                            put("Fiber", cursor.getStringOrEmpty("Fiber"))
                            put("Sugar", cursor.getStringOrEmpty("Sugar"))
                            put("Protein", cursor.getStringOrEmpty("Protein"))
                            put("VitaminA", cursor.getStringOrEmpty("VitaminA"))
                            put("VitaminC", cursor.getStringOrEmpty("VitaminC"))
                            put("Calcium", cursor.getStringOrEmpty("Calcium"))
                            put("Iron", cursor.getStringOrEmpty("Iron"))
                            put("ServingQty", cursor.getStringOrEmpty("ServingQty"))
                            put("ServingUnit", cursor.getStringOrEmpty("ServingUnit"))
                            put("ClassicPoints", cursor.getStringOrEmpty("ClassicPoints"))
                            put("PlusPoints", cursor.getStringOrEmpty("PlusPoints"))
                            put("SmartPoints", cursor.getStringOrEmpty("SmartPoints"))
                            // Overwritten by the parsed Date_new put after item_id, so only the
                            // converted value is inserted.
                            put("Date_new", cursor.getLongOrEmpty("Date_new"))
                            put("NetCarbs", cursor.getStringOrEmpty("NetCarbs"))
                            put("item_id", cursor.getStringOrEmpty("item_id"))
                            // Same conversion as the activity tables. A missing Date_new column,
                            // or text that does not fit the pattern, leaves 0 in the row.
                            val dateOld = cursor.getStringOrEmpty("Date_new")
                            put("Date_new", getDateMillis(dateOld))
                        }
                        database.insert("FoodRecent_temp", 5, values)
                    }
                    cursor.close()
                }
            }
            // NewMeal has the short nutrient layout plus MealName, which names the meal the entry
            // was logged under.
            database.query("SELECT * FROM NewMeal").let { cursor ->
                if (cursor.isNotNull()) {
                    while (cursor.moveToNext()) {
                        val values = ContentValues().apply {
                            put("ID", cursor.getLongOrEmpty("ID"))
                            put("Name", cursor.getStringOrEmpty("Name"))
                            put("Brand", cursor.getStringOrEmpty("Brand"))
                            put("Calories", cursor.getStringOrEmpty("Calories"))
                            put("Fat", cursor.getStringOrEmpty("Fat"))
                            put("Carbs", cursor.getStringOrEmpty("Carbs"))
                            put("Fiber", cursor.getStringOrEmpty("Fiber"))
                            put("Protein", cursor.getStringOrEmpty("Protein"))
                            put("ServingQty", cursor.getStringOrEmpty("ServingQty"))
                            put("ServingUnit", cursor.getStringOrEmpty("ServingUnit"))
                            put("NetCarbs", cursor.getStringOrEmpty("NetCarbs"))
                            put("MealName", cursor.getStringOrEmpty("MealName"))
                            put("Date_new", cursor.getLongOrEmpty("Date_new"))
                            put("item_id", cursor.getStringOrEmpty("item_id"))

                            // Replaces the long read three lines above with parsed milliseconds
                            // before the insert.
                            val dateOld = cursor.getStringOrEmpty("Date_new")
                            put("Date_new", getDateMillis(dateOld))
                        }
                        database.insert("NewMeal_temp", 5, values)
                    }
                    cursor.close()
                }
            }

            // Weight rows keep ID and WeightInKG exactly as read. Only Date is converted.
            database.query("SELECT * FROM Weight").let { cursor ->
                if (cursor.isNotNull()) {
                    while (cursor.moveToNext()) {
                        val values = ContentValues().apply {
                            put("ID", cursor.getLongOrEmpty("ID"))
                            put("WeightInKG", cursor.getStringOrEmpty("WeightInKG"))
                            put("Date", cursor.getLongOrEmpty("Date"))

                            val dateOld = cursor.getStringOrEmpty("Date")
                            put("Date", getDateMillis(dateOld))
                        }
                        database.insert("Weight_temp", 5, values)
                    }
                    cursor.close()
                }
            }
            // Checks follows the Weight pattern, with Water in place of WeightInKG.
            database.query("SELECT * FROM Checks").let { cursor ->
                if (cursor.isNotNull()) {
                    while (cursor.moveToNext()) {
                        val values = ContentValues().apply {
                            put("ID", cursor.getLongOrEmpty("ID"))
                            put("Water", cursor.getStringOrEmpty("Water"))
                            put("Date", cursor.getLongOrEmpty("Date"))

                            val dateOld = cursor.getStringOrEmpty("Date")
                            put("Date", getDateMillis(dateOld))
                        }
                        database.insert("Checks_temp", 5, values)
                    }
                    cursor.close()
                }
            }

            // Breakfast, Lunch, Snack and Dinner share the NewMeal layout without MealName. Each
            // is copied into its own _temp table with Date_new converted.
            database.query("SELECT * FROM Breakfast").let { cursor ->
                if (cursor.isNotNull()) {
                    while (cursor.moveToNext()) {
                        val values = ContentValues().apply {
                            put("ID", cursor.getLongOrEmpty("ID"))
                            put("Name", cursor.getStringOrEmpty("Name"))
                            put("Brand", cursor.getStringOrEmpty("Brand"))
                            put("Calories", cursor.getStringOrEmpty("Calories"))
                            put("Fat", cursor.getStringOrEmpty("Fat"))
                            put("Carbs", cursor.getStringOrEmpty("Carbs"))
                            put("Fiber", cursor.getStringOrEmpty("Fiber"))
                            put("Protein", cursor.getStringOrEmpty("Protein"))
                            put("ServingQty", cursor.getStringOrEmpty("ServingQty"))
                            put("ServingUnit", cursor.getStringOrEmpty("ServingUnit"))
                            put("NetCarbs", cursor.getStringOrEmpty("NetCarbs"))
                            put("Date_new", cursor.getLongOrEmpty("Date_new"))
                            put("item_id", cursor.getStringOrEmpty("item_id"))
                            val dateOld = cursor.getStringOrEmpty("Date_new")
                            put("Date_new", getDateMillis(dateOld))
                        }
                        database.insert("Breakfast_temp", 5, values)
                    }
                    cursor.close()
                }
            }
            // Same per-row copy as Breakfast, writing into Lunch_temp.
            database.query("SELECT * FROM Lunch").let { cursor ->
                if (cursor.isNotNull()) {
                    while (cursor.moveToNext()) {
                        val values = ContentValues().apply {
                            put("ID", cursor.getLongOrEmpty("ID"))
                            put("Name", cursor.getStringOrEmpty("Name"))
                            put("Brand", cursor.getStringOrEmpty("Brand"))
                            put("Calories", cursor.getStringOrEmpty("Calories"))
                            put("Fat", cursor.getStringOrEmpty("Fat"))
                            put("Carbs", cursor.getStringOrEmpty("Carbs"))
                            put("Fiber", cursor.getStringOrEmpty("Fiber"))
                            put("Protein", cursor.getStringOrEmpty("Protein"))
                            put("ServingQty", cursor.getStringOrEmpty("ServingQty"))
                            put("ServingUnit", cursor.getStringOrEmpty("ServingUnit"))
                            put("NetCarbs", cursor.getStringOrEmpty("NetCarbs"))
                            put("Date_new", cursor.getLongOrEmpty("Date_new"))
                            put("item_id", cursor.getStringOrEmpty("item_id"))
                            val dateOld = cursor.getStringOrEmpty("Date_new")
                            put("Date_new", getDateMillis(dateOld))
                        }
                        database.insert("Lunch_temp", 5, values)
                    }
                    cursor.close()
                }
            }
            // Same per-row copy as Breakfast, writing into Snack_temp.
            database.query("SELECT * FROM Snack").let { cursor ->
                if (cursor.isNotNull()) {
                    while (cursor.moveToNext()) {
                        val values = ContentValues().apply {
                            put("ID", cursor.getLongOrEmpty("ID"))
                            put("Name", cursor.getStringOrEmpty("Name"))
                            put("Brand", cursor.getStringOrEmpty("Brand"))
                            put("Calories", cursor.getStringOrEmpty("Calories"))
                            put("Fat", cursor.getStringOrEmpty("Fat"))
                            put("Carbs", cursor.getStringOrEmpty("Carbs"))
                            put("Fiber", cursor.getStringOrEmpty("Fiber"))
                            put("Protein", cursor.getStringOrEmpty("Protein"))
                            put("ServingQty", cursor.getStringOrEmpty("ServingQty"))
                            put("ServingUnit", cursor.getStringOrEmpty("ServingUnit"))
                            put("NetCarbs", cursor.getStringOrEmpty("NetCarbs"))
                            put("Date_new", cursor.getLongOrEmpty("Date_new"))
                            put("item_id", cursor.getStringOrEmpty("item_id"))

                            val dateOld = cursor.getStringOrEmpty("Date_new")
                            put("Date_new", getDateMillis(dateOld))
                        }
                        database.insert("Snack_temp", 5, values)
                    }
                    cursor.close()
                }
            }
            // Same per-row copy as Breakfast, writing into Dinner_temp.
            database.query("SELECT * FROM Dinner").let { cursor ->
                if (cursor.isNotNull()) {
                    while (cursor.moveToNext()) {
                        val values = ContentValues().apply {
                            put("ID", cursor.getLongOrEmpty("ID"))
                            put("Name", cursor.getStringOrEmpty("Name"))
                            put("Brand", cursor.getStringOrEmpty("Brand"))
                            put("Calories", cursor.getStringOrEmpty("Calories"))
                            put("Fat", cursor.getStringOrEmpty("Fat"))
                            put("Carbs", cursor.getStringOrEmpty("Carbs"))
                            put("Fiber", cursor.getStringOrEmpty("Fiber"))
                            put("Protein", cursor.getStringOrEmpty("Protein"))
                            put("ServingQty", cursor.getStringOrEmpty("ServingQty"))
                            put("ServingUnit", cursor.getStringOrEmpty("ServingUnit"))
                            put("NetCarbs", cursor.getStringOrEmpty("NetCarbs"))
                            put("Date_new", cursor.getLongOrEmpty("Date_new"))
                            put("item_id", cursor.getStringOrEmpty("item_id"))

                            val dateOld = cursor.getStringOrEmpty("Date_new")
                            put("Date_new", getDateMillis(dateOld))
                        }
                        database.insert("Dinner_temp", 5, values)
                    }
                    cursor.close()
                }
            }


            // FavouritesReciepe uses its own column names with the Reciepe suffix. ingredients and
            // SourceImageReciepe are copied as plain text like the other fields.
            database.query("SELECT * FROM FavouritesReciepe").let { cursor ->
                if (cursor.isNotNull()) {
                    while (cursor.moveToNext()) {
                        val values = ContentValues().apply {
                            put("ID", cursor.getLongOrEmpty("ID"))
                            put("NameReciepe", cursor.getStringOrEmpty("NameReciepe"))
                            put("ImageReciepe", cursor.getStringOrEmpty("ImageReciepe"))
                            put("CaloriesReciepe", cursor.getStringOrEmpty("CaloriesReciepe"))
                            put("CarbsReciepe", cursor.getStringOrEmpty("CarbsReciepe"))
                            put("ProteinReciepe", cursor.getStringOrEmpty("ProteinReciepe"))
                            put("FatReciepe", cursor.getStringOrEmpty("FatReciepe"))
                            put("FiberReciepe", cursor.getStringOrEmpty("FiberReciepe"))
                            put("NetCarbsReciepe", cursor.getStringOrEmpty("NetCarbsReciepe"))
                            put("ServingQuantity", cursor.getStringOrEmpty("ServingQuantity"))
                            put("ingredients", cursor.getStringOrEmpty("ingredients"))
                            put(
                                "SourceImageReciepe",
                                cursor.getStringOrEmpty("SourceImageReciepe")
                            )
                            put("Date_new", cursor.getLongOrEmpty("Date_new"))
                            put("ServingUnit", cursor.getStringOrEmpty("ServingUnit"))

                            // Date_new is again read as text and replaced by its parsed
                            // milliseconds, so the long read two lines up never reaches the
                            // insert.
                            val dateOld = cursor.getStringOrEmpty("Date_new")
                            put("Date_new", getDateMillis(dateOld))
                        }
                        database.insert("FavouritesReciepe_temp", 5, values)
                    }
                    cursor.close()
                }
            }

            // Favourites copies the same 27 columns as FoodRecent, including the vitamin and
            // points fields, with the same Date_new conversion.
            database.query("SELECT * FROM Favourites").let { cursor ->
                if (cursor.isNotNull()) {
                    while (cursor.moveToNext()) {
                        val values = ContentValues().apply {
                            put("ID", cursor.getLongOrEmpty("ID"))
                            put("Name", cursor.getStringOrEmpty("Name"))
                            put("Brand", cursor.getStringOrEmpty("Brand"))
                            put("Calories", cursor.getStringOrEmpty("Calories"))
                            put("Fat", cursor.getStringOrEmpty("Fat"))
                            put("Saturated", cursor.getStringOrEmpty("Saturated"))
                            put("Polyunsaturated", cursor.getStringOrEmpty("Polyunsaturated"))
                            put("Monounsaturated", cursor.getStringOrEmpty("Monounsaturated"))
                            put("Trans", cursor.getStringOrEmpty("Trans"))
                            put("Cholesterol", cursor.getStringOrEmpty("Cholesterol"))
                            put("Sodium", cursor.getStringOrEmpty("Sodium"))
                            put("Carbs", cursor.getStringOrEmpty("Carbs"))
                            put("Fiber", cursor.getStringOrEmpty("Fiber"))
                            put("Sugar", cursor.getStringOrEmpty("Sugar"))
                            put("Protein", cursor.getStringOrEmpty("Protein"))
                            put("VitaminA", cursor.getStringOrEmpty("VitaminA"))
                            put("VitaminC", cursor.getStringOrEmpty("VitaminC"))
                            put("Calcium", cursor.getStringOrEmpty("Calcium"))
                            put("Iron", cursor.getStringOrEmpty("Iron"))
                            put("ServingQty", cursor.getStringOrEmpty("ServingQty"))
                            put("ServingUnit", cursor.getStringOrEmpty("ServingUnit"))
                            put("ClassicPoints", cursor.getStringOrEmpty("ClassicPoints"))
                            put("PlusPoints", cursor.getStringOrEmpty("PlusPoints"))
                            put("SmartPoints", cursor.getStringOrEmpty("SmartPoints"))
                            put("Date_new", cursor.getLongOrEmpty("Date_new"))
                            put("NetCarbs", cursor.getStringOrEmpty("NetCarbs"))
                            put("item_id", cursor.getStringOrEmpty("item_id"))

                            val dateOld = cursor.getStringOrEmpty("Date_new")
                            put("Date_new", getDateMillis(dateOld))
                        }
                        database.insert("Favourites_temp", 5, values)
                    }
                    cursor.close()
                }
            }


            // The last three tables have no date column, so they go through the generic
            // copyTextColumns helper. For exercise, Name and mets are copied along with ID.
            copyTextColumns(database, "exercise", "exercise_temp", "Name", "mets")
            copyTextColumns(
                database, "MacroNutrient", "MacroNutrient_temp",
                "fatPercentage", "totalCalories", "proteinPercentage", "carbPercentage"
            )
            // Every UserDetails column keeps its name except GoalWeightKg, which is filled from
            // the old GoalWeightInKg column through the new=old form.
            copyTextColumns(
                database, "UserDetails", "UserDetails_temp",
                "SmartPoints", "ManualAllowance", "StartDay", "PlusPoints", "Program",
                "GoalWeightKg=GoalWeightInKg", "ManualWeeklyAllowance", "UnitOfWater", "WaterPerDay",
                "Gender", "BMR", "ManualDailyAllowance", "ClassicPoints", "StartWeightInKg",
                "UnitOfMeasure", "NursingMode", "Goal", "HeightInMeters", "Activity",
                "Birthdate", "Age", "ActivityAllowance"
            )

            // Drop the old tables
            database.execSQL("DROP TABLE Fav_Recipy")
            // Drops run only after every copy above has finished, because those copies read from
            // these tables.
            database.execSQL("DROP TABLE ActivityRecent")
            database.execSQL("DROP TABLE ActivityTrack")
            database.execSQL("DROP TABLE FoodRecent")
            database.execSQL("DROP TABLE NewMeal")
            database.execSQL("DROP TABLE Weight")
            database.execSQL("DROP TABLE Checks")
            database.execSQL("DROP TABLE Breakfast")
            database.execSQL("DROP TABLE Lunch")
            database.execSQL("DROP TABLE Snack")
            database.execSQL("DROP TABLE Dinner")
            database.execSQL("DROP TABLE FavouritesReciepe")
            database.execSQL("DROP TABLE Favourites")
            database.execSQL("DROP TABLE exercise")
            database.execSQL("DROP TABLE MacroNutrient")
            database.execSQL("DROP TABLE UserDetails")


            // Rename temporary tables to original names
            database.execSQL("ALTER TABLE Fav_Recipy_temp RENAME TO Fav_Recipy")
            // Each _temp table takes its original name only after the old table is dropped. The
            // rename keeps both the copied rows and the schema created above.
            database.execSQL("ALTER TABLE ActivityRecent_temp RENAME TO ActivityRecent")
            database.execSQL("ALTER TABLE ActivityTrack_temp RENAME TO ActivityTrack")
            database.execSQL("ALTER TABLE FoodRecent_temp RENAME TO FoodRecent")
            database.execSQL("ALTER TABLE NewMeal_temp RENAME TO NewMeal")
            database.execSQL("ALTER TABLE Weight_temp RENAME TO Weight")
            database.execSQL("ALTER TABLE Checks_temp RENAME TO Checks")
            database.execSQL("ALTER TABLE Breakfast_temp RENAME TO Breakfast")
            database.execSQL("ALTER TABLE Lunch_temp RENAME TO Lunch")
            database.execSQL("ALTER TABLE Snack_temp RENAME TO Snack")
            database.execSQL("ALTER TABLE Dinner_temp RENAME TO Dinner")
            database.execSQL("ALTER TABLE FavouritesReciepe_temp RENAME TO FavouritesReciepe")
            database.execSQL("ALTER TABLE Favourites_temp RENAME TO Favourites")
            database.execSQL("ALTER TABLE exercise_temp RENAME TO exercise")
            database.execSQL("ALTER TABLE MacroNutrient_temp RENAME TO MacroNutrient")
            database.execSQL("ALTER TABLE UserDetails_temp RENAME TO UserDetails")
        }
    }

    /**
     * Converts a date saved as text in the form produced by java.util.Date.toString (weekday,
     * month name, day, time, zone, year) into epoch milliseconds. Any input it cannot read,
     * including null, gives 0 instead of an exception, so one bad value never stops the migration.
     */
    private fun getDateMillis(rawDateString: String?): Long {
        // A null string short-circuits to 0 before any formatter is built.
        if (rawDateString == null) return 0L
        try {
            // Locale.ENGLISH is fixed so English day and month abbreviations parse whatever the
            // device language is. A new formatter is built on every call, and each migrated dated
            // row calls this once.
            val sdf = SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH)
            // parse reads from the start of the text and throws ParseException when it does not
            // match. The catch below turns that into 0.
            val date = sdf.parse(rawDateString)
            return date?.time ?: 0L // return 0L if parsing yields no date
        } catch (e: Exception) {
            // Every failure is printed and mapped to 0, so the migrated row still gets inserted
            // with a zero date.
            e.printStackTrace()
            return 0L
        }
    }

    // A column given as "new=old" is read from the older version's name (UserDetails.GoalWeightInKg).
    private fun copyTextColumns(
        database: SupportSQLiteDatabase,
        from: String,
        to: String,
        vararg columns: String
    ) {
        // Copies every row of the from table into the to table. ID is always included, followed by
        // each listed column read with getStringOrEmpty. No date conversion is applied, so values
        // land exactly as their text form.
        database.query("SELECT * FROM $from").let { cursor ->
            while (cursor.moveToNext()) {
                val values = ContentValues().apply {
                    put("ID", cursor.getLongOrEmpty("ID"))
                    // substringBefore and substringAfter split each entry on '='. For
                    // GoalWeightKg=GoalWeightInKg, the key written is GoalWeightKg and the column
                    // read is GoalWeightInKg. For Name there is no '=', so both calls return Name
                    // and the column keeps its name.
                    columns.forEach { put(it.substringBefore('='), cursor.getStringOrEmpty(it.substringAfter('='))) }
                }
                // Uses the same conflict code 5 as the inline copies in the migration.
                database.insert(to, 5, values)
            }
            // Closed only after all rows are inserted, so the source table is free to be dropped
            // afterwards.
            cursor.close()
        }
    }

    /**
     * Reads a column as text by name. A null cursor, or a column the cursor lacks (getColumnIndex
     * returns -1), gives an empty string. A null returned by getString also becomes an empty
     * string.
     */
    fun Cursor?.getStringOrEmpty(columnName: String): String {
        val index = this?.getColumnIndex(columnName) ?: -1
        return if (index > -1) this?.getString(index) ?: "" else ""
    }

    /**
     * Reads a column as a long by name. A null cursor or an absent column gives 0. It is used for
     * ID and for the date columns whose value is replaced afterwards.
     */
    fun Cursor?.getLongOrEmpty(columnName: String): Long {
        val index = this?.getColumnIndex(columnName) ?: -1
        return if (index > -1) this?.getLong(index) ?: 0L else 0L
    }


}
