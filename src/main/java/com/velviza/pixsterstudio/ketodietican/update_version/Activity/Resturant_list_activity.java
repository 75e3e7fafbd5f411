/*
 * Shows a restaurant's menu items fetched from the web API. The "Brand_name" extra is sent as the
 * brand argument of an asynchronous Retrofit call. The RecyclerView gets its layout manager and a
 * Resturant_item_list_adapter only once a response body arrives.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.RetrofitClient;
import com.velviza.pixsterstudio.ketodietican.update_version.adapter.Resturant_item_list_adapter;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_c_b.Branded;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_resturnat_list.Datamodel_resturant_list;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Resturant_list_activity extends AppCompatActivity {
    private RecyclerView food_list_rv;
    /**
     * Starts empty and is replaced by the response's branded list, which is then handed to the
     * adapter.
     */
    private List<Branded> resturant_item_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resturant_list_activity);
        Init();
    }

    private void Init(){
        food_list_rv = findViewById(R.id.food_list_rv);
        Intent intent = getIntent();
        // The extra named Brand_name is passed as the brand_id parameter; a missing extra passes
        // null.
        String Brand_name = intent.getStringExtra("Brand_name");
        get_resturant_item(Brand_name);
    }

    private void get_resturant_item(String brand_id){
        resturant_item_list = new ArrayList<>();
        RetrofitClient.getInstance().getApi()
                .resturant_item_list(brand_id, "false", "true")
                .enqueue(new Callback<Datamodel_resturant_list>() {
                    @Override
                    public void onResponse(Call<Datamodel_resturant_list> call, Response<Datamodel_resturant_list> response) {
                        // A null body, as with an error status, leaves the list without an
                        // adapter, so nothing is drawn.
                        if (response.body() == null) {
                            return;
                        }
                            resturant_item_list = response.body().getBranded();
                        Resturant_item_list_adapter resturant_item_list_adapter = new Resturant_item_list_adapter(Resturant_list_activity.this,resturant_item_list);
                        food_list_rv.setLayoutManager(new LinearLayoutManager(Resturant_list_activity.this));
                        food_list_rv.setAdapter(resturant_item_list_adapter);
                    }

                    @Override
                    public void onFailure(Call<Datamodel_resturant_list> call, Throwable t) {
                        // Network or parse failures are only logged; the screen stays empty and
                        // shows no message.
                        Log.d("test_this_adpp",String.valueOf(t.getMessage()));
                    }
                });
    }
}
