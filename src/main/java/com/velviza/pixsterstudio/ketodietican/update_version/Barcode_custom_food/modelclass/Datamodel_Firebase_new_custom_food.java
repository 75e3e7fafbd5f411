/*
 * Holds one custom food record as a flat, mutable value object: text identity fields, many
 * nutrient amounts as doubles, a boxed serving weight, a verification flag, a creation Date, an
 * emoji string and a list of Custome_Food_Serving entries. Data enters in one of two ways. The
 * all-arguments constructor copies each argument straight into its field with no checks or
 * conversions. Otherwise the public no-argument constructor leaves the field defaults, and setters
 * fill values in afterwards. Every getter returns its field as stored and every setter overwrites
 * it, so no method derives one value from another and no invariant ties fields together. The
 * serving list is held by reference, so this object shares that list instance with the code that
 * passed it in or fetched it.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Barcode_custom_food.modelclass;

import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Custome_Food_Serving;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Nothing in the class validates input. Negative, NaN or infinite nutrient values, null strings
 * and a null list are all accepted and come back unchanged from the matching getters.
 */
public class Datamodel_Firebase_new_custom_food {

    /**
     * Each text field starts as an empty string rather than null, so a no-argument instance
     * returns that from these getters until a setter runs. The full constructor overwrites all of
     * them, with null if null is passed.
     */
    private String food_name = "",food_id = "",add_source = "",serving_unit = "",barcodeStr = "",food_group = "",food_thumburl = "",
            food_higher_url = "",food_upc_code = "",brand_name = "",creater_id = "",date = "";

    /**
     * Nutrient amounts mostly come in _gram and _per pairs that are stored independently, and no
     * code here keeps a pair consistent: changing fat_gram leaves fat_per as it was.
     * diabetic_carb, sugar_Alcohols, caffeine and the three vitamin_b fields have no _per partner.
     * All start at 0, which is what a no-argument instance reports for any nutrient never set.
     */
    private double serving_q = 0, net_carb_gram = 0, net_carb_per=0, fat_gram=0, fat_per=0, saturated_fat_gram=0, saturated_fat_per=0, polyunsaturated_fat_gram=0,
            polyunsaturated_fat_per=0, monounsaturated_fat_gram=0, monounsaturated_fat_per=0, trans_fat_gram=0, trans_fat_per=0, carbs_gram=0,
            carbs_per=0, fiber_gram=0, fiber_per=0, sugar_gram=0, sugar_per=0, cholesterol_gram=0, cholesterol_per=0, sodium_gram=0, sodium_per=0,
            protein_gram=0, protein_per=0, vitamina_gram=0, vitamina_per=0, vitaminc_gram=0, vitaminc_per=0, vitamind_gram=0, vitamind_per=0, calcium_gram=0,
            calcium_per=0, iron_per=0 , iron_gram=0, potassium_per=0, potassium_gram=0, calories_gram=0,calories_per=0,
            caffeine_gram=0, caffeine_per=0, copper_gram=0, copper_per=0, a_sugar_gram=0, a_sugar_per=0, folate_gram=0, folate_per=0, manganese_gram=0,
            manganese_per=0, niacin_gram=0, niacin_per=0, pantothenic_acid_gram=0, pantothenic_acid_per=0, phosphorus_gram=0, phosphorus_per=0,
            riboflavin_gram=0, riboflavin_per=0, selenium_gram=0, selenium_per=0, vitamin_b6_gram=0, vitamin_b6_per=0, vitamin_b12_gram=0,vitamin_b12_per=0,
            vitamine_gram=0, vitamine_per=0, vitamink_gram=0, vitamink_per=0, water_gram=0, water_per=0, zinc_gram=0, zinc_per=0,
            diabetic_carb=0, sugar_Alcohols=0,caffeine=0,vitamin_b1_gram=0,vitamin_b2_gram=0,vitamin_b3_gram=0;

    /**
     * Unlike the primitive nutrient fields, this is a boxed Double, so it holds null when the
     * constructor or setter receives null. Code that unboxes getServing_weight_gram() into a
     * double then throws NullPointerException. A no-argument instance starts at 0.0.
     */
    private Double serving_weight_gram = 0.0;

