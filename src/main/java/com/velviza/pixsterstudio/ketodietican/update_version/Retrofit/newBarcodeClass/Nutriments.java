/*
 * Holds nutrient figures parsed from a JSON response by Gson, which matches each key named in
 * @SerializedName to the private field below it and leaves the field null when the key is absent.
 * Most nutrients arrive under several key shapes: a bare figure, _100g, _serving and _value
 * numbers, a _unit string, and for some a _modifier string. Each shape is its own field, and
 * nothing here converts, derives or cross-checks one from another. Callers read the parsed values
 * through the public getters. Each setter overwrites one field with no checks, so the object can
 * also be filled by hand.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.newBarcodeClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * With no explicit constructor, Java supplies the public no-argument one, so every field starts
 * null until Gson or a setter assigns it.
 */
public class Nutriments {

    /**
     * Every field is a boxed or reference type rather than a primitive, so a missing key or a JSON
     * null stays null instead of reading as 0. Unboxing one of these into a double without a null
     * check throws NullPointerException.
     */
    @SerializedName("carbohydrates")
    @Expose
    private Double carbohydrates;
    @SerializedName("carbohydrates_100g")
    @Expose
    private Double carbohydrates100g;
    /**
     * Double like carbohydrates_100g, so a fractional JSON number such as 12.5 parses.
     */
    @SerializedName("carbohydrates_serving")
    @Expose
    private Double carbohydratesServing;
    /**
     * Unit fields keep the string exactly as sent and are never applied to the numbers. A caller
     * pairing carbohydrates_value with this unit must do any conversion itself.
     */
    @SerializedName("carbohydrates_unit")
    @Expose
    private String carbohydratesUnit;
    /**
     * The bare, _100g and _value figures for one nutrient are filled independently. For a payload
     * with carbohydrates 10 and carbohydrates_value 12, each getter returns the number sent under
     * its own key.
     */
    @SerializedName("carbohydrates_value")
    @Expose
    private Double carbohydratesValue;
    @SerializedName("cholesterol")
    @Expose
    private Double cholesterol;
    /**
     * For a Double field Gson reads any JSON number as a double, so 5 under cholesterol_100g is
     * stored as 5.0 and 0.02 as 0.02.
     */
    @SerializedName("cholesterol_100g")
    @Expose
    private Double cholesterol100g;
    @SerializedName("cholesterol_serving")
    @Expose
    private Double cholesterolServing;
    @SerializedName("cholesterol_unit")
    @Expose
    private String cholesterolUnit;
    @SerializedName("cholesterol_value")
    @Expose
    private Double cholesterolValue;
    /**
     * All energy fields are Double too, so both 250 and 250.4 parse.
     */
    @SerializedName("energy")
    @Expose
    private Double energy;
    @SerializedName("energy_100g")
    @Expose
    private Double energy100g;
    @SerializedName("energy-kcal")
    @Expose
    private Double energyKcal;
    /**
     * energy and energy-kcal fill separate fields with no conversion between them, so a payload
     * that sends only energy_100g leaves getEnergyKcal100g returning null.
     */
    @SerializedName("energy-kcal_100g")
    @Expose
    private Double energyKcal100g;
    @SerializedName("energy-kcal_serving")
    @Expose
    private Double energyKcalServing;
    @SerializedName("energy-kcal_unit")
    @Expose
    private String energyKcalUnit;
    @SerializedName("energy-kcal_value")
    @Expose
    private Double energyKcalValue;
    @SerializedName("energy_serving")
    @Expose
    private Double energyServing;
    @SerializedName("energy_unit")
    @Expose
    private String energyUnit;
    @SerializedName("energy_value")
    @Expose
    private Double energyValue;
    @SerializedName("fat")
    @Expose
    private Double fat;
    @SerializedName("fat_100g")
    @Expose
    private Double fat100g;
    /**
     * Modifier fields are plain strings read as sent, and the numeric fat fields are not adjusted
     * by them.
     */
    @SerializedName("fat_modifier")
    @Expose
    private String fatModifier;
    @SerializedName("fat_serving")
    @Expose
    private Double fatServing;
    @SerializedName("fat_unit")
    @Expose
    private String fatUnit;
    @SerializedName("fat_value")
    @Expose
    private Double fatValue;
    @SerializedName("fiber")
    @Expose
    private Double fiber;
    @SerializedName("fiber_100g")
    @Expose
    private Double fiber100g;
    /**
     * Fiber has no _serving field, unlike fat or salt. Gson skips JSON keys that match no field,
     * so a fiber_serving value cannot be read from this object.
     */
    @SerializedName("fiber_unit")
    @Expose
    private String fiberUnit;
    @SerializedName("fiber_value")
    @Expose
    private Double fiberValue;
    @SerializedName("fruits-vegetables-nuts-estimate-from-ingredients_100g")
    @Expose
    private Double fruitsVegetablesNutsEstimateFromIngredients100g;
    /**
     * The nova-group fields are Integer, so Gson reads 4 or 4.0 as 4. A fractional value such as
     * 3.5 makes Gson throw JsonSyntaxException, which aborts deserialization of the whole object
     * rather than just this field.
     */
    @SerializedName("nova-group")
    @Expose
    private Integer novaGroup;
    @SerializedName("nova-group_100g")
    @Expose
    private Integer novaGroup100g;
    @SerializedName("nova-group_serving")
    @Expose
    private Integer novaGroupServing;
    /**
     * As an Integer this holds a negative whole score such as -2 exactly as sent. It follows the
     * same fractional-value rule as nova-group.
     */
    @SerializedName("nutrition-score-fr")
    @Expose
    private Integer nutritionScoreFr;
    @SerializedName("nutrition-score-fr_100g")
    @Expose
    private Integer nutritionScoreFr100g;
    /**
     * Declared as Object, so Gson's default handling picks the runtime type from the JSON. A
     * number becomes a Double (-3 arrives as -3.0), a string a String, an object a Map and an
     * array a List, and an absent key leaves null.
     */
    @SerializedName("nutrition-score-fr_serving")
    @Expose
    private Object nutritionScoreFrServing;
    /**
     * The same kind of score arrives in different types. A 5 under nutrition-score-fr_100g is
     * returned as Integer 5, while a 5 under nutrition-score-uk_100g is returned as Double 5.0.
     */
    @SerializedName("nutrition-score-uk_100g")
    @Expose
    private Object nutritionScoreUk100g;
    @SerializedName("nutrition-score-uk_serving")
    @Expose
    private Object nutritionScoreUkServing;
    @SerializedName("proteins")
    @Expose
    private Double proteins;
    @SerializedName("proteins_100g")
    @Expose
    private Double proteins100g;
    /**
     * Double like proteins_100g and proteins_value, so a fractional serving value parses.
     */
    @SerializedName("proteins_serving")
    @Expose
    private Double proteinsServing;
    @SerializedName("proteins_unit")
    @Expose
    private String proteinsUnit;
    @SerializedName("proteins_value")
    @Expose
    private Double proteinsValue;
    /**
     * salt and sodium are stored independently, and nothing derives one from the other. Each
     * getter returns null unless its own key was sent.
     */
    @SerializedName("salt")
    @Expose
    private Double salt;
    @SerializedName("salt_100g")
    @Expose
    private Double salt100g;
    @SerializedName("salt_modifier")
    @Expose
    private String saltModifier;
    @SerializedName("salt_serving")
    @Expose
    private Double saltServing;
    @SerializedName("salt_unit")
    @Expose
    private String saltUnit;
    @SerializedName("salt_value")
    @Expose
    private Double saltValue;
    @SerializedName("saturated-fat")
    @Expose
    private Double saturatedFat;
    @SerializedName("saturated-fat_100g")
    @Expose
    private Double saturatedFat100g;
    @SerializedName("saturated-fat_modifier")
    @Expose
    private String saturatedFatModifier;
    @SerializedName("saturated-fat_serving")
    @Expose
    private Double saturatedFatServing;
    @SerializedName("saturated-fat_unit")
    @Expose
    private String saturatedFatUnit;
    @SerializedName("saturated-fat_value")
    @Expose
    private Double saturatedFatValue;
    @SerializedName("sodium")
    @Expose
    private Double sodium;
    @SerializedName("sodium_100g")
    @Expose
    private Double sodium100g;
    @SerializedName("sodium_modifier")
    @Expose
    private String sodiumModifier;
    @SerializedName("sodium_serving")
    @Expose
    private Double sodiumServing;
    @SerializedName("sodium_unit")
    @Expose
    private String sodiumUnit;
    @SerializedName("sodium_value")
    @Expose
    private Double sodiumValue;
    /**
     * Sugars, like fiber, has no _serving field, so only the bare, _100g and _value figures and
     * the unit are kept.
     */
    @SerializedName("sugars")
    @Expose
    private Double sugars;
    @SerializedName("sugars_100g")
    @Expose
    private Double sugars100g;
    @SerializedName("sugars_unit")
    @Expose
    private String sugarsUnit;
    @SerializedName("sugars_value")
    @Expose
    private Double sugarsValue;
    /**
     * Vitamin A has the full set of bare, _100g, _serving, _unit and _value fields, each filled
     * only from its own key.
     */
    @SerializedName("vitamin-a")
    @Expose
    private Double vitaminA;
    @SerializedName("vitamin-a_100g")
    @Expose
    private Double vitaminA100g;
    @SerializedName("vitamin-a_serving")
    @Expose
    private Double vitaminAServing;
    @SerializedName("vitamin-a_unit")
    @Expose
    private String vitaminAUnit;
    @SerializedName("vitamin-a_value")
    @Expose
    private Double vitaminAValue;
    @SerializedName("vitamin-b1")
    @Expose
    private Double vitaminB1;
    @SerializedName("vitamin-b1_100g")
    @Expose
    private Double vitaminB1100g;
    @SerializedName("vitamin-b12")
    @Expose
    private Double vitaminB12;
    @SerializedName("vitamin-b12_100g")
    @Expose
    private Double vitaminB12100g;
    @SerializedName("vitamin-b12_serving")
    @Expose
    private Double vitaminB12Serving;
    @SerializedName("vitamin-b12_unit")
    @Expose
    private String vitaminB12Unit;
    /**
     * Double like the other vitamin-b12 fields, so a fractional vitamin-b12_value parses.
     */
    @SerializedName("vitamin-b12_value")
    @Expose
    private Double vitaminB12Value;
    /**
     * Field order has no effect on parsing, because Gson matches by key. This vitamin-b1 field
     * declared after the vitamin-b12 group still reads normally.
     */
    @SerializedName("vitamin-b1_serving")
    @Expose
    private Double vitaminB1Serving;
    @SerializedName("vitamin-b1_unit")
    @Expose
    private String vitaminB1Unit;
    @SerializedName("vitamin-b1_value")
    @Expose
    private Double vitaminB1Value;
    /**
     * Vitamins B2, B3, B6 and C are mapped only by their bare key. Any _100g, _serving, _unit or
     * _value keys for them are skipped by Gson.
     */
    @SerializedName("vitamin-b2")
    @Expose
    private Double vitaminB2;
    @SerializedName("vitamin-b3")
    @Expose
    private Double vitaminB3;
    @SerializedName("vitamin-b6")
    @Expose
    private Double vitaminB6;
    @SerializedName("vitamin-c")
    @Expose
    private Double vitaminC;
    /**
     * Vitamin D keeps bare, _100g, _serving, unit and value fields, each read only from its own
     * key.
     */
    @SerializedName("vitamin-d")
    @Expose
    private Double vitaminD;
    @SerializedName("vitamin-d_100g")
    @Expose
    private Double vitaminD100g;
    @SerializedName("vitamin-d_serving")
    @Expose
    private Double vitaminDServing;
    @SerializedName("vitamin-d_unit")
    @Expose
    private String vitaminDUnit;
    /**
     * Double like the other vitamin-d fields, so fractional values parse.
     */
    @SerializedName("vitamin-d_value")
    @Expose
    private Double vitaminDValue;
    /**
     * Vitamin E follows the same five-field pattern as vitamins A and D.
     */
    @SerializedName("vitamin-e")
    @Expose
    private Double vitaminE;
    @SerializedName("vitamin-e_100g")
    @Expose
    private Double vitaminE100g;
    @SerializedName("vitamin-e_serving")
    @Expose
    private Double vitaminEServing;
    @SerializedName("vitamin-e_unit")
    @Expose
    private String vitaminEUnit;
    @SerializedName("vitamin-e_value")
    @Expose
    private Double vitaminEValue;

