/*
 * Shows a daily note screen with a free-text field, a live count of characters left out of 1000,
 * and a four-column grid of mood and symptom labels. If the device is online when the screen
 * opens, the labels load from the shared "Notes" collection, or from fixed lists for fr, es and
 * de, and are wrapped as notesclass items. A query for the user's note on the app's current date
 * then pre-fills the text, the selection and doc_id. Done writes date, text and selected_array to
 * that document or to a new one, updates preference counters, and closes the screen once the write
 * succeeds.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.KnowIt.know_it_class;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.notes_adapter2;
import com.velviza.pixsterstudio.ketodietican.update_version.notesclass;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import fisk.chipcloud.ChipCloud;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Notes_activity extends AppCompatActivity {

    private ImageButton done_ib;
    /**
     * Label strings in grid order, filled from each server document's "type" field, or replaced as
     * a whole for fr, es and de. setupnoteschoice builds emoji_class_list from it.
     */
    private List<String> emoji_list = new ArrayList<>();
    /**
     * One notesclass per label, with a selected flag of 0 or 1. Every adapter built by setAdapter
     * gets this same list object, so flags set here show in the grid. Items are only ever
     * appended.
     */
    private final List<notesclass> emoji_class_list = new ArrayList<>();
    private ImageView back_ib;

    private CustomSharedPreference Pref;

    private notes_adapter2 notes_adapter2;
    private TextView chars_left_text;

    private EditText note_text_edittext;

    private RecyclerView rec_newnotes;

    /**
     * The labels the user has chosen. It is replaced by reference, either with the adapter's
     * callback list or with a loaded document's array. Done writes it as selected_array.
     */
    private List<String> selected_item = new ArrayList<>();

    private FirebaseFirestore mFirebaseFirestore;


    private App mApp;

    private RelativeLayout no_netlay;

    /**
     * Id of today's saved note, set only when the date query finds one. Done passes it to
     * Utils.check_null_string to choose between set() on this document and add().
     */
    private String doc_id = "";

    private ChipCloud drawableChipCloud;

    private List<know_it_class> storiesList;

    private List<String> beginnerIds,startedwithIFIds,storiesIDs,moreonIFIds;
    private List<know_it_class> beginnerList,startedwithIFList,moreonIFList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The light status bar flag goes on the window's decor view before super.onCreate runs.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        Pref = new CustomSharedPreference(this);
        // The stored language is applied before setContentView, so the inflated layout and
        // getString use it. setupnoteschoice compares the same key with "fr", "es" and "de".
        String lang = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(lang, this);
        setContentView(R.layout.activity_notes_activity);
        done_ib = findViewById(R.id.done_ib);
        back_ib = findViewById(R.id.back_ib);
        chars_left_text = findViewById(R.id.chars_left_text);
        no_netlay = findViewById(R.id.no_netlay);
        rec_newnotes = findViewById(R.id.rec_newnotes);
        mApp = (App) getApplicationContext();
        mFirebaseFirestore = FirebaseFirestore.getInstance();
        note_text_edittext = findViewById(R.id.note_text_edittext);
        // The field stays at half opacity while unfocused. The focus listener below switches
        // between 1 and 0.5.
        note_text_edittext.setAlpha((float) 0.5);
        note_text_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    note_text_edittext.setAlpha((float) 1);
                } else {
                    note_text_edittext.setAlpha((float) 0.5);
                }
            }
        });

        // While a finger is down on the field, the parent is told not to intercept touches, so the
        // text can scroll inside a scrolling container. ACTION_UP hands control back. Returning
        // false lets the EditText still handle the event itself.
        note_text_edittext.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch( View v, MotionEvent event ){

                if ( v.getId() == R.id.note_text_edittext){
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking removes the pointer-index bits, so only the action itself is
                    // compared with ACTION_UP.
                    switch (event.getAction() & MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });


        back_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Done saves only when online. Offline, it shows a toast and writes nothing, and none of
        // the counters below change.
        done_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isConnected(Notes_activity.this)) {
                    // Negative moods count toward the note trigger
                    if (selected_item.contains("\uD83D\uDE15 Bad mood") ||
                            selected_item.contains("\uD83D\uDE34 Fatigued") ||
                            selected_item.contains("\uD83E\uDD27 Allergies") ||
                            selected_item.contains("\uD83D\uDE41 Depressed") ||
                            selected_item.contains("\uD83D\uDCA8 Gassy") ||
                            selected_item.contains("\uD83D\uDE11 Bored") ||
                            selected_item.contains("\uD83D\uDE15 Schlechte Laune") ||
                            selected_item.contains("\uD83D\uDE34 Fatigado") ||
                            selected_item.contains("\uD83E\uDD27 Allergien") ||
                            selected_item.contains("\uD83D\uDE41 Depressiv") ||
                            selected_item.contains("\uD83D\uDCA8 Blähungen") ||
                            selected_item.contains("\uD83D\uDE11 Gelangweilt") ||
                            selected_item.contains("\uD83D\uDE15 Mal humor") ||
                            selected_item.contains("\uD83D\uDE34 Müde") ||
                            selected_item.contains("\uD83E\uDD27 Alergias") ||
                            selected_item.contains("\uD83D\uDE41 Deprimido") ||
                            selected_item.contains("\uD83D\uDCA8 Gaseoso") ||
                            selected_item.contains("\uD83D\uDE11 Aburrido") ||
                            selected_item.contains("\uD83D\uDE15 Mauvaise humeur") ||
                            selected_item.contains("\uD83D\uDE34 Fatigué") ||
                            selected_item.contains("\uD83E\uDD27 Allergies") ||
                            selected_item.contains("\uD83D\uDE41 Déprimé") ||
                            selected_item.contains("\uD83D\uDCA8 Gazeux") ||
                            selected_item.contains("\uD83D\uDE11 Ennuyé")){
                        // NoteCount goes up only when a listed negative label in any of the four
                        // languages is selected. Example: stored 2 becomes 3 and isNoteTrigger is
                        // set to "true". Stored 6 becomes 7 and it is set to "false". So only the
                        // first six such saves set it to "true".
                        int count = Pref.getintkeyvalue("NoteCount");
                        count++;
                        Log.d("keto_measurement", "onClick: in if");
                        Pref.setintkeyvalue("NoteCount", count);
                        Log.d("keto_measurement", "onClick: in if : " + count);
                        if (count > 6) {
                            Pref.setkeyvalue("isNoteTrigger", "false");
                        } else {
                            Pref.setkeyvalue("isNoteTrigger", "true");
                        }
                        // Analytics fire before the write is started, so they are logged whether
                        // or not the write succeeds.
                        Utils.analytics(Notes_activity.this, "notes_added", "notes_added", "");
                        if (selected_item.size() > 0) {
                            Utils.analytics(Notes_activity.this, "notes_feelings", "notes_feelings", "");
                        }
                        // With a doc_id from the date query, set() replaces that whole document.
                        // Otherwise add() creates one with a generated id. Both paths write the
                        // same three fields.
                        if (Utils.check_null_string(doc_id)) {
                            Map<String, Object> emojitext = new HashMap<>();
                            // The date is stored as the Date from date_changer. It is null if
                            // mApp.getDate_is() is null or does not parse as dd/MM/yyyy.
                            emojitext.put("date", date_changer(mApp.getDate_is()));
                            emojitext.put("note_text", note_text_edittext.getText().toString());
                            // The selected_item list itself goes into the map, not a copy.
                            emojitext.put("selected_array", selected_item);
                            mFirebaseFirestore.collection("User")
                                    .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                    .collection("Notes")
                                    .document(doc_id)
                                    .set(emojitext)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            if (task.isSuccessful()) {
                                                // The screen closes only after the server confirms
                                                // the write. On failure it stays open with no
                                                // message shown.
                                                finish();
                                            }
                                        }
                                    });
                        } else {
                            Map<String, Object> emojitext = new HashMap<>();
                            emojitext.put("date", date_changer(mApp.getDate_is()));
                            emojitext.put("note_text", note_text_edittext.getText().toString());
                            emojitext.put("selected_array", selected_item);
                            mFirebaseFirestore.collection("User")
                                    .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                    .collection("Notes")
                                    .add(emojitext)
                                    .addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                                        @Override
                                        public void onComplete(@NonNull Task<DocumentReference> task) {
                                            if (task.isSuccessful()) {
                                                finish();
                                            }
                                        }
                                    });
                        }
                    } else {
                        // With no negative label selected, isNoteTrigger is forced to "false" and
                        // NoteCount is left unchanged. Analytics and the write then run the same
                        // way as in the other branch.
                        Log.d("keto_measurement", "onClick: in else");
                        Utils.analytics(Notes_activity.this, "notes_added", "notes_added", "");
                        Pref.setkeyvalue("isNoteTrigger","false");
                        if (selected_item.size() > 0) {
                            Utils.analytics(Notes_activity.this, "notes_feelings", "notes_feelings", "");
                        }
                        if (Utils.check_null_string(doc_id)) {
                            Map<String, Object> emojitext = new HashMap<>();
                            emojitext.put("date", date_changer(mApp.getDate_is()));
                            emojitext.put("note_text", note_text_edittext.getText().toString());
                            emojitext.put("selected_array", selected_item);
                            mFirebaseFirestore.collection("User")
                                    .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                    .collection("Notes")
                                    .document(doc_id)
                                    .set(emojitext)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            if (task.isSuccessful()) {
                                                finish();
                                            }
                                        }
                                    });
                        } else {
                            Map<String, Object> emojitext = new HashMap<>();
                            emojitext.put("date", date_changer(mApp.getDate_is()));
                            emojitext.put("note_text", note_text_edittext.getText().toString());
                            emojitext.put("selected_array", selected_item);
                            mFirebaseFirestore.collection("User")
                                    .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                    .collection("Notes")
                                    .add(emojitext)
                                    .addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                                        @Override
                                        public void onComplete(@NonNull Task<DocumentReference> task) {
                                            if (task.isSuccessful()) {
                                                finish();
                                            }
                                        }
                                    });
                        }
                    }
                    // NoteCountDialog counts every online Done tap in either branch. It is bumped
                    // right after the asynchronous write starts, not when it finishes.
                    int count = Pref.getintkeyvalue("NoteCountDialog");
                    count++;
                    Pref.setintkeyvalue("NoteCountDialog", count);
                } else {
                    Toast.makeText(Notes_activity.this, "No internet Connection.", Toast.LENGTH_SHORT).show();

                }
            }
        });
        // The watcher is installed before checkInternet, so the setText that pre-fills a loaded
        // note also refreshes the characters-left label.
        setuptextWatcher();
        // Connectivity is checked only once, during onCreate. If the device comes online later,
        // the choices are not loaded.
        checkInternet();

    }

    /**
     * Shows either the no-network layout or the grid. Labels and the saved note load only in the
     * connected case.
     */
    private void checkInternet() {
        if (Utils.isConnected(this)) {
            no_netlay.setVisibility(View.GONE);
            rec_newnotes.setVisibility(View.VISIBLE);
            setupnoteschoice();

        } else {
            no_netlay.setVisibility(View.VISIBLE);
            rec_newnotes.setVisibility(View.GONE);
        }
    }



    private void setuptextWatcher() {
        note_text_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count comes from the full text after each edit, not from the changed range.
                // Pasting or deleting in bulk still gives the right total.
                int len = s.toString().length();

                setCharString(len);

            }
        });

    }

    private void setCharString(int len) {
        // The value is 1000 minus the current length. Example: 37 characters gives "963 " followed
        // by the str_character resource. No clamping is applied here.
        String s = (1000 - len) + " " + getString(R.string.str_character);
        chars_left_text.setText(s);

    }

    /**
     * Callback from the adapter. It adopts the adapter's list as the selection and sets selected
     * to 1 on each item whose label matches. It never resets any item to 0.
     */
    private void checked(List<String> selected_list) {
        selected_item = selected_list;
        for (int i = 0; i < selected_list.size(); i++) {
            String elements = selected_list.get(i);
            int index = emoji_list.indexOf(elements);

            for (int j = 0; j < emoji_class_list.size(); j++) {
                if (emoji_class_list.get(j).getEmojistring().equals(elements)) {
                    emoji_class_list.get(j).setSelected(1);
                }

            }
        }

    }

    /**
     * Parses dd/MM/yyyy, formats the result in a pattern where 'Z' is a quoted literal, then
     * parses that text back. With the default time zone on both sides, the result is midnight of
     * that day in local time. Null input or a parse failure returns null.
     */
    private Date date_changer(String date_is) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat calendarDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        SimpleDateFormat calendarDateFinal = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        Date nowCalendar = null;
        String dateCalendar = null;

        Date date = null;
        if (date_is != null) {
            try {
                date = dateFormat.parse(date_is);
                if (date != null)
                    dateCalendar = calendarDate.format(date);
                if (dateCalendar != null)
                    nowCalendar = calendarDateFinal.parse(dateCalendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return nowCalendar;
    }


    /**
     * Builds the grid in three steps: the label list, then the items with nothing selected, then a
     * second adapter once today's saved note arrives. Any exception thrown while setting up is
     * swallowed.
     */
    private void setupnoteschoice() {
        try {

            rec_newnotes = findViewById(R.id.rec_newnotes);
            rec_newnotes.setHasFixedSize(true);
            // Four labels per row.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            rec_newnotes.setLayoutManager(layoutManager);
            // Reads the shared label collection, not the user's own documents. String.valueOf
            // turns a missing "type" field into the text "null".
            mFirebaseFirestore.collection("Notes").get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful() && task.getResult() != null) {


                                for (int i = 0; i < task.getResult().size(); i++) {
                                    emoji_list.add(String.valueOf(task.getResult().getDocuments().get(i).get("type")));
                                }
                                // For fr, es and de, the server labels are dropped and 18 fixed
                                // labels are used instead. Any other language keeps the server
                                // list. The negative checks in Done match these translated
                                // strings.
                                if (Pref.getLanguagekeyvalue("language").equals("fr")) {
                                    emoji_list.clear();
                                    emoji_list = new ArrayList<>();
                                    emoji_list.add("\uD83C\uDF54 Frénésie Alimentation");
                                    emoji_list.add("\uD83D\uDCA9 Diarrhée");
                                    emoji_list.add("\uD83E\uDDD0 Concentré");
                                    emoji_list.add("\uD83D\uDCAA Énergique");
                                    emoji_list.add("\uD83E\uDD12 Rhume");
                                    emoji_list.add("\uD83D\uDE11 Ennuyé");
                                    emoji_list.add("\uD83D\uDCA8 Gazeux");
                                    emoji_list.add("\uD83D\uDE41 Déprimé");
                                    emoji_list.add("\uD83C\uDF69 Triche Jour");
                                    emoji_list.add("\uD83E\uDD27 Allergies");
                                    emoji_list.add("\uD83D\uDE0C Contenu");
                                    emoji_list.add("\uD83D\uDE34 Fatigué");
                                    emoji_list.add("\uD83D\uDE15 Mauvaise humeur");
                                    emoji_list.add("\uD83C\uDF55 Fringales");
                                    emoji_list.add("\u2696\uFE0F Équilibré");
                                    emoji_list.add("\uD83D\uDEBD Constipé");
                                    emoji_list.add("\uD83C\uDFC6 Accompli");
                                    emoji_list.add("\uD83D\uDE1E Épuisé");

                                }else if (Pref.getLanguagekeyvalue("language").equals("es")){
                                    emoji_list.clear();
                                    emoji_list = new ArrayList<>();
                                    emoji_list.add("\uD83C\uDF54 Comer atracón");
                                    emoji_list.add("\uD83D\uDCA9 Diarrea");
                                    emoji_list.add("\uD83E\uDDD0 Concentrado");
                                    emoji_list.add("\uD83D\uDCAA Energético");
                                    emoji_list.add("\uD83E\uDD12 Común Frío");
                                    emoji_list.add("\uD83D\uDE11 Aburrido");
                                    emoji_list.add("\uD83D\uDCA8 Gaseoso");
                                    emoji_list.add("\uD83D\uDE41 Deprimido");
                                    emoji_list.add("\uD83C\uDF69 Día del Engaño");
                                    emoji_list.add("\uD83E\uDD27 Alergias");
                                    emoji_list.add("\uD83D\uDE0C Contenido");
                                    emoji_list.add("\uD83D\uDE34 Fatigado");
                                    emoji_list.add("\uD83D\uDE15 Mal humor");
                                    emoji_list.add("\uD83C\uDF55 Antojos");
                                    emoji_list.add("\u2696\uFE0F Equilibrado");
                                    emoji_list.add("\uD83D\uDEBD Estreñido");
                                    emoji_list.add("\uD83C\uDFC6 Logrado");
                                    emoji_list.add("\uD83D\uDE1E Agotado");
                                }else if (Pref.getLanguagekeyvalue("language").equals("de")){
                                    emoji_list.clear();
                                    emoji_list = new ArrayList<>();
                                    emoji_list.add("\uD83C\uDF54 Binge Essen");
                                    emoji_list.add("\uD83D\uDCA9 Durchfall");
                                    emoji_list.add("\uD83E\uDDD0 Konzentriert");
                                    emoji_list.add("\uD83D\uDCAA Energetische");
                                    emoji_list.add("\uD83E\uDD12 Erkältung");
                                    emoji_list.add("\uD83D\uDE11 Gelangweilt");
                                    emoji_list.add("\uD83D\uDCA8 Blähungen");
                                    emoji_list.add("\uD83D\uDE41 Depressiv");
                                    emoji_list.add("\uD83C\uDF69 Schummeln Tag");
                                    emoji_list.add("\uD83E\uDD27 Allergien");
                                    emoji_list.add("\uD83D\uDE0C Inhalt");
                                    emoji_list.add("\uD83D\uDE34 Müde");
                                    emoji_list.add("\uD83D\uDE15 Schlechte Laune");
                                    emoji_list.add("\uD83C\uDF55 Heißhunger");
                                    emoji_list.add("\u2696\uFE0F Ausgewogene");
                                    emoji_list.add("\uD83D\uDEBD Verstopfung");
                                    emoji_list.add("\uD83C\uDFC6 Erreicht");
                                    emoji_list.add("\uD83D\uDE1E Erschöpft");

                                }

                                Date date = null;
                                try {
                                    // Uses the default-locale parser. On failure date stays null,
                                    // and the later format call throws into its own empty catch,
                                    // which leaves calendarDate empty.
                                    date = new SimpleDateFormat("dd/MM/yyyy").parse(mApp.getDate_is());
                                } catch (Exception ignore) {
                                }
                                // Items are built only after the label list is final, so the grid
                                // order matches emoji_list.
                                for (int i = 0; i < emoji_list.size(); i++) {
                                    notesclass emoji_textclass;
                                    emoji_textclass = new notesclass();
                                    emoji_textclass.setEmojistring(emoji_list.get(i));
                                    emoji_textclass.setSelected(0);
                                    emoji_class_list.add(emoji_textclass);
                                }

                                // The grid appears at once with nothing selected, before the
                                // user's saved note has been fetched.
                                List<String> selected_list = new ArrayList<>();
                                setAdapter(selected_list);
                                String calendarDate = "";
                                try {
                                    // Builds a text form of the date with a fixed time and offset.
                                    // whereIn matches a stored date that is either this string or
                                    // the Date from date_changer, so notes saved in either form
                                    // are found.
                                    SimpleDateFormat calendarDateFormat = new SimpleDateFormat("MMMM dd,yyyy 'at' '12:00:00 AM' 'UTC+5:30'");
                                    calendarDate = calendarDateFormat.format(date);
                                } catch (Exception ignore) {
                                }
                                try {
                                    // The query is skipped when no user is signed in, and the grid
                                    // stays empty of selections.
                                    if (calendarDate != null && FirebaseAuth.getInstance().getCurrentUser() != null) {
                                        mFirebaseFirestore.collection("User")
                                                .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                                .collection("Notes")
                                                .whereIn("date", Arrays.asList(calendarDate, date_changer(mApp.getDate_is())))
                                                .limit(1)
                                                .get()
                                                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                                    @Override
                                                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                                        if (task.isSuccessful() && task.getResult() != null && task.getResult().size() != 0) {
                                                            // Setting the text fires the watcher, which updates
                                                            // the characters-left label for the loaded note.
                                                            note_text_edittext.setText(String.valueOf(task.getResult().getDocuments().get(0).get("note_text")));
                                                            selected_item = (List<String>) task.getResult().getDocuments().get(0).get("selected_array");
                                                            // With this id set, the next Done overwrites this
                                                            // document instead of adding a second note for the
                                                            // day.
                                                            doc_id = task.getResult().getDocuments().get(0).getId();
                                                            Log.w("emojilistsize", "adapter");
                                                            // Flags are set on the same item objects, then a
                                                            // fresh adapter replaces the first one. If
                                                            // selected_array is absent, the null list makes
                                                            // setAdapter throw into its catch, and the empty
                                                            // grid stays in place.
                                                            setAdapter((List<String>) task.getResult().getDocuments().get(0).get("selected_array"));
                                                        }
                                                    }
                                                });
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Adopts the given list as the selection, marks the matching items, and attaches a new adapter
     * over the shared emoji_class_list. Any exception is swallowed, so a failure leaves the
     * previous adapter showing.
     */
    private void setAdapter(List<String> selected_list) {
        try {
            selected_item = selected_list;
            for (int i = 0; i < selected_list.size(); i++) {
                String elements = selected_list.get(i);
                int index = emoji_list.indexOf(elements);

                for (int j = 0; j < emoji_class_list.size(); j++) {
                    if (emoji_class_list.get(j).getEmojistring().equals(elements)) {
                        emoji_class_list.get(j).setSelected(1);
                    }

                }
            }
            // The adapter reports each change of selection through checked. The list it sends
            // becomes selected_item, which is what Done saves.
            notes_adapter2 = new notes_adapter2(emoji_class_list, this, new notes_adapter2.checkchange() {
                @Override
                public void change(List<String> selected_list) {
                    checked(selected_list);
                }
            });


            rec_newnotes.setAdapter(notes_adapter2);
        } catch (Exception ignore) {
        }
    }

}
