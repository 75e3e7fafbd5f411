/*
 * Home-screen widget that shows how many carbs are left for today. Each update, and each tap on
 * the click button, builds the widget views and wires three tap targets. It then computes a limit
 * from Utils settings plus a share of the day's activity calories, and subtracts the carbs eaten,
 * starting from the value App holds. A background task starts five Firestore queries for the
 * signed-in user on the current date: one for activity entries and four for food entries of types
 * B, L, S and D. Each callback updates the shared static totals and redraws the number in every
 * widget instance, so mApp and current_date must be set before the helpers and the task run.
 */
package com.velviza.pixsterstudio.ketodietican.update_version;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Food_main_activity;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Scanbarcode;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_exercies_firebase;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Every field is static, so all widget instances, the task and the Firestore callbacks share one
 * set of totals.
 */
public class MyWidget extends AppWidgetProvider {
    /**
     * Action carried by the broadcast the click button sends back to this provider; onReceive
     * matches on it, while the search and scan actions are only set on the activity intents.
     */
    static String CLICK_ACTION = "clicked";
    static String SEARCH_ACTION = "search";
    static String SCAN_ACTION = "scan";
    /**
     * df2, current_date and calendar_show are rebuilt on each update and each received broadcast;
     * current_date, in dd/MM/yyyy form, is the day every query is run for.
     */
    static SimpleDateFormat df2;
    static String current_date;
    static Calendar calendar_show;
    /**
     * Application object, assigned at the start of updateAppWidget and onReceive; the
     * pending-intent helpers and the running-total reset read it, so it must be set before them.
     */
    static App mApp;
    /**
     * Carbs eaten today: replaced by the App value on each refresh, then raised by every
     * food-query callback. Its unit follows carb_type: total carbs for "C", net carbs otherwise.
     */
    static double netcarb_total=0;