    /**
     * Each getter returns the field as stored, with no default substituted, so it is null whenever
     * the key was absent or null in the JSON.
     */
    public Double getVitaminB2() {
        return vitaminB2;
    }

    /**
     * Each setter assigns without validation. A negative, NaN or null argument is stored as given,
     * and the matching getter later returns it unchanged.
     */
    public void setVitaminB2(Double vitaminB2) {
        this.vitaminB2 = vitaminB2;
    }

    public Double getVitaminB3() {
        return vitaminB3;
    }

    public void setVitaminB3(Double vitaminB3) {
        this.vitaminB3 = vitaminB3;
    }

    public Double getVitaminB6() {
        return vitaminB6;
    }

    public void setVitaminB6(Double vitaminB6) {
        this.vitaminB6 = vitaminB6;
    }

    public Double getVitaminC() {
        return vitaminC;
    }

    public void setVitaminC(Double vitaminC) {
        this.vitaminC = vitaminC;
    }

    /**
     * Returns the unit string as sent, which may be null or empty. It is never used to scale
     * getVitaminAValue.
     */
    public String getVitaminAUnit() {
        return vitaminAUnit;
    }

    public void setVitaminAUnit(String vitaminAUnit) {
        this.vitaminAUnit = vitaminAUnit;
    }

