/*
 * Drives the app's older food, meal and recipe screens under Robolectric: each test starts a
 * screen from an Intent, presses its views, and checks what it shows or writes to Firestore under
 * User/{uid}/<collection>. A fresh anonymous sign-in runs before every test, because every helper
 * that reads or writes user data needs a current user. When one screen opens another, the test
 * takes the Intent that screen started and builds the next activity from it. Screens that fetch
 * over the web are polled with waitFor, which advances the main looper in small steps until a
 * condition holds.
 */
package com.velviza.pixsterstudio.ketodietican.update_version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.google.zxing.client.android.Intents;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Add_meal;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Datamodel_api_exercise.Speak_meal_add;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Recipy_Activity;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Inapp_keto.Inapp_latest;
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.Recipy_activity_java;
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy.recipy_ingredients;
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy.save_recipy;
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy.search_recipy;
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.filter_recipy_new;
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.seeMoreInstaRecipeActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_firebase_insta_recipe;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Resturant.Datamodel_Firebase_voice_adapter;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.Food;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Custome_Food_list;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Custome_food;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.MainActivity_food_show;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Recent_food;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Food_main_activity;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Resturant_list_activity;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Scanbarcode;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Custome_Food_Serving;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Custome_food_Datamodel;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.DatamodelApiVersion1;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_firebase_Meal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The older food screens, started as the host starts them (an Intent with the extras their callers pass). */
@RunWith(RobolectricTestRunner.class)
public class OldFoodScreensTest {

    /**
     * Resolves User/{uid}/<name> for the signed-in user. It needs signIn to have finished, because
     * getCurrentUser() returns null before that and the getUid() call would then throw.
     */
    static CollectionReference userCollection(String name) {
        // The path has three levels: the top "User" collection, one document per account uid, and
        // the named sub-collection under it. Tests pass names such as "Track_food", "Meal",
        // "Recipy" and "Custom_food".
        return FirebaseFirestore.getInstance().collection("User")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection(name);
    }

    /**
     * Reads every document of the collection synchronously, so a test can assert on what a screen
     * has just written.
     */
    static List<DocumentSnapshot> docs(CollectionReference c) {
        // The first idle runs any writes still queued on the main looper, so the query below sees
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        Task<QuerySnapshot> task = c.get();
        // The second idle lets the query's Task complete. Task.getResult() throws
        // IllegalStateException on a Task that has not completed, so without this idle the next
        // line would fail rather than return an empty list.
        shadowOf(Looper.getMainLooper()).idle();
        return task.getResult().getDocuments();
    }

    /**
     * Runs every task queued on the main looper at the current virtual time. It does not advance
     * the clock, so delayed posts stay pending; those need idleFor, as in waitFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screens' web requests answer from the replacement server and post back to the main thread. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks the condition before each pass and gives up after ten seconds of wall-clock time.
        // Each pass sleeps 25 ms of real time so background threads can work, and also advances
        // the virtual clock by 25 ms.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(25)) {
            // The deadline is checked only while the condition is still false, so a condition that
            // is already true returns at once, even with no time left.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor, unlike idle(), moves the virtual clock forward. Delayed callbacks therefore
            // fire as well as those posted for immediate delivery.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    /** Sets the serving in the food details' serving popup: the amount and the picker's measure. */
    static void chooseServing(MainActivity_food_show food, String amount, String measure) {
        // Clicking the serving text opens a PopupWindow, and Robolectric's application shadow
        // records it as the latest popup. The popup's content view is looked up from there rather
        // than from the activity.
        food.findViewById(R.id.contain_textview).performClick();
        View popup = shadowOf(ApplicationProvider.<Application>getApplicationContext()).getLatestPopupWindow().getContentView();
        NumberPicker measures = popup.findViewById(R.id.third_serving);
        // The picker is indexed by position, so the measure text is turned into its index among
        // the displayed values. For example, "cup" at position 2 selects value 2.
        measures.setValue(Arrays.asList(measures.getDisplayedValues()).indexOf(measure));
        // NumberPicker.setValue does not notify the listener, so the test calls the screen's
        // listener itself. The screen then applies the chosen measure before the amount is read.
        shadowOf(measures).getOnValueChangeListener().onValueChange(measures, 0, measures.getValue());
        ((EditText) popup.findViewById(R.id.serving_edittext)).setText(amount);
        // The order matters. The measure is picked first and the amount typed second, then OK
        // applies both to the details screen.
        popup.findViewById(R.id.ok_button).performClick();
    }