    /**
     * Read by isVerified() and written by both setisVerified and setVerified, which do the same
     * thing. It stays false until one of them or the full constructor sets it.
     */
    private boolean isVerified = false;

    /**
     * Each instance starts with its own empty ArrayList, so a no-argument instance returns an
     * empty list rather than null. The full constructor and setServingArray replace it with the
     * caller's own list reference.
     */
    private List<Custome_Food_Serving> ServingArray = new ArrayList<Custome_Food_Serving>();

    /**
     * Has no initializer, so it is null on a no-argument instance until setCreatedAt runs. It is
     * separate from the String field date; setting one does not update the other.
     */
    private Date createdAt;

    /**
     * Has no initializer either, so getEmoji() returns null, not an empty string, until a value is
     * set.
     */
    private String emoji;

    /**
     * Parameter order differs from field declaration order in places. barcodeStr comes after
     * food_upc_code. serving_q, createdAt and serving_weight_gram sit between creater_id and date.
     * Iron and potassium take their _per value before their _gram value. Because most arguments
     * are doubles, swapping two still compiles: a call that passes 2.5 then 14, meaning gram then
     * _per, stores iron_per=2.5 and iron_gram=14. Callers must follow the parameter list exactly.
     */
    public Datamodel_Firebase_new_custom_food(String food_name, String food_id, String add_source, String serving_unit, String food_group, String food_thumburl, String food_higher_url, String food_upc_code, String barcodeStr, String brand_name, String creater_id, double serving_q, Date createdAt, Double serving_weight_gram, String date, boolean isVerified, double net_carb_gram, double net_carb_per, double fat_gram, double fat_per, double saturated_fat_gram, double saturated_fat_per, double polyunsaturated_fat_gram, double polyunsaturated_fat_per, double monounsaturated_fat_gram, double monounsaturated_fat_per, double trans_fat_gram, double trans_fat_per, double carbs_gram, double carbs_per, double fiber_gram, double fiber_per, double sugar_gram, double sugar_per, double cholesterol_gram, double cholesterol_per, double sodium_gram, double sodium_per, double protein_gram, double protein_per, double vitamina_gram, double vitamina_per, double vitaminc_gram, double vitaminc_per, double vitamind_gram, double vitamind_per, double calcium_gram, double calcium_per, double iron_per, double iron_gram, double potassium_per, double potassium_gram, double calories_gram, double calories_per, double caffeine_gram, double caffeine_per, double copper_gram, double copper_per, double a_sugar_gram, double a_sugar_per, double folate_gram, double folate_per, double manganese_gram, double manganese_per, double niacin_gram, double niacin_per, double pantothenic_acid_gram, double pantothenic_acid_per, double phosphorus_gram, double phosphorus_per, double riboflavin_gram, double riboflavin_per, double selenium_gram, double selenium_per, double vitamin_b6_gram, double vitamin_b6_per, double vitamin_b12_gram, double vitamin_b12_per, double vitamine_gram, double vitamine_per, double vitamink_gram, double vitamink_per, double water_gram, double water_per, double zinc_gram, double zinc_per, double diabetic_carb, double sugar_Alcohols, double caffeine, double vitamin_b1_gram, double vitamin_b2_gram, double vitamin_b3_gram,List<Custome_Food_Serving>Servings_List,String emoji) {
        this.food_name = food_name;
        this.food_id = food_id;
        this.add_source = add_source;
        this.serving_unit = serving_unit;
        this.food_group = food_group;
        this.food_thumburl = food_thumburl;
        this.food_higher_url = food_higher_url;
        this.food_upc_code = food_upc_code;
        this.barcodeStr = barcodeStr;
        this.brand_name = brand_name;
        this.creater_id = creater_id;
        this.serving_q = serving_q;
        // Stores the caller's Date object itself. Date is mutable, so a later setTime on that
        // object by the caller also changes what getCreatedAt() returns.
        this.createdAt = createdAt;
        // Null is accepted here and kept, replacing the 0.0 default.
        this.serving_weight_gram = serving_weight_gram;
        this.date = date;
        this.isVerified = isVerified;
        // net_carb_gram is taken as given and is not computed from carbs_gram and fiber_gram, so
        // inconsistent inputs come back unchanged.
        this.net_carb_gram = net_carb_gram;
        this.net_carb_per = net_carb_per;
        this.fat_gram = fat_gram;
        this.fat_per = fat_per;
        this.saturated_fat_gram = saturated_fat_gram;
        this.saturated_fat_per = saturated_fat_per;
        this.polyunsaturated_fat_gram = polyunsaturated_fat_gram;
        this.polyunsaturated_fat_per = polyunsaturated_fat_per;
        this.monounsaturated_fat_gram = monounsaturated_fat_gram;
        this.monounsaturated_fat_per = monounsaturated_fat_per;
        this.trans_fat_gram = trans_fat_gram;
        this.trans_fat_per = trans_fat_per;
        this.carbs_gram = carbs_gram;
        this.carbs_per = carbs_per;
        this.fiber_gram = fiber_gram;
        this.fiber_per = fiber_per;
        this.sugar_gram = sugar_gram;
        this.sugar_per = sugar_per;
        this.cholesterol_gram = cholesterol_gram;
        this.cholesterol_per = cholesterol_per;
        this.sodium_gram = sodium_gram;
        this.sodium_per = sodium_per;
        this.protein_gram = protein_gram;
        this.protein_per = protein_per;
        this.vitamina_gram = vitamina_gram;
        this.vitamina_per = vitamina_per;
        this.vitaminc_gram = vitaminc_gram;
        this.vitaminc_per = vitaminc_per;
        this.vitamind_gram = vitamind_gram;
        this.vitamind_per = vitamind_per;
        this.calcium_gram = calcium_gram;
        this.calcium_per = calcium_per;
        // Iron and potassium arrive as _per then _gram, matching the parameter list rather than
        // the gram-first pattern of the other pairs.
        this.iron_per = iron_per;
        this.iron_gram = iron_gram;
        this.potassium_per = potassium_per;
        this.potassium_gram = potassium_gram;
        this.calories_gram = calories_gram;
        this.calories_per = calories_per;
        // The caffeine_gram and caffeine_per assigned here are separate from the bare caffeine
        // field assigned further down. Each keeps its own argument.
        this.caffeine_gram = caffeine_gram;
        this.caffeine_per = caffeine_per;
        this.copper_gram = copper_gram;
        this.copper_per = copper_per;
        this.a_sugar_gram = a_sugar_gram;
        this.a_sugar_per = a_sugar_per;
        this.folate_gram = folate_gram;
        this.folate_per = folate_per;
        this.manganese_gram = manganese_gram;
        this.manganese_per = manganese_per;
        this.niacin_gram = niacin_gram;
        this.niacin_per = niacin_per;
        this.pantothenic_acid_gram = pantothenic_acid_gram;
        this.pantothenic_acid_per = pantothenic_acid_per;
        this.phosphorus_gram = phosphorus_gram;
        this.phosphorus_per = phosphorus_per;
        this.riboflavin_gram = riboflavin_gram;
        this.riboflavin_per = riboflavin_per;
        this.selenium_gram = selenium_gram;
        this.selenium_per = selenium_per;
        this.vitamin_b6_gram = vitamin_b6_gram;
        this.vitamin_b6_per = vitamin_b6_per;
        this.vitamin_b12_gram = vitamin_b12_gram;
        this.vitamin_b12_per = vitamin_b12_per;
        this.vitamine_gram = vitamine_gram;
        this.vitamine_per = vitamine_per;
        this.vitamink_gram = vitamink_gram;
        this.vitamink_per = vitamink_per;
        this.water_gram = water_gram;
        this.water_per = water_per;
        this.zinc_gram = zinc_gram;
        this.zinc_per = zinc_per;
        // These six values have no _per partner and are stored exactly as passed.
        this.diabetic_carb = diabetic_carb;
        this.sugar_Alcohols = sugar_Alcohols;
        this.caffeine = caffeine;
        this.vitamin_b1_gram = vitamin_b1_gram;
        this.vitamin_b2_gram = vitamin_b2_gram;
        this.vitamin_b3_gram = vitamin_b3_gram;
        // Stores the caller's list reference, not a copy, replacing the empty ArrayList from the
        // field initializer. Passing null leaves ServingArray null, so getServingArray() then
        // returns null.
        this.ServingArray = Servings_List;
        // Null is kept as is, matching the field's default on a no-argument instance.
        this.emoji = emoji;
    }


