/*
 * Holds one food's nutrition record as a mutable bean that can travel both through Firestore
 * object mapping and through Android parcels. Firestore builds it with the public no-arg
 * constructor and the get/set pairs, and fills either Date field with the server's time when it is
 * null at write time. For passing between Android components, writeToParcel flattens the fields
 * into a Parcel in one fixed sequence. The protected Parcel constructor, reached through CREATOR,
 * reads them back in that same sequence, so the two lists of calls form one contract and must
 * change together. An id can be attached with setId, or with withId inside a chained expression.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every field is private and reached only through accessors. A new field therefore needs a getter
 * and setter pair to take part in Firestore mapping, plus matching write and read calls in both
 * parcel methods to survive parceling.
 */
public class Datamodel_Firebase implements Parcelable {

    /**
     * Each of these strings starts as the empty string, so on an object from the no-arg
     * constructor their getters return that instead of null. emoji has no initializer and stays
     * null until it is set. After a parcel round trip any of them can be null, because readString
     * returns whatever was written, null included.
     */
    private String food_name="",food_id="",brand_name="",add_source="",serving_unit="",food_group="",food_thumburl="",
            food_higher_url="",food_upc_code="",emoji;
    /**
     * id starts as "0" and is replaced only by setId, withId or the Parcel constructor; neither
     * the no-arg nor the full constructor touches it. type has no initializer, so it is null until
     * something sets it.
     */
    private String id="0",type;
    /**
     * The annotation sits on a declaration with two declarators, so it applies to both date and
     * consumed_at. On a Firestore write, a null value in either one is replaced by the server's
     * time, while a non-null value is written as given.
     */
    @ServerTimestamp
    private Date date,consumed_at;
    /**
     * All these amounts are primitive doubles that start at 0, so an unset nutrient reads as 0
     * rather than as missing. Most come as a _gram and _per pair; serving_q, diabetic_carb,
     * sugar_Alcohols, caffeine and the three vitamin_b*_gram values stand alone. The parcel
     * sequence follows this declaration order exactly, except that the serving weight is slotted
     * in right after serving_q.
     */
    private double serving_q=0,net_carb_gram=0,net_carb_per=0,fat_gram=0,fat_per=0,saturated_fat_gram=0,saturated_fat_per=0,
            polyunsaturated_fat_gram=0,polyunsaturated_fat_per=0,monounsaturated_fat_gram=0,monounsaturated_fat_per=0,trans_fat_gram=0,
    trans_fat_per=0,carbs_gram=0,carbs_per=0,fiber_gram=0,fiber_per=0,sugar_gram=0,sugar_per=0,cholesterol_gram=0,cholesterol_per=0,
    sodium_gram=0,sodium_per=0,protein_gram=0,protein_per=0,vitamina_gram=0,vitamina_per=0,vitaminc_gram=0,vitaminc_per=0,vitamind_gram=0,
    vitamind_per=0,calcium_gram=0,calcium_per=0,iron_per=0,iron_gram=0,potassium_per=0,potassium_gram=0,calories_gram=0,calories_per=0,
    caffeine_gram=0,caffeine_per=0,copper_gram=0,copper_per=0,a_sugar_gram=0,a_sugar_per=0,folate_gram=0,folate_per=0,
    manganese_gram=0,manganese_per=0,niacin_gram=0,niacin_per=0,pantothenic_acid_gram=0,pantothenic_acid_per=0,phosphorus_gram=0,
    phosphorus_per=0,riboflavin_gram=0,riboflavin_per=0,selenium_gram=0,selenium_per=0,vitamin_b6_gram=0,vitamin_b6_per=0,vitamin_b12_gram=0,
    vitamin_b12_per=0,vitamine_gram=0,vitamine_per=0,vitamink_gram=0,vitamink_per=0,water_gram=0,water_per=0,zinc_gram=0,zinc_per=0,
    diabetic_carb=0,sugar_Alcohols=0,caffeine=0,vitamin_b1_gram=0,vitamin_b2_gram=0,vitamin_b3_gram=0;
    /**
     * Unlike the other amounts this is a boxed Double, so it can hold null. Both parcel methods
     * spend an extra presence byte on it for that reason. A caller that unboxes a null value into
     * a plain double gets a NullPointerException.
     */
    private Double serving_weight_gram=0.0;

