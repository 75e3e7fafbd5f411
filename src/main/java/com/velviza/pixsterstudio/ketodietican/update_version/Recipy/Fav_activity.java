/*
 * Shows the user's favourite recipes from Database_App in a RecyclerView, or an empty-state image
 * when there are none, and opens a recipe's detail as a fragment over the list. The adapter calls
 * launch with a fetched Recipe, which adds recipy_detail_fragment to container_frame on the back
 * stack; onBackPressed pops it before leaving the activity. After a favourite is removed, the
 * adapter calls update to rebuild the list from the database.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Recipy;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.Fragment.recipy_detail_fragment;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Recipe;
import com.velviza.pixsterstudio.ketodietican.update_version.loader.Loader;

public class Fav_activity extends AppCompatActivity implements launch_detail_recipy {
private Loader loader;
    private CustomSharedPreference Pref;
    private FrameLayout container_frame;
    private FragmentManager fragmentManager;

    private RecyclerView fav_rv;

    private Database_App database_app;
    private ImageView empty_iv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        Pref = new CustomSharedPreference(this);
        // The stored language is applied before setContentView, so the layout is inflated after
        // the locale change.
        String language = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(language,this);
        setContentView(R.layout.activity_fav_activity);
        Init();
        Utils.analytics(this,"recipe_favourite","recipe_favourite","");
    }

    private void Init() {
        fav_rv=findViewById(R.id.fav_rv);
        empty_iv=findViewById(R.id.empty_iv);
        container_frame=findViewById(R.id.container_frame);
        database_app=new Database_App(this);

        // The favourites list is re-read from the database on each call here and below; null or
        // empty shows empty_iv instead of the list.
        if(database_app.get_recipy_fav_list()==null||database_app.get_recipy_fav_list().size()==0){
            fav_rv.setVisibility(View.GONE);
            empty_iv.setVisibility(View.VISIBLE);
        }
        else {
            fav_rv.setVisibility(View.VISIBLE);
            empty_iv.setVisibility(View.GONE);
        }
        // The adapter gets a newly created fav_recipy_fragment whose show_loader and
        // dismiss_loader it calls around the recipe fetch, not this activity's own loader methods.
        R_fav_adapter r_fav_adapter=new R_fav_adapter(this,database_app.get_recipy_fav_list(),this,new fav_recipy_fragment());
        fav_rv.setAdapter(r_fav_adapter);
        fav_rv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void launch(Recipe recipy) {
        // fragmentManager is assigned only here, so until a detail has been launched onBackPressed
        // goes straight to the default behaviour.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, R.anim.slide_left, R.anim.slide_right);
        recipy_detail_fragment recipyFragment = recipy_detail_fragment.newInstance(recipy);

        // Adding rather than replacing keeps the list under the detail fragment, and the
        // back-stack entry lets back remove it.
        fragmentTransaction.add(R.id.container_frame, recipyFragment, "detailFragment");
        fragmentTransaction.addToBackStack("detailFragment");

        // This can run from a network callback after state was saved; commitAllowingStateLoss
        // commits then instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void pager() {

    }

    public void show_loader(){
        loader=new Loader(this);
        loader.show();
    }

    public void dismiss_loader(){
        if(loader!=null){
            loader.dismiss();
        }
    }
    @Override
    public void onBackPressed() {

        if(fragmentManager!=null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();
            } else {
                super.onBackPressed();

            }
        }
        else {
            super.onBackPressed();

        }
    }

    /**
     * Replaces the adapter with one over a fresh database read, so a removed favourite disappears
     * from the list.
     */
    public void update() {
        R_fav_adapter r_fav_adapter=new R_fav_adapter(this,database_app.get_recipy_fav_list(),this,new fav_recipy_fragment());
        fav_rv.setAdapter(r_fav_adapter);
        fav_rv.setLayoutManager(new LinearLayoutManager(this));
    
    }
}