    /**
     * Paired with getCholesterolUnit. The number is not normalised to that unit or any other.
     */
    public Double getCholesterolValue() {
        return cholesterolValue;
    }

    public void setCholesterolValue(Double cholesterolValue) {
        this.cholesterolValue = cholesterolValue;
    }

    public Double getVitaminB1Serving() {
        return vitaminB1Serving;
    }

    public void setVitaminB1Serving(Double vitaminB1Serving) {
        this.vitaminB1Serving = vitaminB1Serving;
    }

    public Double getVitaminA() {
        return vitaminA;
    }

    public void setVitaminA(Double vitaminA) {
        this.vitaminA = vitaminA;
    }

    /**
     * Per-serving figure read only from cholesterol_serving. It is not computed from the _100g
     * figure and a serving size.
     */
    public Double getCholesterolServing() {
        return cholesterolServing;
    }

    public void setCholesterolServing(Double cholesterolServing) {
        this.cholesterolServing = cholesterolServing;
    }

    /**
     * May return null when the key is absent.
     */
    public Double getCarbohydratesServing() {
        return carbohydratesServing;
    }

    /**
     * Storing null here makes getCarbohydratesServing report the figure as missing, the same as an
     * absent key.
     */
    public void setCarbohydratesServing(Double carbohydratesServing) {
        this.carbohydratesServing = carbohydratesServing;
    }

