/*
 * Holds the 39 nutrient amounts of a food, plus the serving they refer to, as mutable properties,
 * and converts them to and from the key-value maps of stored documents. nutrientNames in the
 * companion and nutrientValues() list the nutrients in one shared order. scaleNutrients and
 * nutrientMap pair the two by position, while setNutrientValues and setFromMap read values back by
 * the same key strings. setNutrients copies another instance field by field. Subclasses add their
 * own identity fields and inherit these helpers along with the display strings, which all round
 * through the companion's oneDecimal.
 */
package com.velviza.pixsterstudio.ketodietican.data.model

import kotlin.math.roundToInt

/**
 * Nutrient values of a food for its serving, under the field names the stored documents use
 * (Track_food, Recent_food, Custom_food, Meal). The models of tracked foods, custom foods, custom
 * meals and ingredients share them.
 */
open class Nutrients {
    /**
     * The serving the nutrient values refer to. setNutrients and setFromMap set it, while
     * scaleNutrients, nutrientValues and setNutrientValues leave it out.
     */
    var serving_q: Double = 0.0
    var serving_unit: String = ""
    var serving_weight_gram: Double = 0.0
    /**
     * Each property name matches its key in nutrientNames and in the stored documents, because
     * setNutrientValues and nutrientMap find values by those strings. Renaming one means changing
     * the property, both lists and the string key in setNutrientValues together.
     */
    var calories_gram: Double = 0.0
    var fat_gram: Double = 0.0
    var saturated_fat_gram: Double = 0.0
    var polyunsaturated_fat_gram: Double = 0.0
    var monounsaturated_fat_gram: Double = 0.0
    var trans_fat_gram: Double = 0.0
    var carbs_gram: Double = 0.0
    var net_carb_gram: Double = 0.0
    var diabetic_carb: Double = 0.0
    var fiber_gram: Double = 0.0
    var sugar_gram: Double = 0.0
    var a_sugar_gram: Double = 0.0
    /**
     * Capitalised unlike its neighbours; the stored key and nutrientNames use the same spelling.
     */
    var sugar_Alcohols: Double = 0.0
    var protein_gram: Double = 0.0
    var cholesterol_gram: Double = 0.0
    var sodium_gram: Double = 0.0
    var vitamina_gram: Double = 0.0
    var vitamin_b1_gram: Double = 0.0
    var vitamin_b2_gram: Double = 0.0
    var vitamin_b3_gram: Double = 0.0
    var vitamin_b6_gram: Double = 0.0
    var vitamin_b12_gram: Double = 0.0
    var vitaminc_gram: Double = 0.0
    var vitamind_gram: Double = 0.0
    var vitamine_gram: Double = 0.0
    var vitamink_gram: Double = 0.0
    var calcium_gram: Double = 0.0
    var iron_gram: Double = 0.0
    var potassium_gram: Double = 0.0
    var zinc_gram: Double = 0.0
    var copper_gram: Double = 0.0
    var caffeine_gram: Double = 0.0
    var folate_gram: Double = 0.0
    var manganese_gram: Double = 0.0
    var pantothenic_acid_gram: Double = 0.0
    var phosphorus_gram: Double = 0.0
    var selenium_gram: Double = 0.0
    var alcohol_gram: Double = 0.0
    var water_gram: Double = 0.0