    /**
     * Returns the visible text of a TextView, or of a subclass such as EditText or Button, so an
     * assertion can compare it with a plain string.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs before each test so that every test starts with no cached Firestore data and a
     * signed-in user.
     */
    @Before
    public void signIn() {
        // Clears the local Firestore cache, so documents written by an earlier test cannot show up
        // in this test's reads.
        FirebaseFirestore.getInstance().clearPersistence();
        // Signs in anonymously. userCollection reads the uid of the user created here.
        FirebaseAuth.getInstance().signInAnonymously();
        // Sign-in completes asynchronously, so the looper is drained before the test body runs.
        idle();
    }

    @Test
    public void foodDetailsTrackAddsTheFoodToTheDiary() {
        // These are the extras the food details screen reads. Nutrient values are passed as
        // strings, not numbers.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity_food_show.class)
                .putExtra("item_name", "egg").putExtra("serving_qty", "1").putExtra("serving_unit", "large")
                .putExtra("calories", "72").putExtra("carbs", "0.4").putExtra("fiber", "0").putExtra("total_fat", "4.8")
                .putExtra("protein", "6.3").putExtra("item_id", "egg");
        MainActivity_food_show activity = Robolectric.buildActivity(MainActivity_food_show.class, intent).setup().get();
        // A food that is not yet tracked shows the "Track" label.
        assertEquals("Track", text(activity, R.id.track_button));
        // The screen derives a letter grade from the passed nutrients. The test expects "B" for
        // these values.
        assertEquals("B", text(activity, R.id.grade_textview));
        activity.findViewById(R.id.track_button).performClick();
        List<DocumentSnapshot> tracked = docs(userCollection("Track_food"));
        assertEquals(1, tracked.size());
        assertEquals("egg", tracked.get(0).getString("food_name"));
        // The grade shown on screen is also stored in the tracked document's "type" field.
        assertEquals("B", tracked.get(0).getString("type"));
    }

