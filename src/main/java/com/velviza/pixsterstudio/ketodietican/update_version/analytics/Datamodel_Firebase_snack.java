/*
 * Holds one logged food record: text identifiers, many nutrient values (mostly as _gram and _per
 * pairs), a list of serving options, two dates and four recent flags. It can move between Android
 * components as a Parcel and to and from Cloud Firestore through its no-argument constructor and
 * bean accessors. Every setter stores its value as given, with no validation and no derived
 * values, so the numbers are whatever the caller or the stored document supplies. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order. The two
 * dates and the four recent flags are not part of that sequence.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Custome_Food_Serving;
import com.google.firebase.firestore.ServerTimestamp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements Parcelable so an instance can be placed in Intents or Bundles. The whole Parcel round
 * trip lives in the Parcel constructor, CREATOR and writeToParcel further down.
 */
public class Datamodel_Firebase_snack implements Parcelable {

    /**
     * Text fields start as empty strings, so a fresh instance has no null text except type. A
     * Firestore document that lacks one of these keys also leaves the empty default in place,
     * because no setter is called for it.
     */
    private String food_name="", food_id="", brand_name="", add_source="", serving_unit="", food_group="", food_thumburl="",
            food_higher_url="", food_upc_code="";
    @ServerTimestamp
    private Date date,consumed_at ;

    /**
     * Each nutrient is kept as a _gram value and a _per value, both starting at zero, and nothing
     * in this class links the two. A caller that changes one must update the other itself.
     * diabetic_carb, sugar_Alcohols, caffeine and vitamin_b1_gram through vitamin_b3_gram have no
     * _per partner. caffeine is stored apart from caffeine_gram and caffeine_per.
     */
    private double serving_q = 0,net_carb_gram=0,net_carb_per=0,fat_gram=0,fat_per=0,saturated_fat_gram=0,saturated_fat_per=0,
            polyunsaturated_fat_gram=0,polyunsaturated_fat_per=0, monounsaturated_fat_gram=0,monounsaturated_fat_per=0,
            trans_fat_gram = 0,trans_fat_per = 0,carbs_gram = 0,carbs_per = 0,fiber_gram = 0,fiber_per = 0,sugar_gram = 0,
            sugar_per = 0,cholesterol_gram = 0,cholesterol_per = 0,sodium_gram = 0,sodium_per = 0,protein_gram = 0,protein_per = 0,
            vitamina_gram = 0,vitamina_per = 0,vitaminc_gram = 0,vitaminc_per = 0,vitamind_gram = 0,vitamind_per = 0,
            calcium_gram = 0,calcium_per = 0,iron_per = 0,iron_gram = 0,potassium_per = 0,potassium_gram = 0,calories_gram = 0,
            calories_per = 0,caffeine_gram = 0,caffeine_per = 0,copper_gram = 0,copper_per = 0,a_sugar_gram = 0, a_sugar_per = 0,
            folate_gram = 0, folate_per = 0,manganese_gram =0,manganese_per = 0,niacin_gram = 0,niacin_per = 0,pantothenic_acid_gram = 0,
            pantothenic_acid_per = 0,phosphorus_gram = 0,phosphorus_per = 0,riboflavin_gram = 0,riboflavin_per =0, selenium_gram = 0,
            selenium_per = 0,vitamin_b6_gram = 0,vitamin_b6_per = 0,vitamin_b12_gram = 0,vitamin_b12_per =0,vitamine_gram = 0,
            vitamine_per = 0,vitamink_gram = 0,vitamink_per = 0,water_gram =0,water_per = 0,zinc_gram = 0,zinc_per = 0, diabetic_carb = 0,
            sugar_Alcohols = 0, caffeine = 0,vitamin_b1_gram=0,vitamin_b2_gram=0,vitamin_b3_gram=0;

    /**
     * Boxed rather than primitive so it can hold null. The Parcel code carries that null through a
     * marker byte. Unboxing a null from getServing_weight_gram into a double at a call site throws
     * NullPointerException.
     */
    private Double serving_weight_gram=0.0;

    /**
     * Unlike the other strings, type has no initializer. It stays null until the setter, the long
     * constructor or a Parcel supplies it.
     */
    private  String type;
    /**
     * These four flags are never written to or read from a Parcel, and neither are date and
     * consumed_at. An instance rebuilt by CREATOR therefore has all four flags false and both
     * dates null, whatever the sender held.
     */
    private boolean brekfast_recent = false,lunch_recent = false,dinner_recent = false,snack_recent = false;


    /**
     * Starts as an empty list. getServingArray hands out this same list object and setServingArray
     * stores the caller's reference, so changes made on either side are shared. A Parcel copy can
     * replace it with null.
     */
    private List<Custome_Food_Serving> ServingArray = new ArrayList<>();

