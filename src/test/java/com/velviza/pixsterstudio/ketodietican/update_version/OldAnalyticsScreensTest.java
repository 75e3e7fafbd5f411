/*
 * Starts each of the app's older analytics, fitness-tracker, day-detail and measurement activities
 * with Robolectric, passing the intent and shared state their callers would pass, then reads
 * charts, dialogs and the next started intent. Meal data reaches the screens in two ways. Most
 * tests fill the App instance's breakfast, dinner, lunch or measurement lists directly. The hub
 * and day-detail tests write documents to the user's "Track_food" Firestore collection instead and
 * wait with idle, imported from OldFoodScreensTest, so the screens can load them. The food helper
 * fixes fat at 20 g, so fat pies split evenly. Tests that fill lists the @Before step does not
 * reset clear them at the end.
 */
package com.velviza.pixsterstudio.ketodietican.update_version;

import static com.velviza.pixsterstudio.ketodietican.update_version.OldFoodScreensTest.idle;
import static com.velviza.pixsterstudio.ketodietican.update_version.OldFoodScreensTest.userCollection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velviza.pixsterstudio.ketodietican.Detail_page;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.oldcode.activity.ApiActivity;
import com.velviza.pixsterstudio.ketodietican.oldcode.activity.Fitbit;
import com.velviza.pixsterstudio.ketodietican.oldcode.activity.FitbitActivity;
import com.velviza.pixsterstudio.ketodietican.oldcode.activity.GoogleFitActivity;
import com.velviza.pixsterstudio.ketodietican.oldcode.charts.PieChartFragment;
import com.velviza.pixsterstudio.ketodietican.oldcode.charts.PieChartFragment_calories;
import com.velviza.pixsterstudio.ketodietican.oldcode.charts.PieChartFragment_fat;
import com.velviza.pixsterstudio.ketodietican.oldcode.charts.PieChartFragment_protein;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Measurement.Graph.measurementValuesOnPerticularDateModel;
import com.velviza.pixsterstudio.ketodietican.update_version.Measurement.new_measurement.ScrollableGraphMeasurementActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.MoreAnalyticsActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.MoreAnalyticsGraphActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.ScrollableGraphActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.analytics_util;
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.analyticsMainActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Older analytics, Fitbit/Google Fit, day detail and measurement screens, started as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class OldAnalyticsScreensTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * The application is cast to App because the screens read their meal and measurement lists
     * from it. The cast throws if the test application is another class.
     */
    private final App app = (App) context;

    @Before
    public void signIn() {
        // This must run before sign-in: Firestore only clears its persistence while the instance
        // has not started, and the returned task is not waited on.
        FirebaseFirestore.getInstance().clearPersistence();
        FirebaseAuth.getInstance().signInAnonymously();
        idle();
        // Each test adds its own breakfast and dinner records, so these two lists are emptied
        // first. The lunch and measurement lists are cleared by the tests that fill them.
        app.getAnalyticsBreakFastList().clear();
        app.getAnalyticsDinnerList().clear();
    }

    /**
     * Midnight at the start of the current day in the default time zone, so every record made by
     * food falls on the same day as the screens' "today".
     */
    private static Date today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * Every record has 20 g of fat, so two meals always split the fat pie 20 against 20, which
     * gives the 50 expected by the pie tests.
     */
    private static Datamodel_Firebase food(String type, double carbs, double satFat) {
        Datamodel_Firebase f = new Datamodel_Firebase();
        f.setType(type);
        f.setDate(today());
        f.setCarbs_gram(carbs);
        f.setFat_gram(20);
        f.setSaturated_fat_gram(satFat);
        return f;
    }

    private static Intent next(Activity activity) {
        // Robolectric removes the returned intent from the activity's queue, so each started
        // activity can be read only once. The result is null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void fitbitScreenLeadsToLoginWhichTheStandInDoesNotConnect() {
        // As the fitness-tracker screen starts it: no extras, not connected yet.
        FitbitActivity screen = Robolectric.buildActivity(FitbitActivity.class,
                new Intent(context, FitbitActivity.class)).setup().get();
        TextView connect = screen.findViewById(R.id.connect_fitbit);
        assertEquals("Connect", connect.getText().toString());
        connect.performClick();
        Intent login = next(screen);
        // The screen is started with no extras, and its Connect button must open the Fitbit login
        // activity.
        assertEquals(Fitbit.class.getName(), login.getComponent().getClassName());

        Fitbit fitbit = Robolectric.buildActivity(Fitbit.class, login).setup().get();
        idle();
        // The login activity stays open, and the first screen's label still reads "Connect", so no
        // connection was recorded.
        assertFalse(fitbit.isFinishing());
        assertEquals("Connect", connect.getText().toString());
    }

    @Test
    public void fitbitConnectedExtraShowsTheSuccessDialog() {
        FitbitActivity screen = Robolectric.buildActivity(FitbitActivity.class,
                new Intent(context, FitbitActivity.class).putExtra("f_connect", "yes")).setup().get();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yeah));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yeah).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void fitbitLogoutClosesTheConnectedScreen() {
        ApiActivity api = Robolectric.buildActivity(ApiActivity.class).setup().get();
        api.findViewById(R.id.logout_button).performClick();
        assertTrue(api.isFinishing());
    }

    @Test
    public void googleFitConnectAsksGoogleSignIn() {
        GoogleFitActivity screen = Robolectric.buildActivity(GoogleFitActivity.class).setup().get();
        TextView connect = screen.findViewById(R.id.connect_google_fit);
        assertEquals("Connect", connect.getText().toString());
        connect.performClick();
        // Only checks that tapping Connect starts some activity. It does not check which one.
        assertNotNull(next(screen));
    }

    @Test
    public void kotlinMoreAnalyticsListOpensTheNutrientGraph() {
        com.velviza.pixsterstudio.ketodietican.oldcode.activity.MoreAnalyticsActivity list = Robolectric.buildActivity(
                com.velviza.pixsterstudio.ketodietican.oldcode.activity.MoreAnalyticsActivity.class).setup().get();
        list.findViewById(R.id.layout_satfat).performClick();
        Intent graph = next(list);
        assertEquals(com.velviza.pixsterstudio.ketodietican.oldcode.activity.MoreAnalyticsGraphActivity.class.getName(),
                graph.getComponent().getClassName());
        // The older graph reads its nutrient type as the string "1", unlike the Java graph's
        // see-more intent, which carries it as an int.
        assertEquals("1", graph.getStringExtra("type"));
    }

    @Test
    public void kotlinNutrientGraphChartsTodayAndSeesMore() {
        // Saturated fat of 4 g at breakfast and 2 g at dinner, both today. The line's first point
        // is their sum, 6, and the pie has one slice per meal, so 2 entries.
        app.getAnalyticsBreakFastList().add(food("B", 10, 4));
        app.getAnalyticsDinnerList().add(food("D", 10, 2));
        Activity graph = kotlinGraph();
        LineChart line = graph.findViewById(R.id.lineChart);
        assertEquals(6f, line.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
        PieChart pie = graph.findViewById(R.id.pieChart);
        assertEquals(2, pie.getData().getDataSetByIndex(0).getEntryCount());

        graph.findViewById(R.id.tv_see_more).performClick();
        Intent more = next(graph);
        assertEquals(ScrollableGraphActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(1, more.getIntExtra("type", 0));
        ScrollableGraphActivity scroll = Robolectric.buildActivity(ScrollableGraphActivity.class, more).setup().get();
        LineChart wide = scroll.findViewById(R.id.lineChart);
        // The wide chart holds 30 days with today as the last, index 29, so today's 6 g appears at
        // the end.
        assertEquals(30, wide.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(6f, wide.getData().getDataSetByIndex(0).getEntryForIndex(29).getY(), 0.01f);
    }

    @Test
    public void kotlinNutrientGraphAveragesAMonthPerLoggedDay() {
        app.getAnalyticsBreakFastList().add(food("B", 10, 3));
        app.getAnalyticsDinnerList().add(food("D", 10, 1));
        com.velviza.pixsterstudio.ketodietican.oldcode.activity.MoreAnalyticsGraphActivity graph = kotlinGraph();
        // Both meals are logged on one day with 3 g and 1 g. Averaging over logged days gives 4 /
        // 1 = 4, not 4 spread over every day of the month.
        graph.line_graph(3); // what the range slider's "Monthly" does
        LineChart line = graph.findViewById(R.id.lineChart);
        assertEquals(4f, line.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
    }

    @Test
    public void olderMacroPiesComeBackAfterRotation() {
        app.getAnalyticsBreakFastList().add(food("B", 12, 0));
        app.getAnalyticsDinnerList().add(food("D", 8, 0));
        List<Datamodel_Firebase> all = analytics_util.allFood(app);
        // No screen holds these pages today; any older screen can host them.
        org.robolectric.android.controller.ActivityController<GoogleFitActivity> host =
                Robolectric.buildActivity(GoogleFitActivity.class).setup();
        // The four pages are added to the activity's content view under tags, so they can be found
        // again after recreation.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PieChartFragment(all, "daily", "carb"), "carb")
                .add(android.R.id.content, new PieChartFragment_fat(all, "daily", "fat"), "fat")
                .add(android.R.id.content, new PieChartFragment_calories(all, "daily", "calories"), "calories")
                .add(android.R.id.content, new PieChartFragment_protein(all, "daily", "protein"), "protein").commitNow();
        // recreate() tears the activity down and builds a new one, so the fragments looked up
        // afterwards are the ones the fragment manager restored, not the instances added above.
        host.recreate();
        androidx.fragment.app.FragmentManager pages = host.get().getSupportFragmentManager();
        PieChart carb = pages.findFragmentByTag("carb").requireView().findViewById(R.id.pieChart_carb);
        // Carbs of 12 g and 8 g make the first slice 12 / 20 = 60 percent.
        assertEquals(60f, carb.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
        // The fat page's chart uses the same pieChart_carb id as the carb page. Its first slice is
        // 20 / 40 = 50 percent.
        PieChart fat = pages.findFragmentByTag("fat").requireView().findViewById(R.id.pieChart_carb);
        assertEquals(50f, fat.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
        assertNotNull(pages.findFragmentByTag("calories").getView());
        assertNotNull(pages.findFragmentByTag("protein").getView());
    }

    @Test
    public void olderFatPieCountsAWeekOfCarbFreeFood() {
        app.getAnalyticsBreakFastList().add(food("B", 0, 0));
        app.getAnalyticsDinnerList().add(food("D", 0, 0));
        GoogleFitActivity host = Robolectric.buildActivity(GoogleFitActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                new PieChartFragment_fat(analytics_util.allFood(app), "weekly", "fat"), "fat").commitNow();
        PieChart fat = host.getSupportFragmentManager().findFragmentByTag("fat").requireView().findViewById(R.id.pieChart_carb);
        // With no carbs at all, the fat split is still 20 g against 20 g over the week, so the
        // first slice stays at 50.
        assertEquals(50f, fat.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
    }

    @Test
    public void javaMoreAnalyticsListAndGraph() {
        app.getAnalyticsBreakFastList().add(food("B", 10, 3));
        MoreAnalyticsActivity list = Robolectric.buildActivity(MoreAnalyticsActivity.class).setup().get();
        list.findViewById(R.id.layout_satfat).performClick();
        Intent intent = next(list);
        assertEquals(MoreAnalyticsGraphActivity.class.getName(), intent.getComponent().getClassName());
        MoreAnalyticsGraphActivity graph = Robolectric.buildActivity(MoreAnalyticsGraphActivity.class, intent).setup().get();
        LineChart line = graph.findViewById(R.id.lineChart);
        // Only breakfast is logged, so today's saturated-fat point is its 3 g.
        assertEquals(3f, line.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
    }

    @Test
    public void analyticsHubLoadsLoggedFoodIntoTheMacroPagers() {
        // The meal is set by the type field, "B" and "Lunch" here, and the hub must sort the two
        // documents into the breakfast and lunch lists.
        userCollection("Track_food").add(food("B", 12, 0));
        userCollection("Track_food").add(food("Lunch", 8, 0));
        idle();
        analyticsMainActivity hub = Robolectric.buildActivity(analyticsMainActivity.class).setup().get();
        idle();
        assertEquals(1, app.getAnalyticsBreakFastList().size());
        assertEquals(1, app.getAnalyticsLunchList().size());
        LineChart carbLine = hub.findViewById(R.id.viewPagerCarb).findViewById(R.id.lineChart);
        // Carbs of 12 g and 8 g are summed to 20 on the carb line, and split 60 / 40 on the carb
        // pie.
        assertEquals(20f, carbLine.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
        PieChart carbPie = hub.findViewById(R.id.viewPagerCarb).findViewById(R.id.pieChart_carb);
        assertEquals(60f, carbPie.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);

        hub.findViewById(R.id.layout_more).performClick();
        assertEquals(MoreAnalyticsActivity.class.getName(), next(hub).getComponent().getClassName());
        // The lunch list is not cleared by @Before, so this test empties it itself.
        app.getAnalyticsLunchList().clear();
    }

    @Test
    public void dayDetailTotalsTheMealsAndGatesTheGraphs() throws Exception {
        // The points database is in place from the first start, as the older first screen copies it.
        java.io.File db = context.getDatabasePath("iTrackPoints.sqlite");
        // Creates the databases directory before copying, and REPLACE_EXISTING lets a copy left
        // over from an earlier test be overwritten.
        db.getParentFile().mkdirs();
        try (java.io.InputStream in = context.getAssets().open("iTrackPoints.sqlite")) {
            java.nio.file.Files.copy(in, db.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        // After the document is written, consumed_at is set to the current time, so the entry
        // falls on the day the detail screen is asked for.
        userCollection("Track_food").add(food("B", 5, 1)).addOnSuccessListener(r -> r.update("consumed_at", new Date()));
        idle();
        // The "unix" extra holds the day to show, in milliseconds, here the current time.
        Detail_page detail = Robolectric.buildActivity(Detail_page.class,
                new Intent(context, Detail_page.class).putExtra("unix", System.currentTimeMillis())).setup().get();
        idle();
        assertNotEquals("0%", ((TextView) detail.findViewById(R.id.fat_tv_total)).getText().toString());

        detail.findViewById(R.id.iv_graphview).performClick();
        // Without a purchase, the graph icon must open the upgrade dialog instead of the analytics
        // hub.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.layout_upgrade_premium));

        // commit() writes the preference before returning, so the next tap already sees the
        // purchase.
        Utils.sharedPreferences_editer(context).putBoolean("Purchase", true).commit();
        detail.findViewById(R.id.iv_graphview).performClick();
        assertEquals(analyticsMainActivity.class.getName(), next(detail).getComponent().getClassName());
    }

    @Test
    public void dayDetailTotalsAFoodWhoseServingsAreWholeNumbers() throws Exception {
        java.io.File db = context.getDatabasePath("iTrackPoints.sqlite");
        db.getParentFile().mkdirs();
        try (java.io.InputStream in = context.getAssets().open("iTrackPoints.sqlite")) {
            java.nio.file.Files.copy(in, db.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        java.util.Map<String, Object> cup = new java.util.HashMap<>();
        cup.put("measure", "cup");
        // qty and serving_weight are Java Integers, so Firestore stores them as whole numbers
        // rather than doubles, and the totals must still be computed from them.
        cup.put("qty", 1);
        cup.put("serving_weight", 240);
        userCollection("Track_food").add(food("B", 5, 1)).addOnSuccessListener(r ->
                r.update("consumed_at", new Date(), "servingArray", java.util.Collections.singletonList(cup)));
        idle();
        Detail_page detail = Robolectric.buildActivity(Detail_page.class,
                new Intent(context, Detail_page.class).putExtra("unix", System.currentTimeMillis())).setup().get();
        idle();
        assertNotEquals("0%", ((TextView) detail.findViewById(R.id.fat_tv_total)).getText().toString());
    }

    @Test
    public void measurementGraphChartsTheStoredValues() {
        // Measurement days are keyed as dd-MM-yyyy strings, so the stored value and the thirty-day
        // list must use that same format for today.
        String day = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        app.getUpperArmsModelList().add(new measurementValuesOnPerticularDateModel(day, "31.5"));
        app.setLastThirtyDaysList(new ArrayList<>(java.util.Collections.singletonList(day)));
        Intent intent = new Intent(context, ScrollableGraphMeasurementActivity.class)
                .putExtra("micro_name", "Upper arms").putExtra("type", 1);
        ScrollableGraphMeasurementActivity graph = Robolectric.buildActivity(ScrollableGraphMeasurementActivity.class, intent).setup().get();
        LineChart line = graph.findViewById(R.id.lineChart);
        // The stored string "31.5" must be plotted as the point 31.5.
        assertEquals(31.5f, line.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
        app.getUpperArmsModelList().clear();
    }

    @Test
    public void measurementGraphShowsTheBarChartOnTheFirstToggleTap() {
        String day = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        app.getUpperArmsModelList().add(new measurementValuesOnPerticularDateModel(day, "31.5"));
        Intent intent = new Intent(context, ScrollableGraphMeasurementActivity.class)
                .putExtra("micro_name", "Upper arms").putExtra("type", 1);
        ScrollableGraphMeasurementActivity graph = Robolectric.buildActivity(ScrollableGraphMeasurementActivity.class, intent).setup().get();
        // The bar chart must appear on the first tap of the line/bar toggle, with the line chart
        // hidden at the same time.
        graph.findViewById(R.id.iv_line_bar).performClick();
        assertEquals(View.VISIBLE, graph.findViewById(R.id.barChart).getVisibility());
        assertEquals(View.GONE, graph.findViewById(R.id.lineChart).getVisibility());
        app.getUpperArmsModelList().clear();
    }

    @Test
    public void measurementGraphPlotsTheMonthsOldestFirst() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Two upper-arm values a year apart: 30 on 15 January last year and 32 on 15 January this
        // year.
        app.getUpperArmsModelList().add(new measurementValuesOnPerticularDateModel("15-01-" + (year - 1), "30"));
        app.getUpperArmsModelList().add(new measurementValuesOnPerticularDateModel("15-01-" + year, "32"));
        // The screen's selection_tag preference is set to 2 before it starts.
        new CustomSharedPreference(context).setintkeyvalue("selection_tag", 2);
        Intent intent = new Intent(context, ScrollableGraphMeasurementActivity.class)
                .putExtra("micro_name", "Upper arms").putExtra("type", 1);
        ScrollableGraphMeasurementActivity graph = Robolectric.buildActivity(ScrollableGraphMeasurementActivity.class, intent).setup().get();
        LineChart line = graph.findViewById(R.id.lineChart);
        // The older value, 30, must be plotted first and the newer value, 32, second.
        assertEquals(30f, line.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
        assertEquals(32f, line.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0.01f);
        app.getUpperArmsModelList().clear();
    }

    @Test
    public void javaNutrientGraphAveragesAMonthPerLoggedDay() {
        app.getAnalyticsBreakFastList().add(food("B", 10, 3));
        app.getAnalyticsDinnerList().add(food("D", 10, 1));
        MoreAnalyticsActivity list = Robolectric.buildActivity(MoreAnalyticsActivity.class).setup().get();
        list.findViewById(R.id.layout_satfat).performClick();
        MoreAnalyticsGraphActivity graph = Robolectric.buildActivity(MoreAnalyticsGraphActivity.class, next(list)).setup().get();
        // With 3 g and 1 g logged on one day, the monthly average is 4 / 1 = 4.
        graph.findViewById(R.id.button_monthly).performClick();
        LineChart line = graph.findViewById(R.id.lineChart);
        assertEquals(4f, line.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
    }

    @Test
    public void javaNutrientGraphCustomRangeKeepsTheFromDateWhenALaterOneIsRefused() {
        Calendar fiveDaysAgo = breakfastFiveDaysAgoAndDinnerToday();
        MoreAnalyticsActivity list = Robolectric.buildActivity(MoreAnalyticsActivity.class).setup().get();
        list.findViewById(R.id.layout_satfat).performClick();
        MoreAnalyticsGraphActivity graph = Robolectric.buildActivity(MoreAnalyticsGraphActivity.class, next(list)).setup().get();
        graph.findViewById(R.id.button_custom).performClick();
        android.app.Dialog range = ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        pickDate(range, R.id.layout_from, fiveDaysAgo);
        pickDate(range, R.id.layout_to, Calendar.getInstance());
        // Tomorrow comes after the chosen end date, so it is refused as a start date.
        pickDate(range, R.id.layout_from, tomorrow);
        range.findViewById(R.id.layout_ok).performClick();
        assertFalse(range.isShowing());
        LineChart line = graph.findViewById(R.id.lineChart);
        // Two points mean the range still runs from five days ago, covering both logged days: the
        // breakfast then and the dinner today.
        assertEquals(2, line.getData().getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void kotlinNutrientGraphCustomRangeKeepsTheFromDateWhenALaterOneIsRefused() {
        // Tomorrow (+1 day) is refused as the start date because it is after the chosen end date,
        // today.
        assertEquals(2, kotlinCustomRangePoints(R.id.layout_from, 1));
    }

    @Test
    public void kotlinNutrientGraphCustomRangeKeepsTheToDateWhenAnEarlierOneIsRefused() {
        // Six days ago (-6) is one day before the chosen start date, five days ago, so it is
        // refused as the end date.
        assertEquals(2, kotlinCustomRangePoints(R.id.layout_to, -6));
    }

    /** Picks five days ago to today, then a refused date in the given field, and presses OK. */
    private int kotlinCustomRangePoints(int refusedField, int refusedDays) {
        Calendar fiveDaysAgo = breakfastFiveDaysAgoAndDinnerToday();
        com.velviza.pixsterstudio.ketodietican.oldcode.activity.MoreAnalyticsGraphActivity graph = kotlinGraph();
        // A Kotlin () -> Unit is a Function0 returning Unit when seen from Java, so the lambda
        // must return kotlin.Unit.INSTANCE.
        graph.openCustomDialog(() -> kotlin.Unit.INSTANCE); // what the selector's "Custom" does
        android.app.Dialog range = ShadowDialog.getLatestDialog();
        Calendar refused = Calendar.getInstance();
        refused.add(Calendar.DATE, refusedDays);
        pickDate(range, R.id.layout_from, fiveDaysAgo);
        pickDate(range, R.id.layout_to, Calendar.getInstance());
        pickDate(range, refusedField, refused);
        range.findViewById(R.id.layout_ok).performClick();
        LineChart line = graph.findViewById(R.id.lineChart);
        // The count of line entries shows whether the range kept both logged days.
        return line.getData().getDataSetByIndex(0).getEntryCount();
    }

    @Test
    public void kotlinNutrientGraphPieKeepsDinnersColourWithoutABreakfast() {
        app.getAnalyticsDinnerList().add(food("D", 10, 2));
        PieChart pie = kotlinGraph().findViewById(R.id.pieChart);
        // Only dinner is logged, so the pie's first and only slice is the dinner's, and it must
        // keep the colour rgb(228, 87, 173).
        assertEquals(android.graphics.Color.rgb(228, 87, 173), pie.getData().getDataSetByIndex(0).getColor(0));
    }

    private com.velviza.pixsterstudio.ketodietican.oldcode.activity.MoreAnalyticsGraphActivity kotlinGraph() {
        Intent intent = new Intent(context, com.velviza.pixsterstudio.ketodietican.oldcode.activity.MoreAnalyticsGraphActivity.class)
                .putExtra("micro_name", "Saturated fat").putExtra("type", "1");
        return Robolectric.buildActivity(
                com.velviza.pixsterstudio.ketodietican.oldcode.activity.MoreAnalyticsGraphActivity.class, intent).setup().get();
    }

    /** Logs a breakfast five days ago and a dinner today; returns the breakfast's day. */
    private Calendar breakfastFiveDaysAgoAndDinnerToday() {
        Calendar fiveDaysAgo = Calendar.getInstance();
        // Starts from midnight today, so five days back lands on a midnight as well.
        fiveDaysAgo.setTime(today());
        fiveDaysAgo.add(Calendar.DATE, -5);
        // Saturated fat is 2 g in the breakfast five days ago and 3 g in today's dinner.
        Datamodel_Firebase earlier = food("B", 10, 2);
        earlier.setDate(fiveDaysAgo.getTime());
        app.getAnalyticsBreakFastList().add(earlier);
        app.getAnalyticsDinnerList().add(food("D", 10, 3));
        return fiveDaysAgo;
    }

    private static void pickDate(android.app.Dialog range, int field, Calendar day) {
        // Tapping a field of the range dialog opens a DatePickerDialog, which then becomes the
        // latest dialog. The cast throws if it is another kind of dialog.
        range.findViewById(field).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH and DatePicker are both zero-based, so the month passes through
        // unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void analyticsHubChartsAgainAfterRotation() {
        userCollection("Track_food").add(food("B", 12, 0));
        userCollection("Track_food").add(food("Lunch", 8, 0));
        idle();
        org.robolectric.android.controller.ActivityController<analyticsMainActivity> hub =
                Robolectric.buildActivity(analyticsMainActivity.class).setup();
        idle();
        // After recreation, the new activity must load the meals and chart them again, giving the
        // same 60 percent first carb slice, 12 / 20.
        hub.recreate();
        idle();
        PieChart carbPie = hub.get().findViewById(R.id.viewPagerCarb).findViewById(R.id.pieChart_carb);
        assertEquals(60f, carbPie.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
        app.getAnalyticsLunchList().clear();
    }
}