    @Test
    public void searchedFoodIsTrackedAtTheChosenMeasure() throws Exception {
        Food_main_activity search = Robolectric.buildActivity(Food_main_activity.class).setup().get();
        EditText query = search.findViewById(R.id.search_edittext);
        query.setText("avocado");
        // Sends the keyboard search action, as pressing the search key does. The search screen
        // starts its request from its editor action listener.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = search.findViewById(R.id.food_list);
        // The results arrive from a web request, so the test polls until exactly one row is
        // listed.
        waitFor(() -> results.getCount() == 1);
        // The view argument is null and the id is 0. Only the position is used to pick the row.
        results.performItemClick(null, 0, 0);
        // The item click starts the details screen. Building it from that Intent carries over the
        // extras the list passes.
        MainActivity_food_show food = Robolectric.buildActivity(MainActivity_food_show.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // The serving control stays disabled until the food's details have loaded, so being
        // enabled is the sign that it is ready.
        waitFor(() -> food.findViewById(R.id.contain_textview).isEnabled());
        chooseServing(food, "1", "cup");
        food.findViewById(R.id.track_button).performClick();
        DocumentSnapshot tracked = docs(userCollection("Track_food")).get(0);
        // The stored values are for the chosen serving, one cup, and not for the serving the
        // search first returned. The small delta allows for rounding in doubles.
        assertEquals(240, ((Number) tracked.get("calories_gram")).doubleValue(), 0.5);
        assertEquals(12.75, ((Number) tracked.get("carbs_gram")).doubleValue(), 0.01);

        // A scanned code that the food service knows opens the same details, with the item's values.
        Scanbarcode scanner = Robolectric.buildActivity(Scanbarcode.class).setup().get();
        // On start, the scanner launches the camera screen for a result. The captured request code
        // is needed to send the result back to it.
        ShadowActivity.IntentForResult camera = shadowOf(scanner).getNextStartedActivityForResult();
        // Sends the scanned code back through the ActivityResultRegistry, under the key the
        // barcode library uses for scan results.
        scanner.getActivityResultRegistry().dispatchResult(camera.requestCode, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "4000000000017"));
        // The scanner looks the code up over the web and finishes once it has started the details
        // screen.
        waitFor(scanner::isFinishing);
        MainActivity_food_show chocolate = Robolectric.buildActivity(MainActivity_food_show.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
        waitFor(() -> chocolate.findViewById(R.id.contain_textview).isEnabled());
        assertEquals("240 Cal", text(chocolate, R.id.clories_textview));
    }

    @Test
    public void customFoodListShowsTheUsersCustomFoods() {
        // This saved food has two servings, a 30-unit "g" serving and a "container" serving, so
        // the details screen has more than one measure to pick from.
        Custome_food_Datamodel food = new Custome_food_Datamodel("almond bread", "", "g", 30, 4, 5, 160, 2, 1, 0, 6, 0, 100, 14, 2,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                Arrays.asList(new Custome_Food_Serving("g", 30, 30), new Custome_Food_Serving("container", 1, 120)));
        // add() creates a document with a generated id. The list screen reads this collection when
        // it starts.
        userCollection("Custom_food").add(food);
        idle();
        Custome_Food_list activity = Robolectric.buildActivity(Custome_Food_list.class).setup().get();
        // This drains the Firestore read started during setup, so the adapter has its rows by the
        // assertion.
        idle();
        RecyclerView list = activity.findViewById(R.id.custome_food_rv);
        assertEquals(1, list.getAdapter().getItemCount());

        // RecyclerView creates and binds child views only during layout. Measuring with spec 0
        // (UNSPECIFIED) and laying out on a phone-sized frame makes row 0 exist, so it can be
        // clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        MainActivity_food_show details = Robolectric.buildActivity(MainActivity_food_show.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();
        // 90 g is three times the 30 g base, so the expected 480 Cal and 15.00 g are three times
        // the 160 and 5 given to the constructor.
        chooseServing(details, "90", "g");
        assertEquals("480 Cal", text(details, R.id.clories_textview));
        assertEquals("15.00 g", text(details, R.id.carb_textview));
    }

    @Test
    public void customFoodEditorKeepsAlcoholApartFromSugarAlcohols() {
        // As the custom food list opens a food for editing.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Custome_food.class)
                .putExtra("item_name", "light beer").putExtra("sugar_alcholos", "2.0").putExtra("alcohol", "11.0");
        // Only the name and the two alcohol extras are passed. The other fields must not be needed
        // to open the editor.
        Custome_food editor = Robolectric.buildActivity(Custome_food.class, intent).setup().get();
        // The sugar alcohol value is read from the extra named "sugar_alcholos", spelled as the
        // list sends it. It must appear in its own field.
        assertEquals("2.0", text(editor, R.id.sugar_alcohols_edittext));
        // Alcohol must appear in a separate field with its own value, not mixed into the sugar
        // alcohols.
        assertEquals("11.0", text(editor, R.id.alcohol_edittext));
    }

    @Test
    public void recentFoodsListsTheFoodsKeptOnTheDevice() throws Exception {
        // A fresh install: the points database is the shipped one, copied as the older first screen copies it.
        Context context = ApplicationProvider.getApplicationContext();
        // The database file has to exist before Database_App opens it, so the shipped asset is
        // copied into the app's databases folder first.
        File file = context.getDatabasePath(Database_App.DATABASE_NAME);
        // The databases folder may not exist yet on a fresh Robolectric filesystem, and Files.copy
        // does not create parent folders.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(Database_App.DATABASE_NAME)) {
            // REPLACE_EXISTING lets the copy run even when a file is already there, so every test
            // starts from the shipped contents.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        DatamodelApiVersion1 avocado = new DatamodelApiVersion1();
        avocado.setItem_name("avocado");
        avocado.setNf_calories("160");
        // The second argument is passed as null. Only the item name and calories are set on the
        // model.
        Database_App.getInstance(context).insertTrackfood(avocado, null);
        Recent_food activity = Robolectric.buildActivity(Recent_food.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recent_food_recycleview);
        // Reads the device database, not Firestore, so no idle is needed before the count.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void restaurantMenuShowsTheBrandsItems() throws Exception {
        // Brand_name is the only extra. The menu screen fetches that brand's items over the web.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Resturant_list_activity.class).putExtra("Brand_name", "Burrito Barn");
        Resturant_list_activity activity = Robolectric.buildActivity(Resturant_list_activity.class, intent).setup().get();
        RecyclerView menu = activity.findViewById(R.id.food_list_rv);
        // Waits until the adapter is set, which happens once the menu response has been handled.
        waitFor(() -> menu.getAdapter() != null);
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 1920);
        // The first row must show the brand's first item by its full name.
        assertEquals("Chicken Burrito Bowl, No Rice", ((TextView) menu.getChildAt(0).findViewById(R.id.name_textview)).getText().toString());
        menu.getChildAt(0).performClick();
        // The row click passes the item's nutrients as extras. The details screen formats them,
        // with two decimals for grams and whole numbers for milligrams.
        MainActivity_food_show bowl = Robolectric.buildActivity(MainActivity_food_show.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("9.46 g", text(bowl, R.id.saturated_textview));
        assertEquals("1462 mg", text(bowl, R.id.sodium_textview));
    }

    /** Taps a word on the latest popup as a finger does: a touch at the middle of the view that shows it. */
    static void tapOnPopup(String word) {
        // Runs pending work first, so a popup opened by the previous action is already the latest
        // popup.
        idle();
        View popup = shadowOf(ApplicationProvider.<Application>getApplicationContext()).getLatestPopupWindow().getContentView();
        ArrayList<View> found = new ArrayList<>();
        // Finds views whose text contains the word, ignoring case. The first match is the one
        // tapped, and the call throws if nothing matches.
        popup.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        int[] at = new int[2], origin = new int[2];
        found.get(0).getLocationInWindow(at);
        popup.getLocationInWindow(origin);
        // Touch events sent to the popup's root view use that view's own coordinates. So the
        // centre of the match is measured from the root's window position, not from the match's
        // own.
        float x = at[0] - origin[0] + found.get(0).getWidth() / 2f, y = at[1] - origin[1] + found.get(0).getHeight() / 2f;
        // Sends a DOWN and an UP at the same point with no time between them, which the view
        // handles as a tap rather than a long press.
        popup.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        popup.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the tap posted, such as Firestore writes or dismissing the popup, before
        // the caller checks the result.
        idle();
    }

    @Test
    public void addMealListsTheSavedMealsAndItsPopupEditsAndDeletesThem() {
        // Each meal is stored under its own name as the document id. Later steps compare document
        // ids with the names shown.
        for (String name : Arrays.asList("keto breakfast", "cheese omelette")) {
            Datamodel_firebase_Meal meal = new Datamodel_firebase_Meal();
            meal.setMeal_name(name);
            meal.setIngrediant_name(Arrays.asList("egg", "butter"));
            // Writes go straight to the collection, before the screen exists. The screen must load
            // them when it starts.
            userCollection("Meal").document(name).set(meal);
        }
        idle();
        // Type 0 is the value the host passes when opening the meal list.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Add_meal.class).putExtra("type", 0);
        Add_meal activity = Robolectric.buildActivity(Add_meal.class, intent).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.meal_list_recycleview);
        assertEquals(2, list.getAdapter().getItemCount());

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // Notes which meal held position 0, because the row order is the screen's and not the
        // insert order.
        String deleted = ((TextView) first.findViewById(R.id.meal_name_textview)).getText().toString();
        first.performLongClick();
        tapOnPopup("Delete");
        // The deleted meal must be removed from Firestore as well as from the list.
        List<DocumentSnapshot> left = docs(userCollection("Meal"));
        assertEquals(1, left.size());
        // The remaining document must be the other meal, so the delete hit the row that was
        // long-pressed.
        assertNotEquals(deleted, left.get(0).getId());
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        tapOnPopup("Edit");
        // Choosing Edit fills the name field with the meal in that row. After the delete, that is
        // the meal left over.
        assertEquals(left.get(0).getId(), text(activity, R.id.meal_name_edittext));
    }

