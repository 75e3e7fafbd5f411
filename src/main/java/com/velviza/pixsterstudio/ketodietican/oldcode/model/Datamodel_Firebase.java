/*
 * Holds one food entry's nutrition data as a mutable bean that Firestore can map to and from
 * documents and that Android can pass between components as a Parcel. Ten text fields, a quantity,
 * a nullable serving weight, paired _gram and _per doubles for each nutrient, a few unpaired
 * doubles, a list of Custome_Food_Serving entries, an id and an emoji pass through writeToParcel
 * and the Parcel constructor. The Parcel constructor must read them back in exactly the order they
 * were written. The two @ServerTimestamp dates and the four meal flags live only on the object and
 * are not part of the parcel. withId sets the id and returns the same object so it can be chained.
 */
package com.velviza.pixsterstudio.ketodietican.oldcode.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.firestore.ServerTimestamp;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Custome_Food_Serving;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every stored field has a public getter and setter, and there is a public no-argument
 * constructor, so Firestore's object mapper can create and fill instances. The Parcelable side
 * lets the same object travel in an Intent or Bundle.
 */
public class Datamodel_Firebase implements Parcelable{

    /**
     * Android finds this factory by the exact field name CREATOR when it rebuilds instances from a
     * Parcel, so renaming or removing it makes unparcelling fail at runtime.
     */
    public static final Creator<Datamodel_Firebase> CREATOR = new Creator<Datamodel_Firebase>() {
        @Override
        public Datamodel_Firebase createFromParcel(Parcel in) {
            // Hands the Parcel to the protected constructor, which consumes the values in the
            // order writeToParcel produced them.
            return new Datamodel_Firebase(in);
        }

        @Override
        public Datamodel_Firebase[] newArray(int size) {
            // Returns an array of the requested length with every slot null; the framework fills
            // the slots when it reads typed arrays.
            return new Datamodel_Firebase[size];
        }
    };
    /**
     * Most text fields start as an empty string, so a fresh object returns "" rather than null. A
     * setter argument or a value read from a parcel can still make them null.
     */
    private String food_name = "";
    private String food_id = "";
    private String brand_name = "";
    /**
     * Unlike its neighbours, type has no default and starts as null.
     */
    private String type;
    private String add_source = "";
    private String serving_unit = "";
    private String food_group = "";
    private String food_thumburl = "";
    private String food_higher_url = "";
    private String food_upc_code = "";
    /**
     * When Firestore writes this object and the field is still null, the server fills in its own
     * timestamp; a non-null value is stored as given. The field is not written to the parcel, so a
     * copy rebuilt from one has it null.
     */
    @ServerTimestamp
    private Date date;
    /**
     * Filled by the server the same way as date when left null. The long constructor has no
     * parameter for it, and it is not parceled either.
     */
    @ServerTimestamp
    private Date consumed_at;