    /**
     * Public empty constructor, which Firestore's object mapping needs to create the object before
     * it applies the setters. Every field keeps its initializer value, and Id stays "0".
     */
    public Datamodel_Firebase_snack() {
    }

    /**
     * Firestore derives a property name from each getter and setter. Renaming isBrekfast_recent,
     * or any other accessor here, changes the key the value is stored under and read back from.
     */
    public boolean isBrekfast_recent() {
        return brekfast_recent;
    }

    public void setBrekfast_recent(boolean brekfast_recent) {
        this.brekfast_recent = brekfast_recent;
    }

    public boolean isLunch_recent() {
        return lunch_recent;
    }

    public void setLunch_recent(boolean lunch_recent) {
        this.lunch_recent = lunch_recent;
    }

    public boolean isDinner_recent() {
        return dinner_recent;
    }

    public void setDinner_recent(boolean dinner_recent) {
        this.dinner_recent = dinner_recent;
    }

    public boolean isSnack_recent() {
        return snack_recent;
    }

    public void setSnack_recent(boolean snack_recent) {
        this.snack_recent = snack_recent;
    }

    /**
     * Returns the live list, not a copy. Adding to or removing from it changes this record's
     * servings directly.
     */
    public List<Custome_Food_Serving> getServingArray() {
        return ServingArray;
    }

    public void setServingArray(List<Custome_Food_Serving> servingArray) {
        ServingArray = servingArray;
    }

    /**
     * One of three B-vitamin values that have only a gram field. They are the last doubles written
     * to and read from the Parcel.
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
     * An unpaired value with no _per counterpart. Only this setter, the long constructor and a
     * Parcel copy change it.
     */
    public double getDiabetic_carb() {
        return diabetic_carb;
    }

    public void setDiabetic_carb(double diabetic_carb) {
        this.diabetic_carb = diabetic_carb;
    }

    /**
     * Also unpaired. In the Parcel sequence it sits between diabetic_carb and caffeine.
     */
    public double getSugar_Alcohols() {
        return sugar_Alcohols;
    }

    public void setSugar_Alcohols(double sugar_Alcohols) {
        this.sugar_Alcohols = sugar_Alcohols;
    }

    /**
     * Returns "0" for any object that never received an id through withId or setId. A Parcel copy
     * carries the sender's value.
     */
    public String getId() {
        return Id;
    }

    /**
     * Sets Id and returns this same object, cast to whatever T the caller's assignment asks for,
     * so setting the id can be chained onto the expression that produced the object. The cast is
     * unchecked. Because of erasure it is only checked where the result is assigned, so asking for
     * a subclass this object is not an instance of fails there with ClassCastException.
     */
    public <T extends Datamodel_Firebase_snack> T withId(final String id) {
        this.Id = id;
        return (T) this;
    }

    /**
     * Independent of caffeine_gram and caffeine_per. All three are stored and parcelled
     * separately, and nothing keeps them in agreement.
     */
    public double getCaffeine() {
        return caffeine;
    }

    public void setCaffeine(double caffeine) {
        this.caffeine = caffeine;
    }

    /**
     * An ordinary instance field despite where it is declared. Its "0" default is what getId
     * reports until an id is set.
     */
    private String Id="0";

    public String getFood_name() {
        return food_name;
    }

    public void setFood_name(String food_name) {
        this.food_name = food_name;
    }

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

    /**
     * Returns null on a fresh instance, because type has no initializer.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getFood_upc_code() {
        return food_upc_code;
    }

    public void setFood_upc_code(String food_upc_code) {
        this.food_upc_code = food_upc_code;
    }

    /**
     * Returns null on a fresh instance and on any Parcel copy, since date is not carried in the
     * Parcel. The long constructor sets it from adddate.
     */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * No constructor sets consumed_at. It only gets a value through this setter or from Firestore.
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
     * Can return null after setServing_weight_gram(null), or on a Parcel copy whose sender held
     * null.
     */
    public Double getServing_weight_gram() {
        return serving_weight_gram;
    }

    public void setServing_weight_gram(Double serving_weight_gram) {
        this.serving_weight_gram = serving_weight_gram;
    }

