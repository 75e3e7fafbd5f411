/*
 * Lets the user browse exercise activities in three tabs and start logging one: "all"
 * (segment_position 1) lists the local catalog from DatabaseHelper_new, "recent" (0) and "custom"
 * (2) are read from Firestore under User/<uid>, and Database_App is the local fallback when the
 * query is empty, fails or is cancelled. The integer segment_position is the shared state that
 * decides which list search, the intensity filter, swipe-to-delete and the asynchronous Firestore
 * callbacks act on. Two RecyclerViews take turns: the catalog uses Activity_list_adapter, and both
 * recent and custom use one Activity_list_remove_adapter whose contents are swapped with
 * updateList. Voice input sends the recognized phrase to a remote exercise-parsing API, merges the
 * returned exercises into one entry and opens Activity_insert with it.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Datamodel_api_exercise.Exercise;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Datamodel_api_exercise.activity_datamodel;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.DatabaseHelper;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.DatabaseHelper_new;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.RetrofitClient;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.adapter.Activity_list_adapter;
import com.velviza.pixsterstudio.ketodietican.update_version.adapter.Activity_list_remove_adapter;
import com.velviza.pixsterstudio.ketodietican.update_version.cutomeview.SwipeHelper;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_exercies;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity extends AppCompatActivity {

    /**
     * One layout manager per RecyclerView; the first serves the catalog list and the second the
     * recent/custom list.
     */
    private LinearLayoutManager linearLayoutManager,linearLayoutManager2;
    /**
     * Full catalog for the "all" tab. Init replaces it only when DatabaseHelper_new returns a
     * non-empty list, so otherwise it stays the empty list created here.
     */
    private List<Datamodel_exercies> activity_list=new ArrayList<>();
    /**
     * Recent entries. Loaders assign a new list to this field rather than filling the old one, so
     * each change reaches the screen only through a later updateList call.
     */
    private List<Datamodel_exercies> recent_Activity_list=new ArrayList<>();
    /**
     * Custom entries, filled by getCustomActivities from Firestore or from Database_App when the
     * user is signed out or the query yields nothing.
     */
    private List<Datamodel_exercies> custom_Activity_list=new ArrayList<>();
    private Activity_list_adapter list_exercies_adapter;
    /**
     * One adapter serves both the recent and the custom tab; its contents are swapped whenever the
     * tab or a filter changes.
     */
    private Activity_list_remove_adapter activity_list_remove_adapter;
    private RecyclerView activity_list_recycleview, activity_remove_recycleview;
    private Button create_activity_button,all_activity_button_n, recent_button_n, custom_button_n;
    private ImageView no_activity,arrow;
    private EditText search_edittext;
    private ImageButton close_button,done_button,filter_bttn;
    private SegmentedButtonGroup segmentedButtonGroup;
    private Database_App database_app;
    private DatabaseHelper_new databaseHelper_new;
    private DatabaseHelper databaseHelper;
    private LinearLayout empty_image;
    private TextView place_tv,tv_title,tv_body;
    /**
     * Tab index: 0 recent, 1 all, 2 custom. Every tab handler sets it before it clears the search
     * box, so the search watcher filters the newly chosen list.
     */
    private int segment_position=1;
    private double weight_pound;
    private CustomSharedPreference Pref;
    private ImageView speak_button;
    /**
     * Intensity filter flags from the bottom sheet. If all are false, no intensity filter applies.
     * They persist across tab switches, and filterlist reapplies them after each switch.
     */
    boolean highfilter=false,mediumfilter=false,lowfilter=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Asks for dark status-bar icons on a light status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        Pref = new CustomSharedPreference(this);
        // The locale call runs before setContentView, so the layout is inflated after the language
        // has been applied.
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), this);
        setContentView(R.layout.activity_);
        // Init must run first: it finds most views, opens the databases, seeds the lists and
        // starts both Firestore queries that everything below relies on.
        Init();

        // Swipe-to-delete is attached only to activity_remove_recycleview. It therefore shows on
        // both the recent and custom tabs, and deletes from the ActivityRecent or ActivityCustom
        // collection.
        SwipeHelper swipeHelper = new SwipeHelper(this, activity_remove_recycleview) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                // A red underlay button labelled "Delete" is revealed when a row of the
                // recent/custom list is swiped.
                underlayButtons.add(new UnderlayButton(
                        "Delete",
                        0,
                        Color.parseColor("#FF5E49"),
                        new UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                // The remote document is the swiped row's, in the collection of
                                // its tab. Any exception, such as no signed-in user or a bad
                                // index, is logged and the local removal below still runs.
                                try {
                                    FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                            .collection(segment_position == 0 ? "ActivityRecent" : "ActivityCustom").document(activity_list_remove_adapter.getItem(pos).getId()).delete();
                                } catch (Exception e) {
                                    Log.d("keto_measurement", "removeAt : exception :" + e.getMessage());
                                }
                                // The local row goes even when the remote delete threw. The
                                // remaining count then drives the empty placeholder, so removing
                                // the last row shows it.
                                activity_list_remove_adapter.removeAt(pos, segment_position);
                                check_image_show(activity_list_remove_adapter.getItemCount());
                            }
                        }));
            }
        };
        // The microphone button starts speech recognition; its result arrives in onActivityResult.
        speak_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput();
            }
        });
        Log.d("keto_measurement", "onCreate: set recent_Activity_list :" + recent_Activity_list.size());
        // The remove adapter starts with the recent list although the screen opens on the "all"
        // tab; its RecyclerView stays hidden until a recent or custom tab is chosen.
        activity_list_remove_adapter = new Activity_list_remove_adapter(Activity.this, recent_Activity_list);
        linearLayoutManager2 = new LinearLayoutManager(this);
        activity_remove_recycleview.setLayoutManager(linearLayoutManager2);
        activity_remove_recycleview.setHasFixedSize(true);
        activity_remove_recycleview.setAdapter(activity_list_remove_adapter);

        // Created after Init, so activity_list already holds the catalog if the local database had
        // one.
        list_exercies_adapter = new Activity_list_adapter(this, activity_list);
        linearLayoutManager = new LinearLayoutManager(this);
        activity_list_recycleview.setLayoutManager(linearLayoutManager);
        activity_list_recycleview.setHasFixedSize(true);
        activity_list_recycleview.setAdapter(list_exercies_adapter);
        // Shows the catalog RecyclerView and hides the remove RecyclerView; check_image_show(1)
        // keeps the placeholder hidden.
        show_recycleview(1);

        // Done and the back arrow both close the screen with no result.
        done_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the creation screen. This button is visible only on the custom tab, and onRestart
        // reloads the custom list on return.
        create_activity_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity.this, Create_Activity.class);
                startActivity(intent);
            }
        });
        // Must come after both adapters exist: its setText("") fires the search watcher, and it
        // calls list_exercies_adapter.updateList directly.
        first_click();
        // Clears the search and hides the keyboard. The clear happens only when
        // Utils.check_null_string accepts the current text.
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (Utils.check_null_string(search_edittext.getText().toString())) {
                    close_button.setAnimation(Utils.clickAnimation());
                    // Clearing the text already fires onTextChanged, which runs filter(""). The
                    // explicit call below repeats it, which changes nothing because an empty key
                    // matches every named entry.
                    search_edittext.setText("");
                    filter("");
                }
                // Hides the soft keyboard from the window that currently has focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        // Listener to detect text changes in the search field
        close_button.setVisibility(View.INVISIBLE);
        // Each keystroke refilters the current tab's full list, so the result never depends on an
        // earlier search.
        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the box holds text.
                if (s.length() == 0) {
                    close_button.setVisibility(View.INVISIBLE);
                }
                if (s.length() != 0) {
                    close_button.setVisibility(View.VISIBLE);
                }
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Recent tab. The order matters: segment_position is set first so that setText("") filters
        // the recent list, then the remove RecyclerView is shown and the adapter gets the full
        // recent list.
        recent_button_n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                segment_position = 0;
                recent_button_n.setBackground(getResources().getDrawable(R.drawable.cont_button));
                all_activity_button_n.setBackground(getResources().getDrawable(R.drawable.round_rect));
                custom_button_n.setBackground(getResources().getDrawable(R.drawable.round_rect));

                recent_button_n.setTextColor(Color.parseColor("#FFFFFF"));
                custom_button_n.setTextColor(Color.parseColor("#787878"));
                all_activity_button_n.setTextColor(Color.parseColor("#787878"));

                search_edittext.setText("");
                show_recycleview(0);
                activity_list_remove_adapter.updateList(recent_Activity_list);
                // The placeholder follows the unfiltered recent count. filterlist below does not
                // update it, so a filter that leaves no rows still hides the placeholder.
                check_image_show(activity_list_remove_adapter.getItemCount());

                create_activity_button.setVisibility(View.GONE);
                // Reapplies the intensity flags on top of the list just shown; with no flag set it
                // reloads the recent field list unchanged.
                filterlist();
            }
        });

        // Custom tab, with the same sequence as the recent tab but with the create button shown.
        custom_button_n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                segment_position = 2;
                custom_button_n.setBackground(getResources().getDrawable(R.drawable.cont_button));
                all_activity_button_n.setBackground(getResources().getDrawable(R.drawable.round_rect));
                recent_button_n.setBackground(getResources().getDrawable(R.drawable.round_rect));
                search_edittext.setText("");

                recent_button_n.setTextColor(Color.parseColor("#787878"));
                custom_button_n.setTextColor(Color.parseColor("#FFFFFF"));
                all_activity_button_n.setTextColor(Color.parseColor("#787878"));

                show_recycleview(2);
                activity_list_remove_adapter.updateList(custom_Activity_list);
                check_image_show(activity_list_remove_adapter.getItemCount());

                create_activity_button.setVisibility(View.VISIBLE);
                filterlist();
            }
        });

        // "All" tab. The placeholder is always hidden here, whatever the catalog size.
        all_activity_button_n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                segment_position = 1;
                all_activity_button_n.setBackground(getResources().getDrawable(R.drawable.cont_button));
                custom_button_n.setBackground(getResources().getDrawable(R.drawable.round_rect));
                recent_button_n.setBackground(getResources().getDrawable(R.drawable.round_rect));

                recent_button_n.setTextColor(Color.parseColor("#787878"));
                custom_button_n.setTextColor(Color.parseColor("#787878"));
                all_activity_button_n.setTextColor(Color.parseColor("#FFFFFF"));


                search_edittext.setText("");
                show_recycleview(1);
                // This replaces the result of the search watcher, which setText("") triggered just
                // above with an empty key.
                list_exercies_adapter.updateList(activity_list);
                check_image_show(1);

                create_activity_button.setVisibility(View.GONE);
                filterlist();
            }
        });
        // Opens the intensity bottom sheet; the chosen flags take effect only through its apply
        // button.
        filter_bttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showintensityDialog();
            }
        });

        // A smaller text size for French, Spanish and German on the "all" tab button. The
        // preference is read once per comparison.
        if (Pref.getLanguagekeyvalue("language").equals("fr") || Pref.getLanguagekeyvalue("language").equals("es") || Pref.getLanguagekeyvalue("language").equals("de")) {
            all_activity_button_n.setTextSize(11);
        }
    }

    /**
     * Flags toggled in the sheet change the fields at once. The three values saved here let the
     * close control undo them, while apply keeps them and refilters. Because the sheet is not
     * cancelable, back and outside taps do not dismiss it, so those two controls are the only ways
     * out.
     */
    private void showintensityDialog() {
        boolean orghigh=highfilter;
        boolean orgmedium=mediumfilter;
        boolean orglow=lowfilter;
        BottomSheetDialog bottomSheerDialog = new BottomSheetDialog(this);
        bottomSheerDialog.setCancelable(false);
        // The sheet's content is inflated without a parent, and its views are looked up through
        // the dialog after setContentView.
        bottomSheerDialog.setContentView(getLayoutInflater().inflate(R.layout.dailog_intensity, null ));
        // A transparent window background, so only the inflated layout's own background is drawn.
        Objects.requireNonNull(bottomSheerDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        View close_d=bottomSheerDialog.findViewById(R.id.close_d);
        Button applyfilter=(Button)bottomSheerDialog.findViewById(R.id.applyfilter);
        RelativeLayout hign_inten=(RelativeLayout)bottomSheerDialog.findViewById(R.id.hign_inten);
        RelativeLayout moderate_inten=(RelativeLayout)bottomSheerDialog.findViewById(R.id.moderate_inten);
        RelativeLayout low_inten=(RelativeLayout)bottomSheerDialog.findViewById(R.id.low_inten);
        TextView selhigh=bottomSheerDialog.findViewById(R.id.selhigh);
        TextView selmedium=bottomSheerDialog.findViewById(R.id.selmedium);
        TextView sellow=bottomSheerDialog.findViewById(R.id.sellow);

        // Each selection marker starts out matching its flag's current value. INVISIBLE keeps its
        // layout space, so rows do not shift when a marker is toggled.
        if(highfilter){
            selhigh.setVisibility(View.VISIBLE);
        }else {
            selhigh.setVisibility(View.INVISIBLE);

        }
        if(mediumfilter ){
            selmedium.setVisibility(View.VISIBLE);
        }else {
            selmedium.setVisibility(View.INVISIBLE);
        }
        if(lowfilter){
            sellow.setVisibility(View.VISIBLE);
        }else {
            sellow.setVisibility(View.INVISIBLE);
        }

        // Apply keeps the toggled flags, rebuilds the current tab's list, then dismisses the
        // sheet.
        applyfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterlist();
                bottomSheerDialog.dismiss();

            }
        });
        // Each row flips its own flag and updates its marker right away; nothing is filtered until
        // apply.
        hign_inten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(highfilter){
                    highfilter=false;
                }else{
                    highfilter=true;

                }
                if(highfilter){
                    selhigh.setVisibility(View.VISIBLE);
                }else {
                    selhigh.setVisibility(View.INVISIBLE);
                }
            }
        });
        moderate_inten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mediumfilter){
                    mediumfilter=false;
                }else{
                    mediumfilter=true;
                }
                if(mediumfilter){
                    selmedium.setVisibility(View.VISIBLE);
                }else {
                    selmedium.setVisibility(View.INVISIBLE);
                }

            }
        });
        low_inten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lowfilter){
                    lowfilter=false;
                }else{
                    lowfilter=true;
                }
                if(lowfilter){
                    sellow.setVisibility(View.VISIBLE);
                }else {
                    sellow.setVisibility(View.INVISIBLE);
                }

            }
        });
        // Close puts back the flags saved when the sheet opened, dropping every toggle made since,
        // and does not refilter.
        close_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highfilter=orghigh;
                mediumfilter=orgmedium;
                lowfilter=orglow;
                bottomSheerDialog.dismiss();
            }
        });
        bottomSheerDialog.show();

    }

    /**
     * Builds intensity-filtered copies of all three lists, then pushes only the current tab's copy
     * to its adapter. It starts from the full field lists, so any search text in the box is
     * ignored here.
     */
    private void filterlist() {
        try {
            List<Datamodel_exercies> recentcontaclist=new ArrayList<>();
            // This local list hides the activity_list field of the same name; the field itself is
            // read through this.activity_list below.
            List<Datamodel_exercies> activity_list=new ArrayList<>();
            List<Datamodel_exercies> customlist=new ArrayList<>();
            List<Datamodel_exercies> before_filter_recentcontaclist=new ArrayList<>();
            List<Datamodel_exercies> before_filter_activity_list=new ArrayList<>();
            List<Datamodel_exercies> before_filter_customlist=new ArrayList<>();
            List<Datamodel_exercies> recentlist;


            // These locals refer to the field lists themselves, not to copies, so the unfiltered
            // branch hands the live field lists to the adapters.
            recentlist=recent_Activity_list;
            before_filter_recentcontaclist=this.recent_Activity_list;
            before_filter_activity_list=this.activity_list;
            before_filter_customlist=this.custom_Activity_list;
            // Each item falls into exactly one band by its MET value. For example, with only high
            // and low selected, 2.5 is kept as low, 4.5 is dropped because its band (moderate) is
            // off, and 6.0 fails the first two tests and is kept as high.
            if(lowfilter || mediumfilter || highfilter){

                // MET below 3 is low, 3 up to 6 moderate, 6 and above high intensity
                for(int i=0;i<recentlist.size();i++){
                    // MET values are stored as text. A value that cannot be parsed ends the whole
                    // method in the catch below, and no adapter is updated.
                    double met=Double.parseDouble(recentlist.get(i).getMets());
                    if(met<3&& lowfilter){
                        recentcontaclist.add(recentlist.get(i));
                    }else if(met>=3&& met<6 && mediumfilter) {
                        recentcontaclist.add(recentlist.get(i));
                    } else if(met>=6 && highfilter){
                        recentcontaclist.add(recentlist.get(i));
                    }
                }
                for(int i=0;i<before_filter_activity_list.size();i++){
                    double met=Double.parseDouble(before_filter_activity_list.get(i).getMets());
                    if(met<3&& lowfilter){
                        activity_list.add(before_filter_activity_list.get(i));
                    }else if(met>=3&& met<6 && mediumfilter) {
                        activity_list.add(before_filter_activity_list.get(i));
                    } else if(met>=6 && highfilter){
                        activity_list.add(before_filter_activity_list.get(i));
                    }
                }
                for(int i=0;i<before_filter_customlist.size();i++){
                    double met=Double.parseDouble(before_filter_customlist.get(i).getMets());
                    if(met<3&& lowfilter){
                        customlist.add(before_filter_customlist.get(i));
                    }else if(met>=3&& met<6 && mediumfilter) {
                        customlist.add(before_filter_customlist.get(i));
                    } else if(met>=6 && highfilter){
                        customlist.add(before_filter_customlist.get(i));
                    }
                }

                // Only the visible tab's adapter is updated; the other two filtered copies are
                // discarded.
                if(segment_position ==0){
                    if(activity_list_remove_adapter!=null){
                        activity_list_remove_adapter.updateList(recentcontaclist);
                    }

                }
                if(segment_position ==1){
                    if(list_exercies_adapter!=null){
                        list_exercies_adapter.updateList(activity_list);
                    }

                }
                if(segment_position ==2){
                    if(activity_list_remove_adapter!=null){
                        activity_list_remove_adapter.updateList(customlist);
                    }

                }

            }else {
                if(segment_position ==0){
                    activity_list_remove_adapter.updateList(before_filter_recentcontaclist);
                }
                if(segment_position ==1){
                    list_exercies_adapter.updateList(before_filter_activity_list);

                }
                if(segment_position ==2){
                    activity_list_remove_adapter.updateList(before_filter_customlist);

                }
            }

        }catch (Exception e){

        }


    }

    /**
     * Sets up the startup state as the "all" tab: styling, cleared search, catalog shown, create
     * button hidden. Unlike the tab handler it does not call filterlist, since no intensity flag
     * can be set yet.
     */
    private void first_click() {
        segment_position = 1;
        all_activity_button_n.setBackground(getResources().getDrawable(R.drawable.cont_button));
        custom_button_n.setBackground(getResources().getDrawable(R.drawable.round_rect));
        recent_button_n.setBackground(getResources().getDrawable(R.drawable.round_rect));

        recent_button_n.setTextColor(Color.parseColor("#787878"));
        custom_button_n.setTextColor(Color.parseColor("#787878"));
        all_activity_button_n.setTextColor(Color.parseColor("#FFFFFF"));
        // Fires the search watcher with an empty key while segment_position is 1, which loads the
        // catalog adapter.
        search_edittext.setText("");
        show_recycleview(1);
        list_exercies_adapter.updateList(activity_list);
        check_image_show(1);

        create_activity_button.setVisibility(View.GONE);
    }


    /**
     * Finds the views needed before the adapters are built, opens the three local databases, and
     * loads the catalog and recent/custom data. The two RecyclerViews and the filter button are
     * looked up after the loaders start, which is enough because the loaders update the adapter
     * only in later callbacks.
     */
    private void Init() {
        all_activity_button_n = findViewById(R.id.all_activity_button_n);
        no_activity = findViewById(R.id.no_activity);
        recent_button_n = findViewById(R.id.recent_button_n);
        custom_button_n = findViewById(R.id.custom_button_n);
        search_edittext = findViewById(R.id.search_edittext);
        search_edittext.requestFocus();
        close_button = findViewById(R.id.close_buttton);
        create_activity_button = findViewById(R.id.create_activity_button);
        done_button = findViewById(R.id.done_button);
        arrow = findViewById(R.id.arrow);
        empty_image = findViewById(R.id.empty_image);
        place_tv = findViewById(R.id.place_tv);
        databaseHelper = new DatabaseHelper(this);
        databaseHelper_new = new DatabaseHelper_new(this);
        database_app = new Database_App(this);
        // Each helper gets getReadableDatabase and then openDatabase, and all three are closed
        // again in onDestroy.
        database_app.getReadableDatabase();
        databaseHelper.getReadableDatabase();
        databaseHelper_new.getReadableDatabase();
        database_app.openDatabase();
        databaseHelper.openDatabase();
        databaseHelper_new.openDatabase();
        speak_button = findViewById(R.id.speak_button);
        // The catalog is kept only when non-empty; otherwise activity_list remains the empty list
        // from its declaration.
        if (databaseHelper_new.get_exersice_list() != null && !databaseHelper_new.get_exersice_list().isEmpty()) {
            activity_list = databaseHelper_new.get_exersice_list();
        }
        recent_Activity_list=new ArrayList<>();
        // The recent list is seeded from the local database so it has content before Firestore
        // answers; getRecentActivities may then replace it.
        recent_Activity_list= database_app.getAllContacts_track_activity();
        // Both queries only start here. Their listeners are added without an executor and so run
        // on the main thread after onCreate has returned, by which time
        // activity_list_remove_adapter exists.
        getRecentActivities();
        getCustomActivities();
        activity_list_recycleview = findViewById(R.id.activity_recycleview);
        activity_remove_recycleview = findViewById(R.id.activity_remove_recycleview);
        tv_title = findViewById(R.id.tv_title);
        tv_body = findViewById(R.id.tv_body);
        filter_bttn = findViewById(R.id.filter_bttn);

        // Layout heights are in pixels, so 104 is a raw pixel height, not scaled for screen
        // density, and it applies to every language other than English.
        if (!Pref.getLanguagekeyvalue("language").equals("en")) {
            recent_button_n.getLayoutParams().height = 104;
            all_activity_button_n.getLayoutParams().height = 104;
            custom_button_n.getLayoutParams().height = 104;
        }
    }

    /**
     * Signed out: nothing happens here and the recent list keeps its local seed. Signed in: a
     * non-empty result rebuilds the list from the documents, while an empty or missing result, a
     * failed task or a cancellation reloads it from Database_App. The adapter is touched only
     * while the recent tab is showing, and the placeholder is not updated here.
     */
    private void getRecentActivities() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("ActivityRecent")
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                if (task.getResult() != null) {
                                    if (task.getResult().getDocuments() != null && !task.getResult().getDocuments().isEmpty()) {
                                        // Each non-empty result starts a new list, so the local
                                        // seed is replaced rather than merged.
                                        recent_Activity_list = new ArrayList<>();
                                        for (DocumentSnapshot documentSnapshot : task.getResult()) {
                                            Datamodel_exercies mObject = new Datamodel_exercies();
                                            // How a document is parsed depends on whether the
                                            // stored "platform" preference equals "Android". That
                                            // path reads every field with toString, so a missing
                                            // Name, intensity or mets field throws out of the
                                            // whole callback.
                                            if (Pref.getkeyvalue("platform").equals("Android")) {
                                                mObject.setId(documentSnapshot.getId());
                                                mObject.setName(documentSnapshot.get("Name").toString());
                                                if (documentSnapshot.get("emoji") != null) {
                                                    mObject.setEmoji(documentSnapshot.get("emoji").toString());
                                                } else {
                                                    mObject.setEmoji("");
                                                }
                                                mObject.setIntensity(documentSnapshot.get("intensity").toString());
                                                mObject.setMets(documentSnapshot.get("mets").toString());
                                                // "points" is preferred. If it is absent, toString
                                                // on null throws and the catch reads "calories"
                                                // instead.
                                                try {
                                                    mObject.setActivity_calories(documentSnapshot.get("points").toString());

                                                }catch (Exception e){
                                                    mObject.setActivity_calories(documentSnapshot.get("calories").toString());

                                                }
                                            } else {

                                                try {
                                                    // The other path expects numeric mets and calories
                                                    // fields. A missing one becomes the text "null", and
                                                    // a wrong type throws ClassCastException into the
                                                    // catch below.
                                                    Number metDouble = (Number) documentSnapshot.get("mets");
                                                    Log.d("keto_measurement","mets value: "+ metDouble);
                                                    mObject.setMets(metDouble+"");
                                                    Number calValue = (Number) documentSnapshot.get("calories");
                                                    mObject.setActivity_calories(calValue+"");
                                                    mObject.setId(documentSnapshot.getId());
                                                    mObject.setName(documentSnapshot.get("Name").toString());
                                                    if (documentSnapshot.get("emoji") != null) {
                                                        mObject.setEmoji(documentSnapshot.get("emoji").toString());
                                                    } else {
                                                        mObject.setEmoji("");
                                                    }
                                                    mObject.setIntensity(documentSnapshot.get("intensity").toString());
                                                } catch (Exception e) {
                                                    Log.d("keto_measurement", "Exception : "+ e.getMessage());
                                                }
                                                
                                            }
                                            // The object is added even when the catch above fired,
                                            // so it can lack a name, id or intensity.
                                            recent_Activity_list.add(mObject);
                                        }
                                        // The remove adapter is updated only while the recent tab
                                        // is showing.
                                        if (segment_position == 0) {
                                            activity_list_remove_adapter.updateList(recent_Activity_list);
                                        }
                                    } else {
                                        recent_Activity_list = database_app.getAllContacts_track_activity();
                                        if (segment_position == 0) {
                                            activity_list_remove_adapter.updateList(recent_Activity_list);
                                        }
                                    }
                                } else {
                                    recent_Activity_list = database_app.getAllContacts_track_activity();
                                    if (segment_position == 0) {
                                        activity_list_remove_adapter.updateList(recent_Activity_list);
                                    }
                                }
                            } else {
                                recent_Activity_list = database_app.getAllContacts_track_activity();
                                if (segment_position == 0) {
                                    activity_list_remove_adapter.updateList(recent_Activity_list);
                                }
                            }
                        }
                    }).addOnCanceledListener(new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    recent_Activity_list = database_app.getAllContacts_track_activity();
                    if (segment_position == 0) {
                        activity_list_remove_adapter.updateList(recent_Activity_list);
                    }
                }
            });
        }

    }

    /**
     * Loads custom entries from Firestore with the same fallback rules as recent entries. The list
     * is reset before the query, so it is empty until the callback runs. A missing mets field
     * makes toString throw inside the callback.
     */
    private void getCustomActivities() {
        Log.d("keto_measurement", "getCustomActivities: custom_Activity_list " + custom_Activity_list.size());
        // With a signed-in user the list is empty from this point until a callback assigns or
        // fills it.
        custom_Activity_list = new ArrayList<>();
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("ActivityCustom")
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                if (task.getResult() != null) {
                                    if (task.getResult().getDocuments() != null && !task.getResult().getDocuments().isEmpty()) {
                                        // Documents are appended to the list reset before the
                                        // query; unlike the recent loader, no new list is created
                                        // here.
                                        for (DocumentSnapshot documentSnapshot : task.getResult()) {
                                            Datamodel_exercies mObject = new Datamodel_exercies();
                                            mObject.setId(documentSnapshot.getId());
                                            mObject.setName(documentSnapshot.get("Name").toString());
                                            if (documentSnapshot.get("emoji") != null) {
                                                mObject.setEmoji(documentSnapshot.get("emoji").toString());
                                            } else {
                                                mObject.setEmoji("");
                                            }
                                            mObject.setIntensity(documentSnapshot.get("intensity").toString());
                                            mObject.setMets(documentSnapshot.get("mets").toString());
                                            // "points" is used when present, otherwise "calories";
                                            // with neither, the calories field is left unset.
                                            if (documentSnapshot.get("points") != null) {
                                                mObject.setActivity_calories(documentSnapshot.get("points").toString());
                                            } else if (documentSnapshot.get("calories") != null) {
                                                mObject.setActivity_calories(documentSnapshot.get("calories").toString());
                                            }
                                            custom_Activity_list.add(mObject);
                                            // The adapter is refreshed on every document, not once
                                            // after the loop, and only while the custom tab is
                                            // visible.
                                            if (segment_position == 2) {
                                                activity_list_remove_adapter.updateList(custom_Activity_list);
                                                check_image_show(custom_Activity_list.size());
                                            }
                                        }
                                        Log.w("removeact", custom_Activity_list.size() + "  one");
                                    } else {
                                        // An empty result falls back to the local custom table, as
                                        // do the missing-result, failure and cancel branches
                                        // below, and each refreshes the adapter and placeholder
                                        // only on the custom tab.
                                        custom_Activity_list = database_app.getAllContacts_custome_activity();
                                        if (segment_position == 2) {
                                            activity_list_remove_adapter.updateList(custom_Activity_list);
                                            check_image_show(custom_Activity_list.size());
                                        }
                                        Log.w("removeact", custom_Activity_list.size() + "  two");
                                    }
                                } else {
                                    custom_Activity_list = database_app.getAllContacts_custome_activity();
                                    if (segment_position == 2) {
                                        activity_list_remove_adapter.updateList(custom_Activity_list);
                                        check_image_show(custom_Activity_list.size());
                                    }
                                    Log.w("removeact", custom_Activity_list.size() + "  three");
                                }
                            } else {
                                custom_Activity_list = database_app.getAllContacts_custome_activity();
                                if (segment_position == 2) {
                                    activity_list_remove_adapter.updateList(custom_Activity_list);
                                    check_image_show(custom_Activity_list.size());
                                }
                                Log.w("removeact", custom_Activity_list.size() + "  four");
                            }
                        }
                    })
                    .addOnCanceledListener(new OnCanceledListener() {
                        @Override
                        public void onCanceled() {
                            custom_Activity_list = database_app.getAllContacts_custome_activity();
                            if (segment_position == 2) {
                                activity_list_remove_adapter.updateList(custom_Activity_list);
                                check_image_show(custom_Activity_list.size());
                            }
                            Log.w("removeact", custom_Activity_list.size() + "  cancel");
                        }
                    });
        } else {
            // Signed out: the local custom table is loaded at once, with no callback.
            custom_Activity_list = database_app.getAllContacts_custome_activity();
        }
    }


    /**
     * Case-insensitive substring search on names over the current tab's full field list, replacing
     * whatever the adapter showed before, including an intensity-filtered list. For example, key
     * "RUN" matches "Running" and "Trail run" but not "Walking". Entries with a null name are
     * skipped, and an empty key keeps every named entry.
     */
    void filter(String key) {
        List<Datamodel_exercies> filteredList = new ArrayList<>();
        if (segment_position == 0) {
            for (Datamodel_exercies mDataObject : recent_Activity_list) {
                try {
                    // Any exception while matching one entry skips that entry only.
                    if (mDataObject.getName() != null && mDataObject.getName().toLowerCase().contains(key.toLowerCase())) {
                        filteredList.add(mDataObject);
                    }
                } catch (Exception e) {

                }
            }

            activity_list_remove_adapter.updateList(filteredList);
        } else if (segment_position == 1) {
            for (Datamodel_exercies mDataObject : activity_list) {
                try {
                    if (mDataObject.getName() != null && mDataObject.getName().toLowerCase().contains(key.toLowerCase())) {
                        filteredList.add(mDataObject);
                    }
                } catch (Exception e) {

                }
            }
            list_exercies_adapter.updateList(filteredList);
        } else if (segment_position == 2) {
            for (Datamodel_exercies mDataObject : custom_Activity_list) {
                try {
                    if (mDataObject.getName() != null && mDataObject.getName().toLowerCase().contains(key.toLowerCase())) {
                        filteredList.add(mDataObject);
                    }
                } catch (Exception e) {

                }
            }
            activity_list_remove_adapter.updateList(filteredList);
        }

        // Unlike the "all" tab handler, the placeholder here follows the filtered count on every
        // tab, so a search that matches nothing shows it even in the catalog.
        check_image_show(filteredList.size());
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Only the recent tab is rechecked; on the other tabs the placeholder keeps its last
            // state.
            if (segment_position == 0) {
                // On the recent tab this checks the recent list currently shown.
                check_image_show(activity_list_remove_adapter.getItemCount());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Runs when the screen comes back into view, for example after Create_Activity or
     * Activity_insert. Only the visible recent or custom tab is reloaded; the catalog is not.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (segment_position == 0) {
            // The adapter first gets the local recent list. The Firestore callback started below
            // may replace it later if the recent tab is still showing.
            recent_Activity_list = database_app.getAllContacts_track_activity();
            getRecentActivities();
            activity_list_remove_adapter.updateList(recent_Activity_list);
            check_image_show(activity_list_remove_adapter.getItemCount());
        } else if (segment_position == 2) {
            // For a signed-in user, getCustomActivities has just reset custom_Activity_list, so
            // this immediate update and count show that reset list until the callback refills it.
            getCustomActivities();
            activity_list_remove_adapter.updateList(custom_Activity_list);
            check_image_show(activity_list_remove_adapter.getItemCount());
        }
    }

    @Override
    protected void onDestroy() {
        // The three helpers opened in Init are closed before the superclass teardown.
        database_app.close();
        databaseHelper.close();
        databaseHelper_new.close();
        super.onDestroy();
    }

    /**
     * 1 shows the catalog RecyclerView; any other value shows the recent/custom one. The
     * placeholder is hidden for the catalog and otherwise follows the remove adapter's current
     * count.
     */
    private void show_recycleview(int i) {
        if (i == 1) {
            activity_remove_recycleview.setVisibility(View.GONE);
            activity_list_recycleview.setVisibility(View.VISIBLE);
            check_image_show(1);
        } else {
            activity_remove_recycleview.setVisibility(View.VISIBLE);
            activity_list_recycleview.setVisibility(View.GONE);
            check_image_show(activity_list_remove_adapter.getItemCount());
        }
    }

    /**
     * Only a count of exactly zero shows the empty placeholder; any other value hides it.
     */
    private void check_image_show(int i) {
        if (i == 0) {
            empty_image.setVisibility(View.VISIBLE);
        } else {
            empty_image.setVisibility(View.GONE);
        }

    }

    /**
     * Identifies the speech result when it comes back through onActivityResult.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 109;

    /**
     * Asks the system recognizer for free-form speech in the device's default locale. Without a
     * recognizer, startActivityForResult throws ActivityNotFoundException and a short toast is
     * shown instead.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the speech request code is handled; other results are ignored.
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first candidate is used; the recognizer lists its candidates best
                    // match first.
                    if (Utils.check_null_string(result.get(0))) {
                        // For French, Spanish and German the request also carries a matching
                        // locale. Every other language sends the query alone.
                        if (Pref.getLanguagekeyvalue("language").equals("fr") || Pref.getLanguagekeyvalue("language").equals("es") || Pref.getLanguagekeyvalue("language").equals("de")) {
                            JsonObject jsonObject1 = new JsonObject();
                            jsonObject1.addProperty("query",result.get(0));
                            if (Pref.getLanguagekeyvalue("language").equals("fr")) {
                                jsonObject1.addProperty("locale","fr_FR");

                            } else if (Pref.getLanguagekeyvalue("language").equals("es")) {
                                jsonObject1.addProperty("locale","es_ES");

                            } else if (Pref.getLanguagekeyvalue("language").equals("de")) {
                                jsonObject1.addProperty("locale","de_DE");

                            }

                            // Adding "query" a second time to a Gson JsonObject replaces the
                            // member with the same value, so the body is unchanged.
                            jsonObject1.addProperty("query",result.get(0));
                            RetrofitClient.getInstance().getApi().getNatural_Language_exercise(jsonObject1).enqueue(new Callback<activity_datamodel>() {
                                @Override
                                public void onResponse(Call<activity_datamodel> call, Response<activity_datamodel> response) {
                                    // A response without a body gives the "Activity not found."
                                    // toast. A network failure is ignored with no message.
                                    if(response.body()!=null)
                                    {
                                        activity_datamodel ob= response.body();
                                        List<Exercise> exercise=ob.getExercises();
                                         // The exercises returned for the phrase are merged into a
                                         // single entry and, if any were named, opened in
                                         // Activity_insert.
                                         calculate_data(exercise);

                                    }
                                    else {
                                        Toast.makeText(Activity.this, "Activity not found.", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<activity_datamodel> call, Throwable t) {

                                }
                            });
                        } else {
                            JsonObject jsonObject1 = new JsonObject();
                            jsonObject1.addProperty("query",result.get(0));
                            RetrofitClient.getInstance().getApi().getNatural_Language_exercise(jsonObject1).enqueue(new Callback<activity_datamodel>() {
                                @Override
                                public void onResponse(Call<activity_datamodel> call, Response<activity_datamodel> response) {
                                    if(response.body()!=null)
                                    {
                                        activity_datamodel ob= response.body();
                                        List<Exercise> exercise=ob.getExercises();
                                        calculate_data(exercise);

                                    }
                                    else {
                                        Toast.makeText(Activity.this, "Activity not found.", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<activity_datamodel> call, Throwable t) {

                                }
                            });

                        }
                    }
                }
                break;
            }

        }
    }

    /**
     * Merges all parsed exercises into one entry for Activity_insert. Names are joined with
     * spaces, durations are summed as whole minutes, and METs are averaged, weighted by duration.
     * For example, 30 min walking at 3.5 plus 30 min running at 8.0 gives MET 5.75 and "Moderate
     * intensity". An empty list gives MET 0 and a "not found" toast.
     */
    private void calculate_data(List<Exercise> exercise) {
        String intensity="";
        double met=0;
        String exercise_name="";
        int duration=0;
        double met_minutes=0;
        double total_minutes=0;
        for(int i=0;i<exercise.size();i++){
            // Each name is prefixed with a space, and the leading space is trimmed below.
            exercise_name=exercise_name+" "+exercise.get(i).getName();
            // Each duration is truncated to whole minutes before summing, so 12.7 and 10.6 give
            // 22, while total_minutes keeps 23.3 for the MET weighting.
            duration=duration+exercise.get(i).getDurationMin().intValue();
            met=met+exercise.get(i).getMet();
            met_minutes=met_minutes+exercise.get(i).getMet()*exercise.get(i).getDurationMin().doubleValue();
            total_minutes=total_minutes+exercise.get(i).getDurationMin().doubleValue();
        }
        // If every duration is zero, MET falls back to a plain average; for example, 3.5 and 8.0
        // with no minutes give 5.75.
        if (total_minutes > 0) {
            met = met_minutes / total_minutes;
        } else if (!exercise.isEmpty()) {
            met = met / exercise.size();
        }
        // These bands match filterlist: below 3 light, 3 up to 6 moderate, 6 and above high.
        if (met < 3) {
            intensity = "light intensity";
        } else if (met >= 3 && met < 6) {
            intensity = "Moderate intensity";
        } else if (met >= 6) {
            intensity = "High intensity";
        }
        if (exercise_name != null) {
            exercise_name = exercise_name.trim();
        }
        if(exercise_name.isEmpty()){
            Toast.makeText(Activity.this, "Activity not found.", Toast.LENGTH_SHORT).show();
        }else {

            // Every extra is passed as a string, including the summed whole minutes and the
            // averaged MET.
            Intent i = new Intent(Activity.this, Activity_insert.class);
            i.putExtra("voice_duration", String.valueOf(duration));
            i.putExtra("Emoji", Utils.getActivityEmoji(exercise_name, Activity.this));
            i.putExtra("MET", String.valueOf(met));
            i.putExtra("activity_name", exercise_name);
            i.putExtra("Intensity", intensity);
            startActivity(i);
        }

    }
}