    @Test
    public void spokenFoodsAreAddedToTheMeal() {
        // Speak_meal_add reads its target collection, meal name, quantity and foods from the
        // shared App object, not from Intent extras.
        App app = ApplicationProvider.getApplicationContext();
        app.setCollection_name("Meal");
        app.setMeal_name("keto breakfast");
        app.setMeal_quantity("1");
        // Gson fills the Food model from the same field names the food service returns.
        app.getFood_list().add(new Gson().fromJson("{\"food_name\":\"egg\",\"serving_qty\":1,\"serving_unit\":\"large\","
                + "\"nf_calories\":72,\"nf_total_carbohydrate\":0.4}", Food.class));
        Intent intent = new Intent(app, Speak_meal_add.class).putExtra("type", 0);
        Speak_meal_add activity = Robolectric.buildActivity(Speak_meal_add.class, intent).setup().get();
        idle();
        // Track writes each food in the list into the meal's Meal_Food sub-collection.
        activity.findViewById(R.id.track_button).performClick();
        // Each food is stored under Meal/<meal name>/Meal_Food, so the meal document itself is not
        // the store for foods.
        List<DocumentSnapshot> foods = docs(userCollection("Meal").document("keto breakfast").collection("Meal_Food"));
        assertEquals(1, foods.size());
        assertEquals("egg", foods.get(0).getString("food_name"));
    }

