/*
 * Loads all weigh-ins of the signed-in user from Firestore in one query and splits them into two
 * adapter-backed lists. Every document becomes a row of weight_list, and the ones flagged with a
 * photo also go to journey_list. The delete callback removes a document by the row's stored id and
 * then reruns the same load, so both lists are always rebuilt from the server rather than edited
 * in place. Each weight is read under either of two field spellings.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Interface.delete_interface;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.adapter.Weight_journey_adapter;
import com.velviza.pixsterstudio.ketodietican.update_version.adapter.Weight_show_adapter;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_weight_firebase;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_weight_journey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Weight journey: the photos of the weigh-ins that have one (first weigh-in first), and below them every weigh-in
 * of User/{uid}/Weight_data, newest first, with its change from the one before. A long press on a weigh-in
 * deletes it.
 */
public class WeightJourney extends AppCompatActivity implements delete_interface {
    private RecyclerView journey_rv, weight_rv;
    private final List<Datamodel_weight_journey> journey_list = new ArrayList<>();
    private final List<Datamodel_weight_firebase> weight_list = new ArrayList<>();
    private CollectionReference weight_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setAppLocale(new CustomSharedPreference(this).getLanguagekeyvalue("language"), this);
        setContentView(R.layout.activity_weight_journey);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        journey_rv = findViewById(R.id.journey_rv);
        weight_rv = findViewById(R.id.weight_rv);
        journey_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        journey_rv.setAdapter(new Weight_journey_adapter(this, journey_list));
        weight_rv.setLayoutManager(new LinearLayoutManager(this));
        weight_rv.setAdapter(new Weight_show_adapter(this, weight_list, this));
        // A signed-in user is required here, because getCurrentUser() must not be null. This one
        // reference is used for both the read and the deletes.
        weight_data = FirebaseFirestore.getInstance().collection("User")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("Weight_data");
        get_weight_data();
    }

    private void get_weight_data() {
        // The query sorts newest first by the Date field, and both lists are rebuilt from scratch
        // on each load, including the load after a delete.
        weight_data.orderBy("Date", Query.Direction.DESCENDING).get().addOnCompleteListener(task -> {
            // A failed read leaves the lists and the screen as they were.
            if (!task.isSuccessful()) {
                return;
            }
            journey_list.clear();
            weight_list.clear();
            for (DocumentSnapshot data : task.getResult()) {
                Date date = data.getDate("Date");
                // Entries were saved as weight_kg/weight_lbs or as weight_Kg/weight_Lb.
                double kg = number(data, "weight_kg", "weight_Kg"), lbs = number(data, "weight_lbs", "weight_Lb");
                // The document id is kept so a delete can find the document again from its row.
                Datamodel_weight_firebase weight = new Datamodel_weight_firebase(date, kg, lbs, 0);
                weight.setId(data.getId());
                weight_list.add(weight);
                // Boolean.TRUE.equals treats a missing or null flag as no photo.
                if (Boolean.TRUE.equals(data.getBoolean("isPhotoAdded"))) {
                    // Inserting at index 0 while the loop runs from newest to oldest reverses the
                    // order, so the photo strip starts with the earliest weigh-in.
                    journey_list.add(0, new Datamodel_weight_journey(date, data.getString("imgURL"), true, kg, lbs));
                }
            }
            journey_rv.getAdapter().notifyDataSetChanged();
            weight_rv.getAdapter().notifyDataSetChanged();
        });
    }

    /**
     * Reads key, and falls back to other_key. The value's text is parsed, so a Long 70, a Double
     * 70.5 or a string "70.5" all work, and a document with neither key gives 0. A non-numeric
     * string makes parseDouble throw.
     */
    private static double number(DocumentSnapshot data, String key, String other_key) {
        Object value = data.get(key) != null ? data.get(key) : data.get(other_key);
        return value == null ? 0 : Double.parseDouble(value.toString());
    }

    @Override
    public void delete_data(int position, int type, String id, String extra) {
        // position indexes weight_list, the list the weight adapter shows, and type, id and extra
        // are ignored. On success the whole list is reloaded; on failure nothing changes.
        weight_data.document(weight_list.get(position).getId()).delete().addOnSuccessListener(v -> get_weight_data());
    }

    /**
     * The other callbacks of delete_interface do nothing on this screen.
     */
    @Override
    public void call_voice(int position) {
    }

    @Override
    public void call_quick(int position) {
    }

    @Override
    public void call_more(int position) {
    }
}