    /**
     * Fractional values survive because the field is Double, so a 2.4 under vitamin-b12_value
     * comes back as 2.4.
     */
    public Double getVitaminB12Value() {
        return vitaminB12Value;
    }

    public void setVitaminB12Value(Double vitaminB12Value) {
        this.vitaminB12Value = vitaminB12Value;
    }

    public String getCholesterolUnit() {
        return cholesterolUnit;
    }

    public void setCholesterolUnit(String cholesterolUnit) {
        this.cholesterolUnit = cholesterolUnit;
    }

    public Double getVitaminEValue() {
        return vitaminEValue;
    }

    public void setVitaminEValue(Double vitaminEValue) {
        this.vitaminEValue = vitaminEValue;
    }

    public Double getSodiumServing() {
        return sodiumServing;
    }

    public void setSodiumServing(Double sodiumServing) {
        this.sodiumServing = sodiumServing;
    }

    /**
     * Independent of getEnergyKcalServing, so the two can disagree or either can be null on its
     * own.
     */
    public Double getEnergyServing() {
        return energyServing;
    }

    public void setEnergyServing(Double energyServing) {
        this.energyServing = energyServing;
    }

    public Double getFatServing() {
        return fatServing;
    }

    public void setFatServing(Double fatServing) {
        this.fatServing = fatServing;
    }

    public Double getCholesterol100g() {
        return cholesterol100g;
    }

    public void setCholesterol100g(Double cholesterol100g) {
        this.cholesterol100g = cholesterol100g;
    }

    public Double getVitaminD() {
        return vitaminD;
    }

    public void setVitaminD(Double vitaminD) {
        this.vitaminD = vitaminD;
    }

    public Double getSaturatedFatServing() {
        return saturatedFatServing;
    }

    public void setSaturatedFatServing(Double saturatedFatServing) {
        this.saturatedFatServing = saturatedFatServing;
    }

    /**
     * Filled only from energy-kcal_serving. Nothing derives it from energy_serving.
     */
    public Double getEnergyKcalServing() {
        return energyKcalServing;
    }