    @Test
    public void spokenFoodsAddTheirNutrientsToTheStoredMeal() {
        Datamodel_firebase_Meal stored = new Datamodel_firebase_Meal();
        stored.setMeal_name("keto breakfast");
        stored.setIngrediant_name(new ArrayList<>(Arrays.asList("egg", "butter")));
        stored.setSelenium_gram(10);
        stored.setVitamin_b6_gram(0.2);
        // The stored meal has starting totals, so the test can check that the spoken food's values
        // are added to them rather than written over them.
        userCollection("Meal").document("keto breakfast").set(stored);
        idle();
        App app = ApplicationProvider.getApplicationContext();
        app.setCollection_name("Meal");
        app.setMeal_name("keto breakfast");
        app.setMeal_quantity("1");
        // Besides the flat nf_ fields, the spoken food carries a full_nutrients list of numeric
        // attribute ids and values.
        app.getFood_list().add(new Gson().fromJson("{\"food_name\":\"salmon\",\"serving_qty\":1,\"serving_unit\":\"fillet\",\"nf_sodium\":70,"
                + "\"full_nutrients\":[{\"attr_id\":317,\"value\":15},{\"attr_id\":415,\"value\":0.1},{\"attr_id\":324,\"value\":9}]}", Food.class));
        // No type extra is passed here, unlike the previous test.
        Speak_meal_add activity = Robolectric.buildActivity(Speak_meal_add.class, new Intent(app, Speak_meal_add.class)).setup().get();
        idle();
        activity.findViewById(R.id.track_button).performClick();
        idle();
        // Reads the meal document back once more, after the track button's writes have been
        // drained.
        Task<DocumentSnapshot> meal = userCollection("Meal").document("keto breakfast").get();
        idle();
        // The stored 10 plus the spoken food's 15 gives 25. Likewise 0.2 plus 0.1 gives 0.3, the
        // vitamin B6 total checked next.
        assertEquals(25, ((Number) meal.getResult().get("selenium_gram")).doubleValue(), 0.001);
        assertEquals(0.3, ((Number) meal.getResult().get("vitamin_b6_gram")).doubleValue(), 0.001);
    }

