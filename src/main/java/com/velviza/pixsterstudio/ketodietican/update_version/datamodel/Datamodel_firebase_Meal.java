/*
 * Holds one meal entry for storage in Cloud Firestore: a name, a list of ingredient names, a count
 * and serving, a set of nutrient values and optional extras such as an emoji. It has no logic
 * beyond assignment. The constructors and setters fill the fields, and Firestore's class mapper
 * reads them back through the public getters. That mapper needs the empty constructor to rebuild
 * instances when a document is read. The consumption time is left for the Firestore server to
 * stamp, and the document id is attached afterwards through setId or withId.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;
import java.util.List;

/**
 * Every field is private, so Firestore's mapper reaches each value only through its public get/set
 * pair. Renaming an accessor therefore changes the property name that is stored and read back,
 * even when the field itself keeps its name.
 */
public class Datamodel_firebase_Meal {

    /**
     * Starts with a capital letter. The constructor and setMeal_name assign it without "this.",
     * which works only because the parameter name differs in case.
     */
    private String Meal_name;
    /**
     * Kept by reference. Neither the constructor nor the setter copies the list, so a caller that
     * later changes the list also changes this object. It is null after the empty constructor.
     */
    private List<String> ingrediant_name;
    /**
     * The only integer quantity in the class. It is stored exactly as given, with no range check,
     * so zero or negative values pass through.
     */
    private int count;
    /**
     * Nutrients stored as _gram/_per pairs with matching accessors. None is given an initializer,
     * so each one is 0.0 after the empty constructor, and also for any property a Firestore
     * document lacks when the object is rebuilt.
     */
    private double net_carb_gram,net_carb_per,fat_gram,fat_per,saturated_fat_gram,saturated_fat_per,polyunsaturated_fat_gram,polyunsaturated_fat_per,
            monounsaturated_fat_gram,monounsaturated_fat_per,trans_fat_gram,trans_fat_per,carbs_gram,carbs_per,fiber_gram,fiber_per,sugar_gram,
            sugar_per,cholesterol_gram,cholesterol_per,sodium_gram,sodium_per,protein_gram,protein_per,vitamina_gram,vitamina_per,vitaminc_gram,vitaminc_per,
            vitamind_gram,vitamind_per,calcium_gram,calcium_per, iron_per,iron_gram, potassium_per,potassium_gram,calories_gram,calories_per,caffeine_gram,caffeine_per,copper_gram,copper_per,
            a_sugar_gram,a_sugar_per,folate_gram,folate_per,manganese_gram,manganese_per,niacin_gram,niacin_per,pantothenic_acid_gram,pantothenic_acid_per,
            phosphorus_gram,phosphorus_per,riboflavin_gram,riboflavin_per,selenium_gram,selenium_per,vitamin_b6_gram,vitamin_b6_per,vitamin_b12_gram,
            vitamin_b12_per,vitamine_gram,vitamine_per,vitamink_gram,vitamink_per,water_gram,water_per,zinc_gram,zinc_per;
    /**
     * Stored as given, with no check that it is positive. Nothing in this class scales the
     * nutrient values by it.
     */
    private double serving;
    /**
     * The explicit "= 0" gives the same result as Java's default for a double field. These six
     * values read 0.0 until the long constructor or a setter replaces them.
     */
    private double vitamin_b1_gram = 0;
    private double vitamin_b2_gram = 0;
    private double vitamin_b3_gram = 0;
    /**
     * Separate from the caffeine_gram/caffeine_per pair. The long constructor takes all three as
     * independent arguments, and no code here keeps them in step.
     */
    private double caffeine = 0;
    private double diabetic_carb = 0;
    private double sugar_Alcohols = 0;
    /**
     * While this stays null, Firestore writes the server's time into the field when the object is
     * saved. Neither constructor sets it, so a freshly built meal is always stamped by the server.
     */
    @ServerTimestamp
    private Date consumed_at;

    /**
     * Not set by either constructor. It stays null until setId or withId is called, normally with
     * the id of the Firestore document the object was read from.
     */
    private String id;

    /**
     * Required by Firestore's mapper, which creates an empty instance and then fills it through
     * the setters. Removing it makes reading documents into this type fail. Strings, the list and
     * the date start as null here, and every number starts at zero.
     */
    public Datamodel_firebase_Meal() {

    }

