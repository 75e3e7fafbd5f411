/*
 * Holds one food item's nutrition data as a mutable bean and passes it between Android components
 * as a Parcelable. Values come in through the long constructor, the setters or the Parcel
 * constructor. They go out through the getters or writeToParcel, which must write the fields in
 * exactly the order the Parcel constructor reads them back. The ServerTimestamp annotation and the
 * public no-argument constructor let Firestore's object mapper create and store instances. Most
 * nutrients have a _gram field and a _per companion, and the object also holds a list of
 * Custome_Food_Serving entries that is parceled through that class's own CREATOR.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every field has an initializer, so a default-built object has zero for every number and empty
 * strings rather than nulls. The only exceptions are consumed_at, which starts null, and
 * serving_weight_gram, which can be set to null later.
 */
public class Custome_food_Datamodel implements Parcelable {
    /**
     * Starts as "0", so an object nobody has assigned an id to still returns a non-null id. Only
     * setId, withId or the Parcel constructor replace it, and the long constructor leaves it at
     * "0".
     */
    private String id = "0";
    /**
     * These start empty, but the Parcel constructor can set them to null, because
     * Parcel.writeString and readString carry null through unchanged.
     */
    private String food_name = "", base_serving_unit = "";
    /**
     * With Firestore's ServerTimestamp, a null value here is replaced by the server's time when
     * the document is written. This field is neither written nor read by the Parcel methods, so a
     * copy rebuilt through CREATOR always has consumed_at null.
     */
    @ServerTimestamp
    private Date consumed_at;
    /**
     * A primitive, unlike the serving weight below, so it can never be null and is parceled as a
     * plain double.
     */
    private double serving_q=0.0;
    /**
     * Boxed so it can hold null. For that reason the Parcel code writes a presence byte before it.
     * For example, null is written as the single byte 0, and 12.5 is written as byte 1 followed by
     * 12.5.
     */
    private Double serving_weight_gram = 0.0;
    /**
     * Each nutrient from here on is a _gram and _per pair of doubles defaulting to 0.0.
     * Declaration order has no effect on parceling; only the sequence in writeToParcel and the
     * Parcel constructor matters.
     */
    private double fat_gram=0.0,fat_per=0.0;
    private double saturated_fat_gram=0.0,saturated_fat_per=0.0;
    private double polyunsaturated_fat_gram=0.0,polyunsaturated_fat_per=0.0;
    private double monounsaturated_fat_gram=0.0,monounsaturated_fat_per=0.0;
    private double trans_fat_gram=0.0,trans_fat_per=0.0;
    private double carbs_gram=0.0,carbs_per=0.0;
    private double fiber_gram=0.0,fiber_per=0.0;
    private double sugar_gram=0.0,sugar_per=0.0;
    private double cholesterol_gram=0.0,cholesterol_per=0.0;
    private double sodium_gram=0.0,sodium_per=0.0;
    private double protein_gram=0.0,protein_per=0.0;
    private double vitamina_gram=0.0,vitamina_per=0.0;
    private double vitaminc_gram=0.0,vitaminc_per=0.0;
    private double vitamind_gram=0.0,vitamind_per=0.0;
    private double calcium_gram=0.0,calcium_per=0.0;
    /**
     * Iron and potassium list _per before _gram, and both Parcel methods use that same
     * per-then-gram order for these two. Keep the two methods matched when editing either one.
     */
    private double iron_per=0.0,iron_gram=0.0;
    private double potassium_per=0.0,potassium_gram=0.0;
    private double calories_gram=0.0,calories_per=0.0;
    private double caffeine_gram=0.0,caffeine_per=0.0;
    private double copper_gram=0.0,copper_per=0.0;
    private double a_sugar_gram=0.0,a_sugar_per=0.0;
    private double folate_gram=0.0,folate_per=0.0;
    private double manganese_gram=0.0,manganese_per=0.0;
    private double niacin_gram=0.0,niacin_per=0.0;
    private double pantothenic_acid_gram=0.0,pantothenic_acid_per=0.0;
    private double phosphorus_gram=0.0,phosphorus_per=0.0;
    private double riboflavin_gram=0.0,riboflavin_per=0.0;
    private double selenium_gram=0.0,selenium_per=0.0;
    private double vitamin_b6_gram=0.0,vitamin_b6_per=0.0;
    private double vitamin_b12_gram=0.0,vitamin_b12_per=0.0;
    private double vitamine_gram=0.0,vitamine_per=0.0;
    private double vitamink_gram=0.0,vitamink_per=0.0;
    private double water_gram=0.0,water_per=0.0;
    private double zinc_gram=0.0,zinc_per=0.0;
    private double diabetic_carb=0.0,sugar_Alcohols=0.0,caffeine=0.0,vitamin_b1_gram=0.0,vitamin_b2_gram=0.0,vitamin_b3_gram=0.0;
    private double alcohol_gram=0.0,alcohol_per=0.0;
    /**
     * Starts as an empty ArrayList. The long constructor, setCustome_food_serving and the Parcel
     * constructor can each replace it with another list, or with null. Its accessors are named
     * after custome_food_serving, not after this field.
     */
    private List<Custome_Food_Serving> ServingArray = new ArrayList<>();