    /**
     * Four independent flags, all false by default. Neither argument-taking constructor sets them,
     * so they stay false unless a setter runs. Nothing in this class keeps them mutually
     * exclusive, so several can be true at once.
     */
    private boolean brekfast_recent=false,lunch_recent=false,dinner_recent=false,snack_recent=false;

    /**
     * Holds the serving options. Its starting state depends on the constructor: the no-arg
     * constructor makes an empty ArrayList, the full constructor keeps the caller's list
     * reference, and the Parcel constructor leaves null when a null list was written.
     */
    private List<Custome_Food_Serving> ServingArray;


    /**
     * Firestore mapping needs this public no-arg constructor. Creating the list here means
     * getServingArray returns a usable empty list until setServingArray replaces it, possibly with
     * null.
     */
    public Datamodel_Firebase() {
        ServingArray=new ArrayList<>();
    }



    /**
     * Each is/set pair exposes one flag as a boolean property to bean mapping. The property name
     * comes from the accessor names, so renaming them changes the name under which the flag is
     * mapped.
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
     * Returns the held list itself, not a copy. Adding or removing servings through it changes
     * this object and what the next writeToParcel emits.
     */
    public List<Custome_Food_Serving> getServingArray() {
        return ServingArray;
    }

    /**
     * Stores the given reference as is. Null is accepted: writeTypedList then records a null list,
     * which createTypedArrayList reads back as null.
     */
    public void setServingArray(List<Custome_Food_Serving> servingArray) {
        ServingArray = servingArray;
    }

    /**
     * Like vitamin_b2_gram and vitamin_b3_gram, this value has no _per partner. In both parcel
     * methods these three are the last doubles before the list.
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
     * Stored and parceled like any other amount. Nothing in this class derives it from other
     * fields, so it stays 0 unless it is set or passed to the full constructor.
     */
    public double getDiabetic_carb() {
        return diabetic_carb;
    }

    public void setDiabetic_carb(double diabetic_carb) {
        this.diabetic_carb = diabetic_carb;
    }

    public double getSugar_Alcohols() {
        return sugar_Alcohols;
    }

    public void setSugar_Alcohols(double sugar_Alcohols) {
        this.sugar_Alcohols = sugar_Alcohols;
    }
    /**
     * Returns "0" unless an id was assigned through setId, withId or a parcel.
     */
    public String getId() {
        return id;
    }
    /**
     * Sets id and returns this object cast to whatever type the caller expects, so an id can be
     * attached inside a chained expression. The cast is unchecked. If T names a subclass this
     * object is not an instance of, the ClassCastException appears at the caller's assignment, not
     * inside this method.
     */
    public <T extends Datamodel_Firebase> T withId(final String id) {
        this.id = id;
        return (T) this;
    }
    /**
     * caffeine and caffeine_gram are separate fields with separate accessors. Setting one leaves
     * the other unchanged, and both are parceled independently.
     */
    public double getCaffeine() {
        return caffeine;
    }

    public void setCaffeine(double caffeine) {
        this.caffeine = caffeine;
    }

    /**
     * On an object from the no-arg constructor this returns the empty initial string. After a
     * parcel round trip it returns whatever was written, which may be null.
     */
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
     * May return null, because type has no initializer.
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
     * Can be null until a value is set. For a Firestore write, a null date is filled in with the
     * server's time.
     */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Shares the server-timestamp rule with date. No constructor sets it, so it is null unless
     * setConsumed_at runs or mapping supplies a value.
     */
    public Date getConsumed_at() {
        return consumed_at;
    }

    public void setConsumed_at(Date consumed_at) {
        this.consumed_at = consumed_at;
    }

    /**
     * A primitive double, so it reads 0 rather than null when never set. It is always the first
     * double in the parcel, written just before the presence byte for the serving weight.
     */
    public double getServing_q() {
        return serving_q;
    }

