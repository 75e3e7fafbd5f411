/*
 * Lists the signed-in user's own recipes from Firestore and lets a row open the editor or delete
 * the recipe. The adapter is built once over the shared recipe_list, and every onResume refills
 * that list from the server and notifies the adapter, so an edit saved on Add_meal shows on
 * return. Deletion issues deletes for the recipe's Meal_Food documents before the recipe document
 * itself.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Add_meal;
import com.velviza.pixsterstudio.ketodietican.update_version.Interface.meal_edit_delete_interface;
import com.velviza.pixsterstudio.ketodietican.update_version.adapter.Meal_list_adapter;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_firebase_Meal;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Custom recipes" tab of the recipe screen: the user's own recipes (User/{uid}/Recipy, as the
 * recipe screens save them). A tap opens the recipe to track it; a long press edits it on the
 * custom recipe screen or deletes it with its ingredients.
 */
public class custom_fragment extends Fragment implements meal_edit_delete_interface {

    private final List<Datamodel_firebase_Meal> recipe_list = new ArrayList<>();
    private Meal_list_adapter meal_list_adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom, container, false);
        RecyclerView custom_rv = view.findViewById(R.id.custom_rv);
        custom_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        meal_list_adapter = new Meal_list_adapter(getActivity(), recipe_list, this);
        custom_rv.setAdapter(meal_list_adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        get_recipe_list();
    }

    private CollectionReference recipes() {
        return FirebaseFirestore.getInstance().collection("User")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("Recipy");
    }

    private void get_recipe_list() {
        // Without a signed-in user there is no uid to build the path from, so the list is left as
        // it is.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) return;
        recipes().get().addOnSuccessListener(result -> {
            // The list is cleared only inside the success callback, so a failed fetch leaves the
            // old rows shown.
            recipe_list.clear();
            for (DocumentSnapshot document : result.getDocuments()) {
                Datamodel_firebase_Meal recipe = document.toObject(Datamodel_firebase_Meal.class);
                // The Firestore document id is copied onto the model because edit_meal and
                // delete_meal find the document through getId.
                recipe.setId(document.getId());
                recipe_list.add(recipe);
            }
            meal_list_adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void edit_meal(int pos) {
        Intent intent = new Intent(getActivity(), Add_meal.class);
        intent.putExtra("type", 1);
        intent.putExtra("edit_id", recipe_list.get(pos).getId());
        startActivity(intent);
    }

    @Override
    public void delete_meal(int pos) {
        if (pos < 0 || pos >= recipe_list.size()) return;
        // The reference is taken before removeAt, so the row shift from removal cannot make a
        // later step pick another recipe.
        DocumentReference recipe = recipes().document(recipe_list.get(pos).getId());
        recipe.collection("Meal_Food").get().addOnSuccessListener(foods -> {
            // Firestore does not delete subcollections with their parent, so each ingredient
            // document is deleted one by one before the recipe itself.
            for (DocumentSnapshot food : foods.getDocuments()) food.getReference().delete();
            recipe.delete();
        });
        // This runs at once, without waiting for the fetch or the deletes, so the row disappears
        // even if they later fail.
        meal_list_adapter.removeAt(pos);
    }
}