    public void setEnergyKcalServing(Double energyKcalServing) {
        this.energyKcalServing = energyKcalServing;
    }

    public String getVitaminB1Unit() {
        return vitaminB1Unit;
    }

    public void setVitaminB1Unit(String vitaminB1Unit) {
        this.vitaminB1Unit = vitaminB1Unit;
    }

    /**
     * Reads vitamin-b12_100g, not vitamin-b1_100g, which is getVitaminB1100g.
     */
    public Double getVitaminB12100g() {
        return vitaminB12100g;
    }

    public void setVitaminB12100g(Double vitaminB12100g) {
        this.vitaminB12100g = vitaminB12100g;
    }

    /**
     * Returns the object Gson built, not a copy. When that is a Map or List, changes made through
     * the returned value show up in later calls.
     */
    public Object getNutritionScoreFrServing() {
        return nutritionScoreFrServing;
    }

    /**
     * Accepts any type, so code that reads this back must check for whatever type was stored, not
     * only the types Gson produces.
     */
    public void setNutritionScoreFrServing(Object nutritionScoreFrServing) {
        this.nutritionScoreFrServing = nutritionScoreFrServing;
    }

    public Double getVitaminE100g() {
        return vitaminE100g;
    }

    public void setVitaminE100g(Double vitaminE100g) {
        this.vitaminE100g = vitaminE100g;
    }

    public Double getVitaminB1() {
        return vitaminB1;
    }

    public void setVitaminB1(Double vitaminB1) {
        this.vitaminB1 = vitaminB1;
    }

    public Double getVitaminA100g() {
        return vitaminA100g;
    }

    public void setVitaminA100g(Double vitaminA100g) {
        this.vitaminA100g = vitaminA100g;
    }

    /**
     * Per-serving salt as sent. It is null when only salt_100g was present.
     */
    public Double getSaltServing() {
        return saltServing;
    }

    public void setSaltServing(Double saltServing) {
        this.saltServing = saltServing;
    }

    public Double getVitaminAValue() {
        return vitaminAValue;
    }

    public void setVitaminAValue(Double vitaminAValue) {
        this.vitaminAValue = vitaminAValue;
    }

    public Double getVitaminDServing() {
        return vitaminDServing;
    }

    public void setVitaminDServing(Double vitaminDServing) {
        this.vitaminDServing = vitaminDServing;
    }

    public Double getVitaminAServing() {
        return vitaminAServing;
    }

    public void setVitaminAServing(Double vitaminAServing) {
        this.vitaminAServing = vitaminAServing;
    }

    public Double getVitaminEServing() {
        return vitaminEServing;
    }

    public void setVitaminEServing(Double vitaminEServing) {
        this.vitaminEServing = vitaminEServing;
    }

    public String getVitaminDUnit() {
        return vitaminDUnit;
    }

    public void setVitaminDUnit(String vitaminDUnit) {
        this.vitaminDUnit = vitaminDUnit;
    }

    public Double getVitaminB12Serving() {
        return vitaminB12Serving;
    }

    public void setVitaminB12Serving(Double vitaminB12Serving) {
        this.vitaminB12Serving = vitaminB12Serving;
    }

    /**
     * Bare cholesterol figure. It is separate from cholesterol_100g and cholesterol_serving, and
     * none of them is filled from another.
     */
    public Double getCholesterol() {
        return cholesterol;
    }

    public void setCholesterol(Double cholesterol) {
        this.cholesterol = cholesterol;
    }

    public Double getVitaminD100g() {
        return vitaminD100g;
    }

    public void setVitaminD100g(Double vitaminD100g) {
        this.vitaminD100g = vitaminD100g;
    }

    public Double getVitaminDValue() {
        return vitaminDValue;
    }

    public void setVitaminDValue(Double vitaminDValue) {
        this.vitaminDValue = vitaminDValue;
    }

    public Double getVitaminB12() {
        return vitaminB12;
    }

    public void setVitaminB12(Double vitaminB12) {
        this.vitaminB12 = vitaminB12;
    }

    public Double getVitaminB1Value() {
        return vitaminB1Value;
    }

    public void setVitaminB1Value(Double vitaminB1Value) {
        this.vitaminB1Value = vitaminB1Value;
    }