    /**
     * Leaves every field at its initializer: empty strings, zero nutrients, a serving weight of
     * 0.0, isVerified false, an empty serving list, and null createdAt and emoji. Bean-style
     * mappers that create an object by reflection and then call its setters need a public
     * no-argument constructor like this one.
     */
    public Datamodel_Firebase_new_custom_food() {
    }

    /**
     * Returns the stored Date object itself, so calling setTime on the result changes this
     * object's creation time as well.
     */
    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * Keeps the given reference, null included; the caller and this object then share one mutable
     * Date.
     */
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * barcodeStr and food_upc_code are distinct fields with no link in this class, so setting one
     * does not fill the other.
     */
    public String getBarcodeStr() {
        return barcodeStr;
    }

    public void setBarcodeStr(String barcodeStr) {
        this.barcodeStr = barcodeStr;
    }

    public String getCreater_id() {
        return creater_id;
    }

    public void setCreater_id(String creater_id) {
        this.creater_id = creater_id;
    }

    /**
     * Returns the String date exactly as stored. No parsing or formatting happens here, and it is
     * never derived from createdAt.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Under JavaBeans naming this getter exposes a property "verified", which setVerified reads
     * back; setisVerified names "isVerified".
     */
    public boolean isVerified() {
        return isVerified;
    }

