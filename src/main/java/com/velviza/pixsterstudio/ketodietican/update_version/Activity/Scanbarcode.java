/*
 * Chains up to three asynchronous steps after the scanner returns. find_item first asks the food
 * service about the code. On an empty reply or any failure, find_product asks the product
 * database, and its JSON is turned into string extras for the serving picker through the
 * NUTRIMENTS table. When neither finds the code, not_found ends the screen. Each ending starts the
 * next screen or shows a message, and then finishes this one, so the spinner does not stay behind.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.Datamodel_retro;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.RetrofitClient_newBarcodeApi;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.RetrofitClient_old_barcode_v1;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Barcode scanner: opens the camera scanner at once and looks the code up in the food service (by UPC); a known
 * item opens its details to be tracked. Otherwise the product database is asked, and a product found there opens
 * the serving picker with its nutrients; a code neither knows is told so. Cancelling the scan closes the screen.
 */
public class Scanbarcode extends AppCompatActivity {

    /** Extra of the serving picker, the product database's nutriment and the factor from its unit. */
    private static final String[][] NUTRIMENTS = {{"calories", "energy-kcal", "1"}, {"total_fat", "fat", "1"},
            {"saturatedfat", "saturated-fat", "1"}, {"carbs", "carbohydrates", "1"}, {"fiber", "fiber", "1"},
            {"sugar", "sugars", "1"}, {"sodium", "sodium", "1000"}, {"protein", "proteins", "1"},
            {"vitaminA", "vitamin-a", "1000000"}, {"vitaminC", "vitamin-c", "1000"}, {"vitamin_b1", "vitamin-b1", "1000"},
            {"vitamin_b2", "vitamin-b2", "1000"}, {"vitamin_b3", "vitamin-pp", "1000"}, {"vitamin_b6", "vitamin-b6", "1000"},
            {"vitamin_b12", "vitamin-b12", "1000000"}, {"vitamin_d", "vitamin-d", "1000000"},
            {"vitamin_e", "vitamin-e", "1000"}, {"vitamin_k", "vitamin-k", "1000000"}};

    /**
     * The launcher is registered as a field so it exists before the activity starts, as the result
     * API requires. Null contents means the scan was cancelled, which closes this screen.
     */
    private final ActivityResultLauncher<ScanOptions> scanner = registerForActivityResult(new ScanContract(), result -> {
        if (result.getContents() == null) {
            finish();
        } else {
            find_item(result.getContents());
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A spinner while the scanner is open and the code is looked up.
        setContentView(new ProgressBar(this));
        // The scanner is launched only on a fresh start. After a recreation the saved state is
        // non-null, so no second scanner opens, and the pending result still reaches the launcher
        // registered again.
        if (savedInstanceState == null) {
            scanner.launch(new ScanOptions().setDesiredBarcodeFormats(ScanOptions.PRODUCT_CODE_TYPES).setBeepEnabled(false));
        }
    }

    private void find_item(String code) {
        RetrofitClient_old_barcode_v1.getInstance().getApi().getbarcode_nutrition(code).enqueue(new Callback<Datamodel_retro>() {
            @Override
            public void onResponse(Call<Datamodel_retro> call, Response<Datamodel_retro> response) {
                // Only a non-empty list counts as found. An empty list, a null body or an error
                // status falls through to the product database, as does a network failure.
                if (response.body() != null && response.body().getContacts() != null && !response.body().getContacts().isEmpty()) {
                    // The first match is used when the service returns several.
                    startActivity(Food_main_activity.details(Scanbarcode.this, response.body().getContacts().get(0)));
                    // Finishing after starting the details means Back does not return to the
                    // spinner.
                    finish();
                } else {
                    find_product(code);
                }
            }

            @Override
            public void onFailure(Call<Datamodel_retro> call, Throwable t) {
                find_product(code);
            }
        });
    }

    private void find_product(String code) {
        RetrofitClient_newBarcodeApi.getInstance().getApi().getbarcode_product(code).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                // A product is used only when the reply has a body, a product object and status 1;
                // anything else shows the not-found message.
                if (body == null || !body.has("product") || body.get("status").getAsInt() != 1) {
                    not_found();
                    return;
                }
                JsonObject product = body.getAsJsonObject("product");
                // A missing nutriments object is replaced by an empty one, so every nutrient is
                // then sent as "0.0".
                JsonObject nutriments = product.has("nutriments") ? product.getAsJsonObject("nutriments") : new JsonObject();
                // Values of one serving where the product names its serving size, else of 100 g.
                boolean per_serving = product.has("serving_quantity");
                Intent intent = new Intent(Scanbarcode.this, NewBarcodeScanServingActivity.class);
                // The scanned code stands in for a missing product name, and an empty string for
                // missing brands.
                intent.putExtra("item_name", product.has("product_name") ? product.get("product_name").getAsString() : code);
                intent.putExtra("brand_name", product.has("brands") ? product.get("brands").getAsString() : "");
                intent.putExtra("serving_qty", "1");
                // serving_qty is always "1", so the unit tells what one portion means: one serving
                // or 100 g.
                intent.putExtra("serving_unit", per_serving ? "serving" : "100 g");
                for (String[] n : NUTRIMENTS) {
                    // For example, the fat entry reads fat_serving when the product has
                    // serving_quantity, and fat_100g otherwise.
                    String key = n[1] + (per_serving ? "_serving" : "_100g");
                    // The value is scaled by the table's factor, for example sodium 0.4 × 1000 =
                    // 400 and vitamin-a 0.00015 × 1000000 = 150. An absent key gives 0.
                    double value = nutriments.has(key) ? nutriments.get(key).getAsDouble() * Double.parseDouble(n[2]) : 0;
                    // Locale.US keeps a dot as the decimal separator whatever the device language,
                    // with one decimal place: 400 becomes "400.0" and 12.34 becomes "12.3".
                    intent.putExtra(n[0], String.format(Locale.US, "%.1f", value));
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                not_found();
            }
        });
    }

    /**
     * This is the shared ending for a database miss or failure: it shows the message, then closes
     * the screen and returns to whatever opened the scanner.
     */
    private void not_found() {
        Toast.makeText(this, R.string.product_not_found, Toast.LENGTH_SHORT).show();
        finish();
    }
}
