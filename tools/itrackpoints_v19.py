#!/usr/bin/env python3
"""Writes src/main/assets/iTrackPoints.sqlite and src/main/assets/database/iTrackPoints.sqlite: the older version's
empty points database at version 19, with the tables and columns update_version/Database/Database_App reads and
writes. The current version copies it and migrates it to 20 (di/DatabaseModule MIGRATION_19_20)."""
import os, sqlite3, sys

FOOD = "Brand TEXT, Calories TEXT, Fat TEXT, Saturated TEXT, Polyunsaturated TEXT, Monounsaturated TEXT, Trans TEXT, " \
       "Cholesterol TEXT, Sodium TEXT, Carbs TEXT, Fiber TEXT, Sugar TEXT, Protein TEXT, VitaminA TEXT, VitaminC TEXT, " \
       "Calcium TEXT, Iron TEXT"
POINTS = "ClassicPoints TEXT, PlusPoints TEXT, SmartPoints TEXT"
MEAL = f"(ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, {FOOD}, ServingQty TEXT, ServingUnit TEXT, {POINTS}, " \
       "Fruite TEXT, Date_new TEXT, NetCarbs TEXT, Item_id TEXT, potassium TEXT DEFAULT 0)"
ACTIVITY = "(ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, intensity TEXT, duration TEXT, points TEXT, calories TEXT, mets TEXT, Date TEXT"
TABLES = [
    "Fav_Recipy (ID INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, r_brand TEXT, r_uri TEXT, r_cal TEXT, r_carbs TEXT, "
    "r_fat TEXT, r_fibtg TEXT, r_fastat TEXT, r_sugar TEXT, r_procnt TEXT, r_image TEXT)",
    # Kept as the current version's entity has it: MIGRATION_19_20 does not rebuild this table.
    "`ActivityCustom` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `Name` TEXT, `intensity` TEXT, `points` TEXT, `mets` TEXT)",
    "ActivityRecent " + ACTIVITY + ")",
    "ActivityTrack " + ACTIVITY + ", E_type TEXT DEFAULT 'A')",
    "Breakfast " + MEAL, "Lunch " + MEAL, "Dinner " + MEAL, "Snack " + MEAL,
    f"NewMeal (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Brand TEXT, MealName TEXT, {FOOD[len('Brand TEXT, '):]}, "
    f"{POINTS}, ServingQty TEXT, ServingUnit TEXT, Fruite TEXT, Date_new TEXT, NetCarbs TEXT, item_id TEXT, "
    "Meal_quantity TEXT DEFAULT 1, potassium TEXT DEFAULT 0)",
    f"FoodRecent (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, {FOOD}, ServingQty TEXT, ServingUnit TEXT, {POINTS}, "
    "Date_new TEXT, NetCarbs TEXT, item_id TEXT, potassium TEXT DEFAULT 0)",
    f"Favourites (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, {FOOD}, ServingQty TEXT, ServingUnit TEXT, {POINTS}, "
    "Date_new TEXT, NetCarbs TEXT, item_id TEXT)",
    "FavouritesReciepe (ID INTEGER PRIMARY KEY AUTOINCREMENT, NameReciepe TEXT, ImageReciepe TEXT, CaloriesReciepe TEXT, "
    "CarbsReciepe TEXT, ProteinReciepe TEXT, FatReciepe TEXT, FiberReciepe TEXT, NetCarbsReciepe TEXT, "
    "ServingQuantity TEXT, ingredients TEXT, SourceImageReciepe TEXT, Date_new TEXT, ServingUnit TEXT)",
    "Weight (ID INTEGER PRIMARY KEY AUTOINCREMENT, WeightInKG TEXT, Date TEXT)",
    "Checks (ID INTEGER PRIMARY KEY AUTOINCREMENT, Water TEXT, Milk TEXT, Fruit TEXT, Vitamins TEXT, Oils TEXT, Date TEXT)",
    "activity_fit (ID INTEGER PRIMARY KEY AUTOINCREMENT, Step TEXT, Date_new TEXT)",
    "exercise (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, mets TEXT)",
    "MacroNutrient (ID INTEGER PRIMARY KEY, fatPercentage TEXT, totalCalories TEXT, proteinPercentage TEXT, carbPercentage TEXT)",
    "UserDetails (ID INTEGER PRIMARY KEY AUTOINCREMENT, SmartPoints TEXT, ManualAllowance TEXT, StartDay TEXT, "
    "PlusPoints TEXT, Program TEXT, GoalWeightInKg TEXT, ManualWeeklyAllowance TEXT, UnitOfWater TEXT, WaterPerDay TEXT, "
    "Gender TEXT, BMR TEXT, ManualDailyAllowance TEXT, ClassicPoints TEXT, StartWeightInKg TEXT, UnitOfMeasure TEXT, "
    "NursingMode TEXT, Goal TEXT, HeightInMeters TEXT, Activity TEXT, Birthdate TEXT, Age TEXT, ActivityAllowance TEXT)",
]

root = sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), "..", "src", "main", "assets")
for path in (os.path.join(root, "iTrackPoints.sqlite"), os.path.join(root, "database", "iTrackPoints.sqlite")):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    for table in TABLES:
        db.execute("CREATE TABLE " + table)
    db.execute("PRAGMA user_version = 19")
    db.commit()
    db.execute("VACUUM")
    db.close()