    /**
     * Builds the full layout for one widget id (title, three tap targets and the carbs-left
     * number) and pushes it with a full update, which replaces what that widget showed.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

        mApp = ((App) context.getApplicationContext());
        calendar_show = Calendar.getInstance();
        df2 = new SimpleDateFormat("dd/MM/yyyy");
        // Must be set before the task starts, because doInBackground reads current_date when it
        // runs.
        current_date = df2.format(calendar_show.getTime());
        CharSequence widgetText = context.getString(R.string.appwidget_text);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.my_widget);
        views.setTextViewText(R.id.appwidget_text, "Keto Manager");
        // The click button sends a broadcast back to MyWidget, while search and scan open
        // activities directly. All three use request code 0 and stay distinct PendingIntents
        // because their intents differ in action or target class.
        views_for_pendingIntent(context, CLICK_ACTION, views, R.id.btn_click_here);
        views_for_pendingIntent1(context, SEARCH_ACTION, views, R.id.iv_search);
        views_for_pendingIntent2(context, SCAN_ACTION, views, R.id.iv_scan);
        new data(context, views).views = views;
        // The task starts asynchronous Firestore reads that add into the static netcarb_total and
        // activity_total fields. Their results arrive after this method has already drawn the
        // widget, and each one draws the carbs left again through draw_carb_left.
        new data(context, views).execute();
        // This overwrites netcarb_total with the value held by App at this moment, and that value
        // is what gets drawn below. Query callbacks that finish later add onto this same field
        // and draw it.
        netcarb_total=mApp.getNetcarbtotal();
        if (context != null) {
            // With the activity allowance off, activity calories are zeroed before the limit is
            // computed, so exercise cannot raise it.
            if (!Utils.activity_allowance_boolen(context)) {
                activity_total = 0;
            }
            // Limit is base carbs plus a percentage of a quarter of the activity calories, and
            // activity_total/4 is int division. Example: base 20, 400 kcal, percentage 10 gives
            // 400/4 = 100, 100*10/100 = 10, so the limit is 30.
            carb = Utils.carb(context)+activity_total/4*Utils.carb_percentage(context)/100;
            if (context != null && Utils.activity_allowance_boolen(context))
            {
                if (Utils.carb_type(context).equals("C"))
                {
                    // The int cast truncates toward zero: limit 30 with 12.5 eaten gives 17.5,
                    // shown as 17. Going over the limit shows a negative count, such as 30 - 32.5
                    // = -2.5, shown as -2.
                    views.setTextViewText(R.id.tv_net_carb_value, String.valueOf((int) (carb - netcarb_total)));
                } else
                    {
                    views.setTextViewText(R.id.tv_net_carb_value, String.valueOf((int) (carb - netcarb_total)));
                }
            } else if(context != null)
            {
                activity_total = 0;
                if (Utils.carb_type(context).equals("C"))
                {
                    views.setTextViewText(R.id.tv_net_carb_value, String.valueOf((int) (carb - netcarb_total)));
                } else {
                    views.setTextViewText(R.id.tv_net_carb_value, String.valueOf((int) (carb - netcarb_total)));
                }
            }
        }


        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Draws the carbs left into every widget after a query has added its part, with the limit
     * worked out as updateAppWidget does.
     */
    static void draw_carb_left(Context context) {
        // Recomputed here because the activity callback may have changed activity_total since the
        // last full update.
        if (!Utils.activity_allowance_boolen(context)) {
            activity_total = 0;
        }
        carb = Utils.carb(context)+activity_total/4*Utils.carb_percentage(context)/100;
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.my_widget);
        // Only the number is set in these views, and partiallyUpdateAppWidget merges it into what
        // each widget already shows, so the title and tap targets from the last full update stay.
        // Example: limit 30 and App total 5; a callback adding 8 draws 17, and the next adding 4
        // draws 13.
        views.setTextViewText(R.id.tv_net_carb_value, String.valueOf((int) (carb - netcarb_total)));
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Every instance of this provider gets the same number, since all of them share the static
        // totals.
        manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(new ComponentName(context, MyWidget.class)), views);
    }

    /**
     * Broadcast intent aimed at this provider with the given action, so a tap is delivered to
     * onReceive.
     */
    public static void views_for_pendingIntent(Context context, String action, RemoteViews views, int v) {
        Intent intent = new Intent(context, MyWidget.class);

        intent.setAction(action);
        views.setOnClickPendingIntent(v, PendingIntent.getBroadcast(context, 0, intent, 0));
    }

    public static void views_for_pendingIntent1(Context context, String action, RemoteViews views, int v) {
        // These App settings are applied each time the widget is drawn, not at tap time; the tap
        // itself only starts the activity.
        mApp.setMeal_name("");
        mApp.setDirect_insert(6);
        Intent intent = new Intent(context, Food_main_activity.class);

        intent.setAction(action);
        // Activities started through a PendingIntent run outside any existing activity, which
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        views.setOnClickPendingIntent(v, PendingIntent.getActivity(context, 0, intent, 0));
    }

    public static void views_for_pendingIntent2(Context context, String action, RemoteViews views, int v) {
        mApp.setMeal_name("");
        mApp.setDirect_insert(6);
        // Same as the search helper, except the tap opens Scanbarcode.
        Intent intent = new Intent(context, Scanbarcode.class);

        intent.setAction(action);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        views.setOnClickPendingIntent(v, PendingIntent.getActivity(context, 0, intent, 0));
    }

    /**
     * Each id gets its own full rebuild, and each rebuild starts its own task and its own set of
     * queries.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The superclass dispatches the standard widget broadcasts, such as updates to onUpdate,
        // before the custom action is checked.
        super.onReceive(context, intent);
        mApp = ((App) context.getApplicationContext());
        calendar_show = Calendar.getInstance();
        df2 = new SimpleDateFormat("dd/MM/yyyy");
        current_date = df2.format(calendar_show.getTime());
        String action = intent.getAction();
        // Only the click button's action gets extra handling; any other broadcast ends after the
        // superclass dispatch.
        if (action.equals(CLICK_ACTION)) {
            Toast.makeText(context, "hello ji", Toast.LENGTH_SHORT).show();
            // This builds fresh views and merges them into every widget instance through
            // AppWidgetManager at the end of this branch.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.my_widget);
            new data(context, views).views = views;
            new data(context, views).execute();
            // As in updateAppWidget, the App value replaces the running total here, and query
            // callbacks that finish later add onto it and redraw.
            netcarb_total=mApp.getNetcarbtotal();
            if (context != null) {
                if (!Utils.activity_allowance_boolen(context)) {
                    activity_total = 0;
                }
                // Same limit formula as in updateAppWidget and draw_carb_left; a change to it has
                // to be made in all three places.
                carb = Utils.carb(context)+activity_total/4*Utils.carb_percentage(context)/100;
                if (context != null && Utils.activity_allowance_boolen(context))
                {
                    if (Utils.carb_type(context).equals("C"))
                    {
                        views.setTextViewText(R.id.tv_net_carb_value, String.valueOf((int) (carb - netcarb_total)));
                    } else
                    {
                        views.setTextViewText(R.id.tv_net_carb_value, String.valueOf((int) (carb - netcarb_total)));
                    }
                } else if(context != null)
                {
                    activity_total = 0;
                    if (Utils.carb_type(context).equals("C"))
                    {
                        views.setTextViewText(R.id.tv_net_carb_value, String.valueOf((int) (carb - netcarb_total)));
                    }
                    else
                    {
                            views.setTextViewText(R.id.tv_net_carb_value, String.valueOf((int) (carb - netcarb_total)));
                    }

                }
            }
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(new ComponentName(context, MyWidget.class)), views);
        }
    }


    /**
     * Day's activity calories: zeroed when the allowance is off, and replaced rather than added to
     * by each successful activity query.
     */
    static int activity_total = 0;
    /**
     * Day's carb limit, recomputed before each draw from the Utils settings and activity_total.
     */
    static double carb;

    /**
     * Replaces activity_total with the sum of nf_calories across the day's activity entries and
     * draws the result. On failure, or when no user is signed in, the old value stays.
     */
    private static void get_activity_data_firebase(final Context context, String select_dated) {
        // With no signed-in user, no query runs and nothing is drawn; the four food queries behave
        // the same way.
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        String user_id = null;
        if (currentUser != null) {
            user_id = FirebaseAuth.getInstance().getCurrentUser().getUid();
            // Looks up the user's Activity_track entries whose date equals the Date date_changer
            // builds for the given day.
            FirebaseFirestore.getInstance().collection("User").document(user_id).collection("Activity_track")
                    .whereEqualTo("date", date_changer(select_dated))
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                // The reset comes before the sum, so a repeated run replaces the
                                // value; with no entries the total stays 0 and the draw still
                                // happens.
                                activity_total = 0;
                                if (task.getResult() != null && task.getResult().size() > 0) {
                                    for (DocumentSnapshot d : task.getResult()) {
                                        Datamodel_exercies_firebase datamodel = d.toObject(Datamodel_exercies_firebase.class).withId(d.getId());
                                        activity_total += datamodel.getNf_calories();
                                    }
                                }
                                draw_carb_left(context);
                            }
                        }
                    });

        }

    }

    /**
     * Adds the carbs of the signed-in user's type "B" Track_food entries for the given day to
     * netcarb_total and redraws; a failed query adds nothing and draws nothing.
     */
    private static void getB(final Context context, String date) {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        String user_id = null;
        if (currentUser != null) {
            user_id = FirebaseAuth.getInstance().getCurrentUser().getUid();
            // Equality filters on type and date, ordered by consumed_at; the order has no effect
            // on the sum.
            FirebaseFirestore.getInstance().collection("User").document(user_id).collection("Track_food")
                    .whereEqualTo("type", "B")
                    .whereEqualTo("date", date_changer(date))
                    .orderBy("consumed_at", Query.Direction.ASCENDING)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(Task<QuerySnapshot> task) {
                            if (task.isSuccessful())
                            {
                                if (task.getResult() != null)
                                {
                                    for (DocumentSnapshot d : task.getResult())
                                    {
                                        Datamodel_Firebase datamodel = d.toObject(Datamodel_Firebase.class).withId(d.getId());

                                        if (context != null)
                                        {
                                            // carb_type "C" counts carbs_gram, any other value net
                                            // carbs, and a null context also uses net carbs.
                                            // Example: entries of 10 and 6 net grams add 16.
                                            if (Utils.carb_type(context).equals("C"))
                                            {
                                                netcarb_total+= datamodel.getCarbs_gram();
                                            } else
                                            {
                                                netcarb_total+= datamodel.getNet_carb_gram();
                                            }
                                        }
                                        else {
                                            netcarb_total+= datamodel.getNet_carb_gram();
                                        }
                                    }
                                    // Drawn once per result set, after all its entries are added,
                                    // so the number shows this query's part together with whatever
                                    // other callbacks have added.
                                    draw_carb_left(context);
                                }
                            }
                        }
                    });

        }

    }

    /**
     * Same as getB, for type "L" entries.
     */
    private static void getL(final Context context, String date) {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        String user_id = null;
        if (currentUser != null) {
            user_id = FirebaseAuth.getInstance().getCurrentUser().getUid();
            FirebaseFirestore.getInstance().collection("User").document(user_id).collection("Track_food")
                    .whereEqualTo("type", "L")
                    .whereEqualTo("date", date_changer(date))
                    .orderBy("consumed_at", Query.Direction.ASCENDING)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(Task<QuerySnapshot> task) {
                            if (task.isSuccessful())
                            {
                                if (task.getResult() != null)
                                {
                                    for (DocumentSnapshot d : task.getResult())
                                    {
                                        Datamodel_Firebase datamodel = d.toObject(Datamodel_Firebase.class).withId(d.getId());

                                        if (context != null)
                                        {
                                            if (Utils.carb_type(context).equals("C"))
                                                netcarb_total+= datamodel.getCarbs_gram();
                                            else
                                                netcarb_total+= datamodel.getNet_carb_gram();
                                        } else
                                            netcarb_total += datamodel.getNet_carb_gram();
                                    }
                                    draw_carb_left(context);
                                }
                            }
                        }
                    });

        }

    }

    /**
     * Same as getB, for type "S" entries.
     */
    private static void getS(final Context context, String date) {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        String user_id = null;
        if (currentUser != null) {
            user_id = FirebaseAuth.getInstance().getCurrentUser().getUid();
            FirebaseFirestore.getInstance().collection("User").document(user_id).collection("Track_food")
                    .whereEqualTo("type", "S")
                    .whereEqualTo("date", date_changer(date))
                    .orderBy("consumed_at", Query.Direction.ASCENDING)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                if (task.getResult() != null) {
                                    for (DocumentSnapshot d : task.getResult()) {
                                        Datamodel_Firebase datamodel = d.toObject(Datamodel_Firebase.class).withId(d.getId());

                                        if (context != null) {
                                            if (Utils.carb_type(context).equals("C"))
                                                netcarb_total += datamodel.getCarbs_gram();
                                            else
                                                netcarb_total += datamodel.getNet_carb_gram();
                                        } else {
                                            netcarb_total += datamodel.getNet_carb_gram();
                                        }
                                    }
                                    draw_carb_left(context);
                                }
                            }
                        }
                    });

        }
    }

        /**
         * Same as getB, for type "D" entries.
         */
        private static void getD(final Context context, String date) {
            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            String user_id = null;
            if (currentUser != null) {
                user_id = FirebaseAuth.getInstance().getCurrentUser().getUid();
                FirebaseFirestore.getInstance().collection("User").document(user_id).collection("Track_food")
                        .whereEqualTo("type", "D")
                        .whereEqualTo("date", date_changer(date))
                        .orderBy("consumed_at", Query.Direction.ASCENDING)
                        .get()
                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(Task<QuerySnapshot> task) {
                                if (task.isSuccessful()) {
                                    if (task.getResult() != null) {
                                        for (DocumentSnapshot d : task.getResult()) {
                                            Datamodel_Firebase datamodel = d.toObject(Datamodel_Firebase.class).withId(d.getId());

                                            if (context != null) {
                                                if (Utils.carb_type(context).equals("C"))
                                                    netcarb_total += datamodel.getCarbs_gram();
                                                else
                                                    netcarb_total += datamodel.getNet_carb_gram();
                                            } else
                                                netcarb_total += datamodel.getNet_carb_gram();
                                        }
                                        draw_carb_left(context);
                                    }
                                }
                            }
                        });

            }
        }

        /**
         * Turns dd/MM/yyyy text into the Date the queries compare against each entry's date field.
         */
        private static Date date_changer(String date_changer) {
            Date date_insert = null;
            DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            DateFormat sdfformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            SimpleDateFormat dateFormat;
            dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            try {
                // The day is parsed, formatted in the yyyy-MM-dd'T'HH:mm:ss'Z' pattern and parsed
                // back. 'Z' is a quoted literal and both steps use the default time zone, so the
                // round trip returns the same instant as the first parse: local midnight of that
                // day.
                date_insert = dateFormat.parse(sdfformat.format(sdf.parse(date_changer)));
            } catch (ParseException e) {
                // On unreadable input the trace is printed and null is returned, and callers pass
                // that null straight to whereEqualTo.
                e.printStackTrace();
            }
            return date_insert;
        }


        /**
         * Raw AsyncTask whose background step only starts the five queries; it neither waits for
         * them nor returns a result.
         */
        private static class data extends AsyncTask {
            private Context mContext;
            private RemoteViews views;

            /**
             * Keeps the provider's Context so the queries and their callbacks can read the Utils
             * settings and draw.
             */
            public data(Context context, RemoteViews views) {
                mContext = context;
                this.views = views;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Object doInBackground(Object[] objects) {
                // Each call only registers a Firestore query and returns. The completion listeners
                // are added without an executor, so they run on the main thread, in whatever order
                // the results arrive.
                get_activity_data_firebase(mContext, current_date);
                getB(mContext, current_date);
                getL(mContext, current_date);
                getS(mContext, current_date);
                getD(mContext, current_date);
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);

            }
        }

    }