    /**
     * Writes the same field as setVerified. Either can be used, and whichever runs last decides
     * the value.
     */
    public void setisVerified(boolean verified) {
        isVerified = verified;
    }

    /**
     * Same effect as setisVerified.
     */
    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    /**
     * Returns the live list, not a copy. Adding or removing entries through the result changes
     * this object's servings and those seen by anyone else holding the same list.
     */
    public List<Custome_Food_Serving> getServingArray() {
        return ServingArray;
    }

    /**
     * Stores the given reference. Null is accepted, after which getServingArray() returns null
     * instead of the empty list a fresh instance has.
     */
    public void setServingArray(List<Custome_Food_Serving> servingArray) {
        ServingArray = servingArray;
    }

    /**
     * The vitamin_b1, b2 and b3 accessors exist only in a _gram form, with no matching _per getter
     * or setter.
     */
    public double getVitamin_b1_gram() {
        return vitamin_b1_gram;
    }

    public void setVitamin_b1_gram(double vitamin_b1_gram) {
        this.vitamin_b1_gram = vitamin_b1_gram;
    }

    public double getVitamin_b2_gram() {
        return vitamin_b2_gram;
    }

    public void setVitamin_b2_gram(double vitamin_b2_gram) {
        this.vitamin_b2_gram = vitamin_b2_gram;
    }

    public double getVitamin_b3_gram() {
        return vitamin_b3_gram;
    }

    public void setVitamin_b3_gram(double vitamin_b3_gram) {
        this.vitamin_b3_gram = vitamin_b3_gram;
    }

    /**
     * Returns whatever the constructor or setDiabetic_carb last stored. Nothing here computes it
     * from carbs_gram, fiber_gram or sugar_Alcohols.
     */
    public double getDiabetic_carb() {
        return diabetic_carb;
    }

    public void setDiabetic_carb(double diabetic_carb) {
        this.diabetic_carb = diabetic_carb;
    }

    /**
     * The accessor names keep the capital A of the field name, so reflective lookups must use that
     * exact spelling.
     */
    public double getSugar_Alcohols() {
        return sugar_Alcohols;
    }

    public void setSugar_Alcohols(double sugar_Alcohols) {
        this.sugar_Alcohols = sugar_Alcohols;
    }

    /**
     * Reads the bare caffeine field, which is separate from caffeine_gram and caffeine_per;
     * setting caffeine_gram does not change what this returns.
     */
    public double getCaffeine() {
        return caffeine;
    }

    public void setCaffeine(double caffeine) {
        this.caffeine = caffeine;
    }