    /**
     * Every argument is positional and most are doubles, so the compiler cannot catch a swapped
     * pair. iron and potassium take _per before _gram, while the other pairs take _gram first. The
     * six extra values follow zinc, and emoji comes last.
     */
    public Datamodel_firebase_Meal(String meal_name, List<String> ingrediant_name,double serving,int count, double net_carb_gram, double net_carb_per, double fat_gram, double fat_per, double saturated_fat_gram, double saturated_fat_per, double polyunsaturated_fat_gram, double polyunsaturated_fat_per, double monounsaturated_fat_gram, double monounsaturated_fat_per, double trans_fat_gram, double trans_fat_per, double carbs_gram, double carbs_per, double fiber_gram, double fiber_per, double sugar_gram, double sugar_per, double cholesterol_gram, double cholesterol_per, double sodium_gram, double sodium_per, double protein_gram, double protein_per, double vitamina_gram, double vitamina_per, double vitaminc_gram, double vitaminc_per, double vitamind_gram, double vitamind_per, double calcium_gram, double calcium_per, double iron_per, double iron_gram, double potassium_per, double potassium_gram, double calories_gram, double calories_per, double caffeine_gram, double caffeine_per, double copper_gram, double copper_per, double a_sugar_gram, double a_sugar_per, double folate_gram, double folate_per, double manganese_gram, double manganese_per, double niacin_gram, double niacin_per, double pantothenic_acid_gram, double pantothenic_acid_per, double phosphorus_gram, double phosphorus_per, double riboflavin_gram, double riboflavin_per, double selenium_gram, double selenium_per, double vitamin_b6_gram, double vitamin_b6_per, double vitamin_b12_gram, double vitamin_b12_per, double vitamine_gram, double vitamine_per, double vitamink_gram, double vitamink_per, double water_gram, double water_per, double zinc_gram, double zinc_per, double diabetic_carb, double sugar_Alcohols, double caffeine, double vitamin_b1_gram, double vitamin_b2_gram, double vitamin_b3_gram, String emoji) {
        Meal_name = meal_name;
        // The caller's list itself is stored, not a copy.
        this.ingrediant_name = ingrediant_name;
        this.serving = serving;
        this.count = count;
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
        // Iron is passed _per first. The order of these two assignments does not matter, but
        // callers must pass the arguments in this order.
        this.iron_per = iron_per;
        this.iron_gram = iron_gram;
        // Potassium also takes _per before _gram, like iron. Swapping the arguments silently
        // exchanges the two values.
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
        // These six arguments fill the fields that carry explicit zero initializers. The
        // constructor overwrites those zeros with whatever the caller passes, including 0.
        this.diabetic_carb = diabetic_carb;
        this.sugar_Alcohols = sugar_Alcohols;
        this.caffeine = caffeine;
        this.vitamin_b1_gram = vitamin_b1_gram;
        this.vitamin_b2_gram = vitamin_b2_gram;
        this.vitamin_b3_gram = vitamin_b3_gram;
        // Assigns a field that is declared after all the accessors. Java resolves the name
        // regardless of where the field is declared.
        this.emoji = emoji;

    }

    /**
     * The B1, B2 and B3 values have only a _gram field, with no _per partner, unlike the nutrients
     * declared on the long field line.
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
     * Like the other extra values, this one is only stored. Nothing in this class derives it from
     * carbs, fiber or sugar alcohols.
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

    public double getCaffeine() {
        return caffeine;
    }

    public void setCaffeine(double caffeine) {
        this.caffeine = caffeine;
    }

    /**
     * The capital in the field name has no effect on storage, because the mapper takes the
     * property name from this getter and setter.
     */
    public String getMeal_name() {
        return Meal_name;
    }

    public void setMeal_name(String meal_name) {
        Meal_name = meal_name;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list alter this
     * object's contents.
     */
    public List<String> getIngrediant_name() {
        return ingrediant_name;
    }

    public void setIngrediant_name(List<String> ingrediant_name) {
        this.ingrediant_name = ingrediant_name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
    /**
     * Assigns the id without any other effect. Unlike withId, it returns nothing and so cannot be
     * chained.
     */
    public void setId(String id) {
        this.id = id;
    }
    /**
     * Returns null for an object built in code and not yet read back. After a saved document is
     * read, it holds the time the server wrote.
     */
    public Date getConsumed_at() {
        return consumed_at;
    }

    /**
     * Setting a non-null date here means Firestore stores that date instead of the server time.
     * Setting null restores the server stamping on the next write.
     */
    public void setConsumed_at(Date consumed_at) {
        this.consumed_at = consumed_at;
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
     * The iron accessors are declared _per first, matching the constructor's argument order for
     * iron.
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

    /**
     * Because this getter is public, the id is written out with the other properties whenever the
     * object is saved. It is null if no id was ever set.
     */
    public String getId() {
        return id;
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

    /**
     * Returns the caffeine_gram value, which is distinct from getCaffeine. The two can differ,
     * because they are set through different arguments and setters.
     */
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
     * Held apart from sugar_gram and sugar_per. The sugar values and these are filled
     * independently, and nothing adds them together.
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
     * Returns the stored value unchanged. No rounding happens here, so any value passed to the
     * constructor or setter, including 0, comes back as is.
     */
    public double getServing() {
        return serving;
    }

    public void setServing(double serving) {
        this.serving = serving;
    }

    /**
     * Null unless the long constructor or setEmoji provided a value. Callers that display it must
     * handle null.
     */
    public String getEmoji() {
        return emoji;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    /**
     * Declared last, but read and written by the accessors and the constructor above. Field
     * position has no effect on access or on Firestore's mapping.
     */
    private String emoji;




    /**
     * Sets the id and returns this same object, so a call can be chained directly after the mapper
     * builds an instance. The result type is whatever the call site infers for T.
     */
    public <T extends Datamodel_firebase_Meal> T withId(final String id) {
        // Overwrites any id already held. Later calls replace the earlier value.
        this.id = id;
        // The cast is unchecked and is resolved at the call site. The object is returned
        // unchanged, and assigning it to a subclass it is not an instance of throws
        // ClassCastException there.
        return (T) this;
    }

}