    /**
     * Written to the parcel as a plain double straight after the ten text fields.
     */
    private double serving_q = 0;
    /**
     * Boxed so it can be null, which is why the parcel code writes a presence byte before it. It
     * starts at 0.0, so it is null only after an explicit null is set or read back.
     */
    private Double serving_weight_gram = 0.0;
    /**
     * Each nutrient keeps a _gram value and a _per value side by side. All start at 0, so an entry
     * with missing nutrients still parcels cleanly and reads back as zeros.
     */
    private double net_carb_gram = 0;
    private double net_carb_per = 0;
    private double fat_gram = 0;
    private double fat_per = 0;
    private double saturated_fat_gram = 0;
    private double saturated_fat_per = 0;
    private double polyunsaturated_fat_gram = 0;
    private double polyunsaturated_fat_per = 0;
    private double monounsaturated_fat_gram = 0;
    private double monounsaturated_fat_per = 0;
    private double trans_fat_gram = 0;
    private double trans_fat_per = 0;
    private double carbs_gram = 0;
    private double carbs_per = 0;
    private double fiber_gram = 0;
    private double fiber_per = 0;
    private double sugar_gram = 0;
    private double sugar_per = 0;
    private double cholesterol_gram = 0;
    private double cholesterol_per = 0;
    private double sodium_gram = 0;
    private double sodium_per = 0;
    private double protein_gram = 0;
    private double protein_per = 0;
    private double vitamina_gram = 0;
    private double vitamina_per = 0;
    private double vitaminc_gram = 0;
    private double vitaminc_per = 0;
    private double vitamind_gram = 0;
    private double vitamind_per = 0;
    private double calcium_gram = 0;
    private double calcium_per = 0;
    /**
     * Iron and potassium declare _per before _gram. writeToParcel, the Parcel constructor and the
     * long constructor's parameter list all keep that same order, so any reorder must be made in
     * all three.
     */
    private double iron_per = 0;
    private double iron_gram = 0;
    private double potassium_per = 0;
    private double potassium_gram = 0;
    private double calories_gram = 0;
    private double calories_per = 0;
    /**
     * These two are separate from the unpaired caffeine field declared further down; each of the
     * three is stored, parceled and exposed on its own.
     */
    private double caffeine_gram = 0;
    private double caffeine_per = 0;
    private double copper_gram = 0;
    private double copper_per = 0;
    private double a_sugar_gram = 0;
    private double a_sugar_per = 0;
    private double folate_gram = 0;
    private double folate_per = 0;
    private double manganese_gram = 0;
    private double manganese_per = 0;
    private double niacin_gram = 0;
    private double niacin_per = 0;
    private double pantothenic_acid_gram = 0;
    private double pantothenic_acid_per = 0;
    private double phosphorus_gram = 0;
    private double phosphorus_per = 0;
    private double riboflavin_gram = 0;
    private double riboflavin_per = 0;
    private double selenium_gram = 0;
    private double selenium_per = 0;
    private double vitamin_b6_gram = 0;
    private double vitamin_b6_per = 0;
    private double vitamin_b12_gram = 0;
    private double vitamin_b12_per = 0;

    /**
     * The pairs from here to zinc follow the same _gram then _per pattern and are parceled right
     * after vitamin_b12_per.
     */
    private double vitamine_gram = 0;
    private double vitamine_per = 0;
    private double vitamink_gram = 0;
    private double vitamink_per = 0;
    private double water_gram = 0;
    private double water_per = 0;
    private double zinc_gram = 0;
    private double zinc_per = 0;
    /**
     * These values have no _per partner. They are parceled after zinc_per in the order declared
     * here: diabetic_carb, sugar_Alcohols, caffeine, then vitamin_b1_gram to vitamin_b3_gram.
     */
    private double diabetic_carb = 0;
    private double sugar_Alcohols = 0;
    private double caffeine = 0;
    /**
     * Vitamins b1, b2 and b3 keep only a _gram value.
     */
    private double vitamin_b1_gram = 0;
    private double vitamin_b2_gram = 0;
    private double vitamin_b3_gram = 0;
    /**
     * The four meal flags start false and change only through their setters. They are not written
     * to the parcel, so they read back false after a round trip.
     */
    private boolean brekfast_recent=false;
    private boolean lunch_recent=false;
    private boolean dinner_recent=false;
    private boolean snack_recent=false;
    /**
     * Starts as an empty list. The long constructor and setServingArray replace it with the
     * caller's own list, and a parcel round trip returns null if a null list was written.
     */
    private List<Custome_Food_Serving>ServingArray = new ArrayList<>();
    /**
     * Holds "0" until withId or setId assigns another value. It is parceled after the serving
     * list, so the copy keeps the sender's id.
     */
    private String id = "0";
    /**
     * Starts as null and is the last value in the parcel.
     */
    private String emoji;


    /**
     * Leaves every field at its declared default. Firestore's mapper needs a public no-argument
     * constructor like this to create objects from documents before filling them through the
     * setters.
     */
    public Datamodel_Firebase() {

    }