    /** Copies every nutrient value (and the serving) of another food into this one. */
    fun setNutrients(o: Nutrients) {
        // Copies the three serving fields and all 39 nutrients one by one. The other object is not
        // changed, and later edits to either one do not reach the other.
        serving_q = o.serving_q; serving_unit = o.serving_unit; serving_weight_gram = o.serving_weight_gram
        calories_gram = o.calories_gram; fat_gram = o.fat_gram; saturated_fat_gram = o.saturated_fat_gram
        polyunsaturated_fat_gram = o.polyunsaturated_fat_gram; monounsaturated_fat_gram = o.monounsaturated_fat_gram
        trans_fat_gram = o.trans_fat_gram; carbs_gram = o.carbs_gram; net_carb_gram = o.net_carb_gram
        diabetic_carb = o.diabetic_carb; fiber_gram = o.fiber_gram; sugar_gram = o.sugar_gram; a_sugar_gram = o.a_sugar_gram
        sugar_Alcohols = o.sugar_Alcohols; protein_gram = o.protein_gram; cholesterol_gram = o.cholesterol_gram
        sodium_gram = o.sodium_gram; vitamina_gram = o.vitamina_gram; vitamin_b1_gram = o.vitamin_b1_gram
        vitamin_b2_gram = o.vitamin_b2_gram; vitamin_b3_gram = o.vitamin_b3_gram; vitamin_b6_gram = o.vitamin_b6_gram
        vitamin_b12_gram = o.vitamin_b12_gram; vitaminc_gram = o.vitaminc_gram; vitamind_gram = o.vitamind_gram
        vitamine_gram = o.vitamine_gram; vitamink_gram = o.vitamink_gram; calcium_gram = o.calcium_gram
        iron_gram = o.iron_gram; potassium_gram = o.potassium_gram; zinc_gram = o.zinc_gram; copper_gram = o.copper_gram
        caffeine_gram = o.caffeine_gram; folate_gram = o.folate_gram; manganese_gram = o.manganese_gram
        pantothenic_acid_gram = o.pantothenic_acid_gram; phosphorus_gram = o.phosphorus_gram
        selenium_gram = o.selenium_gram; alcohol_gram = o.alcohol_gram; water_gram = o.water_gram
    }

    /** Multiplies every nutrient value by factor (the serving is left as it is). */
    fun scaleNutrients(factor: Double) {
        // Pairs each name with its scaled value and writes the pairs back through
        // setNutrientValues. For example factor 2.5 turns carbs_gram 4.0 into 10.0, and factor 0
        // sets all 39 values to zero.
        setNutrientValues(nutrientNames.zip(nutrientValues().map { it * factor }).toMap())
    }

    /** The nutrient values, in the order of nutrientNames. */
    fun nutrientValues(): List<Double> = listOf(
        calories_gram, fat_gram, saturated_fat_gram, polyunsaturated_fat_gram, monounsaturated_fat_gram,
        trans_fat_gram, carbs_gram, net_carb_gram, diabetic_carb, fiber_gram, sugar_gram, a_sugar_gram,
        sugar_Alcohols, protein_gram, cholesterol_gram, sodium_gram, vitamina_gram, vitamin_b1_gram,
        vitamin_b2_gram, vitamin_b3_gram, vitamin_b6_gram, vitamin_b12_gram, vitaminc_gram, vitamind_gram,
        vitamine_gram, vitamink_gram, calcium_gram, iron_gram, potassium_gram, zinc_gram, copper_gram,
        caffeine_gram, folate_gram, manganese_gram, pantothenic_acid_gram, phosphorus_gram, selenium_gram,
        alcohol_gram, water_gram
    )