    public void setServing_q(double serving_q) {
        this.serving_q = serving_q;
    }

    /**
     * Returns the boxed value, so callers doing arithmetic must handle null first. For example, an
     * object rebuilt from a parcel whose presence byte was 0 returns null here.
     */
    public Double getServing_weight_gram() {
        return serving_weight_gram;
    }

    /**
     * Accepts null. writeToParcel then records only a 0 byte for this field, with no double after
     * it.
     */
    public void setServing_weight_gram(Double serving_weight_gram) {
        this.serving_weight_gram = serving_weight_gram;
    }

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
     * Iron and potassium expose _per before _gram here. The parcel code keeps that same order for
     * both nutrients.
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
     * Null by default, because emoji has no initializer.
     */
    public String getEmoji() {
        return emoji;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    /**
     * Has the same effect on id as withId but returns nothing, for use where no chaining is
     * needed.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Rebuilds an object by reading each value in exactly the sequence writeToParcel wrote it.
     * Parcel values carry no names, so one missing, extra or reordered read shifts every later
     * value into the wrong field. It does not run the no-arg constructor, so ServingArray gets
     * only what the typed-list read returns.
     */
    protected Datamodel_Firebase(Parcel in) {
        // The ten strings come first. type is read fourth, between brand_name and add_source,
        // matching the write side rather than the declaration order.
        food_name = in.readString();
        food_id = in.readString();
        brand_name = in.readString();
        type = in.readString();
        add_source = in.readString();
        serving_unit = in.readString();
        food_group = in.readString();
        food_thumburl = in.readString();
        food_higher_url = in.readString();
        food_upc_code = in.readString();

        // serving_q comes first among the numbers and the presence byte comes second. Reading them
        // in the other order would take the flag as part of a double.
        serving_q = in.readDouble();
        // A 0 byte means null was written and no double follows; any other byte means a double
        // follows. For example, a weight of 150.0 travels as byte 1 then 150.0, and null travels
        // as byte 0 alone.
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
        // Iron and potassium are read _per first and then _gram, matching the write side. Swapping
        // either pair on one side only would silently exchange the two values without any error.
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
        // These six trailing doubles follow zinc_per on both sides. They end with vitamin_b3_gram,
        // just before the serving list.
        diabetic_carb = in.readDouble();
        sugar_Alcohols = in.readDouble();
        caffeine = in.readDouble();
        vitamin_b1_gram = in.readDouble();
        vitamin_b2_gram = in.readDouble();
        vitamin_b3_gram = in.readDouble();
        // Each serving is rebuilt by Custome_Food_Serving.CREATOR. A -1 length, which
        // writeTypedList records for a null list, comes back here as null instead of an empty
        // list.
        ServingArray=in.createTypedArrayList(Custome_Food_Serving.CREATOR);
        // id and emoji are the last two values, read after the list in the same positions
        // writeToParcel writes them.
        id = in.readString();
        emoji=in.readString();
    }

    /**
     * Builds a complete record in one call. The parameters are positional and mostly doubles, so
     * two swapped arguments still compile. For example, iron_per comes before iron_gram here, so
     * passing them in the other order silently swaps them. id, consumed_at and the four meal flags
     * are not parameters, so they keep "0", null and false.
     */
    public Datamodel_Firebase(String food_name, String food_id, String brand_name, String type, String add_source,
                              String serving_unit, String food_group, String food_thumburl,
                              String food_higher_url, String food_upc_code, Date date,double serving_q,
                              Double serving_weight_gram, double net_carb_gram, double net_carb_per,
                              double fat_gram, double fat_per, double saturated_fat_gram,
                              double saturated_fat_per, double polyunsaturated_fat_gram,
                              double polyunsaturated_fat_per, double monounsaturated_fat_gram,
                              double monounsaturated_fat_per, double trans_fat_gram, double trans_fat_per,
                              double carbs_gram, double carbs_per, double fiber_gram, double fiber_per,
                              double sugar_gram, double sugar_per, double cholesterol_gram,
                              double cholesterol_per, double sodium_gram, double sodium_per,
                              double protein_gram, double protein_per, double vitamina_gram,
                              double vitamina_per, double vitaminc_gram, double vitaminc_per,
                              double vitamind_gram, double vitamind_per, double calcium_gram,
                              double calcium_per, double iron_per, double iron_gram,
                              double potassium_per, double potassium_gram, double calories_gram,
                              double calories_per, double caffeine_gram, double caffeine_per,
                              double copper_gram, double copper_per, double a_sugar_gram,
                              double a_sugar_per, double folate_gram, double folate_per,
                              double manganese_gram, double manganese_per, double niacin_gram,
                              double niacin_per, double pantothenic_acid_gram,
                              double pantothenic_acid_per, double phosphorus_gram,
                              double phosphorus_per, double riboflavin_gram, double riboflavin_per,
                              double selenium_gram, double selenium_per, double vitamin_b6_gram,
                              double vitamin_b6_per, double vitamin_b12_gram, double vitamin_b12_per,
                              double vitamine_gram, double vitamine_per, double vitamink_gram,
                              double vitamink_per, double water_gram, double water_per,
                              double zinc_gram, double zinc_per, double diabetic_carb,
                              double sugar_Alcohols, double caffeine,double vitamin_b1_gram
            ,double vitamin_b2_gram,double vitamin_b3_gram,List<Custome_Food_Serving> ServingArray, String emoji) {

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
        // A null date passed here stays null on the object, leaving Firestore to fill in the
        // server time on write.
        this.date = date;
        // Keeps the caller's list object instead of copying it. Later changes the caller makes to
        // that list appear here and in any parcel written afterwards.
        this.ServingArray=ServingArray;

        this.serving_q=serving_q;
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

        // These six values have no _per counterparts and are assigned last, matching their
        // position at the end of the parcel's doubles.
        this.diabetic_carb = diabetic_carb;
        this.sugar_Alcohols = sugar_Alcohols;
        this.caffeine = caffeine;
        this.vitamin_b1_gram=vitamin_b1_gram;
        this.vitamin_b2_gram=vitamin_b2_gram;
        this.vitamin_b3_gram=vitamin_b3_gram;
        // emoji is stored as given and may be null; writeString and readString carry null through
        // unchanged.
        this.emoji=emoji;


    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Strings are written first: food_name, food_id, brand_name and type, then the six
        // remaining strings. writeString accepts null, so a null type or emoji passes through and
        // is read back as null.
        parcel.writeString(food_name);
        parcel.writeString(food_id);
        parcel.writeString(brand_name);
        parcel.writeString(type);
        parcel.writeString(add_source);
        parcel.writeString(serving_unit);
        parcel.writeString(food_group);
        parcel.writeString(food_thumburl);
        parcel.writeString(food_higher_url);
        parcel.writeString(food_upc_code);

        // serving_q is written before the presence byte, mirroring the reader, which reads this
        // double before checking the flag.
        parcel.writeDouble(serving_q);
        // A presence byte precedes the weight because writeDouble takes a primitive, and unboxing
        // null would throw. The null check must therefore stay ahead of the write.
        if (serving_weight_gram == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(serving_weight_gram);
        }
        parcel.writeDouble(net_carb_gram);
        parcel.writeDouble(net_carb_per);
        parcel.writeDouble(fat_gram);
        parcel.writeDouble(fat_per);
        parcel.writeDouble(saturated_fat_gram);
        parcel.writeDouble(saturated_fat_per);
        parcel.writeDouble(polyunsaturated_fat_gram);
        parcel.writeDouble(polyunsaturated_fat_per);
        parcel.writeDouble(monounsaturated_fat_gram);
        parcel.writeDouble(monounsaturated_fat_per);
        parcel.writeDouble(trans_fat_gram);
        parcel.writeDouble(trans_fat_per);
        parcel.writeDouble(carbs_gram);
        parcel.writeDouble(carbs_per);
        parcel.writeDouble(fiber_gram);
        parcel.writeDouble(fiber_per);
        parcel.writeDouble(sugar_gram);
        parcel.writeDouble(sugar_per);
        parcel.writeDouble(cholesterol_gram);
        parcel.writeDouble(cholesterol_per);
        parcel.writeDouble(sodium_gram);
        parcel.writeDouble(sodium_per);
        parcel.writeDouble(protein_gram);
        parcel.writeDouble(protein_per);
        parcel.writeDouble(vitamina_gram);
        parcel.writeDouble(vitamina_per);
        parcel.writeDouble(vitaminc_gram);
        parcel.writeDouble(vitaminc_per);
        parcel.writeDouble(vitamind_gram);
        parcel.writeDouble(vitamind_per);
        parcel.writeDouble(calcium_gram);
        parcel.writeDouble(calcium_per);
        // _per before _gram for iron and potassium, mirroring the reader so each value lands back
        // in the same field.
        parcel.writeDouble(iron_per);
        parcel.writeDouble(iron_gram);
        parcel.writeDouble(potassium_per);
        parcel.writeDouble(potassium_gram);
        parcel.writeDouble(calories_gram);
        parcel.writeDouble(calories_per);
        parcel.writeDouble(caffeine_gram);
        parcel.writeDouble(caffeine_per);
        parcel.writeDouble(copper_gram);
        parcel.writeDouble(copper_per);
        parcel.writeDouble(a_sugar_gram);
        parcel.writeDouble(a_sugar_per);
        parcel.writeDouble(folate_gram);
        parcel.writeDouble(folate_per);
        parcel.writeDouble(manganese_gram);
        parcel.writeDouble(manganese_per);
        parcel.writeDouble(niacin_gram);
        parcel.writeDouble(niacin_per);
        parcel.writeDouble(pantothenic_acid_gram);
        parcel.writeDouble(pantothenic_acid_per);
        parcel.writeDouble(phosphorus_gram);
        parcel.writeDouble(phosphorus_per);
        parcel.writeDouble(riboflavin_gram);
        parcel.writeDouble(riboflavin_per);
        parcel.writeDouble(selenium_gram);
        parcel.writeDouble(selenium_per);
        parcel.writeDouble(vitamin_b6_gram);
        parcel.writeDouble(vitamin_b6_per);
        parcel.writeDouble(vitamin_b12_gram);
        parcel.writeDouble(vitamin_b12_per);
        parcel.writeDouble(vitamine_gram);
        parcel.writeDouble(vitamine_per);
        parcel.writeDouble(vitamink_gram);
        parcel.writeDouble(vitamink_per);
        parcel.writeDouble(water_gram);
        parcel.writeDouble(water_per);
        parcel.writeDouble(zinc_gram);
        parcel.writeDouble(zinc_per);
        // The six standalone values go last among the doubles, in the same order the reader takes
        // them after zinc_per.
        parcel.writeDouble(diabetic_carb);
        parcel.writeDouble(sugar_Alcohols);
        parcel.writeDouble(caffeine);
        parcel.writeDouble(vitamin_b1_gram);
        parcel.writeDouble(vitamin_b2_gram);
        parcel.writeDouble(vitamin_b3_gram);
        // writeTypedList writes the list size and then each Custome_Food_Serving through that
        // class's own writeToParcel. For a null list it writes -1 alone, which the reader maps
        // back to null.
        parcel.writeTypedList(ServingArray);
        // id and emoji close the parcel. They must stay after the list, because the reader takes
        // them in that position.
        parcel.writeString(id);
        parcel.writeString(emoji);
    }

    /**
     * Returning 0 declares that the flattened object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild objects and arrays of this type from
     * a Parcel. It must stay public, static, final and named CREATOR.
     */
    public static final Creator<Datamodel_Firebase> CREATOR = new Creator<Datamodel_Firebase>() {
        @Override
        public Datamodel_Firebase createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which performs every read in the
            // required order.
            return new Datamodel_Firebase(in);
        }

        @Override
        public Datamodel_Firebase[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the caller fills the
            // slots.
            return new Datamodel_Firebase[size];
        }
    };
}