    /**
     * Declared after the list, but parceled as the third string, right after food_name.
     */
    private String brand_name = "";

    /**
     * Leaves every field at its initializer value. Firestore's toObject needs a public no-argument
     * constructor like this one to build instances from documents.
     */
    public Custome_food_Datamodel(){

    }



    /**
     * Reads values in the exact sequence writeToParcel wrote them. A Parcel carries no field
     * names, so if the order or the type of one read differs from the writer, that value and every
     * later one shifts. For example, swapping fat_gram and fat_per in only one of the methods
     * would silently swap those two values on the receiving side.
     */
    protected Custome_food_Datamodel(Parcel in) {
        // The four strings come first, in the order id, food_name, brand_name, base_serving_unit,
        // matching the first four writes in writeToParcel.
        id = in.readString();
        food_name = in.readString();
        brand_name = in.readString();
        base_serving_unit = in.readString();
        serving_q = in.readDouble();
        // Reads the presence byte written by writeToParcel. A 0 means the weight was null and no
        // double follows; otherwise the next eight bytes are the weight.
        if (in.readByte() == 0) {
            serving_weight_gram = null;
        } else {
            serving_weight_gram = in.readDouble();
        }
        fat_gram = in.readDouble();
        fat_per = in.readDouble();
        saturated_fat_gram = in.readDouble();
        saturated_fat_per = in.readDouble();
        polyunsaturated_fat_gram = in.readDouble();
        polyunsaturated_fat_per = in.readDouble();
        monounsaturated_fat_gram = in.readDouble();
        monounsaturated_fat_per = in.readDouble();
        trans_fat_gram = in.readDouble();
        trans_fat_per = in.readDouble();
        carbs_gram = in.readDouble();
        carbs_per = in.readDouble();
        fiber_gram = in.readDouble();
        fiber_per = in.readDouble();
        sugar_gram = in.readDouble();
        sugar_per = in.readDouble();
        cholesterol_gram = in.readDouble();
        cholesterol_per = in.readDouble();
        sodium_gram = in.readDouble();
        sodium_per = in.readDouble();
        protein_gram = in.readDouble();
        protein_per = in.readDouble();
        vitamina_gram = in.readDouble();
        vitamina_per = in.readDouble();
        vitaminc_gram = in.readDouble();
        vitaminc_per = in.readDouble();
        vitamind_gram = in.readDouble();
        vitamind_per = in.readDouble();
        calcium_gram = in.readDouble();
        calcium_per = in.readDouble();
        // Per before gram here, matching writeToParcel for iron and potassium.
        iron_per = in.readDouble();
        iron_gram = in.readDouble();
        potassium_per = in.readDouble();
        potassium_gram = in.readDouble();
        calories_gram = in.readDouble();
        calories_per = in.readDouble();
        caffeine_gram = in.readDouble();
        caffeine_per = in.readDouble();
        copper_gram = in.readDouble();
        copper_per = in.readDouble();
        a_sugar_gram = in.readDouble();
        a_sugar_per = in.readDouble();
        folate_gram = in.readDouble();
        folate_per = in.readDouble();
        manganese_gram = in.readDouble();
        manganese_per = in.readDouble();
        niacin_gram = in.readDouble();
        niacin_per = in.readDouble();
        pantothenic_acid_gram = in.readDouble();
        pantothenic_acid_per = in.readDouble();
        phosphorus_gram = in.readDouble();
        phosphorus_per = in.readDouble();
        riboflavin_gram = in.readDouble();
        riboflavin_per = in.readDouble();
        selenium_gram = in.readDouble();
        selenium_per = in.readDouble();
        vitamin_b6_gram = in.readDouble();
        vitamin_b6_per = in.readDouble();
        vitamin_b12_gram = in.readDouble();
        vitamin_b12_per = in.readDouble();
        vitamine_gram = in.readDouble();
        vitamine_per = in.readDouble();
        vitamink_gram = in.readDouble();
        vitamink_per = in.readDouble();
        water_gram = in.readDouble();
        water_per = in.readDouble();
        zinc_gram = in.readDouble();
        zinc_per = in.readDouble();
        // The six values without a _per companion are read together after zinc, in the same order
        // writeToParcel writes them.
        diabetic_carb = in.readDouble();
        sugar_Alcohols = in.readDouble();
        caffeine = in.readDouble();
        vitamin_b1_gram = in.readDouble();
        vitamin_b2_gram = in.readDouble();
        vitamin_b3_gram = in.readDouble();
        alcohol_gram = in.readDouble();
        alcohol_per = in.readDouble();
        // Must be the last read, because writeTypedList is the last write. Each element is rebuilt
        // through Custome_Food_Serving.CREATOR. If a null list was written, createTypedArrayList
        // returns null, and ServingArray becomes null instead of empty.
        ServingArray = in.createTypedArrayList(Custome_Food_Serving.CREATOR);
    }