    public String getVitaminB12Unit() {
        return vitaminB12Unit;
    }

    public void setVitaminB12Unit(String vitaminB12Unit) {
        this.vitaminB12Unit = vitaminB12Unit;
    }

    public String getVitaminEUnit() {
        return vitaminEUnit;
    }

    public void setVitaminEUnit(String vitaminEUnit) {
        this.vitaminEUnit = vitaminEUnit;
    }

    /**
     * Same rules as getNutritionScoreFrServing: the runtime type follows the JSON value, so a
     * number comes back as Double.
     */
    public Object getNutritionScoreUkServing() {
        return nutritionScoreUkServing;
    }

    public void setNutritionScoreUkServing(Object nutritionScoreUkServing) {
        this.nutritionScoreUkServing = nutritionScoreUkServing;
    }

    public Double getProteinsServing() {
        return proteinsServing;
    }

    public void setProteinsServing(Double proteinsServing) {
        this.proteinsServing = proteinsServing;
    }

    public Double getVitaminE() {
        return vitaminE;
    }

    public void setVitaminE(Double vitaminE) {
        this.vitaminE = vitaminE;
    }

    /**
     * Reads vitamin-b1_100g. Its name differs from getVitaminB12100g by one digit.
     */
    public Double getVitaminB1100g() {
        return vitaminB1100g;
    }

    public void setVitaminB1100g(Double vitaminB1100g) {
        this.vitaminB1100g = vitaminB1100g;
    }

    /**
     * Returns the modifier string as sent. The salt numbers carry no trace of it.
     */
    public String getSaltModifier() {
        return saltModifier;
    }

    public void setSaltModifier(String saltModifier) {
        this.saltModifier = saltModifier;
    }

    public Double getSaltValue() {
        return saltValue;
    }

    public void setSaltValue(Double saltValue) {
        this.saltValue = saltValue;
    }

    /**
     * Bare carbohydrates figure. With a payload sending 10, it returns 10.0, whatever
     * carbohydrates_100g holds.
     */
    public Double getCarbohydrates() {
        return carbohydrates;
    }

    public void setCarbohydrates(Double carbohydrates) {
        this.carbohydrates = carbohydrates;
    }

    public String getProteinsUnit() {
        return proteinsUnit;
    }

    public void setProteinsUnit(String proteinsUnit) {
        this.proteinsUnit = proteinsUnit;
    }

    /**
     * Integer, so calling intValue on a null result throws NullPointerException. Check for null
     * when the key may be absent.
     */
    public Integer getNovaGroupServing() {
        return novaGroupServing;
    }

    public void setNovaGroupServing(Integer novaGroupServing) {
        this.novaGroupServing = novaGroupServing;
    }

    public Double getSaturatedFatValue() {
        return saturatedFatValue;
    }

    public void setSaturatedFatValue(Double saturatedFatValue) {
        this.saturatedFatValue = saturatedFatValue;
    }

    public Double getSodiumValue() {
        return sodiumValue;
    }

    public void setSodiumValue(Double sodiumValue) {
        this.sodiumValue = sodiumValue;
    }

    public String getFatUnit() {
        return fatUnit;
    }

    public void setFatUnit(String fatUnit) {
        this.fatUnit = fatUnit;
    }

    public Double getEnergyKcalValue() {
        return energyKcalValue;
    }

    public void setEnergyKcalValue(Double energyKcalValue) {
        this.energyKcalValue = energyKcalValue;
    }

    /**
     * Returns energy as sent. Its unit is only available through getEnergyUnit, and the number is
     * not converted to match getEnergyKcal.
     */
    public Double getEnergy() {
        return energy;
    }

    public void setEnergy(Double energy) {
        this.energy = energy;
    }

    public Double getSaturatedFat() {
        return saturatedFat;
    }

    public void setSaturatedFat(Double saturatedFat) {
        this.saturatedFat = saturatedFat;
    }

    public Double getCarbohydrates100g() {
        return carbohydrates100g;
    }

    public void setCarbohydrates100g(Double carbohydrates100g) {
        this.carbohydrates100g = carbohydrates100g;
    }

    /**
     * Whole-number group read from nova-group. The parse fails earlier if the JSON sent a
     * fractional value here.
     */
    public Integer getNovaGroup() {
        return novaGroup;
    }

    public void setNovaGroup(Integer novaGroup) {
        this.novaGroup = novaGroup;
    }