    @Test
    public void recipeSearchTakesTheFiltersChosenOnTheFilterScreen() {
        Recipy_Activity search = Robolectric.buildActivity(Recipy_Activity.class).setup().get();
        // The filter button opens the filter screen. The search screen expects a result back from
        // it.
        search.findViewById(R.id.fillter_buttton).performClick();
        Intent filterIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(filter_recipy_new.class.getName(), filterIntent.getComponent().getClassName());
        filter_recipy_new filter = Robolectric.buildActivity(filter_recipy_new.class, filterIntent).setup().get();
        ((CompoundButton) filter.findViewById(R.id.calories_frame).findViewById(R.id.check_1)).setChecked(true);
        ((CompoundButton) filter.findViewById(R.id.allergies_frame).findViewById(R.id.check_1)).setChecked(true);
        filter.findViewById(R.id.applyfilter).performClick();
        // Apply finishes the filter screen with RESULT_OK and an Intent that carries the choices.
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // Hands the filter's result back to the search screen, as the framework does when the
        // filter screen closes.
        shadowOf(search).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        Map<String, List<String>> chosen = search.getList_get();
        assertEquals(Arrays.asList("100-200"), chosen.get("calories"));
        // Allergy choices are stored under the "Health" key, not under "allergies".
        assertEquals(Arrays.asList("gluten-free"), chosen.get("Health"));
    }