    /**
     * A Parcel holds no field names, only a sequence of values, so each read here must match
     * writeToParcel call for call in both type and position. One skipped, added or swapped read
     * shifts every later value onto the wrong field.
     */
    protected Datamodel_Firebase(Parcel in) {
        ServingArray = new ArrayList<>();
        id="0";
        // The ten text fields come first, in the same order as writeToParcel. A null string
        // written there reads back as null, so the "" defaults are not restored for those fields.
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
        // Read straight after the text fields, matching the write side.
        serving_q = in.readDouble();
        // A presence byte of 0 means the weight was null and no double follows. Any other byte
        // means a double follows. For example, a weight of 150.0 is written as byte 1 followed by
        // 150.0, and it reads back as 150.0.
        if (in.readByte() == 0) {
            serving_weight_gram = null;
        } else {
            serving_weight_gram = in.readDouble();
        }
        // From here on the nutrient pairs are read in field order, each _gram before its _per,
        // except for iron and potassium below.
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
        // Iron and potassium read _per before _gram, mirroring the write order.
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
        // The unpaired values are read in the same order writeToParcel uses.
        diabetic_carb = in.readDouble();
        sugar_Alcohols = in.readDouble();
        caffeine = in.readDouble();
        vitamin_b1_gram = in.readDouble();
        vitamin_b2_gram = in.readDouble();
        vitamin_b3_gram = in.readDouble();
        // Rebuilds the list with Custome_Food_Serving.CREATOR. A list that was written as null
        // comes back as null, not as an empty list.
        ServingArray = in.createTypedArrayList(Custome_Food_Serving.CREATOR);
        id = in.readString();
        // This is the last read. date, consumed_at and the meal flags are never read, so they stay
        // null and false on the rebuilt object.
        emoji = in.readString();
    }

    /**
     * Sets every parceled field in one call. id keeps its default "0", and consumed_at and the
     * four meal flags have no parameters, so they keep their defaults too. The doubles are
     * positional and follow the field layout, including iron and potassium taking _per before
     * _gram, so callers must pass them in exactly that order.
     */
    public Datamodel_Firebase(String food_name, String food_id, String brand_name, String type, String add_source, String serving_unit, String food_group, String food_thumburl, String food_higher_url, String food_upc_code, Date date, double serving_q, Double serving_weight_gram, double net_carb_gram, double net_carb_per, double fat_gram, double fat_per, double saturated_fat_gram, double saturated_fat_per, double polyunsaturated_fat_gram, double polyunsaturated_fat_per, double monounsaturated_fat_gram, double monounsaturated_fat_per, double trans_fat_gram, double trans_fat_per, double carbs_gram, double carbs_per, double fiber_gram, double fiber_per, double sugar_gram, double sugar_per, double cholesterol_gram, double cholesterol_per, double sodium_gram, double sodium_per, double protein_gram, double protein_per, double vitamina_gram, double vitamina_per, double vitaminc_gram, double vitaminc_per, double vitamind_gram, double vitamind_per, double calcium_gram, double calcium_per, double iron_per, double iron_gram, double potassium_per, double potassium_gram, double calories_gram, double calories_per, double caffeine_gram, double caffeine_per, double copper_gram, double copper_per, double a_sugar_gram, double a_sugar_per, double folate_gram, double folate_per, double manganese_gram, double manganese_per, double niacin_gram, double niacin_per, double pantothenic_acid_gram, double pantothenic_acid_per, double phosphorus_gram, double phosphorus_per, double riboflavin_gram, double riboflavin_per, double selenium_gram, double selenium_per, double vitamin_b6_gram, double vitamin_b6_per, double vitamin_b12_gram, double vitamin_b12_per, double vitamine_gram, double vitamine_per, double vitamink_gram, double vitamink_per, double water_gram, double water_per, double zinc_gram, double zinc_per, double diabetic_carb, double sugar_Alcohols, double caffeine, double vitamin_b1_gram, double vitamin_b2_gram, double vitamin_b3_gram, List<Custome_Food_Serving> list, String emoji) {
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
        // Passing null here leaves the date for Firestore to fill with the server time when the
        // object is written.
        this.date = date;
        // Stores the caller's list itself, so later changes to that list show through
        // getServingArray and are written by writeToParcel.
        this.ServingArray=list;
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
        this.diabetic_carb = diabetic_carb;
        this.sugar_Alcohols = sugar_Alcohols;
        this.caffeine = caffeine;
        this.vitamin_b1_gram = vitamin_b1_gram;
        this.vitamin_b2_gram = vitamin_b2_gram;
        this.vitamin_b3_gram = vitamin_b3_gram;
        this.emoji=emoji;
    }