    public String getEnergyUnit() {
        return energyUnit;
    }

    public void setEnergyUnit(String energyUnit) {
        this.energyUnit = energyUnit;
    }

    /**
     * Modifier string for the fat figures, returned as sent. It is null when the key is absent.
     */
    public String getFatModifier() {
        return fatModifier;
    }

    public void setFatModifier(String fatModifier) {
        this.fatModifier = fatModifier;
    }

    public Double getSalt() {
        return salt;
    }

    public void setSalt(Double salt) {
        this.salt = salt;
    }

    public Double getFat() {
        return fat;
    }

    public void setFat(Double fat) {
        this.fat = fat;
    }

    public Double getSugars() {
        return sugars;
    }

    public void setSugars(Double sugars) {
        this.sugars = sugars;
    }

    public Double getEnergy100g() {
        return energy100g;
    }

    public void setEnergy100g(Double energy100g) {
        this.energy100g = energy100g;
    }

    /**
     * Integer like getNovaGroup, so auto-unboxing a null result to int throws
     * NullPointerException.
     */
    public Integer getNovaGroup100g() {
        return novaGroup100g;
    }

    public void setNovaGroup100g(Integer novaGroup100g) {
        this.novaGroup100g = novaGroup100g;
    }

    public Double getSugarsValue() {
        return sugarsValue;
    }

    public void setSugarsValue(Double sugarsValue) {
        this.sugarsValue = sugarsValue;
    }

    public String getSaturatedFatUnit() {
        return saturatedFatUnit;
    }

    public void setSaturatedFatUnit(String saturatedFatUnit) {
        this.saturatedFatUnit = saturatedFatUnit;
    }

    public Double getSugars100g() {
        return sugars100g;
    }

    public void setSugars100g(Double sugars100g) {
        this.sugars100g = sugars100g;
    }

    public Double getFatValue() {
        return fatValue;
    }

    public void setFatValue(Double fatValue) {
        this.fatValue = fatValue;
    }

    public String getSaltUnit() {
        return saltUnit;
    }

    public void setSaltUnit(String saltUnit) {
        this.saltUnit = saltUnit;
    }

    public Double getSalt100g() {
        return salt100g;
    }

    public void setSalt100g(Double salt100g) {
        this.salt100g = salt100g;
    }

    /**
     * Unit string for the fiber figures. getFiber and getFiberValue are not converted by it.
     */
    public String getFiberUnit() {
        return fiberUnit;
    }

    public void setFiberUnit(String fiberUnit) {
        this.fiberUnit = fiberUnit;
    }

    public Double getSodium100g() {
        return sodium100g;
    }

    public void setSodium100g(Double sodium100g) {
        this.sodium100g = sodium100g;
    }

    public String getSugarsUnit() {
        return sugarsUnit;
    }

    public void setSugarsUnit(String sugarsUnit) {
        this.sugarsUnit = sugarsUnit;
    }

    /**
     * Filled only from the energy-kcal key. It stays null if the payload carries only energy.
     */
    public Double getEnergyKcal() {
        return energyKcal;
    }

    public void setEnergyKcal(Double energyKcal) {
        this.energyKcal = energyKcal;
    }

    public Double getFat100g() {
        return fat100g;
    }

    public void setFat100g(Double fat100g) {
        this.fat100g = fat100g;
    }

    /**
     * Returns Integer, while getNutritionScoreUk100g returns Object holding a Double, so comparing
     * the two needs a numeric conversion first.
     */
    public Integer getNutritionScoreFr100g() {
        return nutritionScoreFr100g;
    }

    public void setNutritionScoreFr100g(Integer nutritionScoreFr100g) {
        this.nutritionScoreFr100g = nutritionScoreFr100g;
    }

    /**
     * Returns the value under fruits-vegetables-nuts-estimate-from-ingredients_100g as a Double,
     * or null when that key is missing.
     */
    public Double getFruitsVegetablesNutsEstimateFromIngredients100g() {
        return fruitsVegetablesNutsEstimateFromIngredients100g;
    }

    public void setFruitsVegetablesNutsEstimateFromIngredients100g(Double fruitsVegetablesNutsEstimateFromIngredients100g) {
        this.fruitsVegetablesNutsEstimateFromIngredients100g = fruitsVegetablesNutsEstimateFromIngredients100g;
    }

