/*
 * Lists the foods returned by Database_App.getall_track_food in a RecyclerView and shows a
 * placeholder when there are none. onCreate runs Init to find the views and open the database,
 * then getdata to fill the PaginationAdapter. A SwipeHelper adds a Delete button under each row
 * that removes the row from the adapter and rechecks the placeholder.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.adapter.PaginationAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.cutomeview.SwipeHelper;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.DatamodelApiVersion1;

import java.util.ArrayList;
import java.util.List;

public class Recent_food extends AppCompatActivity {
    private RecyclerView recent_food_recycleview;
    private LinearLayoutManager linearLayoutManager;
    private Database_App database_app;
    private List<DatamodelApiVersion1> recent_food_data = new ArrayList<>();
    private PaginationAdapter recent_food_show_adapter;
    private SQLiteDatabase sqLiteDatabase;
    private LinearLayout no_food_yet_iv;
    private Button done_button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_food);
        Init();
        getdata();
        done_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The helper is created for its effect on the RecyclerView; no reference to it is kept.
        new SwipeHelper(this,recent_food_recycleview) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        "Delete",
                        0,
                        Color.parseColor("#FF5E49"),
                        new UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                // The row is removed through the adapter, and the count is read
                                // again afterwards so the placeholder appears when the last row
                                // goes.
                                recent_food_show_adapter.removeAt(pos);
                                check_image_show(recent_food_show_adapter.getItemCount());
                            }
                        }
                ));
            }
        };
    }

    /**
     * Must run before getdata, which uses the views and database_app set here.
     */
    private void Init(){
        recent_food_recycleview = findViewById(R.id.recent_food_recycleview);
        database_app = new Database_App(Recent_food.this);
        no_food_yet_iv = findViewById(R.id.no_food_yet_iv);
        done_button = findViewById(R.id.done_button);
        sqLiteDatabase = database_app.getWritableDatabase();
    }

    private void getdata(){
        recent_food_data = new ArrayList<>();
        recent_food_show_adapter = new PaginationAdapter(Recent_food.this);
        linearLayoutManager = new LinearLayoutManager(Recent_food.this, LinearLayoutManager.VERTICAL, false);
        // The empty list made above is replaced by the database result before it is handed to the
        // adapter.
        recent_food_data = database_app.getall_track_food();
        recent_food_recycleview.setLayoutManager(linearLayoutManager);
        recent_food_recycleview.setHasFixedSize(true);
        recent_food_recycleview.setAdapter(recent_food_show_adapter);
        // Items are added after the adapter is attached, so notifyDataSetChanged makes the list
        // draw them.
        recent_food_show_adapter.addAll(recent_food_data);
        recent_food_show_adapter.notifyDataSetChanged();
        check_image_show(recent_food_data.size());
    }

    /**
     * A size of 0 shows the placeholder; any other count hides it.
     */
    private void check_image_show(int size){
        if (size == 0){
            no_food_yet_iv.setVisibility(View.VISIBLE);
        }else {
            no_food_yet_iv.setVisibility(View.GONE);
        }
    }
}