    /**
     * Returns an empty string on a no-argument instance, or null if null was passed to the
     * constructor or setter.
     */
    public String getFood_name() {
        return food_name;
    }

    public void setFood_name(String food_name) {
        this.food_name = food_name;
    }

    /**
     * No identifier is generated here. It stays empty on a no-argument instance until setFood_id
     * or the full constructor supplies one.
     */
    public String getFood_id() {
        return food_id;
    }

    public void setFood_id(String food_id) {
        this.food_id = food_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getAdd_source() {
        return add_source;
    }

    public void setAdd_source(String add_source) {
        this.add_source = add_source;
    }

    public String getServing_unit() {
        return serving_unit;
    }

    public void setServing_unit(String serving_unit) {
        this.serving_unit = serving_unit;
    }

    public String getFood_group() {
        return food_group;
    }

    public void setFood_group(String food_group) {
        this.food_group = food_group;
    }

    /**
     * food_thumburl and food_higher_url are two independent strings, stored exactly as given with
     * no check of their content.
     */
    public String getFood_thumburl() {
        return food_thumburl;
    }

    public void setFood_thumburl(String food_thumburl) {
        this.food_thumburl = food_thumburl;
    }

    public String getFood_higher_url() {
        return food_higher_url;
    }

    public void setFood_higher_url(String food_higher_url) {
        this.food_higher_url = food_higher_url;
    }

    /**
     * Has no link to barcodeStr; both must be set separately if both are wanted.
     */
    public String getFood_upc_code() {
        return food_upc_code;
    }

    public void setFood_upc_code(String food_upc_code) {
        this.food_upc_code = food_upc_code;
    }

    /**
     * A primitive double, so unlike serving_weight_gram it can never be null. It defaults to 0,
     * and nothing here rejects zero or negative quantities.
     */
    public double getServing_q() {
        return serving_q;
    }

    public void setServing_q(double serving_q) {
        this.serving_q = serving_q;
    }

    /**
     * Returns a Double object, so comparing two results with == compares references rather than
     * numbers. Unbox after a null check, or use equals.
     */
    public Double getServing_weight_gram() {
        return serving_weight_gram;
    }

    /**
     * Accepts null. A double argument is autoboxed automatically.
     */
    public void setServing_weight_gram(Double serving_weight_gram) {
        this.serving_weight_gram = serving_weight_gram;
    }

    /**
     * Returns the stored net carb amount as given, independent of getCarbs_gram() and
     * getFiber_gram().
     */
    public double getNet_carb_gram() {
        return net_carb_gram;
    }

    public void setNet_carb_gram(double net_carb_gram) {
        this.net_carb_gram = net_carb_gram;
    }

    public double getNet_carb_per() {
        return net_carb_per;
    }

    public void setNet_carb_per(double net_carb_per) {
        this.net_carb_per = net_carb_per;
    }

    /**
     * Fat and its saturated, polyunsaturated, monounsaturated and trans parts are separate stored
     * values. Nothing here checks that the parts add up to fat_gram.
     */
    public double getFat_gram() {
        return fat_gram;
    }

    public void setFat_gram(double fat_gram) {
        this.fat_gram = fat_gram;
    }

    public double getFat_per() {
        return fat_per;
    }

    public void setFat_per(double fat_per) {
        this.fat_per = fat_per;
    }

    public double getSaturated_fat_gram() {
        return saturated_fat_gram;
    }

    public void setSaturated_fat_gram(double saturated_fat_gram) {
        this.saturated_fat_gram = saturated_fat_gram;
    }

    public double getSaturated_fat_per() {
        return saturated_fat_per;
    }

    public void setSaturated_fat_per(double saturated_fat_per) {
        this.saturated_fat_per = saturated_fat_per;
    }

    public double getPolyunsaturated_fat_gram() {
        return polyunsaturated_fat_gram;
    }

    public void setPolyunsaturated_fat_gram(double polyunsaturated_fat_gram) {
        this.polyunsaturated_fat_gram = polyunsaturated_fat_gram;
    }

    public double getPolyunsaturated_fat_per() {
        return polyunsaturated_fat_per;
    }

    public void setPolyunsaturated_fat_per(double polyunsaturated_fat_per) {
        this.polyunsaturated_fat_per = polyunsaturated_fat_per;
    }

    public double getMonounsaturated_fat_gram() {
        return monounsaturated_fat_gram;
    }

    public void setMonounsaturated_fat_gram(double monounsaturated_fat_gram) {
        this.monounsaturated_fat_gram = monounsaturated_fat_gram;
    }

    public double getMonounsaturated_fat_per() {
        return monounsaturated_fat_per;
    }

    public void setMonounsaturated_fat_per(double monounsaturated_fat_per) {
        this.monounsaturated_fat_per = monounsaturated_fat_per;
    }

    public double getTrans_fat_gram() {
        return trans_fat_gram;
    }

    public void setTrans_fat_gram(double trans_fat_gram) {
        this.trans_fat_gram = trans_fat_gram;
    }

    public double getTrans_fat_per() {
        return trans_fat_per;
    }

    public void setTrans_fat_per(double trans_fat_per) {
        this.trans_fat_per = trans_fat_per;
    }

    /**
     * carbs_gram is independent of net_carb_gram, fiber_gram and sugar_gram; updating it alters
     * none of them.
     */
    public double getCarbs_gram() {
        return carbs_gram;
    }

    public void setCarbs_gram(double carbs_gram) {
        this.carbs_gram = carbs_gram;
    }

    public double getCarbs_per() {
        return carbs_per;
    }

    public void setCarbs_per(double carbs_per) {
        this.carbs_per = carbs_per;
    }

    public double getFiber_gram() {
        return fiber_gram;
    }

    public void setFiber_gram(double fiber_gram) {
        this.fiber_gram = fiber_gram;
    }

    public double getFiber_per() {
        return fiber_per;
    }

    public void setFiber_per(double fiber_per) {
        this.fiber_per = fiber_per;
    }

    public double getSugar_gram() {
        return sugar_gram;
    }

    public void setSugar_gram(double sugar_gram) {
        this.sugar_gram = sugar_gram;
    }

    public double getSugar_per() {
        return sugar_per;
    }

    public void setSugar_per(double sugar_per) {
        this.sugar_per = sugar_per;
    }

    public double getCholesterol_gram() {
        return cholesterol_gram;
    }

    public void setCholesterol_gram(double cholesterol_gram) {
        this.cholesterol_gram = cholesterol_gram;
    }

    public double getCholesterol_per() {
        return cholesterol_per;
    }

    public void setCholesterol_per(double cholesterol_per) {
        this.cholesterol_per = cholesterol_per;
    }

    public double getSodium_gram() {
        return sodium_gram;
    }

    public void setSodium_gram(double sodium_gram) {
        this.sodium_gram = sodium_gram;
    }

    public double getSodium_per() {
        return sodium_per;
    }

    public void setSodium_per(double sodium_per) {
        this.sodium_per = sodium_per;
    }

    public double getProtein_gram() {
        return protein_gram;
    }

    public void setProtein_gram(double protein_gram) {
        this.protein_gram = protein_gram;
    }

    public double getProtein_per() {
        return protein_per;
    }

    public void setProtein_per(double protein_per) {
        this.protein_per = protein_per;
    }

    public double getVitamina_gram() {
        return vitamina_gram;
    }

    public void setVitamina_gram(double vitamina_gram) {
        this.vitamina_gram = vitamina_gram;
    }

    public double getVitamina_per() {
        return vitamina_per;
    }

    public void setVitamina_per(double vitamina_per) {
        this.vitamina_per = vitamina_per;
    }

    public double getVitaminc_gram() {
        return vitaminc_gram;
    }

    public void setVitaminc_gram(double vitaminc_gram) {
        this.vitaminc_gram = vitaminc_gram;
    }

    public double getVitaminc_per() {
        return vitaminc_per;
    }

    public void setVitaminc_per(double vitaminc_per) {
        this.vitaminc_per = vitaminc_per;
    }

    public double getVitamind_gram() {
        return vitamind_gram;
    }

    public void setVitamind_gram(double vitamind_gram) {
        this.vitamind_gram = vitamind_gram;
    }

    public double getVitamind_per() {
        return vitamind_per;
    }

    public void setVitamind_per(double vitamind_per) {
        this.vitamind_per = vitamind_per;
    }

    public double getCalcium_gram() {
        return calcium_gram;
    }

    public void setCalcium_gram(double calcium_gram) {
        this.calcium_gram = calcium_gram;
    }

    public double getCalcium_per() {
        return calcium_per;
    }

    public void setCalcium_per(double calcium_per) {
        this.calcium_per = calcium_per;
    }

    /**
     * The iron and potassium accessors list _per before _gram, matching their constructor
     * parameters. Nothing depends on that order beyond the constructor call.
     */
    public double getIron_per() {
        return iron_per;
    }

    public void setIron_per(double iron_per) {
        this.iron_per = iron_per;
    }

    public double getIron_gram() {
        return iron_gram;
    }

    public void setIron_gram(double iron_gram) {
        this.iron_gram = iron_gram;
    }

    public double getPotassium_per() {
        return potassium_per;
    }

    public void setPotassium_per(double potassium_per) {
        this.potassium_per = potassium_per;
    }

    public double getPotassium_gram() {
        return potassium_gram;
    }

    public void setPotassium_gram(double potassium_gram) {
        this.potassium_gram = potassium_gram;
    }

    /**
     * calories_gram and calories_per form another stored pair. No energy total is computed from
     * fat, carbs or protein in this class.
     */
    public double getCalories_gram() {
        return calories_gram;
    }

    public void setCalories_gram(double calories_gram) {
        this.calories_gram = calories_gram;
    }

    public double getCalories_per() {
        return calories_per;
    }

    public void setCalories_per(double calories_per) {
        this.calories_per = calories_per;
    }

    public double getCaffeine_gram() {
        return caffeine_gram;
    }

    public void setCaffeine_gram(double caffeine_gram) {
        this.caffeine_gram = caffeine_gram;
    }

    public double getCaffeine_per() {
        return caffeine_per;
    }

    public void setCaffeine_per(double caffeine_per) {
        this.caffeine_per = caffeine_per;
    }

    public double getCopper_gram() {
        return copper_gram;
    }

    public void setCopper_gram(double copper_gram) {
        this.copper_gram = copper_gram;
    }

    public double getCopper_per() {
        return copper_per;
    }

    public void setCopper_per(double copper_per) {
        this.copper_per = copper_per;
    }

    /**
     * a_sugar_gram is its own field, separate from sugar_gram, so changing one leaves the other as
     * it was.
     */
    public double getA_sugar_gram() {
        return a_sugar_gram;
    }

    public void setA_sugar_gram(double a_sugar_gram) {
        this.a_sugar_gram = a_sugar_gram;
    }

    public double getA_sugar_per() {
        return a_sugar_per;
    }

    public void setA_sugar_per(double a_sugar_per) {
        this.a_sugar_per = a_sugar_per;
    }

    public double getFolate_gram() {
        return folate_gram;
    }

    public void setFolate_gram(double folate_gram) {
        this.folate_gram = folate_gram;
    }

    public double getFolate_per() {
        return folate_per;
    }

    public void setFolate_per(double folate_per) {
        this.folate_per = folate_per;
    }

    public double getManganese_gram() {
        return manganese_gram;
    }

    public void setManganese_gram(double manganese_gram) {
        this.manganese_gram = manganese_gram;
    }

    public double getManganese_per() {
        return manganese_per;
    }

    public void setManganese_per(double manganese_per) {
        this.manganese_per = manganese_per;
    }

    public double getNiacin_gram() {
        return niacin_gram;
    }

    public void setNiacin_gram(double niacin_gram) {
        this.niacin_gram = niacin_gram;
    }

    public double getNiacin_per() {
        return niacin_per;
    }

    public void setNiacin_per(double niacin_per) {
        this.niacin_per = niacin_per;
    }

    public double getPantothenic_acid_gram() {
        return pantothenic_acid_gram;
    }

    public void setPantothenic_acid_gram(double pantothenic_acid_gram) {
        this.pantothenic_acid_gram = pantothenic_acid_gram;
    }

    public double getPantothenic_acid_per() {
        return pantothenic_acid_per;
    }

    public void setPantothenic_acid_per(double pantothenic_acid_per) {
        this.pantothenic_acid_per = pantothenic_acid_per;
    }

    public double getPhosphorus_gram() {
        return phosphorus_gram;
    }

    public void setPhosphorus_gram(double phosphorus_gram) {
        this.phosphorus_gram = phosphorus_gram;
    }

    public double getPhosphorus_per() {
        return phosphorus_per;
    }

    public void setPhosphorus_per(double phosphorus_per) {
        this.phosphorus_per = phosphorus_per;
    }

    public double getRiboflavin_gram() {
        return riboflavin_gram;
    }

    public void setRiboflavin_gram(double riboflavin_gram) {
        this.riboflavin_gram = riboflavin_gram;
    }

    public double getRiboflavin_per() {
        return riboflavin_per;
    }

    public void setRiboflavin_per(double riboflavin_per) {
        this.riboflavin_per = riboflavin_per;
    }

    public double getSelenium_gram() {
        return selenium_gram;
    }

    public void setSelenium_gram(double selenium_gram) {
        this.selenium_gram = selenium_gram;
    }

    public double getSelenium_per() {
        return selenium_per;
    }

    public void setSelenium_per(double selenium_per) {
        this.selenium_per = selenium_per;
    }

    public double getVitamin_b6_gram() {
        return vitamin_b6_gram;
    }

    public void setVitamin_b6_gram(double vitamin_b6_gram) {
        this.vitamin_b6_gram = vitamin_b6_gram;
    }

    public double getVitamin_b6_per() {
        return vitamin_b6_per;
    }

    public void setVitamin_b6_per(double vitamin_b6_per) {
        this.vitamin_b6_per = vitamin_b6_per;
    }

    public double getVitamin_b12_gram() {
        return vitamin_b12_gram;
    }

    public void setVitamin_b12_gram(double vitamin_b12_gram) {
        this.vitamin_b12_gram = vitamin_b12_gram;
    }

    public double getVitamin_b12_per() {
        return vitamin_b12_per;
    }

    public void setVitamin_b12_per(double vitamin_b12_per) {
        this.vitamin_b12_per = vitamin_b12_per;
    }

    /**
     * The vitamine fields are distinct from the vitamina fields. The names differ by one letter,
     * so values are easy to wire to the wrong accessor without any compile error.
     */
    public double getVitamine_gram() {
        return vitamine_gram;
    }

    public void setVitamine_gram(double vitamine_gram) {
        this.vitamine_gram = vitamine_gram;
    }

    public double getVitamine_per() {
        return vitamine_per;
    }

    public void setVitamine_per(double vitamine_per) {
        this.vitamine_per = vitamine_per;
    }

    public double getVitamink_gram() {
        return vitamink_gram;
    }

    public void setVitamink_gram(double vitamink_gram) {
        this.vitamink_gram = vitamink_gram;
    }

    public double getVitamink_per() {
        return vitamink_per;
    }

    public void setVitamink_per(double vitamink_per) {
        this.vitamink_per = vitamink_per;
    }

    /**
     * water_gram and water_per follow the same independent-pair pattern, defaulting to 0.
     */
    public double getWater_gram() {
        return water_gram;
    }

    public void setWater_gram(double water_gram) {
        this.water_gram = water_gram;
    }

    public double getWater_per() {
        return water_per;
    }

    public void setWater_per(double water_per) {
        this.water_per = water_per;
    }

    /**
     * zinc_gram and zinc_per are stored and returned without any scaling or rounding.
     */
    public double getZinc_gram() {
        return zinc_gram;
    }

    public void setZinc_gram(double zinc_gram) {
        this.zinc_gram = zinc_gram;
    }

    public double getZinc_per() {
        return zinc_per;
    }

    public void setZinc_per(double zinc_per) {
        this.zinc_per = zinc_per;
    }

    /**
     * Returns null on a no-argument instance until setEmoji or the full constructor provides a
     * value.
     */
    public String getEmoji() {
        return emoji;
    }

    /**
     * Any string is accepted, including null or an empty string, and nothing limits its length.
     */
    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }
}