    /** Sets the nutrient values found in map (keys as in nutrientNames); numbers of any type are read. */
    fun setNutrientValues(map: Map<String, Any?>) {
        // A key that is absent, null or not a Number (for example the text "4.5") keeps the
        // current value, so a partial map changes only the nutrients it holds; Long and Double
        // values both convert.
        fun d(key: String, old: Double) = (map[key] as? Number)?.toDouble() ?: old
        // Each assignment reads only its own key, so the order of these lines does not matter.
        calories_gram = d("calories_gram", calories_gram); fat_gram = d("fat_gram", fat_gram)
        saturated_fat_gram = d("saturated_fat_gram", saturated_fat_gram)
        polyunsaturated_fat_gram = d("polyunsaturated_fat_gram", polyunsaturated_fat_gram)
        monounsaturated_fat_gram = d("monounsaturated_fat_gram", monounsaturated_fat_gram)
        trans_fat_gram = d("trans_fat_gram", trans_fat_gram); carbs_gram = d("carbs_gram", carbs_gram)
        net_carb_gram = d("net_carb_gram", net_carb_gram); diabetic_carb = d("diabetic_carb", diabetic_carb)
        fiber_gram = d("fiber_gram", fiber_gram); sugar_gram = d("sugar_gram", sugar_gram)
        a_sugar_gram = d("a_sugar_gram", a_sugar_gram); sugar_Alcohols = d("sugar_Alcohols", sugar_Alcohols)
        protein_gram = d("protein_gram", protein_gram); cholesterol_gram = d("cholesterol_gram", cholesterol_gram)
        sodium_gram = d("sodium_gram", sodium_gram); vitamina_gram = d("vitamina_gram", vitamina_gram)
        vitamin_b1_gram = d("vitamin_b1_gram", vitamin_b1_gram); vitamin_b2_gram = d("vitamin_b2_gram", vitamin_b2_gram)
        vitamin_b3_gram = d("vitamin_b3_gram", vitamin_b3_gram); vitamin_b6_gram = d("vitamin_b6_gram", vitamin_b6_gram)
        vitamin_b12_gram = d("vitamin_b12_gram", vitamin_b12_gram); vitaminc_gram = d("vitaminc_gram", vitaminc_gram)
        vitamind_gram = d("vitamind_gram", vitamind_gram); vitamine_gram = d("vitamine_gram", vitamine_gram)
        vitamink_gram = d("vitamink_gram", vitamink_gram); calcium_gram = d("calcium_gram", calcium_gram)
        iron_gram = d("iron_gram", iron_gram); potassium_gram = d("potassium_gram", potassium_gram)
        zinc_gram = d("zinc_gram", zinc_gram); copper_gram = d("copper_gram", copper_gram)
        caffeine_gram = d("caffeine_gram", caffeine_gram); folate_gram = d("folate_gram", folate_gram)
        manganese_gram = d("manganese_gram", manganese_gram)
        pantothenic_acid_gram = d("pantothenic_acid_gram", pantothenic_acid_gram)
        phosphorus_gram = d("phosphorus_gram", phosphorus_gram); selenium_gram = d("selenium_gram", selenium_gram)
        alcohol_gram = d("alcohol_gram", alcohol_gram); water_gram = d("water_gram", water_gram)
    }

    /** The serving and every nutrient value, as a stored document holds them. */
    fun nutrientMap(): Map<String, Any?> = nutrientNames.zip(nutrientValues()).toMap<String, Any?>() +
        mapOf("serving_q" to serving_q, "serving_unit" to serving_unit, "serving_weight_gram" to serving_weight_gram)

    /** Reads the serving and every nutrient value from a stored document. */
    fun setFromMap(map: Map<String, Any?>) {
        // The serving fields fall back the same way: a missing or non-numeric value keeps what is
        // already set.
        serving_q = (map["serving_q"] as? Number)?.toDouble() ?: serving_q
        // Uses serving_unit if it is a String, otherwise base_serving_unit (a key CustomFoodData
        // also has as a field), otherwise the current unit. For example a map holding only
        // base_serving_unit "cup" sets "cup".
        serving_unit = map["serving_unit"] as? String ?: map["base_serving_unit"] as? String ?: serving_unit
        serving_weight_gram = (map["serving_weight_gram"] as? Number)?.toDouble() ?: serving_weight_gram
        // Nutrients are read last, by the names in nutrientNames; any other key in the map is
        // ignored.
        setNutrientValues(map)
    }