    /**
     * Android's Parcelable machinery finds this factory by the field name CREATOR, so it must stay
     * public, static and final under that name.
     */
    public static final Creator<Custome_food_Datamodel> CREATOR = new Creator<Custome_food_Datamodel>() {
        @Override
        public Custome_food_Datamodel createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which is the only code that turns a
            // Parcel back into an object.
            return new Custome_food_Datamodel(in);
        }

        @Override
        public Custome_food_Datamodel[] newArray(int size) {
            // Returns an array of nulls of the requested size for the Parcel code to fill.
            return new Custome_food_Datamodel[size];
        }
    };

    /**
     * Returns the stored list itself, so any change the caller makes shows up in this object and
     * in any later writeToParcel.
     */
    public List<Custome_Food_Serving> getCustome_food_serving() {
        return ServingArray;
    }

    /**
     * Stores the caller's list reference. Passing null makes writeToParcel write a null list,
     * which comes back as null on the other side.
     */
    public void setCustome_food_serving(List<Custome_Food_Serving> arrayList) {
        ServingArray = arrayList;
    }
    /**
     * All nutrient arguments are doubles in an order that differs from both the field order and
     * the Parcel order, so swapped arguments still compile. Only food_name, brand_name,
     * base_serving_unit, serving_q, serving_weight_gram, the _gram values, sugar_Alcohols,
     * caffeine and the list are set. Every _per field, diabetic_carb, caffeine_gram, a_sugar_gram,
     * niacin_gram and riboflavin_gram stay 0.0, id stays "0" and consumed_at stays null.
     */
    public Custome_food_Datamodel(String food_name, String brand_name, String base_serving_unit, double serving_q, double serving_weight_gram, double carbs_gram, double calories_gram, double fiber_gram, double sugar_gram, double sugar_Alcohols, double protein_gram, double cholesterol_gram, double sodium_gram, double fat_gram, double saturated_fat_gram, double polyunsaturated_fat_gram, double monounsaturated_fat_gram, double trans_fat_gram, double vitamina_gram, double vitamin_b1_gram, double vitamin_b2_gram, double vitamin_b3_gram, double vitamin_b6_gram, double vitamin_b12_gram, double vitaminc_gram, double vitamind_gram, double vitamine_gram, double vitamink_gram, double calcium_gram, double iron_gram, double potassium_gram, double zinc_gram, double copper_gram, double caffeine, double folate_gram, double manganese_gram, double pantothenic_acid_gram, double phosphorus_gram, double selenium_gram, double alcohol_gram, double water_gram, List<Custome_Food_Serving> c_serving_List) {
        this.food_name = food_name;
        this.brand_name = brand_name;
        this.base_serving_unit = base_serving_unit;
        this.serving_q = serving_q;
        // The parameter is a primitive double, autoboxed here, so this constructor never leaves
        // the serving weight null.
        this.serving_weight_gram = serving_weight_gram;
        this.carbs_gram = carbs_gram;
        // Keeps the caller's list reference without copying it, so later changes to that list
        // change this object too.
        ServingArray=c_serving_List;
        this.calories_gram = calories_gram;
        this.fiber_gram = fiber_gram;
        this.sugar_gram = sugar_gram;
        this.sugar_Alcohols = sugar_Alcohols;
        this.protein_gram = protein_gram;
        this.cholesterol_gram = cholesterol_gram;
        this.sodium_gram = sodium_gram;
        this.fat_gram = fat_gram;
        this.saturated_fat_gram = saturated_fat_gram;
        this.polyunsaturated_fat_gram = polyunsaturated_fat_gram;
        this.monounsaturated_fat_gram = monounsaturated_fat_gram;
        this.trans_fat_gram = trans_fat_gram;
        this.vitamina_gram = vitamina_gram;
        this.vitamin_b1_gram= vitamin_b1_gram;
        this.vitamin_b2_gram= vitamin_b2_gram;
        this.vitamin_b3_gram= vitamin_b3_gram;
        this.vitamin_b6_gram= vitamin_b6_gram;
        this.vitamin_b12_gram = vitamin_b12_gram;
        this.vitaminc_gram = vitaminc_gram;
        this.vitamind_gram = vitamind_gram;
        this.vitamine_gram = vitamine_gram;
        this.vitamink_gram = vitamink_gram;
        this.calcium_gram = calcium_gram;
        this.iron_gram = iron_gram;
        this.potassium_gram = potassium_gram;
        this.zinc_gram = zinc_gram;
        this.copper_gram = copper_gram;
        // Fills the lone caffeine field; caffeine_gram stays 0.0 on this path.
        this.caffeine= caffeine;
        this.folate_gram= folate_gram;
        this.manganese_gram= manganese_gram;
        this.pantothenic_acid_gram= pantothenic_acid_gram;
        this.phosphorus_gram= phosphorus_gram;
        this.selenium_gram= selenium_gram;
        this.alcohol_gram= alcohol_gram;
        this.water_gram= water_gram;
    }

    /**
     * The accessors below read and write single fields with no checks. Negative, NaN or null
     * values are stored as given.
     */
    public String getFood_name() {
        return food_name;
    }

    public void setFood_name(String food_name) {
        this.food_name = food_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBase_serving_unit() {
        return base_serving_unit;
    }

    public void setBase_serving_unit(String base_serving_unit) {
        this.base_serving_unit = base_serving_unit;
    }

    /**
     * Null until Firestore fills it on read or on a server-timestamped write, and null again on
     * any copy made through a Parcel.
     */
    public Date getConsumed_at() {
        return consumed_at;
    }

    public void setConsumed_at(Date consumed_at) {
        this.consumed_at = consumed_at;
    }

    public double getServing_q() {
        return serving_q;
    }

    public void setServing_q(double serving_q) {
        this.serving_q = serving_q;
    }

    /**
     * May return null. Assigning the result to a primitive double unboxes it and throws
     * NullPointerException when the weight is null.
     */
    public Double getServing_weight_gram() {
        return serving_weight_gram;
    }

    /**
     * Accepts null. writeToParcel handles that case with its presence byte.
     */
    public void setServing_weight_gram(Double serving_weight_gram) {
        this.serving_weight_gram = serving_weight_gram;
    }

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

    public double getProtein_gram() { return protein_gram; }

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
     * Declared per-first like the fields. Accessor order has no effect on parceling.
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

    public void setIron_gram(double iron_gram) { this.iron_gram = iron_gram; }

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

    public double getCalories_gram() {
        return calories_gram;
    }

    public void setCalories_gram(double calories_gram) { this.calories_gram = calories_gram; }

    public double getCalories_per() { return calories_per;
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
     * This value is set only here or by the Parcel constructor, never by the long constructor.
     */
    public double getDiabetic_carb() {
        return diabetic_carb;
    }

    public void setDiabetic_carb(double diabetic_carb) {
        this.diabetic_carb = diabetic_carb;
    }

    public double getSugar_Alcohols() { return sugar_Alcohols; }

    public void setSugar_Alcohols(double sugar_Alcohols) {
        this.sugar_Alcohols = sugar_Alcohols;
    }

    /**
     * Returns the lone caffeine field, not caffeine_gram. The two are stored, parceled and set
     * independently.
     */
    public double getCaffeine() { return caffeine; }

    public void setCaffeine(double caffeine) {
        this.caffeine = caffeine;
    }

    /**
     * The B1, B2 and B3 values have only a gram field, with no _per companion to keep in step.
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

    public void setVitamin_b3_gram(double vitamin_b3_gram) { this.vitamin_b3_gram = vitamin_b3_gram; }

    /**
     * The alcohol pair is the last pair of doubles in both Parcel methods, just before the serving
     * list.
     */
    public double getAlcohol_gram() { return alcohol_gram; }

    public void setAlcohol_gram(double alcohol_gram) { this.alcohol_gram = alcohol_gram; }

    public double getAlcohol_per() { return alcohol_per; }

    public void setAlcohol_per(double alcohol_per) { this.alcohol_per = alcohol_per; }

    /**
     * Returns "0" until an id is assigned.
     */
    public String getId() {return id;
    }

    public void setId(String id) {this.id = id;
    }
    /**
     * Sets id and returns this same object cast to whatever T the call site infers, so the call
     * can end a chain such as building an object from a document and tagging it with the document
     * id. The cast is unchecked. If T is a subclass that the object is not, ClassCastException is
     * thrown where the result is used, not inside this method.
     */
    public <T extends Custome_food_Datamodel> T withId(String id) {
        this.id=id;
        return (T) this;
}

    /**
     * Writes fields in the same order the Parcel constructor reads them. Any field added or moved
     * here needs the same change there, or every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings may be null; writeString records that, and readString returns null.
        dest.writeString(id);
        dest.writeString(food_name);
        dest.writeString(brand_name);
        dest.writeString(base_serving_unit);
        dest.writeDouble(serving_q);
        // The presence byte lets the reader tell a null weight from 0.0. Without it, a null could
        // not be written with writeDouble at all.
        if (serving_weight_gram == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(serving_weight_gram);
        }
        dest.writeDouble(fat_gram);
        dest.writeDouble(fat_per);
        dest.writeDouble(saturated_fat_gram);
        dest.writeDouble(saturated_fat_per);
        dest.writeDouble(polyunsaturated_fat_gram);
        dest.writeDouble(polyunsaturated_fat_per);
        dest.writeDouble(monounsaturated_fat_gram);
        dest.writeDouble(monounsaturated_fat_per);
        dest.writeDouble(trans_fat_gram);
        dest.writeDouble(trans_fat_per);
        dest.writeDouble(carbs_gram);
        dest.writeDouble(carbs_per);
        dest.writeDouble(fiber_gram);
        dest.writeDouble(fiber_per);
        dest.writeDouble(sugar_gram);
        dest.writeDouble(sugar_per);
        dest.writeDouble(cholesterol_gram);
        dest.writeDouble(cholesterol_per);
        dest.writeDouble(sodium_gram);
        dest.writeDouble(sodium_per);
        dest.writeDouble(protein_gram);
        dest.writeDouble(protein_per);
        dest.writeDouble(vitamina_gram);
        dest.writeDouble(vitamina_per);
        dest.writeDouble(vitaminc_gram);
        dest.writeDouble(vitaminc_per);
        dest.writeDouble(vitamind_gram);
        dest.writeDouble(vitamind_per);
        dest.writeDouble(calcium_gram);
        dest.writeDouble(calcium_per);
        // Per before gram for iron and potassium, mirroring the reads.
        dest.writeDouble(iron_per);
        dest.writeDouble(iron_gram);
        dest.writeDouble(potassium_per);
        dest.writeDouble(potassium_gram);
        dest.writeDouble(calories_gram);
        dest.writeDouble(calories_per);
        dest.writeDouble(caffeine_gram);
        dest.writeDouble(caffeine_per);
        dest.writeDouble(copper_gram);
        dest.writeDouble(copper_per);
        dest.writeDouble(a_sugar_gram);
        dest.writeDouble(a_sugar_per);
        dest.writeDouble(folate_gram);
        dest.writeDouble(folate_per);
        dest.writeDouble(manganese_gram);
        dest.writeDouble(manganese_per);
        dest.writeDouble(niacin_gram);
        dest.writeDouble(niacin_per);
        dest.writeDouble(pantothenic_acid_gram);
        dest.writeDouble(pantothenic_acid_per);
        dest.writeDouble(phosphorus_gram);
        dest.writeDouble(phosphorus_per);
        dest.writeDouble(riboflavin_gram);
        dest.writeDouble(riboflavin_per);
        dest.writeDouble(selenium_gram);
        dest.writeDouble(selenium_per);
        dest.writeDouble(vitamin_b6_gram);
        dest.writeDouble(vitamin_b6_per);
        dest.writeDouble(vitamin_b12_gram);
        dest.writeDouble(vitamin_b12_per);
        dest.writeDouble(vitamine_gram);
        dest.writeDouble(vitamine_per);
        dest.writeDouble(vitamink_gram);
        dest.writeDouble(vitamink_per);
        dest.writeDouble(water_gram);
        dest.writeDouble(water_per);
        dest.writeDouble(zinc_gram);
        dest.writeDouble(zinc_per);
        // The six values without a _per companion, in the order the Parcel constructor reads them.
        dest.writeDouble(diabetic_carb);
        dest.writeDouble(sugar_Alcohols);
        dest.writeDouble(caffeine);
        dest.writeDouble(vitamin_b1_gram);
        dest.writeDouble(vitamin_b2_gram);
        dest.writeDouble(vitamin_b3_gram);
        dest.writeDouble(alcohol_gram);
        dest.writeDouble(alcohol_per);
        // Writes the list's size and then each element through its own writeToParcel. A null list
        // is written as size -1, which the reader turns back into null.
        dest.writeTypedList(ServingArray);
    }
    /**
     * Returns 0 because the object carries no file descriptors in its parceled data.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