    /**
     * The meal flag accessors are plain. Because the flags are not parceled, a value set here is
     * lost once the object passes through a Parcel.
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
     * Returns the stored list itself, so adding to it changes what writeToParcel writes. It can be
     * null after setServingArray(null) or after unparcelling a null list.
     */
    public List<Custome_Food_Serving> getServingArray() {
        return ServingArray;
    }

    /**
     * Null is accepted. writeToParcel then writes a null list, and the Parcel constructor reads it
     * back as null.
     */
    public void setServingArray(List<Custome_Food_Serving> servingArray) {
        ServingArray = servingArray;
    }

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
     * Returns "0" until an id has been assigned.
     */
    public String getId() {
        return id;
    }


    /**
     * Sets the id and returns this same object, typed as whatever subtype the caller asks for, so
     * the call can be chained right after construction. The cast is unchecked: if T does not match
     * the object's real class, the ClassCastException appears where the result is assigned, not
     * inside this method.
     */
    public <T extends Datamodel_Firebase> T withId(final String id) {
        this.id = id;
        return (T) this;
    }


    /**
     * This is the unpaired caffeine value, independent of caffeine_gram and caffeine_per.
     */
    public double getCaffeine() {
        return caffeine;
    }

    public void setCaffeine(double caffeine) {
        this.caffeine = caffeine;
    }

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
     * May return null, since type has no default.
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
     * Null until it is set or filled by Firestore's server timestamp. It is not carried through a
     * parcel.
     */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Behaves like getDate: null unless set or filled by the server, and dropped by the parcel.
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
     * May return null. Assigning the result to a primitive double throws NullPointerException on
     * unboxing when no weight is set.
     */
    public Double getServing_weight_gram() {
        return serving_weight_gram;
    }

    /**
     * Null is allowed; in the parcel it is encoded as a presence byte of 0 with no double after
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
     * The iron accessors work like the other pairs; only the field and parcel order differ.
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
     * May return null, since emoji has no default.
     */
    public String getEmoji() {
        return emoji;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    /**
     * Same effect on the id as withId, but without returning the object.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Writes the parceled fields in a fixed sequence that the Parcel constructor reads back in the
     * same order. Adding a field means adding one write here and one read at the matching position
     * there, or every later value on the reading side lands on the wrong field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The ten text fields are written first, with nulls written as null strings.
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
        parcel.writeDouble(serving_q);
        // For a null weight only byte 0 is written; otherwise byte 1 is followed by the value,
        // which tells the reader whether a double follows. Calling writeDouble on a null Double
        // would unbox it and throw.
        if (serving_weight_gram == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(serving_weight_gram);
        }
        // The nutrient pairs follow in field order, each _gram before its _per except for iron and
        // potassium.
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
        // Iron and potassium write _per first; the reading constructor expects exactly this.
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
        // The unpaired values go last among the doubles, in declaration order.
        parcel.writeDouble(diabetic_carb);
        parcel.writeDouble(sugar_Alcohols);
        parcel.writeDouble(caffeine);
        parcel.writeDouble(vitamin_b1_gram);
        parcel.writeDouble(vitamin_b2_gram);
        parcel.writeDouble(vitamin_b3_gram);
        // Writes the list's length and then each Custome_Food_Serving through its own parcel code.
        // A null list is recorded so the reader returns null for it.
        parcel.writeTypedList(ServingArray);
        // id and then emoji close the parcel. The dates and the meal flags are never written.
        parcel.writeString(id);
        parcel.writeString(emoji);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }
}
