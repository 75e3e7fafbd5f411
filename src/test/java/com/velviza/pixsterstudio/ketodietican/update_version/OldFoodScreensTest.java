package com.velviza.pixsterstudio.ketodietican.update_version;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Add_meal;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Custome_Food_list;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.MainActivity_food_show;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Recent_food;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Custome_food_Datamodel;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_firebase_Meal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The older food screens, started as the host starts them (an Intent with the extras their callers pass). */
@RunWith(RobolectricTestRunner.class)
public class OldFoodScreensTest {

    static CollectionReference userCollection(String name) {
        return FirebaseFirestore.getInstance().collection("User")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection(name);
    }

    static List<DocumentSnapshot> docs(CollectionReference c) {
        shadowOf(Looper.getMainLooper()).idle();
        Task<QuerySnapshot> task = c.get();
        shadowOf(Looper.getMainLooper()).idle();
        return task.getResult().getDocuments();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void signIn() {
        FirebaseFirestore.getInstance().clearPersistence();
        FirebaseAuth.getInstance().signInAnonymously();
        idle();
    }

    @Test
    public void foodDetailsTrackAddsTheFoodToTheDiary() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity_food_show.class)
                .putExtra("item_name", "egg").putExtra("serving_qty", "1").putExtra("serving_unit", "large")
                .putExtra("calories", "72").putExtra("carbs", "0.4").putExtra("fiber", "0").putExtra("total_fat", "4.8")
                .putExtra("protein", "6.3").putExtra("item_id", "egg");
        MainActivity_food_show activity = Robolectric.buildActivity(MainActivity_food_show.class, intent).setup().get();
        activity.findViewById(R.id.track_button).performClick();
        List<DocumentSnapshot> tracked = docs(userCollection("Track_food"));
        assertEquals(1, tracked.size());
        assertEquals("egg", tracked.get(0).getString("food_name"));
        assertEquals("B", tracked.get(0).getString("type"));
    }

    @Test
    public void customFoodListShowsTheUsersCustomFoods() {
        Custome_food_Datamodel food = new Custome_food_Datamodel();
        food.setFood_name("almond bread");
        userCollection("Custom_food").add(food);
        idle();
        Custome_Food_list activity = Robolectric.buildActivity(Custome_Food_list.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.custome_food_rv);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void recentFoodsListsTheFoodsKeptOnTheDevice() {
        Context context = ApplicationProvider.getApplicationContext();
        SQLiteDatabase db = Database_App.getInstance(context).getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS FoodRecent (id INTEGER PRIMARY KEY, name TEXT, brand TEXT, calories TEXT,"
                + " fat TEXT, sat TEXT, poly TEXT, mono TEXT, trans TEXT, chol TEXT, sodium TEXT, carbs TEXT, fiber TEXT,"
                + " sugar TEXT, protein TEXT, va TEXT, vc TEXT, ca TEXT, fe TEXT, qty TEXT, unit TEXT, classic TEXT, plus TEXT, smart TEXT)");
        db.execSQL("INSERT INTO FoodRecent (name, calories, carbs, fiber) VALUES (?, ?, ?, ?)", new Object[]{"avocado", "160", "8.5", "6.7"});
        Recent_food activity = Robolectric.buildActivity(Recent_food.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recent_food_recycleview);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void addMealListsTheSavedMeals() {
        Datamodel_firebase_Meal meal = new Datamodel_firebase_Meal();
        meal.setMeal_name("keto breakfast");
        userCollection("Meal").document("keto breakfast").set(meal);
        idle();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Add_meal.class).putExtra("type", 0);
        Add_meal activity = Robolectric.buildActivity(Add_meal.class, intent).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.meal_list_recycleview);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