    // Values as the diary rows and nutrition tables show them.
    val calories: String get() = calories_gram.roundToInt().toString()
    /**
     * Like protein here, every string below rounds to one decimal and has no unit; only calories,
     * above, rounds to a whole number.
     */
    val protein: String get() = oneDecimal(protein_gram)
    val fats: String get() = oneDecimal(fat_gram)
    val carbs: String get() = oneDecimal(carbs_gram)
    val netCarbs: String get() = oneDecimal(net_carb_gram)
    /**
     * totalFat repeats fats and totalCarbs repeats carbs; each pair reads the same field.
     */
    val totalFat: String get() = oneDecimal(fat_gram)
    val saturatedFat: String get() = oneDecimal(saturated_fat_gram)
    val polyunsaturatedFat: String get() = oneDecimal(polyunsaturated_fat_gram)
    val monounsaturatedFat: String get() = oneDecimal(monounsaturated_fat_gram)
    val transFat: String get() = oneDecimal(trans_fat_gram)
    val totalCarbs: String get() = oneDecimal(carbs_gram)
    val diabeticCarbs: String get() = oneDecimal(diabetic_carb)
    val fiber: String get() = oneDecimal(fiber_gram)
    val sugar: String get() = oneDecimal(sugar_gram)
    /**
     * Unlike the food details model, zero shows here as "0.0", not "--".
     */
    val sugarAlcohols: String get() = oneDecimal(sugar_Alcohols)
    val cholesterol: String get() = oneDecimal(cholesterol_gram)
    val sodium: String get() = oneDecimal(sodium_gram)
    val vitaminA: String get() = oneDecimal(vitamina_gram)
    val vitaminB1: String get() = oneDecimal(vitamin_b1_gram)
    val vitaminB2: String get() = oneDecimal(vitamin_b2_gram)
    val vitaminB3: String get() = oneDecimal(vitamin_b3_gram)
    val vitaminB6: String get() = oneDecimal(vitamin_b6_gram)
    val vitaminB12: String get() = oneDecimal(vitamin_b12_gram)
    val vitaminC: String get() = oneDecimal(vitaminc_gram)
    val vitaminD: String get() = oneDecimal(vitamind_gram)
    val vitaminE: String get() = oneDecimal(vitamine_gram)
    val vitaminK: String get() = oneDecimal(vitamink_gram)
    val calcium: String get() = oneDecimal(calcium_gram)
    val iron: String get() = oneDecimal(iron_gram)
    val potassium: String get() = oneDecimal(potassium_gram)
    val zinc: String get() = oneDecimal(zinc_gram)
    val copper: String get() = oneDecimal(copper_gram)
    /**
     * Reads caffeine_gram like the other rows, whatever the Is prefix suggests.
     */
    val IsCaffeine: String get() = oneDecimal(caffeine_gram)
    val folate: String get() = oneDecimal(folate_gram)
    val manganese: String get() = oneDecimal(manganese_gram)
    val pantothenicAcid: String get() = oneDecimal(pantothenic_acid_gram)
    val phosphorus: String get() = oneDecimal(phosphorus_gram)
    val selenium: String get() = oneDecimal(selenium_gram)
    val alcohol: String get() = oneDecimal(alcohol_gram)
    val water: String get() = oneDecimal(water_gram)

    companion object {
        // Must list the same 39 keys in the same order as nutrientValues(). scaleNutrients and
        // nutrientMap pair the two by position with zip, which stops at the shorter list, so a
        // missing or shifted entry drops or mislabels a nutrient. nutrientMap adds the three
        // serving keys to these, giving 42 entries.
        val nutrientNames = listOf(
            "calories_gram", "fat_gram", "saturated_fat_gram", "polyunsaturated_fat_gram", "monounsaturated_fat_gram",
            "trans_fat_gram", "carbs_gram", "net_carb_gram", "diabetic_carb", "fiber_gram", "sugar_gram", "a_sugar_gram",
            "sugar_Alcohols", "protein_gram", "cholesterol_gram", "sodium_gram", "vitamina_gram", "vitamin_b1_gram",
            "vitamin_b2_gram", "vitamin_b3_gram", "vitamin_b6_gram", "vitamin_b12_gram", "vitaminc_gram", "vitamind_gram",
            "vitamine_gram", "vitamink_gram", "calcium_gram", "iron_gram", "potassium_gram", "zinc_gram", "copper_gram",
            "caffeine_gram", "folate_gram", "manganese_gram", "pantothenic_acid_gram", "phosphorus_gram", "selenium_gram",
            "alcohol_gram", "water_gram"
        )

        // Multiplies by ten, rounds to an Int with ties toward positive infinity and divides back.
        // For example 7.25 gives 72.5, then 73, then "7.3", and 4.0 shows "4.0". NaN makes
        // roundToInt throw, and values outside the Int range after scaling clamp to its limits.
        fun oneDecimal(value: Double): String = ((value * 10).roundToInt() / 10.0).toString()
    }
}
