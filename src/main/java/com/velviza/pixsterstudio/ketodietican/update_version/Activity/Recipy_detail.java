/*
 * Displays one recipe passed in as a serialized intent extra: a header image, the ingredient and
 * instruction lists, a macro split by share of energy, per-serving nutrition rows, and a carb
 * figure picked by the user's carb setting. onCreate runs everything in a fixed order. It applies
 * the stored locale, inflates the layout, calls Init to read the recipe and bind the views, then
 * fills the lists, macro bars and summary texts, runs set_value, and finally attaches the
 * listeners. onCreate fills the fields cho and fib before set_value reads them. The buttons switch
 * tab styling, load the recipe page into an embedded WebView, share a text, or, when Utils.Premium
 * allows it, hand per-serving nutrients to MainActivity_food_show through send_data.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Inapp_keto.Inapp_latest;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Recipe;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

public class Recipy_detail extends AppCompatActivity{
   private CollapsingToolbarLayout collapsingToolbarLayout;
   private AppBarLayout appBarLayout;
   private TextView food_name_tv,calorie_tv;
   private ImageView header;
   private TextView time_tv,calor_t_tv,serving_tv,net_carb_tv,net_carb_tv_2;
   private LinearLayout ingridiant_lay;
   private Button ingrediant_button,nutrition_button,track_button;
   /**
    * Read from the launching intent in Init. Every display step and send_data dereference it
    * without a null check, so the caller must always supply it.
    */
   private Recipe recipe;
   private ProgressBar carbs_progressbar,fat_progressbar,protein_progressbar;
   private TextView carbs_tv,fat_tv,protein_tv,carbs_tv_2,fat_tv_2,protein_tv_2,fiber_tv;
   private LinearLayout nutri_lay;
   /**
    * Nutrition table rows filled by set_value. The *_per_tv views get the recipe's daily-value
    * quantities. The others get whole-recipe totals divided by the yield.
    */
   private TextView total_fat_tv,total_fat_per_tv,total_s_fat_tv, total_s_fat_per_tv,total_trans_fat_tv,
    total_trans_fat_per_tv,total_cholestrol_tv,total_cholestrol_per_tv,total_sodium_tv,
    total_sodium_per_tv,total_carb_tv,total_carb_per_tv,total_fiber_fat_tv,total_fiber_per_tv,
    total_sugar_tv,total_sugar_per_tv,total_protien_tv,total_protein_per_tv,total_calcium_tv,
    total_calcium_per_tv,total_vitamina_tv,total_vitamina_per_tv,total_vitaminc_tv,
    total_vitaminc_per_tv,total_iron_tv,total_iron_per_tv, calories_new_tv,
    poly_s_fat_tv, mono_s_fat_tv,net_carb_new_tv;
   /**
    * Wrapper read for the "language" key. That key drives the locale, the smaller percentage text
    * size, and the hard-coded French, Spanish and German label overrides.
    */
   private CustomSharedPreference Pref;
   private LinearLayout instruction_lay;
   /**
    * Stays in its layout state until the button's handler makes it visible and loads the recipe
    * page into it.
    */
   private WebView webview;
   private Button button;
   private View view;
   private  RelativeLayout share;
   /**
    * Whole-recipe carbohydrate grams. Stays 0 when the recipe has no CHOCDF entry. It is assigned
    * in onCreate before the carb labels and set_value read it.
    */
   private double cho=0;
   /**
    * Whole-recipe fiber grams, 0 when FIBTG is absent. It is subtracted from cho for net carbs: 40
    * g carbs and 10 g fiber give 30 g.
    */
   private double fib=0;
    private String from_fav_recipe="";
   @Override
    protected void onCreate(Bundle savedInstanceState)
    {


        // Asks for dark status-bar icons suited to a light background. The flag is set on the
        // decor view before super.onCreate and before any layout is inflated.
        this.getWindow().getDecorView().setSystemUiVisibility(View. SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
       Pref=new CustomSharedPreference(this);
       // The locale is applied before setContentView, so the inflated layout and later getString
       // calls resolve in the stored language.
       String language=Pref.getLanguagekeyvalue("language");
       Utils.setAppLocale(language,this);
        setContentView(R.layout.activity_recipy_detail);
        // Init has to run first. It reads the recipe and binds every view the following lines use,
        // and they would otherwise hit null fields.
        Init();
       try {
           // The fallback drawable is used only when starting the Glide load throws, for example
           // if recipe.getImage() itself fails.
           Glide.with(this).load(recipe.getImage()).into(header);
       }catch (Exception e){
           Glide.with(this).load(R.drawable.load_recipe).into(header);
       }
        // Ingredients become check-mark rows (type 0), and instructions become numbered rows (type
        // 1).
        add_textview(this,ingridiant_lay,recipe.getIngredientLines(),0);
        add_textview(this,instruction_lay,recipe.getInstructionLines(),1);
        // The screen opens with the ingredients button styled as the selected tab.
        set_button_click(0,this);
       String lang_type=Pref.getLanguagekeyvalue("language");
       // For any stored language other than en, the three percentage texts are set to size 10,
       // which setTextSize reads as sp.
       if(!lang_type.equals("en")){
           carbs_tv.setTextSize(10);
           fat_tv.setTextSize(10);
           protein_tv.setTextSize(10);
       }
       // Energy per macronutrient uses 4 kcal/g for carbohydrate and protein and 9 kcal/g for fat,
       // and a missing nutrient counts as 0. Example: 50 g carbs, 30 g fat and 20 g protein give
       // 200 + 270 + 80 = 550 as sum.
       double total_carbs=recipe.getTotalNutrients().getCHOCDF()!=null?recipe.getTotalNutrients().getCHOCDF().getQuantity()*4:0;
       double total_fat=recipe.getTotalNutrients().getFAT()!=null?recipe.getTotalNutrients().getFAT().getQuantity()*9:0;
       double total_protein=recipe.getTotalNutrients().getPROCNT()!=null?recipe.getTotalNutrients().getPROCNT().getQuantity()*4:0;
        double sum=total_carbs+total_fat+total_protein;

       if(recipe.getTotalNutrients().getCHOCDF()!=null){
           // Share of macro energy as a percent is grams*4*100/sum, written here as grams*400. For
           // the example, 50*400/550 = 36.4, so progress and text both show 36. If sum is 0, the
           // result is NaN: Math.round turns it into progress 0 and the text reads NaN%.
           double special_calorie=(recipe.getTotalNutrients().getCHOCDF().getQuantity()*400)/sum;
           carbs_progressbar.setProgress((int) Math.round(special_calorie));
           carbs_tv.setText(String.format("%.0f",(special_calorie))+"%");
           carbs_tv_2.setText(getResources().getString(R.string.carbs));
       }
       if(recipe.getTotalNutrients().getFAT()!=null){
           // Same share for fat, using 9*100 = 900: 30*900/550 = 49.1 shows as 49%. The three
           // shares use one denominator, so they add up to about 100.
           double special_calorie=(recipe.getTotalNutrients().getFAT().getQuantity()*900)/sum;
           fat_progressbar.setProgress((int) Math.round(special_calorie));
           fat_tv.setText(String.format("%.0f",(special_calorie))+"%");
           fat_tv_2.setText(getResources().getString(R.string.fats));
       }
       if(recipe.getTotalNutrients().getPROCNT()!=null){
           // Protein share: 20*400/550 = 14.55, which Math.round and %.0f both round up to 15.
           double special_calorie=(recipe.getTotalNutrients().getPROCNT().getQuantity()*400)/sum;
           protein_progressbar.setProgress((int) Math.round(special_calorie));
           protein_tv.setText(String.format("%.0f",(special_calorie))+"%");
           protein_tv_2.setText(getResources().getString(R.string.protein));
       }
        food_name_tv.setText(recipe.getLabel());
        // Selecting the TextView lets a long recipe name scroll, provided the layout gives it
        // marquee ellipsizing.
        food_name_tv.setSelected(true);
       // Yield is rounded for display, so 2.5 servings shows as 3 under %.0f. For fr, es and de,
       // the lines below replace the resource label with fixed words.
       serving_tv.setText(String.format("%.0f",recipe.getYield())+" "+getResources().getString(R.string.serving));
       String str_val=Pref.getLanguagekeyvalue("language");
       if(str_val.equals("fr")){
           serving_tv.setText(String.format("%.0f",recipe.getYield())+" Portion");
       }else if(str_val.equals("es")){
           serving_tv.setText(String.format("%.0f",recipe.getYield())+" Servicio");
       }else if(str_val.equals("de")){
           serving_tv.setText(String.format("%.0f",recipe.getYield())+" Portion");
       }
       // longValue drops the fraction, so a total time of 12.7 shows as 12 min.
       time_tv.setText(recipe.getTotalTime().longValue()+" min");
        // This is the calorie count of the whole recipe, not per serving. fr, es and de again get
        // hard-coded labels in place of the resource string.
        calor_t_tv.setText(String.format("%.0f",recipe.getCalories())+" "+getResources().getString(R.string.calories));
        if(str_val.equals("fr")){
            calor_t_tv.setText(String.format("%.0f",recipe.getCalories())+" Calories");
        }else if(str_val.equals("es")){
            calor_t_tv.setText(String.format("%.0f",recipe.getCalories())+" Calor\u00edas");
        }else if(str_val.equals("de")){
            calor_t_tv.setText(String.format("%.0f",recipe.getCalories())+" Kalorien");
        }
        // cho and fib are captured here because both the carb summary below and set_value read
        // these fields.
        if(recipe.getTotalNutrients().getCHOCDF()!=null){
            cho=recipe.getTotalNutrients().getCHOCDF().getQuantity();
        }
        if(recipe.getTotalNutrients().getFIBTG()!=null){
            fib=recipe.getTotalNutrients().getFIBTG().getQuantity();
        }
        // Utils.carb_type picks the figure. "C" shows total carbohydrate per serving with one
        // decimal. Any other value shows net carbs, (cho - fib) / yield, rounded to a whole gram.
        // Example: cho 40, fib 10 and yield 4 give 10.0 g for "C" and 8 g otherwise (7.5 rounds
        // half up).
        if(Utils.carb_type(this).equals("C")){
            net_carb_tv.setText(String.format("%.1f",cho/recipe.getYield())+" g");
            net_carb_tv_2.setText(getResources().getString(R.string.carbs));
            calorie_tv.setText(String.format("%.1f",(cho/recipe.getYield()))+" "+getResources().getString(R.string.carbs)+"/"+getResources().getString(R.string.serving));
            // The language preference is read again. For fr, es or de the summary line built just
            // above is overwritten with fixed wording.
            String str_val2=Pref.getLanguagekeyvalue("language");
           if(str_val2.equals("fr")){
               calorie_tv.setText(String.format("%.1f",(cho/recipe.getYield()))+" Glucides/Portion");
           }else if(str_val2.equals("es")){
               calorie_tv.setText(String.format("%.1f",(cho/recipe.getYield()))+" Carbohidratos/Servicio");
           }else if(str_val2.equals("de")){
               calorie_tv.setText(String.format("%.1f",(cho/recipe.getYield()))+" Kohlenhydrate/Portion");
           }
        }else{
            net_carb_tv.setText(String.format("%.0f",((cho-fib)/recipe.getYield()))+" g");
            net_carb_tv_2.setText(getResources().getString(R.string.net_carbs));
            calorie_tv.setText(String.format("%.0f",(cho-fib)/recipe.getYield())+" "+getResources().getString(R.string.net_carbs)+"/"+getResources().getString(R.string.serving));
            String str_val3=Pref.getLanguagekeyvalue("language");
           if(str_val3.equals("fr")){
               calorie_tv.setText(String.format("%.0f",(cho-fib)/recipe.getYield())+" Glucides nets/Portion");
           }else if(str_val3.equals("es")){
               calorie_tv.setText(String.format("%.0f",(cho-fib)/recipe.getYield())+" Carbohidratos netos/Servicio");
           }else if(str_val3.equals("de")){
               calorie_tv.setText(String.format("%.0f",(cho-fib)/recipe.getYield())+" Netto kohlenhydrate/Portion");
           }
        }
        // Writes the same net-carb text and label as the else branch above, so for non-"C" types
        // the visible result does not change.
        if(!Utils.carb_type(this).equals("C")){
        net_carb_tv.setText(String.format("%.0f",((cho-fib)/recipe.getYield()))+" g");
        net_carb_tv_2.setText(getResources().getString(R.string.net_carbs));
        }
        // Must stay after the cho and fib assignments, because set_value's net-carb row reads
        // them.
        set_value();
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            boolean isShow = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
            {
                // The total scroll range is read once, on the first offset callback, and reused
                // after that.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when the bar is expanded down to minus the scroll
                // range when it is collapsed. The sum is 0 only when fully collapsed, for example
                // range 600 and offset -600. Only then does the title show the recipe label in
                // white.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle(recipe.getLabel());
                    collapsingToolbarLayout.setCollapsedTitleTextColor(Color.parseColor("#ffffff"));
                    isShow = true;
                } else if (isShow)
                {
                    // A single space blanks the title while the bar is not fully collapsed. isShow
                    // limits this to once after each collapse instead of on every offset change.
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Builds a plain-text ACTION_SEND that includes the recipe label and lets the
                    // user choose the receiving app through a chooser. Any exception is only
                    // logged.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "I just discovered this amazing Keto Friendly Recipe, "+recipe.getLabel()+" Just wanted to share it with you. You can also have a look at it here: https://app.example/recipe");
                    sendIntent.setType("text/plain");
                    Recipy_detail.this.startActivity(Intent.createChooser(sendIntent, "Share via"));


                }catch (Exception e){
                    Log.d("keto_measurement","onClick share exception :: "+e.getMessage());
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Nothing happens unless Utils.check_null_string returns true for recipe.getUri(). The
            // WebView is then shown and loads recipe.getUrl().
            if(Utils.check_null_string(recipe.getUri())){
                webview.setVisibility(View.VISIBLE);

                webview.loadUrl(recipe.getUrl());
                // The client loads followed links into this same WebView, so navigation stays
                // inside the screen.
                webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return false;
                    }
                });
            }

            }
        });
        nutrition_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both tab handlers only change which button looks selected. set_button_click
                // leaves both content sections visible.
                set_button_click(1,Recipy_detail.this);
            }
        });
        ingrediant_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_button_click(0,Recipy_detail.this);
            }
        });
        track_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Utils.Premium is true, an analytics event is logged and send_data opens the
                // tracking screen. Otherwise the purchase screen opens and this activity finishes,
                // so pressing back does not return to the recipe.
                if( Utils.Premium(Recipy_detail.this)){
                    Utils.analytics(Recipy_detail.this, "add_recipe", "add_recipe", "");
                    send_data();
                }else{
                    Intent intent=new Intent(Recipy_detail.this, Inapp_latest.class);

                    startActivity(intent);
                    finish();
                }

            }
        });
    }
    /**
     * Writes a subset of the per-serving rows (total fat, saturated fat, calories, carbs, fiber,
     * sugar, protein), each whole-recipe quantity divided by the yield. set_value writes these
     * same views with the same formulas and fills the rest too.
     */
    private void set_default_values() {
        if(recipe.getTotalNutrients().getFAT()!=null){
            total_fat_tv.setText(String.format("%.0f",recipe.getTotalNutrients().getFAT().getQuantity()/recipe.getYield())+" g");
        }
        if(recipe.getTotalNutrients().getFASAT()!=null){
            total_s_fat_tv.setText(String.format("%.0f",recipe.getTotalNutrients().getFASAT().getQuantity()/recipe.getYield())+" g");
        }
        if(recipe.getTotalNutrients().getENERCKCAL()!=null){
            calories_new_tv.setText(String.format("%.0f",recipe.getTotalNutrients().getENERCKCAL().getQuantity()/recipe.getYield())+" "+recipe.getTotalNutrients().getENERCKCAL().getUnit());
        }
        if(recipe.getTotalNutrients().getCHOCDF()!=null){
            total_carb_tv.setText(String.format("%.0f",recipe.getTotalNutrients().getCHOCDF().getQuantity()/recipe.getYield())+" g");
        }
        if(recipe.getTotalNutrients().getFIBTG()!=null){
            total_fiber_fat_tv.setText(String.format("%.0f",recipe.getTotalNutrients().getFIBTG().getQuantity()/recipe.getYield())+" g");
        }
        if(recipe.getTotalNutrients().getSUGAR()!=null){
            total_sugar_tv.setText(String.format("%.0f",recipe.getTotalNutrients().getSUGAR().getQuantity()/recipe.getYield())+" g");
        }
        if(recipe.getTotalNutrients().getPROCNT()!=null){
            total_protien_tv.setText(String.format("%.0f",recipe.getTotalNutrients().getPROCNT().getQuantity()/recipe.getYield())+" g");
        }
    }
    /**
     * Fills the nutrition table. Each amount row gets the whole-recipe quantity divided by the
     * yield and rounded to a whole number. Each percent row gets the TotalDaily quantity as
     * stored. A nutrient missing from the recipe leaves its view with the layout's text. Example:
     * 60 g fat with yield 4 shows 15 g.
     */
    private void set_value() {
       if(recipe.getTotalNutrients().getFAT()!=null){
           total_fat_tv.setText(String.format("%.0f",(recipe.getTotalNutrients().getFAT().getQuantity()/recipe.getYield()))+" g");
           
       }
       // Daily-value quantities are not divided by the yield, so these percentages are for the
       // whole recipe.
       if(recipe.getTotalDaily().getFAT()!=null){
              total_fat_per_tv.setText(String.format("%.0f",recipe.getTotalDaily().getFAT().getQuantity())+" %");
           
       }
       if(recipe.getTotalNutrients().getFASAT()!=null){
           total_s_fat_tv.setText(String.format("%.0f",recipe.getTotalNutrients().getFASAT().getQuantity()/recipe.getYield())+" g");
           
       }
        if(recipe.getTotalDaily().getFASAT()!=null){
            total_s_fat_per_tv.setText(String.format("%.0f",recipe.getTotalDaily().getFASAT().getQuantity())+" %");
           
        }
        if(recipe.getTotalNutrients().getfATRN()!=null){
            // Trans fat takes its unit string from the data instead of the fixed " g" used by most
            // rows.
            total_trans_fat_tv.setText(String.format("%.0f",(recipe.getTotalNutrients().getfATRN().getQuantity())/recipe.getYield())+" "+recipe.getTotalNutrients().getfATRN().getUnit());
           
        }
        if(recipe.getTotalNutrients().getfATRN()!=null){
            total_trans_fat_per_tv.setText(String.format("%.0f",recipe.getTotalNutrients().getfATRN().getQuantity())+" %");
           
        }
        if(recipe.getTotalNutrients().getCHOLE()!=null){
            total_cholestrol_tv.setText(String.format("%.0f",recipe.getTotalNutrients().getCHOLE().getQuantity()/recipe.getYield())+" g");
           
        }
        if(recipe.getTotalDaily().getCHOLE()!=null){
            total_cholestrol_per_tv.setText(String.format("%.0f",recipe.getTotalDaily().getCHOLE().getQuantity())+" %");
           
        }
        if(recipe.getTotalNutrients().getNA()!=null){
            total_sodium_tv.setText(String.format("%.0f",recipe.getTotalNutrients().getNA().getQuantity()/recipe.getYield())+" g");
           
        }
        if(recipe.getTotalDaily().getNA()!=null){
            total_sodium_per_tv.setText(String.format("%.0f",recipe.getTotalDaily().getNA().getQuantity())+" %");
           
        }
        if(recipe.getTotalNutrients().getCHOCDF()!=null){
            total_carb_tv.setText(String.format("%.0f",recipe.getTotalNutrients().getCHOCDF().getQuantity()/recipe.getYield())+" g");
           
        }
        if(recipe.getTotalDaily().getCHOCDF()!=null){
            total_carb_per_tv.setText(String.format("%.0f",recipe.getTotalDaily().getCHOCDF().getQuantity())+" %");
           
        }
        if(recipe.getTotalNutrients().getFIBTG()!=null){
            total_fiber_fat_tv.setText(String.format("%.0f",recipe.getTotalNutrients().getFIBTG().getQuantity()/recipe.getYield())+" g");
           
        }
        if(recipe.getTotalDaily().getFIBTG()!=null){
            total_fiber_per_tv.setText(String.format("%.0f",recipe.getTotalDaily().getFIBTG().getQuantity())+" %");
          
        }
        if(recipe.getTotalNutrients().getSUGAR()!=null){
            total_sugar_tv.setText(String.format("%.0f",recipe.getTotalNutrients().getSUGAR().getQuantity()/recipe.getYield())+" g");
           
        }
        if(recipe.getTotalNutrients().getPROCNT()!=null){
            total_protien_tv.setText(String.format("%.0f",recipe.getTotalNutrients().getPROCNT().getQuantity()/recipe.getYield())+" g");
           
        }
        if(recipe.getTotalDaily().getPROCNT()!=null){
            total_protein_per_tv.setText(String.format("%.0f",recipe.getTotalDaily().getPROCNT().getQuantity())+" %");
           
        }
        if(recipe.getTotalNutrients().getCA()!=null){
            total_calcium_tv.setText(String.format("%.0f",recipe.getTotalNutrients().getCA().getQuantity()/recipe.getYield())+" g");
           
        }
        if(recipe.getTotalDaily().getCA()!=null){
            total_calcium_per_tv.setText(String.format("%.0f",recipe.getTotalDaily().getCA().getQuantity())+" %");
           
        }
        if(recipe.getTotalNutrients().getVITARAE()!=null){
            total_vitamina_tv.setText(String.format("%.0f",recipe.getTotalNutrients().getVITARAE().getQuantity()/recipe.getYield())+" g");
           
        }
        if(recipe.getTotalDaily().getVITARAE()!=null){
            total_vitamina_per_tv.setText(String.format("%.0f",recipe.getTotalDaily().getVITARAE().getQuantity())+" %");
            
        }
        if(recipe.getTotalNutrients().getVITC()!=null){
            total_vitaminc_tv.setText(String.format("%.0f",recipe.getTotalNutrients().getVITC().getQuantity()/recipe.getYield())+" g");
          
        }
        if(recipe.getTotalDaily().getVITC()!=null){
            total_vitaminc_per_tv.setText(String.format("%.0f",recipe.getTotalDaily().getVITC().getQuantity())+" %");
            
        }
        if(recipe.getTotalNutrients().getFE()!=null){
            // Iron is shown with two decimals, unlike the whole-number rows above. So are the fat
            // subtypes and fiber below.
            total_iron_tv.setText(String.format("%.2f",recipe.getTotalNutrients().getFE().getQuantity()/recipe.getYield())+" g");
           
        }
        if(recipe.getTotalDaily().getFE()!=null){
            total_iron_per_tv.setText(String.format("%.0f",recipe.getTotalDaily().getFE().getQuantity())+" %");
           
        }
        if(recipe.getTotalNutrients().getENERCKCAL()!=null){
            // Calories per serving take the unit string supplied with the ENERCKCAL entry.
            calories_new_tv.setText(String.format("%.0f",recipe.getTotalNutrients().getENERCKCAL().getQuantity()/recipe.getYield())+" "+recipe.getTotalNutrients().getENERCKCAL().getUnit());
          
        }

        if(recipe.getTotalNutrients().getFAPU()!=null){
            poly_s_fat_tv.setText(String.format("%.2f",recipe.getTotalNutrients().getFAPU().getQuantity()/recipe.getYield())+" "+recipe.getTotalNutrients().getFAPU().getUnit());
        }

        if(recipe.getTotalNutrients().getFAMS()!=null){
            mono_s_fat_tv.setText(String.format("%.2f",recipe.getTotalNutrients().getFAMS().getQuantity()/recipe.getYield())+" "+recipe.getTotalNutrients().getFAMS().getUnit());
        }
        if(recipe.getTotalNutrients().getFIBTG()!=null){
            // fiber_tv is a second fiber display next to total_fiber_fat_tv. It uses two decimals
            // and the data's unit.
            fiber_tv.setText(String.format("%.2f",recipe.getTotalNutrients().getFIBTG().getQuantity()/recipe.getYield())+" "+recipe.getTotalNutrients().getFIBTG().getUnit());
           
        }

        // Net carbs per serving come from the fields set in onCreate: (40 - 10) / 4 gives 7.50 g.
        // If the recipe lacks both entries, cho and fib stay 0 and the row shows 0.00 g.
        net_carb_new_tv.setText(String.format("%.2f",(cho-fib)/recipe.getYield())+" g");
        // The sugar percent row gets a fixed "0 %" rather than a value from the recipe.
        total_sugar_per_tv.setText("0 %");

    }

    /**
     * Reads the recipe from the "someInt" extra and binds every view by id into fields. If the
     * extra is absent, recipe stays null and the first recipe call in onCreate throws. A view used
     * elsewhere must be bound here, or its field stays null.
     */
    private void Init() {
       Intent i=getIntent();
       recipe=(Recipe) i.getSerializableExtra("someInt");
       collapsingToolbarLayout=(CollapsingToolbarLayout)findViewById(R.id.toolbar_layout);
        appBarLayout=(AppBarLayout)findViewById(R.id.app_bar);
       food_name_tv=findViewById(R.id.food_name_tv);
       calorie_tv=findViewById(R.id.calorie_tv);
       header=findViewById(R.id.header);
       calor_t_tv=findViewById(R.id.calor_t_tv);
       serving_tv=findViewById(R.id.serving_tv);
       time_tv=findViewById(R.id.time_tv);
       net_carb_tv=findViewById(R.id.net_carb_tv);
       ingrediant_button=findViewById(R.id.ingrediant_button);
       nutrition_button=findViewById(R.id.nutrition_button);
       ingridiant_lay=(LinearLayout)findViewById(R.id.ingridiant_lay);
       carbs_progressbar=findViewById(R.id.carbs_progressbar);
       fat_progressbar=findViewById(R.id.fat_progressbar);
       protein_progressbar=findViewById(R.id.protein_progressbar);
       carbs_tv=findViewById(R.id.carbs_tv);
       fat_tv=findViewById(R.id.fat_tv);
       protein_tv=findViewById(R.id.protein_tv);
       carbs_tv_2=findViewById(R.id.carbs_tv_2);
       fat_tv_2=findViewById(R.id.fat_tv_2);
       protein_tv_2=findViewById(R.id.protein_tv_2);
       net_carb_tv_2=findViewById(R.id.net_carb_tv_2);
       nutri_lay=findViewById(R.id.nutri_lay);
       total_fat_tv=findViewById(R.id.total_fat_tv);
       total_fat_per_tv=findViewById(R.id.total_fat_per_tv);
       total_s_fat_tv=findViewById(R.id.total_s_fat_tv);
       total_s_fat_per_tv=findViewById(R.id.total_s_fat_per_tv);
       total_trans_fat_tv=findViewById(R.id.total_trans_fat_tv);
       total_trans_fat_per_tv=findViewById(R.id.total_trans_fat_per_tv);
       total_cholestrol_tv=findViewById(R.id.total_cholestrol_tv);
       total_cholestrol_per_tv=findViewById(R.id.total_cholestrol_per_tv);
       total_sodium_tv=findViewById(R.id.total_sodium_tv);
       total_sodium_per_tv=findViewById(R.id.total_sodium_per_tv);
       total_carb_tv=findViewById(R.id.total_carb_tv);
       total_carb_per_tv=findViewById(R.id.total_carb_per_tv);
       total_fiber_fat_tv=findViewById(R.id.total_fiber_fat_tv);
       total_fiber_per_tv=findViewById(R.id.total_fiber_per_tv);
       total_sugar_tv=findViewById(R.id.total_sugar_tv);
       total_sugar_per_tv=findViewById(R.id.total_sugar_per_tv);
       total_protien_tv=findViewById(R.id.total_protien_tv);
       total_protein_per_tv=findViewById(R.id.total_protein_per_tv);
       total_calcium_tv=findViewById(R.id.total_calcium_tv);
       total_calcium_per_tv=findViewById(R.id.total_calcium_per_tv);
       total_vitamina_tv=findViewById(R.id.total_vitamina_tv);
       total_vitamina_per_tv=findViewById(R.id.total_vitamina_per_tv);
       total_vitaminc_tv=findViewById(R.id.total_vitaminc_tv);
       total_vitaminc_per_tv=findViewById(R.id.total_vitaminc_per_tv);
       total_iron_tv=findViewById(R.id.total_iron_tv);
       total_iron_per_tv=findViewById(R.id.total_iron_per_tv);
       calories_new_tv=findViewById(R.id.calories_new_tv);
       poly_s_fat_tv=findViewById(R.id.poly_s_fat_tv);
        mono_s_fat_tv=findViewById(R.id.mono_s_fat_tv);
        net_carb_new_tv=findViewById(R.id.net_carb_new_tv);
        fiber_tv=findViewById(R.id.fiber_tv);
        track_button=findViewById(R.id.track_button);
        button=findViewById(R.id.button);
        webview=findViewById(R.id.webview);
        instruction_lay=findViewById(R.id.instruction_lay);
        share=findViewById(R.id.share);
    }
    /**
     * Appends one TextView per string to linearLayout, in list order. type 1 prefixes a 1-based
     * step number, and any other type prefixes a check-mark emoji. A null or empty list adds
     * nothing. An exception anywhere is swallowed and ends the loop, keeping the rows already
     * added.
     */
    private void add_textview(Context context, LinearLayout linearLayout, List<String> ing_list,int type) {
       try{
           Typeface typeface = ResourcesCompat.getFont(context, R.font.gothammedium);

           if(ing_list==null){

           }else if(ing_list.isEmpty()){

           }else{
               int i=1;
               for (String top_text:ing_list){
                   TextView textView=new TextView(context);
                   // setPadding and setMargins take raw pixels here, not dp, so the spacing
                   // shrinks visually on dense screens.
                   textView.setPadding(8,8,8,8);
                   // The cleanup path depends on the language preference, which is read again for
                   // each row.
                   String str_val=Pref.getLanguagekeyvalue("language");
                   if(str_val.equals("en")){
                       // re-decode text that was read as ISO-8859-1 but is UTF-8
                       String decoded_text = new String(top_text.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                       // After re-decoding, each U+FFFD replacement character becomes a degree
                       // sign. Any degree sign followed by two question marks is then replaced
                       // with 1.
                       String str= decoded_text.replace("\uFFFD","\u00b0");
                       String str_2= str.replace("\u00b0??","1");
                      if(type==1){
                          textView.setText(i + " " + str_2);
                      }else{
                          // U+FE0F after U+2714 asks for the emoji presentation of the check mark
                          // where the font supports it.
                          textView.setText("\u2714" + "\uFE0F" + " " + str_2);
                      }
                   }else{
                       // Text in other languages is not re-decoded. Only three fixed substrings
                       // are replaced or removed, in this order.
                       String str_2=top_text.replace("â…›","1");
                       String str_3=str_2.replace("Â", "");
                       String str_4=str_3.replace("â…","1");
                      if(type==1){
                          textView.setText(i + " " + str_4);
                      }else{
                          textView.setText("\u2714" + "\uFE0F" + " " + str_4);
                      }
                   }

                   int color= Color.parseColor("#616161");
                   textView.setTextColor(color);
                   LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                           LinearLayout.LayoutParams.WRAP_CONTENT,
                           LinearLayout.LayoutParams.WRAP_CONTENT
                   );

                   layoutParams.setMargins(0,4,0,4);
                   textView.setTypeface(typeface);
                   linearLayout.addView(textView, layoutParams);
                   // Counts rows, so instruction numbers run 1, 2, 3 in list order.
                   i=i+1;
               }

           }
       }catch (Exception e){

       }

    }
    /**
     * Styles the two tab buttons. Position 0 gives the ingredients button the
     * round_recipy_button_click background and white text. Any other value gives the nutrition
     * button round_recipy_button_click_right. The other button gets a transparent background and
     * grey text. Both content layouts are made visible on either path.
     */
    private void set_button_click(int position,Context context) {
        int version=Build.VERSION.SDK_INT;
       if(position==0){
           ingridiant_lay.setVisibility(View.VISIBLE);
           nutri_lay.setVisibility(View.VISIBLE);
           // setBackground exists only from API 16, so older versions fall back to the deprecated
           // setBackgroundDrawable.
           if(version<16){
               ingrediant_button.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.round_recipy_button_click));
               nutrition_button.setBackgroundDrawable(ContextCompat.getDrawable(context,R.color.transparent));
           }else{
               ingrediant_button.setBackground(ContextCompat.getDrawable(context,R.drawable.round_recipy_button_click));
               nutrition_button.setBackground(ContextCompat.getDrawable(context,R.color.transparent));
           }

           ingrediant_button.setTextColor(Color.parseColor("#ffffff"));
           nutrition_button.setTextColor(Color.parseColor("#616161"));
       }else{
           ingridiant_lay.setVisibility(View.VISIBLE);
           nutri_lay.setVisibility(View.VISIBLE);
           if(version<16){
               nutrition_button.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.round_recipy_button_click_right));
               ingrediant_button.setBackgroundDrawable(ContextCompat.getDrawable(context,R.color.transparent));
           }else{
               nutrition_button.setBackground(ContextCompat.getDrawable(context,R.drawable.round_recipy_button_click_right));
               ingrediant_button.setBackground(ContextCompat.getDrawable(context,R.color.transparent));
           }

           ingrediant_button.setTextColor(Color.parseColor("#616161"));
           nutrition_button.setTextColor(Color.parseColor("#ffffff"));
       }
    }
    /**
     * Turns each nutrient into a per-serving string, the recipe total divided by the yield, and
     * opens MainActivity_food_show with them as extras. A nutrient the recipe lacks is sent as
     * "0.0". String.valueOf gives full precision, so 60 g fat over 4 servings is sent as "15.0".
     * Calories use two decimals, such as "312.50" for 1250 over 4.
     */
    private void send_data() {
       double serv=recipe.getYield();
        // Every value starts as "0.0", so the receiving screen gets a number string even when the
        // nutrient is missing.
        String total_trans="0.0";

        String total_protein="0.0";
        String total_carbohydrates="0.0";
        String total_fat="0.0";
        String total_fiber="0.0";
        String total_saturatedfat="0.0";
        String total_sugar="0.0";
        String protein="0.0";
        String polysaturated="0.0";
        String mono_saturated="0.0";
        String calcium="0.0";
        String cholestrol="0.0";
        String sodium="0.0";
        String pottasium="0.0";
        String vit_a="0.0";
        String vit_c="0.0";
        String iron="0.0";
       if(recipe.getTotalNutrients().getfATRN()!=null){
           total_trans=String.valueOf(recipe.getTotalNutrients().getfATRN().getQuantity()/serv);
       }
        if(recipe.getTotalNutrients().getPROCNT()!=null){
            total_protein=String.valueOf(recipe.getTotalNutrients().getPROCNT().getQuantity()/serv);
        }
        if(recipe.getTotalNutrients().getCHOCDF()!=null){
            total_carbohydrates=String.valueOf(recipe.getTotalNutrients().getCHOCDF().getQuantity()/serv);
        }
        if(recipe.getTotalNutrients().getFAT()!=null){
            total_fat=String.valueOf(recipe.getTotalNutrients().getFAT().getQuantity()/serv);
        }
        if(recipe.getTotalNutrients().getFIBTG()!=null){
            total_fiber=String.valueOf(recipe.getTotalNutrients().getFIBTG().getQuantity()/serv);
        }
        if(recipe.getTotalNutrients().getFASAT()!=null){
            total_saturatedfat=String.valueOf(recipe.getTotalNutrients().getFASAT().getQuantity()/serv);
        }
        if(recipe.getTotalNutrients().getSUGAR()!=null){
            total_sugar=String.valueOf(recipe.getTotalNutrients().getSUGAR().getQuantity()/serv);
        }
        // Holds the same value as total_protein. total_protein feeds calcPlusPoints, while this
        // one feeds calcSmartPoints and the protein extra.
        if(recipe.getTotalNutrients().getPROCNT()!=null){
            protein=String.valueOf(recipe.getTotalNutrients().getPROCNT().getQuantity()/serv);
        }
        if(recipe.getTotalNutrients().getFAPU()!=null){
            polysaturated=String.valueOf(recipe.getTotalNutrients().getFAPU().getQuantity()/serv);
        }
        if(recipe.getTotalNutrients().getFAMS()!=null){
            mono_saturated=String.valueOf(recipe.getTotalNutrients().getFAMS().getQuantity()/serv);
        }
        if(recipe.getTotalNutrients().getCA()!=null){
            calcium=String.valueOf(recipe.getTotalNutrients().getCA().getQuantity()/serv);
        }
        if(recipe.getTotalNutrients().getCHOLE()!=null){
            cholestrol=String.valueOf(recipe.getTotalNutrients().getCHOLE().getQuantity()/serv);
        }
        if(recipe.getTotalNutrients().getNA()!=null){
            sodium=String.valueOf(recipe.getTotalNutrients().getNA().getQuantity()/serv);
        }
        if(recipe.getTotalNutrients().getK()!=null){
            pottasium=String.valueOf(recipe.getTotalNutrients().getK().getQuantity()/serv);
        }
        if(recipe.getTotalNutrients().getVITARAE()!=null){
            vit_a=String.valueOf(recipe.getTotalNutrients().getVITARAE().getQuantity()/serv);
        }
        if(recipe.getTotalNutrients().getVITC()!=null){
            vit_c=String.valueOf(recipe.getTotalNutrients().getVITC().getQuantity()/serv);
        }
        if(recipe.getTotalNutrients().getFE()!=null){
            iron=String.valueOf(recipe.getTotalNutrients().getFE().getQuantity()/serv);
        }
        // item_id is the constant "1" for every recipe. The serving is always 1 "Serving", because
        // every value sent is already per serving.
        Intent myintent = new Intent(this, MainActivity_food_show.class);
        myintent.putExtra("item_name",recipe.getLabel());
        myintent.putExtra("item_id","1");
        myintent.putExtra("brand_name",recipe.getSource());
        myintent.putExtra("serving_qty","1");
        myintent.putExtra("serving_unit","Serving");
        // Utils computes the point scores from per-serving strings. The classic score uses
        // getCalories per serving. The smart score prefers the ENERCKCAL quantity and falls back
        // to getCalories when that entry is null.
        myintent.putExtra("classic_points",String.valueOf(Utils.clacClassic(String.valueOf(recipe.getCalories()/serv),total_fat,total_fiber)));
        myintent.putExtra("plus_points",String.valueOf(Utils.calcPlusPoints(total_protein,total_carbohydrates,total_fat,total_fiber)));
        myintent.putExtra("smart_points",String.valueOf(Utils.calcSmartPoints(String.valueOf((recipe.getTotalNutrients().getENERCKCAL()!=null?recipe.getTotalNutrients().getENERCKCAL().getQuantity():recipe.getCalories())/serv),total_saturatedfat,total_sugar,protein)));
        myintent.putExtra("calories",String.format("%.2f",recipe.getCalories()/serv));
        myintent.putExtra("total_fat",total_fat);
        myintent.putExtra("saturatedfat",total_saturatedfat);
        myintent.putExtra("polysaturatedfat",polysaturated);
        myintent.putExtra("monosaturatedfat",mono_saturated);
        myintent.putExtra("transfat",total_trans);
        myintent.putExtra("carbs",total_carbohydrates);
        myintent.putExtra("fiber",total_fiber);
        myintent.putExtra("sugar",total_sugar);
        myintent.putExtra("cholesterol",cholestrol);
        myintent.putExtra("sodium",sodium);
        myintent.putExtra("potassium",pottasium);
        myintent.putExtra("protein",protein);
        myintent.putExtra("vitaminA",vit_a);
        myintent.putExtra("vitaminC",vit_c);
        myintent.putExtra("calcium",calcium);
        myintent.putExtra("iron",iron);
        // The remaining micronutrients are inlined with the same null check and "0.0" default.
        // Riboflavin and niacin are sent twice, also as vitamin_b2 and vitamin_b3.
        myintent.putExtra("Folate",recipe.getTotalNutrients().getFOLFD()!=null?(String.valueOf(recipe.getTotalNutrients().getFOLFD().getQuantity()/serv)):"0.0");
        myintent.putExtra("niacin",recipe.getTotalNutrients().getNIA()!=null?(String.valueOf(recipe.getTotalNutrients().getNIA().getQuantity()/serv)):"0.0");
        myintent.putExtra("phosphorus",recipe.getTotalNutrients().getP()!=null?(String.valueOf(recipe.getTotalNutrients().getP().getQuantity()/serv)):"0.0");
        myintent.putExtra("riboflavin",recipe.getTotalNutrients().getRIBF()!=null?(String.valueOf(recipe.getTotalNutrients().getRIBF().getQuantity()/serv)):"0.0");
        myintent.putExtra("vitamin_b6",recipe.getTotalNutrients().getVITB6A()!=null?(String.valueOf(recipe.getTotalNutrients().getVITB6A().getQuantity()/serv)):"0.0");
        myintent.putExtra("vitamin_b12",recipe.getTotalNutrients().getVITB12()!=null?(String.valueOf(recipe.getTotalNutrients().getVITB12().getQuantity()/serv)):"0.0");
        myintent.putExtra("vitamin_d",recipe.getTotalNutrients().getVITD()!=null?(String.valueOf(recipe.getTotalNutrients().getVITD().getQuantity()/serv)):"0.0");
        myintent.putExtra("vitamin_e",recipe.getTotalNutrients().getTOCPHA()!=null?(String.valueOf(recipe.getTotalNutrients().getTOCPHA().getQuantity()/serv)):"0.0");
        myintent.putExtra("vitamin_k",recipe.getTotalNutrients().getVITK1()!=null?(String.valueOf(recipe.getTotalNutrients().getVITK1().getQuantity()/serv)):"0.0");
        myintent.putExtra("zinc",recipe.getTotalNutrients().getZN()!=null?(String.valueOf(recipe.getTotalNutrients().getZN().getQuantity()/serv)):"0.0");
        myintent.putExtra("vitamin_b1",recipe.getTotalNutrients().getTHIA()!=null?(String.valueOf(recipe.getTotalNutrients().getTHIA().getQuantity()/serv)):"0.0");
        myintent.putExtra("vitamin_b2",recipe.getTotalNutrients().getRIBF()!=null?(String.valueOf(recipe.getTotalNutrients().getRIBF().getQuantity()/serv)):"0.0");
        myintent.putExtra("vitamin_b3",recipe.getTotalNutrients().getNIA()!=null?(String.valueOf(recipe.getTotalNutrients().getNIA().getQuantity()/serv)):"0.0");
        // This activity is not finished here, so back returns to the recipe, unlike the
        // non-premium path.
        startActivity(myintent);
    }
}