    /**
     * Stored as given. This class does not compute it from carbs_gram and fiber_gram, so a caller
     * that changes those must set this as well.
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
     * For iron and potassium the accessors list per before gram. The Parcel order and the long
     * constructor's parameters use that same order.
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
     * Stores the value as is. No energy total or percentage is recomputed anywhere in this class
     * when a nutrient changes.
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
     * Setter form of withId, with no return value. It replaces the "0" default just as withId
     * does.
     */
    public void setId(String id) {
        Id = id;
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Reads are positional, with no
     * field tags. If a field is added, removed or moved on only one side, every later read lands
     * on the wrong bytes and the data is silently corrupted. Fields not read here keep their
     * initializer values.
     */
    protected Datamodel_Firebase_snack(Parcel in) {
        // readString returns null when null was written, so these strings can be null here even
        // though their initializers are empty strings.
        food_name = in.readString();
        food_id = in.readString();
        brand_name = in.readString();
        // type is read fourth, following the write order in writeToParcel rather than the order in
        // which the fields are declared.
        type = in.readString();
        add_source = in.readString();
        serving_unit = in.readString();
        food_group = in.readString();
        food_thumburl = in.readString();
        food_higher_url = in.readString();
        food_upc_code = in.readString();
        serving_q = in.readDouble();
        // Marker byte: 0 means the sender held null and no double follows, any other value means a
        // double follows. For example, bytes 1 then 150.0 restore 150.0. A lone 0 restores null,
        // and the next read goes straight to net_carb_gram.
        if (in.readByte() == 0) {
            serving_weight_gram = null;
        } else {
            serving_weight_gram = in.readDouble();
        }
        net_carb_gram = in.readDouble();
        net_carb_per = in.readDouble();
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
        // Iron and potassium are read per first, then gram, the reverse of the other pairs.
        // writeToParcel uses the same reversed order, and both sides must keep it.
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
        // The unpaired values come after every gram and per pair. Any new value belongs at the
        // same position here and in writeToParcel.
        diabetic_carb = in.readDouble();
        sugar_Alcohols = in.readDouble();
        caffeine = in.readDouble();
        vitamin_b1_gram = in.readDouble();
        vitamin_b2_gram = in.readDouble();
        vitamin_b3_gram = in.readDouble();
        // Rebuilds each serving through Custome_Food_Serving.CREATOR. If the writer passed a null
        // list, Android's Parcel returns null here, which replaces the default empty list.
        ServingArray = in.createTypedArrayList(Custome_Food_Serving.CREATOR);
        // Id is the last item, so it is read only after the whole serving list has been consumed.
        Id = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel the class.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls for the framework to fill.
     */
    public static final Creator<Datamodel_Firebase_snack> CREATOR = new Creator<Datamodel_Firebase_snack>() {
        @Override
        public Datamodel_Firebase_snack createFromParcel(Parcel in) {
            return new Datamodel_Firebase_snack(in);
        }

        @Override
        public Datamodel_Firebase_snack[] newArray(int size) {
            return new Datamodel_Firebase_snack[size];
        }
    };

    /**
     * Fills every Parcel-carried field from positional arguments. adddate becomes date,
     * consumed_at stays null, the four recent flags stay false and Id keeps "0". Most arguments
     * are same-typed doubles, so a shifted argument still compiles and stores values in the wrong
     * nutrients. As in the field list, iron and potassium take per before gram.
     */
    public Datamodel_Firebase_snack(String food_name, String food_id, String brand_name, String type, String add_source,
                                    String serving_unit, String food_group, String food_thumburl, String food_higher_url,
                                    String food_upc_code, Date adddate, double serving_q, Double serving_weight_gram, double net_carb_gram,
                                    double net_carb_per, double fat_gram, double fat_per, double saturated_fat_gram, double saturated_fat_per,
                                    double polyunsaturated_fat_gram, double polyunsaturated_fat_per,
                                    double monounsaturated_fat_gram, double monounsaturated_fat_per, double trans_fat_gram,
                                    double trans_fat_per, double carbs_gram, double carbs_per, double fiber_gram, double fiber_per,
                                    double sugar_gram, double sugar_per,  double cholesterol_gram, double cholesterol_per,
                                    double sodium_gram, double sodium_per, double protein_gram, double protein_per, double vitamina_gram,
                                    double vitamina_per, double vitaminc_gram, double vitaminc_per, double vitamind_gram, double vitamind_per,
                                    double calcium_gram, double calcium_per, double iron_per, double iron_gram, double potassium_per,
                                    double potassium_gram, double calories_gram, double calories_per, double caffeine_gram,
                                     double caffeine_per, double copper_gram, double copper_per, double a_sugar_gram, double a_sugar_per,
                                     double folate_gram, double folate_per, double manganese_gram, double manganese_per, double niacin_gram,
                                     double niacin_per, double pantothenic_acid_gram, double pantothenic_acid_per, double phosporus_gram,
                                     double phosporus_per, double riboflavin_gram, double riboflavin_per, double selenium_gram, double selenium_per,
                                     double Vitamin_B6_gram, double Vitamin_B6_per, double Vitamin_B12_gram, double Vitamin_B12_per,
                                     double vitamine_gram, double vitamine_per, double vitamink_gram, double vitamink_per, double water_gram,
                                     double water_per, double zinc_gram, double zinc_per, double diabetic_carb, double sugar_Alcohols,
                                     double caffeine,double Vitamin_b1_gram,double Vitamin_b2_gram,double Vitamin_b3_gram,
                                     List<Custome_Food_Serving> Foodpartion) {
        this.food_name = food_name;
        this.food_id = food_id;
        this.brand_name = brand_name;
        this.type = type;
        this.add_source = add_source;
        this.serving_unit = serving_unit;
        this.food_group = food_group;
        this.food_thumburl = food_thumburl;
        this.food_higher_url = food_higher_url;
        this.food_upc_code = food_upc_code;
        // Only date is set. consumed_at has no parameter, so it stays null on a Firestore write,
        // which is the case @ServerTimestamp fills with the server's time.
        this.date = adddate;
        // Stores the caller's list reference directly, so later changes to that list show up in
        // this record. Passing null replaces the empty default with null.
        this.ServingArray = Foodpartion;
        this.serving_q = serving_q;
        this.serving_weight_gram = serving_weight_gram;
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
        this.iron_per = iron_per;
        this.iron_gram = iron_gram;
        this.potassium_per = potassium_per;
        this.potassium_gram = potassium_gram;
        this.calories_gram = calories_gram;
        this.calories_per = calories_per;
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
        // The phosporus_gram and phosporus_per parameters feed phosphorus_gram and phosphorus_per.
        // Only the parameter names are spelled differently.
        this.phosphorus_gram = phosporus_gram;
        this.phosphorus_per = phosporus_per;
        this.riboflavin_gram = riboflavin_gram;
        this.riboflavin_per = riboflavin_per;
        this.selenium_gram = selenium_gram;
        this.selenium_per = selenium_per;
        // The capitalised Vitamin_* parameters map to the lower-case vitamin_* fields of the same
        // nutrient.
        this.vitamin_b6_gram = Vitamin_B6_gram;
        this.vitamin_b6_per = Vitamin_B6_per;
        this.vitamin_b12_gram = Vitamin_B12_gram;
        this.vitamin_b12_per = Vitamin_B12_per;
        this.vitamine_gram = vitamine_gram;
        this.vitamine_per = vitamine_per;
        this.vitamink_gram = vitamink_gram;
        this.vitamink_per = vitamink_per;
        this.water_gram = water_gram;
        this.water_per = water_per;
        this.zinc_gram = zinc_gram;
        this.zinc_per = zinc_per;
        this.diabetic_carb = diabetic_carb;
        this.sugar_Alcohols = sugar_Alcohols;
        this.caffeine = caffeine;
        this.vitamin_b1_gram = Vitamin_b1_gram;
        this.vitamin_b2_gram = Vitamin_b2_gram;
        this.vitamin_b3_gram = Vitamin_b3_gram;

    }

    /**
     * Returning 0 reports that the flattened form has no special contents such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flattens the Parcel-carried fields in a fixed order that the Parcel constructor replays step
     * for step. flags is not consulted. date, consumed_at and the recent flags are left out and do
     * not survive the round trip. Any new field needs a write here and a read at the same position
     * in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go first, in the order the constructor reads them, with type fourth. writeString
        // accepts null and the reader gets null back.
        dest.writeString(food_name);
        dest.writeString(food_id);
        dest.writeString(brand_name);
        dest.writeString(type);
        dest.writeString(add_source);
        dest.writeString(serving_unit);
        dest.writeString(food_group);
        dest.writeString(food_thumburl);
        dest.writeString(food_higher_url);
        dest.writeString(food_upc_code);
        dest.writeDouble(serving_q);
        // Writes a presence byte before the boxed weight: 0 alone for null, or 1 followed by the
        // value. writeDouble takes a primitive, so unboxing a null here would throw.
        if (serving_weight_gram == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(serving_weight_gram);
        }
        dest.writeDouble(net_carb_gram);
        dest.writeDouble(net_carb_per);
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
        // Per before gram for iron and potassium, mirroring the reads in the Parcel constructor.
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
        // The unpaired values follow all the pairs, in the order the constructor reads them back.
        dest.writeDouble(diabetic_carb);
        dest.writeDouble(sugar_Alcohols);
        dest.writeDouble(caffeine);
        dest.writeDouble(vitamin_b1_gram);
        dest.writeDouble(vitamin_b2_gram);
        dest.writeDouble(vitamin_b3_gram);
        // Writes each serving through its own writeToParcel. A null list is encoded so that the
        // reader gets null back. The elements are rebuilt with Custome_Food_Serving.CREATOR on the
        // other side.
        dest.writeTypedList(ServingArray);
        // Id goes last, and the constructor reads it only after the serving list.
        dest.writeString(Id);
    }
}
