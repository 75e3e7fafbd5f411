/*
 * Gson model of one food from a nutrition lookup, with getters that give per-serving figures.
 * Named nutrients come straight from the nf_ fields. Others are looked up in full_nutrients by
 * attribute id through nutrient, which returns 0 when the id is absent. Net and diabetic carbs are
 * derived from total carbs, fiber and id 299, the value getSugar_Alcohols returns.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Retrofit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One food of a nutrition lookup ("foods" of the response). The *_gram getters give each nutrient
 * per serving, from the nf_ fields or from full_nutrients by nutrient id.
 */
public class Food {
    @SerializedName("food_name")
    private String food_name;
    @SerializedName("brand_name")
    private String brand_name;
    @SerializedName("serving_qty")
    private double serving_qty;
    @SerializedName("serving_unit")
    private String serving_unit;
    @SerializedName("serving_weight_grams")
    private double serving_weight_grams;
    @SerializedName("nf_calories")
    private double nf_calories;
    @SerializedName("nf_total_fat")
    private double nf_total_fat;
    @SerializedName("nf_saturated_fat")
    private double nf_saturated_fat;
    @SerializedName("nf_cholesterol")
    private double nf_cholesterol;
    @SerializedName("nf_sodium")
    private double nf_sodium;
    @SerializedName("nf_total_carbohydrate")
    private double nf_total_carbohydrate;
    @SerializedName("nf_dietary_fiber")
    private double nf_dietary_fiber;
    @SerializedName("nf_sugars")
    private double nf_sugars;
    @SerializedName("nf_protein")
    private double nf_protein;
    /**
     * Boxed, so a missing potassium stays null; getPotassium_gram turns null into 0.
     */
    @SerializedName("nf_potassium")
    private Double nf_potassium;
    @SerializedName("nix_item_id")
    private String nix_item_id;
    @SerializedName("tag_id")
    private String tag_id;
    /**
     * A response without the key leaves these empty lists in place. An explicit null in the JSON
     * replaces them, which is why nutrient checks for null.
     */
    @SerializedName("full_nutrients")
    private List<FullNutrient> full_nutrients = new ArrayList<>();
    @SerializedName("alt_measures")
    private List<AltMeasure> alt_measures = new ArrayList<>();
    /**
     * These have no SerializedName; they keep the defaults of no emoji, type F and source voice
     * unless the JSON carries keys with the same names.
     */
    private String emoji = "";
    private String type = "F";
    private String add_source = "voice";

    public static class FullNutrient {
        @SerializedName("attr_id")
        private int attr_id;
        @SerializedName("value")
        private double value;

        public FullNutrient(int attr_id, double value) {
            this.attr_id = attr_id;
            this.value = value;
        }
    }

    /**
     * A linear scan returns the first entry with the id, so a missing nutrient and a zero value
     * both read as 0.
     */
    private double nutrient(int attrId) {
        if (full_nutrients != null)
            for (FullNutrient n : full_nutrients) if (n.attr_id == attrId) return n.value;
        return 0;
    }

    public String getFoodName() { return food_name; }
    public double getServingQty() { return serving_qty; }
    public String getServingUnit() { return serving_unit; }
    public double getServingWeightGrams() { return serving_weight_grams; }
    public Double getNfPotassium() { return nf_potassium; }
    public List<AltMeasure> getAltMeasures() { return alt_measures; }
    public String getFood_name() { return food_name; }
    /**
     * nix_item_id is used when present, otherwise tag_id; when both are null the result is null.
     */
    public String getFood_id() { return nix_item_id != null ? nix_item_id : tag_id; }
    public String getBrand_name() { return brand_name == null ? "" : brand_name; }
    public String getType() { return type; }
    public String getAdd_source() { return add_source; }
    public String getEmoji() { return emoji; }
    public String getServing_unit() { return serving_unit; }
    /**
     * Same value as getServingQty; both read serving_qty.
     */
    public double getServing_q() { return serving_qty; }
    public double getServing_weight_gram() { return serving_weight_grams; }
    /**
     * Total carbs minus fiber minus id 299, floored at 0. For example, 10 g carbs, 4 g fiber and 3
     * g give 3 g, while 2 g carbs and 3 g fiber give 0, not -1.
     */
    public double getNet_carb_gram() { return Math.max(0, nf_total_carbohydrate - nf_dietary_fiber - nutrient(299)); }
    /**
     * Scales the id 418 value by 100 / 6, so 3 gives 50.
     */
    public double getVitamin_b12_per() { return getVitamin_b12_gram() * 100 / 6; }
    /**
     * Subtracts only half of id 299, so 10 g carbs, 4 g fiber and 3 g give 4.5 g, floored at 0.
     */
    public double getDiabetic_carb() { return Math.max(0, nf_total_carbohydrate - nf_dietary_fiber - nutrient(299) / 2); }
    public double getCalories_gram() { return nf_calories; }
    public double getFat_gram() { return nf_total_fat; }
    public double getSaturated_fat_gram() { return nf_saturated_fat; }
    public double getCholesterol_gram() { return nf_cholesterol; }
    public double getSodium_gram() { return nf_sodium; }
    public double getCarbs_gram() { return nf_total_carbohydrate; }
    public double getFiber_gram() { return nf_dietary_fiber; }
    public double getSugar_gram() { return nf_sugars; }
    public double getProtein_gram() { return nf_protein; }
    public double getPotassium_gram() { return nf_potassium == null ? 0 : nf_potassium; }
    public double getPolyunsaturated_fat_gram() { return nutrient(646); }
    public double getMonounsaturated_fat_gram() { return nutrient(645); }
    public double getTrans_fat_gram() { return nutrient(605); }
    public double getVitamina_gram() { return nutrient(318); }
    public double getVitaminc_gram() { return nutrient(401); }
    public double getVitamind_gram() { return nutrient(324); }
    public double getVitamine_gram() { return nutrient(323); }
    public double getVitamink_gram() { return nutrient(430); }
    public double getCalcium_gram() { return nutrient(301); }
    public double getIron_gram() { return nutrient(303); }
    public double getCaffeine_gram() { return nutrient(262); }
    public double getCopper_gram() { return nutrient(312); }
    public double getA_sugar_gram() { return nutrient(539); }
    public double getFolate_gram() { return nutrient(417); }
    public double getManganese_gram() { return nutrient(315); }
    public double getNiacin_gram() { return nutrient(406); }
    public double getPantothenic_acid_gram() { return nutrient(410); }
    public double getPhosphorus_gram() { return nutrient(305); }
    public double getRiboflavin_gram() { return nutrient(405); }
    public double getSelenium_gram() { return nutrient(317); }
    public double getVitamin_b6_gram() { return nutrient(415); }
    public double getVitamin_b12_gram() { return nutrient(418); }
    public double getVitamin_b1_gram() { return nutrient(404); }
    /**
     * Reads id 405 like getRiboflavin_gram, so both return the same value. getVitamin_b3_gram and
     * getNiacin_gram share id 406 the same way.
     */
    public double getVitamin_b2_gram() { return nutrient(405); }
    public double getVitamin_b3_gram() { return nutrient(406); }
    public double getWater_gram() { return nutrient(255); }
    public double getZinc_gram() { return nutrient(309); }
    /**
     * The same id 299 value that net and diabetic carbs subtract.
     */
    public double getSugar_Alcohols() { return nutrient(299); }
}