    @Test
    public void recipesHubSendsUnpaidUsersToThePaywallForWebRecipes() {
        // No "Purchase" flag is set, so this user counts as unpaid.
        Recipy_activity_java activity = Robolectric.buildActivity(Recipy_activity_java.class).setup().get();
        idle();
        activity.findViewById(R.id.web).performClick();
        // The web recipes entry is locked for unpaid users. Tapping it opens the in-app purchase
        // screen instead of the web import.
        assertEquals(Inapp_latest.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recipeTabsListTheKetoAndOwnRecipesAndPremiumUsersImportFromTheWeb() throws InterruptedException {
        Datamodel_firebase_Meal own = new Datamodel_firebase_Meal();
        own.setMeal_name("cocoa fat bomb");
        own.setIngrediant_name(Arrays.asList("cocoa", "coconut oil"));
        // The document id is the recipe name. The hub's custom list is filled from this
        // collection.
        userCollection("Recipy").document("cocoa fat bomb").set(own);
        // Only shown has show set to true. The see-more screen must list it and leave out hidden.
        Datamodel_firebase_insta_recipe shown = new Datamodel_firebase_insta_recipe(), hidden = new Datamodel_firebase_insta_recipe();
        shown.setMeal_name("tuna avocado boats");
        shown.setShow(true);
        hidden.setMeal_name("old draft");
        FirebaseFirestore.getInstance().collection("Insta_recipe").add(shown);
        FirebaseFirestore.getInstance().collection("Insta_recipe").add(hidden);
        // Stores the purchase flag in shared preferences with commit(), so it is written before
        // the hub reads it during setup.
        Utils.sharedPreferences_editer(ApplicationProvider.getApplicationContext()).putBoolean("Purchase", true).commit();
        Recipy_activity_java hub = Robolectric.buildActivity(Recipy_activity_java.class).setup().get();
        RecyclerView recipes = hub.findViewById(R.id.recipy_rv), custom = hub.findViewById(R.id.custom_rv);
        // Waits for both lists, the keto recipes and the user's own, since they load separately.
        waitFor(() -> recipes.getAdapter() != null && custom.getAdapter().getItemCount() == 1);
        assertEquals(7, recipes.getAdapter().getItemCount()); // the influencer entry and the six recipes
        // Position 0 is the influencer entry, so the first recipe sits at position 1.
        assertEquals("Keto Spinach Egg Muffins", ((TextView) recipes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rc_name_tv)).getText().toString());
        assertEquals("cocoa fat bomb", ((TextView) custom.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.meal_name_textview)).getText().toString());
        custom.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // Edit on a custom recipe opens Add_meal with that recipe loaded in it.
        tapOnPopup("Edit");
        Add_meal editor = Robolectric.buildActivity(Add_meal.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("cocoa fat bomb", text(editor, R.id.meal_name_edittext));

        // The influencer entry opens the see-more screen for the shared recipes.
        recipes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_influencer).performClick();
        Intent more = shadowOf(hub).getNextStartedActivity();
        RecyclerView insta = Robolectric.buildActivity(seeMoreInstaRecipeActivity.class, more).setup().get().findViewById(R.id.insta_rv);
        idle();
        // Only the recipe flagged to show is listed, so one of the two added is counted.
        assertEquals(1, insta.getAdapter().getItemCount());

        // With the purchase flag set, the same tap now opens the web import screen, not the
        // paywall.
        hub.findViewById(R.id.web).performClick();
        search_recipy web = Robolectric.buildActivity(search_recipy.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        ((EditText) web.findViewById(R.id.url_edittext)).setText("https://recipes.example/no-such-page");
        web.findViewById(R.id.search_button).performClick();
        // A page with no recipe is reported by a toast, so the test waits for the first toast to
        // appear.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The import button stays hidden after a failed lookup.
        assertEquals(View.GONE, web.findViewById(R.id.import_button).getVisibility());
        ((EditText) web.findViewById(R.id.url_edittext)).setText("https://recipes.example/garlic-butter-salmon");
        web.findViewById(R.id.search_button).performClick();
        ListView ingredients = web.findViewById(R.id.ingredients_list);
        // The second page parses into four ingredients. Waiting for that count also means the
        // title has been set.
        waitFor(() -> ingredients.getAdapter() != null && ingredients.getAdapter().getCount() == 4);
        assertEquals("Garlic Butter Salmon", ((TextView) web.findViewById(R.id.recipe_title_tv)).getText().toString());
        web.findViewById(R.id.import_button).performClick();
        // Import finishes the web screen once the ingredients have been handed on.
        waitFor(web::isFinishing);
        Intent picker = shadowOf(web).getNextStartedActivity();
        assertEquals(Speak_meal_add.class.getName(), picker.getComponent().getClassName());
        // The "webrecipy" extra marks the food picker as coming from a web import.
        assertEquals("webrecipy", picker.getStringExtra("webrecipy"));
        App app = ApplicationProvider.getApplicationContext();
        // The imported ingredients go into the App's food list, one Food per ingredient, with the
        // recipe title as the meal name.
        assertEquals(4, app.getFood_list().size());
        assertEquals("Garlic Butter Salmon", app.getMeal_name());
    }

    @Test
    public void aRecipeNamedWithASlashIsSavedWithItsIngredients() {
        // Only the food name is set. The ingredients screen reads this list from App rather than
        // from Intent extras.
        Datamodel_Firebase_voice_adapter egg = new Datamodel_Firebase_voice_adapter();
        egg.setFood_name("egg");
        ((App) ApplicationProvider.getApplicationContext()).setWeb_recipe_list(new ArrayList<>(Arrays.asList(egg)));
        // Type 1 is the value passed when saving a recipe.
        recipy_ingredients ingredients = Robolectric.buildActivity(recipy_ingredients.class, new Intent().putExtra("type", 1)).setup().get();
        ingredients.findViewById(R.id.next_button).performClick();
        // Next starts the save screen, built here from the Intent that was actually started.
        save_recipy save = Robolectric.buildActivity(save_recipy.class, shadowOf(ingredients).getNextStartedActivity()).setup().get();
        ((EditText) save.findViewById(R.id.recipe_name_edittext)).setText("Eggs/Bacon");
        // Saving finishes the screen at once, checked below before any idle.
        save.findViewById(R.id.save_button).performClick();
        assertTrue(save.isFinishing());
        List<DocumentSnapshot> saved = docs(userCollection("Recipy"));
        assertEquals(1, saved.size());
        // A slash separates segments in a Firestore path, so it cannot be part of a document id.
        // The recipe is stored under the name with the slash removed.
        assertEquals("EggsBacon", saved.get(0).getId());
        // The one ingredient is stored in the recipe's Meal_Food sub-collection.
        assertEquals(1, docs(saved.get(0).getReference().collection("Meal_Food")).size());
    }

    @Test
    public void filterChoicesOutlastTheFilterScreenBeingRecreated() {
        Recipy_Activity search = Robolectric.buildActivity(Recipy_Activity.class).setup().get();
        search.findViewById(R.id.fillter_buttton).performClick();
        // The controller is kept so the same screen can be recreated, as after a configuration
        // change.
        ActivityController<filter_recipy_new> screen = Robolectric.buildActivity(filter_recipy_new.class, shadowOf(search).getNextStartedActivity()).setup();
        ((CompoundButton) screen.get().findViewById(R.id.calories_frame).findViewById(R.id.check_1)).setChecked(true);
        // recreate() destroys the activity and builds a new one from the saved state. screen.get()
        // now returns the new instance.
        screen.recreate();
        screen.get().findViewById(R.id.applyfilter).performClick();
        // The result Intent carries the choices as a serialized map under "filter". The cast is
        // unchecked.
        Map<String, List<String>> chosen = (Map<String, List<String>>) shadowOf(screen.get()).getResultIntent().getSerializableExtra("filter");
        // A choice made before the recreate must still be in the applied result.
        assertEquals(Arrays.asList("100-200"), chosen.get("calories"));
    }

    @Test
    public void recentFoodsShowAFoodThatHasNoCalorieValue() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File file = context.getDatabasePath(Database_App.DATABASE_NAME);
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(Database_App.DATABASE_NAME)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        DatamodelApiVersion1 celery = new DatamodelApiVersion1();
        celery.setItem_name("celery");
        // A new Database_App is created here instead of getInstance, so the food goes into the
        // same database file either way.
        new Database_App(context).insertTrackfood(celery, null);
        Recent_food activity = Robolectric.buildActivity(Recent_food.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recent_food_recycleview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The name is shown capitalized, "Celery", while it was stored lowercase.
        assertEquals("Celery", ((TextView) list.getChildAt(0).findViewById(R.id.food_name_textview)).getText().toString());
    }

    @Test
    public void longPressOnASavedMealOpensItsPopupOnly() {
        Datamodel_firebase_Meal meal = new Datamodel_firebase_Meal();
        meal.setMeal_name("keto breakfast");
        meal.setIngrediant_name(Arrays.asList("egg", "butter"));
        userCollection("Meal").document("keto breakfast").set(meal);
        idle();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Add_meal.class).putExtra("type", 0);
        Add_meal activity = Robolectric.buildActivity(Add_meal.class, intent).setup().get();
        // Advances the virtual clock one second, past the screen's delayed rebuild, so row 0 is in
        // place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list is rebuilt 500 ms after resuming
        View row = ((RecyclerView) activity.findViewById(R.id.meal_list_recycleview)).findViewHolderForAdapterPosition(0).itemView;
        // A finger held on the row: the press shows after the tap timeout, the long press after its own.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        // The long press must open the row's popup.
        assertTrue(shadowOf(ApplicationProvider.<Application>getApplicationContext()).getLatestPopupWindow().isShowing());
        // No screen may be started. The UP after a long press must not also be handled as a click
        // on the row.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