    public String getCarbohydratesUnit() {
        return carbohydratesUnit;
    }

    public void setCarbohydratesUnit(String carbohydratesUnit) {
        this.carbohydratesUnit = carbohydratesUnit;
    }

    public Double getFiber100g() {
        return fiber100g;
    }

    public void setFiber100g(Double fiber100g) {
        this.fiber100g = fiber100g;
    }

    /**
     * Check instanceof Number before calling doubleValue. A string or object in the JSON arrives
     * as String or Map instead.
     */
    public Object getNutritionScoreUk100g() {
        return nutritionScoreUk100g;
    }

    public void setNutritionScoreUk100g(Object nutritionScoreUk100g) {
        this.nutritionScoreUk100g = nutritionScoreUk100g;
    }

    /**
     * Proteins figure from proteins_value. It is independent of the bare proteins and
     * proteins_100g fields.
     */
    public Double getProteinsValue() {
        return proteinsValue;
    }

    public void setProteinsValue(Double proteinsValue) {
        this.proteinsValue = proteinsValue;
    }

    public String getSodiumUnit() {
        return sodiumUnit;
    }

    public void setSodiumUnit(String sodiumUnit) {
        this.sodiumUnit = sodiumUnit;
    }

    public Double getSaturatedFat100g() {
        return saturatedFat100g;
    }

    public void setSaturatedFat100g(Double saturatedFat100g) {
        this.saturatedFat100g = saturatedFat100g;
    }

    public Double getEnergyValue() {
        return energyValue;
    }

    public void setEnergyValue(Double energyValue) {
        this.energyValue = energyValue;
    }

    /**
     * Read from carbohydrates_value. Its unit is in getCarbohydratesUnit and is not applied here.
     */
    public Double getCarbohydratesValue() {
        return carbohydratesValue;
    }

    public void setCarbohydratesValue(Double carbohydratesValue) {
        this.carbohydratesValue = carbohydratesValue;
    }

    public Double getProteins100g() {
        return proteins100g;
    }

    public void setProteins100g(Double proteins100g) {
        this.proteins100g = proteins100g;
    }

    /**
     * Bare sodium figure. It is null unless the sodium key itself was sent, even when salt is
     * present.
     */
    public Double getSodium() {
        return sodium;
    }

    public void setSodium(Double sodium) {
        this.sodium = sodium;
    }

    public String getEnergyKcalUnit() {
        return energyKcalUnit;
    }

    public void setEnergyKcalUnit(String energyKcalUnit) {
        this.energyKcalUnit = energyKcalUnit;
    }

    /**
     * Bare fiber figure, separate from fiber_100g and fiber_value.
     */
    public Double getFiber() {
        return fiber;
    }

    public void setFiber(Double fiber) {
        this.fiber = fiber;
    }

    public Double getFiberValue() {
        return fiberValue;
    }

    public void setFiberValue(Double fiberValue) {
        this.fiberValue = fiberValue;
    }

    public String getSodiumModifier() {
        return sodiumModifier;
    }

    public void setSodiumModifier(String sodiumModifier) {
        this.sodiumModifier = sodiumModifier;
    }

    /**
     * Filled only from energy-kcal_100g. A 250 in the JSON returns 250.0.
     */
    public Double getEnergyKcal100g() {
        return energyKcal100g;
    }

    public void setEnergyKcal100g(Double energyKcal100g) {
        this.energyKcal100g = energyKcal100g;
    }

    public String getSaturatedFatModifier() {
        return saturatedFatModifier;
    }

    public void setSaturatedFatModifier(String saturatedFatModifier) {
        this.saturatedFatModifier = saturatedFatModifier;
    }

    /**
     * Integer read from nutrition-score-fr. A fractional JSON value here aborts the whole parse
     * rather than giving null.
     */
    public Integer getNutritionScoreFr() {
        return nutritionScoreFr;
    }

    /**
     * Takes an Integer, so a caller holding the Double from an Object score field must convert it
     * before passing it in.
     */
    public void setNutritionScoreFr(Integer nutritionScoreFr) {
        this.nutritionScoreFr = nutritionScoreFr;
    }

    /**
     * Bare proteins figure as sent. Like every getter here, it returns null rather than 0 when the
     * key was absent.
     */
    public Double getProteins() {
        return proteins;
    }

    public void setProteins(Double proteins) {
        this.proteins = proteins;
    }

}
