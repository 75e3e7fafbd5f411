/*
 * Converts food data between four forms: food service answers, stored documents read as maps, the
 * models the screens use (mostly CommonFoodDetails) and the maps written back as uploads. The
 * private toDetails and toNutrients copy the shared serving and nutrient fields between any
 * Nutrients subtype and CommonFoodDetails. Each public converter runs one of them first, then sets
 * its own names, ids, source tags and servings. The map readers call setFromMap for the numbers
 * before reading the text fields with "" defaults. Serving and sum helpers work on nutrientValues,
 * which is paired by position with Nutrients.nutrientNames and written back through
 * setNutrientValues. The class keeps no state besides two fixed key lists.
 */
package com.velviza.pixsterstudio.ketodietican.util

import com.google.firebase.Timestamp
import com.velviza.pixsterstudio.ketodietican.data.model.ActivityRecent
import com.velviza.pixsterstudio.ketodietican.database.model.Exercise
import com.velviza.pixsterstudio.ketodietican.data.model.CommonFoodDetails
import com.velviza.pixsterstudio.ketodietican.data.model.CustomFoodData
import com.velviza.pixsterstudio.ketodietican.data.model.CustomMealData
import com.velviza.pixsterstudio.ketodietican.data.model.IngredientModel
import com.velviza.pixsterstudio.ketodietican.data.model.Meal
import com.velviza.pixsterstudio.ketodietican.data.model.Nutrients
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.AltMeasure
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.Branded
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.Common
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.Food
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.FoodItemResponse
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.FullNutrient
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.nutrient
import com.velviza.pixsterstudio.ketodietican.data.model.restaurants.CustomFoodServing
import com.velviza.pixsterstudio.ketodietican.data.model.upload.MealUpload
import com.velviza.pixsterstudio.ketodietican.data.model.CommonRecipeDetails
import com.velviza.pixsterstudio.ketodietican.data.model.CustomRecipeData
import com.velviza.pixsterstudio.ketodietican.data.model.KnowItData
import com.velviza.pixsterstudio.ketodietican.data.model.pixeterwebservice.WebServiceResponse
import com.velviza.pixsterstudio.ketodietican.data.model.recipe.Recipe
import com.velviza.pixsterstudio.ketodietican.data.model.upload.CustomRecipeUpload
import com.velviza.pixsterstudio.ketodietican.database.model.FavouriteRecipe
import java.util.Date
import kotlin.math.roundToInt

/** Converters between the food service answers, the stored documents and the food shown on screen. */
class Other {

    // ---- nutrient values between the stored models and CommonFoodDetails ----

    private fun Nutrients.toDetails(d: CommonFoodDetails): CommonFoodDetails = d.also {
        // Fills the given details object in place and returns that same object, so callers chain
        // apply on it. The only field that changes name is serving_q, which becomes serving_qty.
        // Net and diabetic carbs are copied as stored, not computed again.
        it.serving_qty = serving_q; it.serving_unit = serving_unit; it.serving_weight_gram = serving_weight_gram
        it.calories_gram = calories_gram; it.fat_gram = fat_gram; it.saturated_fat_gram = saturated_fat_gram
        it.polyunsaturated_fat_gram = polyunsaturated_fat_gram; it.monounsaturated_fat_gram = monounsaturated_fat_gram
        it.trans_fat_gram = trans_fat_gram; it.carbs_gram = carbs_gram; it.net_carb_gram = net_carb_gram
        it.diabetic_carb = diabetic_carb; it.fiber_gram = fiber_gram; it.sugar_gram = sugar_gram
        it.a_sugar_gram = a_sugar_gram; it.sugar_Alcohols = sugar_Alcohols; it.protein_gram = protein_gram
        it.cholesterol_gram = cholesterol_gram; it.sodium_gram = sodium_gram; it.vitamina_gram = vitamina_gram
        it.vitamin_b1_gram = vitamin_b1_gram; it.vitamin_b2_gram = vitamin_b2_gram; it.vitamin_b3_gram = vitamin_b3_gram
        it.vitamin_b6_gram = vitamin_b6_gram; it.vitamin_b12_gram = vitamin_b12_gram; it.vitaminc_gram = vitaminc_gram
        it.vitamind_gram = vitamind_gram; it.vitamine_gram = vitamine_gram; it.vitamink_gram = vitamink_gram
        it.calcium_gram = calcium_gram; it.iron_gram = iron_gram; it.potassium_gram = potassium_gram
        it.zinc_gram = zinc_gram; it.copper_gram = copper_gram; it.caffeine_gram = caffeine_gram
        it.folate_gram = folate_gram; it.manganese_gram = manganese_gram; it.pantothenic_acid_gram = pantothenic_acid_gram
        it.phosphorus_gram = phosphorus_gram; it.selenium_gram = selenium_gram; it.alcohol_gram = alcohol_gram
        it.water_gram = water_gram
    }

    private fun <N : Nutrients> CommonFoodDetails.toNutrients(n: N): N = n.also {
        it.serving_q = serving_qty; it.serving_unit = serving_unit; it.serving_weight_gram = serving_weight_gram
        it.calories_gram = calories_gram; it.fat_gram = fat_gram; it.saturated_fat_gram = saturated_fat_gram
        it.polyunsaturated_fat_gram = polyunsaturated_fat_gram; it.monounsaturated_fat_gram = monounsaturated_fat_gram
        it.trans_fat_gram = trans_fat_gram; it.carbs_gram = carbs_gram; it.net_carb_gram = net_carb_gram
        it.diabetic_carb = diabetic_carb; it.fiber_gram = fiber_gram; it.sugar_gram = sugar_gram
        it.a_sugar_gram = a_sugar_gram; it.sugar_Alcohols = sugar_Alcohols.toDouble(); it.protein_gram = protein_gram
        it.cholesterol_gram = cholesterol_gram; it.sodium_gram = sodium_gram; it.vitamina_gram = vitamina_gram
        it.vitamin_b1_gram = vitamin_b1_gram; it.vitamin_b2_gram = vitamin_b2_gram; it.vitamin_b3_gram = vitamin_b3_gram
        it.vitamin_b6_gram = vitamin_b6_gram; it.vitamin_b12_gram = vitamin_b12_gram; it.vitaminc_gram = vitaminc_gram
        it.vitamind_gram = vitamind_gram; it.vitamine_gram = vitamine_gram; it.vitamink_gram = vitamink_gram
        it.calcium_gram = calcium_gram; it.iron_gram = iron_gram; it.potassium_gram = potassium_gram
        it.zinc_gram = zinc_gram; it.copper_gram = copper_gram; it.caffeine_gram = caffeine_gram
        it.folate_gram = folate_gram; it.manganese_gram = manganese_gram; it.pantothenic_acid_gram = pantothenic_acid_gram
        it.phosphorus_gram = phosphorus_gram; it.selenium_gram = selenium_gram; it.alcohol_gram = alcohol_gram
        it.water_gram = water_gram
    }

    /** Nutrient values of a food service answer (attribute ids of the full nutrient list). */
    private fun nutrientsOf(full: List<FullNutrient>, qty: Double, unit: String, weight: Double?): Nutrients =
        Nutrients().apply {
            // A missing serving weight becomes 0.0, not null.
            serving_q = qty; serving_unit = unit; serving_weight_gram = weight ?: 0.0
            // Each field is read from the full nutrient list by that nutrient's attribute id
            // through nutrient().
            calories_gram = full.nutrient(208); fat_gram = full.nutrient(204); saturated_fat_gram = full.nutrient(606)
            polyunsaturated_fat_gram = full.nutrient(646); monounsaturated_fat_gram = full.nutrient(645)
            trans_fat_gram = full.nutrient(605); carbs_gram = full.nutrient(205); fiber_gram = full.nutrient(291)
            sugar_gram = full.nutrient(269); a_sugar_gram = full.nutrient(539); sugar_Alcohols = full.nutrient(299)
            // Inside apply the steps run in order, so carbs, fiber and sugar alcohols must be read
            // before this line. For example, carbs 10, fiber 3 and sugar alcohols 4 give net 3;
            // carbs 2 with fiber 3 would give -1, which is floored to 0.
            net_carb_gram = (carbs_gram - fiber_gram - sugar_Alcohols).coerceAtLeast(0.0)
            // Only half of the sugar alcohols is taken off: with carbs 10, fiber 3 and sugar
            // alcohols 4 this gives 10 - 3 - 2 = 5.
            diabetic_carb = (carbs_gram - fiber_gram - sugar_Alcohols / 2).coerceAtLeast(0.0)
            protein_gram = full.nutrient(203); cholesterol_gram = full.nutrient(601); sodium_gram = full.nutrient(307)
            vitamina_gram = full.nutrient(318); vitamin_b1_gram = full.nutrient(404); vitamin_b2_gram = full.nutrient(405)
            vitamin_b3_gram = full.nutrient(406); vitamin_b6_gram = full.nutrient(415); vitamin_b12_gram = full.nutrient(418)
            vitaminc_gram = full.nutrient(401); vitamind_gram = full.nutrient(324); vitamine_gram = full.nutrient(323)
            vitamink_gram = full.nutrient(430); calcium_gram = full.nutrient(301); iron_gram = full.nutrient(303)
            potassium_gram = full.nutrient(306); zinc_gram = full.nutrient(309); copper_gram = full.nutrient(312)
            caffeine_gram = full.nutrient(262); folate_gram = full.nutrient(417); manganese_gram = full.nutrient(315)
            pantothenic_acid_gram = full.nutrient(410); phosphorus_gram = full.nutrient(305)
            selenium_gram = full.nutrient(317); alcohol_gram = full.nutrient(221); water_gram = full.nutrient(255)
        }

    /**
     * Food answers may have no full nutrient list, so the nf_ summary fields stand in for it
     * below.
     */
    private fun foodNutrients(food: Food): Nutrients =
        nutrientsOf(food.full_nutrients, food.serving_qty, food.serving_unit, food.serving_weight_grams).apply {
            // Only used when the full list is empty. Each missing summary value becomes 0.0, and
            // fields with no summary value keep what nutrientsOf read from the empty list.
            if (food.full_nutrients.isEmpty()) {
                calories_gram = food.nf_calories ?: 0.0; fat_gram = food.nf_total_fat ?: 0.0
                saturated_fat_gram = food.nf_saturated_fat ?: 0.0; cholesterol_gram = food.nf_cholesterol ?: 0.0
                sodium_gram = food.nf_sodium ?: 0.0; carbs_gram = food.nf_total_carbohydrate ?: 0.0
                fiber_gram = food.nf_dietary_fiber ?: 0.0; sugar_gram = food.nf_sugars ?: 0.0
                protein_gram = food.nf_protein ?: 0.0; potassium_gram = food.nf_potassium ?: 0.0
                // The summary has no sugar alcohols, so net carbs is carbs minus fiber, and
                // diabetic carbs is set to the same number: carbs 12 and fiber 5 give 7 for both.
                net_carb_gram = (carbs_gram - fiber_gram).coerceAtLeast(0.0)
                diabetic_carb = net_carb_gram
            }
        }

    // ---- food service answers ----

    fun commonToCommonFoodDetails(common: Common): CommonFoodDetails =
        nutrientsOf(common.full_nutrients, common.serving_qty, common.serving_unit, common.serving_weight_grams)
            .toDetails(CommonFoodDetails()).apply {
                // Common answers carry no item id, so food_id keeps its default and only the name
                // and source tag are set.
                food_name = common.food_name
                // The add_source tag records where the food came from; the other converters set
                // "branded", "customFood" and "customMeal" the same way.
                add_source = "common"
            }

    /**
     * Builds the details of a branded answer from its full nutrient list, then adds the brand, the
     * item id and the "branded" tag.
     */
    fun brandedToCommonFoodDetails(branded: Branded): CommonFoodDetails =
        nutrientsOf(branded.full_nutrients, branded.serving_qty, branded.serving_unit, branded.serving_weight_grams)
            .toDetails(CommonFoodDetails()).apply {
                // Calories is the only summary fallback here. Unlike foodNutrients, the other nf_
                // values are not read when the full list is empty.
                if (branded.full_nutrients.isEmpty()) calories_gram = branded.nf_calories
                food_name = branded.food_name
                brand_name = branded.brand_name
                food_id = branded.nix_item_id
                add_source = "branded"
            }

    /** The first food of an item or barcode answer; source tags where it came from. */
    fun itemDetailResponseToCommonFoodDetails(response: FoodItemResponse, source: String): CommonFoodDetails {
        // Uses the first food only and ignores any others; an answer with no foods gives blank
        // details instead of throwing.
        val food = response.foods.firstOrNull() ?: return CommonFoodDetails()
        return foodNutrients(food).toDetails(CommonFoodDetails()).apply {
            food_name = food.food_name
            brand_name = food.brand_name ?: ""
            food_id = food.nix_item_id ?: ""
            // An empty source tag falls back to "branded".
            add_source = source.ifEmpty { "branded" }
            // Each alternative measure becomes a serving with its quantity widened to Double; a
            // food without alternative measures gets an empty serving list.
            servingArray = food.altMeasure?.map { CustomFoodServing(it.measure, it.qty.toDouble(), it.serving_weight) } ?: emptyList()
        }
    }

    /**
     * Builds an ingredient from a Food. The source tag depends only on the item id: a null or ""
     * nix_item_id gives "common", any other value gives "branded".
     */
    fun foodToIngredientModel(food: Food): IngredientModel = IngredientModel().apply {
        setNutrients(foodNutrients(food))
        food_name = food.food_name
        brand_name = food.brand_name ?: ""
        food_id = food.nix_item_id ?: ""
        add_source = if (food.nix_item_id.isNullOrEmpty()) "common" else "branded"
        // With no alternative measures, one measure is built from the food's own serving so the
        // list always has an entry. The weight becomes 0.0 when the food gives none.
        altMeasure = food.altMeasure ?: listOf(AltMeasure(food.serving_unit, food.serving_qty.toFloat(), 0, food.serving_weight_grams ?: 0.0))
    }

    // ---- stored documents ----

    fun mealToCommonFoodDetails(m: Meal): CommonFoodDetails = m.toDetails(CommonFoodDetails()).apply {
        // The nutrients are copied first by toDetails; the ids, names, tags and servings follow.
        id = m.id
        food_name = m.food_name
        food_id = m.food_id
        brand_name = m.brand_name
        add_source = m.add_source
        emoji = m.emoji
        type = m.type
        servingArray = m.servingArray
    }

    /**
     * Converts back for upload: the generic toNutrients returns a MealUpload, so its text fields
     * can be set in the same chain. Unlike mealToCommonFoodDetails, type is not copied here.
     */
    fun commonFoodDetailsToMealUpload(c: CommonFoodDetails): MealUpload = c.toNutrients(MealUpload()).apply {
        id = c.id
        food_name = c.food_name
        food_id = c.food_id
        brand_name = c.brand_name
        add_source = c.add_source
        emoji = c.emoji
        servingArray = c.servingArray
    }

    /**
     * Stored dates may be Firebase Timestamps or text. A Timestamp is formatted with
     * DateUtil.DatetoddMMyyyy, null becomes "", and any other value passes through as its
     * toString().
     */
    private fun dateString(value: Any?): String = when (value) {
        is Timestamp -> DateUtil.DatetoddMMyyyy(value.toDate())
        null -> ""
        else -> value.toString()
    }

    /**
     * Reads stored servings as a list of maps. A missing key or a value of the wrong type gives ""
     * or 0.0 for that field, and any value that is not a list gives an empty list.
     */
    @Suppress("UNCHECKED_CAST")
    private fun servings(value: Any?): List<CustomFoodServing> = (value as? List<Map<String, Any?>>)?.map {
        // qty and serving_weight are read as any Number, so whole and decimal stored numbers both
        // become Double.
        CustomFoodServing(it["measure"] as? String ?: "", (it["qty"] as? Number)?.toDouble() ?: 0.0,
            (it["serving_weight"] as? Number)?.toDouble() ?: 0.0)
    } ?: emptyList()

    /**
     * setFromMap fills the numeric fields first. The text fields are then read one by one, each
     * becoming "" when it is missing or is not a String.
     */
    fun filterMealData(map: Map<String, Any?>): Meal = Meal().apply {
        setFromMap(map)
        food_name = map["food_name"] as? String ?: ""
        food_id = map["food_id"] as? String ?: ""
        brand_name = map["brand_name"] as? String ?: ""
        add_source = map["add_source"] as? String ?: ""
        emoji = map["emoji"] as? String ?: ""
        type = map["type"] as? String ?: ""
        // Timestamp or text dates are both turned into a string by dateString.
        date = dateString(map["date"])
        consumed_at = map["consumed_at"] as? Timestamp
        // Accepts both spellings of the serving list key, trying the lower-case one first.
        servingArray = servings(map["servingArray"] ?: map["ServingArray"])
        // Falls back to the food_name set a few lines above, so these lines must stay after it.
        english = map["english"] as? String ?: food_name
        spanish = map["spanish"] as? String ?: food_name
    }

    /**
     * The document id comes in separately from the map and becomes both id and userFoodId.
     */
    fun filterCustomFoodData(id: String, map: Map<String, Any?>): CustomFoodData = CustomFoodData().apply {
        setFromMap(map)
        this.id = id
        userFoodId = id
        food_name = map["food_name"] as? String ?: ""
        brand_name = map["brand_name"] as? String ?: ""
        // When the map has no base unit, the food falls back to the serving_unit that setFromMap
        // left.
        base_serving_unit = map["base_serving_unit"] as? String ?: serving_unit
        food_upc_code = map["food_upc_code"] as? String ?: ""
        food_group = map["food_group"] as? String ?: ""
        food_thumburl = map["food_thumburl"] as? String ?: ""
        emoji = map["emoji"] as? String ?: ""
        servingArray = servings(map["servingArray"] ?: map["ServingArray"])
        // The purchase units are the measure names of the servings, or null rather than an empty
        // list when there are none.
        purchase_units = servingArray.map { it.measure }.ifEmpty { null }
    }

    /**
     * Reads a custom meal document; setFromMap fills its nutrient values.
     */
    @Suppress("UNCHECKED_CAST")
    fun filterCustomMealData(map: Map<String, Any?>): CustomMealData = CustomMealData().apply {
        setFromMap(map)
        // The id comes from "id", then from "meal_name", and is null when neither is a String.
        id = map["id"] as? String ?: map["meal_name"] as? String
        meal_name = map["meal_name"] as? String ?: ""
        emoji = map["emoji"] as? String ?: ""
        // serving defaults to 1.0 and count to 0. Both are read as any Number, so stored whole and
        // decimal numbers both work.
        serving = (map["serving"] as? Number)?.toDouble() ?: 1.0
        count = (map["count"] as? Number)?.toInt() ?: 0
        // The key is spelled "ingrediant_name" as in the stored documents. The cast checks only
        // that the value is a List, not what its elements are.
        ingrediant_name = map["ingrediant_name"] as? List<String> ?: emptyList()
    }

    /**
     * Reads a stored ingredient; the document id comes in separately from the map.
     */
    fun filterIngredientModel(map: Map<String, Any?>, id: String): IngredientModel = IngredientModel().apply {
        setFromMap(map)
        this.id = id
        food_name = map["food_name"] as? String ?: ""
        food_id = map["food_id"] as? String ?: ""
        brand_name = map["brand_name"] as? String ?: ""
        add_source = map["add_source"] as? String ?: ""
        emoji = map["emoji"] as? String ?: ""
    }

    /**
     * Turns a custom food into details: food_id is userFoodId, or id when userFoodId is null, and
     * the source is tagged "customFood".
     */
    fun customFoodDataToCommonFoodDetails(food: CustomFoodData): CommonFoodDetails = food.toDetails(CommonFoodDetails()).apply {
        id = food.id
        food_name = food.food_name
        brand_name = food.brand_name
        food_id = food.userFoodId ?: food.id
        add_source = "customFood"
        emoji = food.emoji
        servingArray = food.servingArray
    }

    /**
     * Gives the same result as customFoodDataToCommonFoodDetails.
     */
    fun customFoodToKmpCommonFoodDetails(food: CustomFoodData): CommonFoodDetails = customFoodDataToCommonFoodDetails(food)

    /**
     * Shows a custom meal as one food. Its serving count becomes the quantity of a fixed "Serving"
     * unit, and id and food_id keep the defaults of new details.
     */
    fun customMealDataToCommonFoodDetails(meal: CustomMealData): CommonFoodDetails = meal.toDetails(CommonFoodDetails()).apply {
        food_name = meal.meal_name
        serving_qty = meal.serving
        serving_unit = "Serving"
        add_source = "customMeal"
        emoji = meal.emoji
    }

    // ---- custom foods ----

    private val basicInformationKeys = listOf("food_name", "brand_name", "serving_q", "base_serving_unit", "serving_weight_gram", "carbs_gram")
    /**
     * These keys are matched by position to the rows of the nutrition facts form. An empty entry
     * marks a row whose value is skipped, so adding or removing a key shifts every row after it.
     */
    private val nutritionalFactKeys = listOf(
        "calories_gram", "fiber_gram", "sugar_gram", "sugar_Alcohols", "protein_gram", "cholesterol_gram", "sodium_gram",
        "fat_gram", "saturated_fat_gram", "polyunsaturated_fat_gram", "monounsaturated_fat_gram", "trans_fat_gram", "",
        "vitamina_gram", "vitamin_b1_gram", "vitamin_b2_gram", "vitamin_b3_gram", "vitamin_b6_gram", "vitamin_b12_gram",
        "vitaminc_gram", "vitamind_gram", "vitamine_gram", "vitamink_gram", "", "calcium_gram", "iron_gram",
        "potassium_gram", "zinc_gram", "", "copper_gram", "caffeine_gram", "folate_gram", "manganese_gram",
        "pantothenic_acid_gram", "phosphorus_gram", "selenium_gram", "alcohol_gram", "water_gram"
    )

    /**
     * The document of a custom food from the create-food form: the basic information fields, the
     * optional nutrition facts (empty ones count as 0) and its servings.
     */
    fun uploadCustomFoodData(
        basicInformation: List<String>,
        nutritionalFacts: List<String>,
        servings: List<CustomFoodServing>
    ): HashMap<String, Any?> {
        // The numbers pass through setFromMap into a CustomFoodData so that net and diabetic carbs
        // can be worked out from them before the map is built.
        val food = CustomFoodData()
        val values = HashMap<String, Any?>()
        nutritionalFactKeys.zip(nutritionalFacts).forEach { (key, value) ->
            if (key.isNotEmpty()) values[key] = value.toDoubleOrNull() ?: 0.0
        }
        // The name, brand and base unit stay as typed text; every other basic field is parsed the
        // same way as the facts above.
        basicInformationKeys.zip(basicInformation).forEach { (key, value) ->
            values[key] = if (key == "food_name" || key == "brand_name" || key == "base_serving_unit") value else value.toDoubleOrNull() ?: 0.0
        }
        // Carbs come from the basic information and fiber and sugar alcohols from the facts, so
        // both loops must run first. For example, carbs 20, fiber 5 and sugar alcohols 6 give net
        // 9 and diabetic 12.
        food.setFromMap(values)
        food.net_carb_gram = (food.carbs_gram - food.fiber_gram - food.sugar_Alcohols).coerceAtLeast(0.0)
        food.diabetic_carb = (food.carbs_gram - food.fiber_gram - food.sugar_Alcohols / 2).coerceAtLeast(0.0)
        // nutrientMap is added after the text fields. serving_unit is put last, so it always
        // equals base_serving_unit whatever nutrientMap held for that key.
        return hashMapOf<String, Any?>(
            "food_name" to values["food_name"], "brand_name" to values["brand_name"],
            "base_serving_unit" to values["base_serving_unit"], "emoji" to "\uD83E\uDD63",
            "consumed_at" to Timestamp.now(),
            "servingArray" to servings.map { hashMapOf("measure" to it.measure, "qty" to it.qty, "serving_weight" to it.serving_weight) }
        ).apply { putAll(food.nutrientMap()); put("serving_unit", values["base_serving_unit"]) }
    }

    /** The barcode custom food being built, as the food details screen shows it. */
    @Suppress("UNCHECKED_CAST")
    fun customScanFoodToCommonFoodDetails(hashMap: HashMap<String, Any>): CommonFoodDetails {
        // The scan map is read through a plain Nutrients with setFromMap, then its values are
        // copied onto new details.
        val values = Nutrients().apply { setFromMap(hashMap) }
        return values.toDetails(CommonFoodDetails()).apply {
            food_name = hashMap["food_name"]?.toString() ?: ""
            brand_name = hashMap["brand_name"]?.toString() ?: ""
            add_source = "customFood"
            // In the scan map the servings sit under "ServingArray" as CustomFoodServing objects,
            // not as the plain maps of stored documents.
            servingArray = (hashMap["ServingArray"] as? List<CustomFoodServing>) ?: emptyList()
        }
    }

    /** The document of a barcode custom food. */
    @Suppress("UNCHECKED_CAST")
    fun customScanFoodUpload(hashMap: HashMap<String, Any>): HashMap<String, Any?> {
        // The base unit of the upload is the serving_unit that setFromMap read from the scan map.
        val values = Nutrients().apply { setFromMap(hashMap) }
        val servings = (hashMap["ServingArray"] as? List<CustomFoodServing>) ?: emptyList()
        // Each serving is written as a map with the keys measure, qty and serving_weight, the same
        // keys servings() reads back.
        return hashMapOf<String, Any?>(
            "food_name" to hashMap["food_name"], "brand_name" to hashMap["brand_name"],
            "food_upc_code" to hashMap["food_upc_code"], "food_group" to hashMap["food_group"],
            "food_thumburl" to hashMap["food_thumburl"], "base_serving_unit" to values.serving_unit,
            "emoji" to "\uD83E\uDD63", "consumed_at" to Timestamp.now(),
            "servingArray" to servings.map { hashMapOf("measure" to it.measure, "qty" to it.qty, "serving_weight" to it.serving_weight) }
        ).apply { putAll(values.nutrientMap()) }
    }

    // ---- ingredients and custom meals ----

    fun commonFoodDetailToIngredientModel(c: CommonFoodDetails): IngredientModel = c.toNutrients(IngredientModel()).apply {
        // Nutrients are copied first through toNutrients, which returns the IngredientModel
        // itself.
        id = c.id
        food_name = c.food_name
        food_id = c.food_id
        brand_name = c.brand_name
        add_source = c.add_source
        emoji = c.emoji
        // Each serving becomes an alternative measure with its quantity narrowed to Float.
        altMeasure = c.servingArray.map { AltMeasure(it.measure, it.qty.toFloat(), 0, it.serving_weight) }
    }

    /**
     * The reverse of commonFoodDetailToIngredientModel: the alternative measures become servings.
     */
    fun ingredientModelToCommonFoodDetail(i: IngredientModel): CommonFoodDetails = i.toDetails(CommonFoodDetails()).apply {
        id = i.id
        food_name = i.food_name
        food_id = i.food_id
        brand_name = i.brand_name
        add_source = i.add_source
        emoji = i.emoji
        // Quantities are widened back to Double; a Float quantity stays a Float value, so 0.1 does
        // not come back as exactly 0.1.
        servingArray = i.altMeasure.map { CustomFoodServing(it.measure, it.qty.toDouble(), it.serving_weight) }
    }

    /** The sum of the ingredients' nutrient values. */
    fun ingredientModelAddition(list: List<IngredientModel>): IngredientModel = IngredientModel().apply {
        // The fold starts from a list of zeros, one per nutrient name, and adds each ingredient's
        // values position by position. For example, ingredients with 3 g and 4 g of carbs sum to
        // 7. An empty list gives all zeros, and names and ids stay at their defaults.
        setNutrientValues(Nutrients.nutrientNames.zip(list.fold(List(Nutrients.nutrientNames.size) { 0.0 }) { sum, item ->
            sum.zip(item.nutrientValues()) { a, b -> a + b }
        }).toMap())
    }

    /**
     * Only the nutrient values move across; names and ids are not copied.
     */
    fun ingredientModelToCustomMealData(i: IngredientModel): CustomMealData = CustomMealData().apply { setNutrients(i) }

    /**
     * Builds an ingredient upload from the five text fields plus nutrientMap; id and altMeasure
     * are not in it.
     */
    fun ingredientModelToIngredientUpload(i: IngredientModel): HashMap<String, Any?> = hashMapOf<String, Any?>(
        "food_name" to i.food_name, "food_id" to i.food_id, "brand_name" to i.brand_name,
        "add_source" to i.add_source, "emoji" to i.emoji
    ).apply { putAll(i.nutrientMap()) }

    // ---- servings ----

    /** Values per unit of the food's own measure (per the default measure's quantity when it has one). */
    fun perServing(
        c: CommonFoodDetails, position: Int, defaultPosition: Int, serving: Double,
        servingQty: Double, servingWeightGram: Double, servingList: List<AltMeasure>
    ): CommonFoodDetails = c.toNutrients(Nutrients()).let { n ->
        n.setNutrientValues(Nutrients.nutrientNames.zip(n.nutrientValues().map {
            // Every nutrient value goes through perServingCalculation with the same measure
            // arguments, in nutrientNames order.
            ServingCalculation.perServingCalculation(it, position, defaultPosition, servingQty, c.serving_unit, servingWeightGram, servingList)
        }).toMap())
        // The result is written onto a copy, so the details passed in stay unchanged.
        n.toDetails(c.copy())
    }

    /** Values for serving units of the measure at position, from values per unit of the default measure. */
    fun customServingCalculation(
        c: CommonFoodDetails, position: Int, defaultPosition: Int, serving: Double,
        servingUnit: String, servingWeightGram: Double, servingList: List<AltMeasure>
    ): CommonFoodDetails = c.toNutrients(Nutrients()).let { n ->
        n.setNutrientValues(Nutrients.nutrientNames.zip(n.nutrientValues().map {
            // Every nutrient value goes through ServingCalculation.ser, which turns it into the
            // amount for `serving` units of the measure at position.
            ServingCalculation.ser(it, position, defaultPosition, serving, servingUnit, servingWeightGram, servingList)
        }).toMap())
        // After the values, the serving fields are set to match: the quantity becomes `serving`,
        // and the unit is the measure at position, or servingUnit when position is out of range.
        n.toDetails(c.copy()).apply {
            serving_qty = serving
            serving_unit = servingList.getOrNull(position)?.measure ?: servingUnit
            // The weight is `serving` times the weight of one unit of the measure, and a quantity
            // of 0 or below counts as 1. For example, a measure of qty 2 weighing 60 g is 30 g a
            // unit, so serving 1.5 gives 45.0; a position out of range gives 0.0.
            serving_weight_gram = serving * (servingList.getOrNull(position)?.let { it.serving_weight / (it.qty.takeIf { q -> q > 0 } ?: 1f) } ?: 0.0)
        }
    }

    /**
     * The IngredientModel form of perServing; the nutrient values are converted the same way.
     */
    fun perServingIngredientModelCalculation(
        i: IngredientModel, position: Int, defaultPosition: Int, serving: Double,
        servingQty: Double, servingWeightGram: Double, servingList: List<AltMeasure>
    ): IngredientModel = IngredientModel().apply {
        // setNutrients(i) runs before the values are replaced, so the serving fields still come
        // from i.
        setNutrients(i); id = i.id; food_name = i.food_name; food_id = i.food_id; brand_name = i.brand_name
        add_source = i.add_source; emoji = i.emoji; altMeasure = i.altMeasure
        setNutrientValues(Nutrients.nutrientNames.zip(i.nutrientValues().map {
            ServingCalculation.perServingCalculation(it, position, defaultPosition, servingQty, i.serving_unit, servingWeightGram, servingList)
        }).toMap())
    }

    /**
     * The IngredientModel form of customServingCalculation, with the same serving fields set at
     * the end.
     */
    fun customServingIngredientModelCalculation(
        i: IngredientModel, position: Int, defaultPosition: Int, serving: Double,
        servingUnit: String, servingWeightGram: Double, servingList: List<AltMeasure>
    ): IngredientModel = IngredientModel().apply {
        setNutrients(i); id = i.id; food_name = i.food_name; food_id = i.food_id; brand_name = i.brand_name
        add_source = i.add_source; emoji = i.emoji; altMeasure = i.altMeasure
        setNutrientValues(Nutrients.nutrientNames.zip(i.nutrientValues().map {
            ServingCalculation.ser(it, position, defaultPosition, serving, servingUnit, servingWeightGram, servingList)
        }).toMap())
        // Set after setNutrientValues, so these serving values are the ones that stay, as at 526
        // to 529.
        serving_q = serving
        serving_unit = servingList.getOrNull(position)?.measure ?: servingUnit
        serving_weight_gram = serving * (servingList.getOrNull(position)?.let { it.serving_weight / (it.qty.takeIf { q -> q > 0 } ?: 1f) } ?: 0.0)
    }

    /** The sum of the nutrient values of the meals. */
    fun mealNutritionAddition(list: List<Meal>): Meal = Meal().apply {
        // Sums the meals position by position, as in ingredientModelAddition; an empty list gives
        // all zeros.
        setNutrientValues(Nutrients.nutrientNames.zip(list.fold(List(Nutrients.nutrientNames.size) { 0.0 }) { sum, item ->
            sum.zip(item.nutrientValues()) { a, b -> a + b }
        }).toMap())
    }


    /** Calories = (bmr / 24) * MET * hours, rounded to whole calories. */
    fun activityCalories(bmr: Double, met: Float, minutes: Int): Int =
        (bmr / 24 * met * (minutes * 0.0166667)).roundToInt()

    /** The exercise name in the app language ("de", "fr", "es"), else the English one. */
    fun exerciseName(exercise: Exercise, appLanguage: String): String = when (appLanguage) {
        "de" -> exercise.nameGerman
        "fr" -> exercise.nameFrench
        "es" -> exercise.nameSpanish
        else -> exercise.name
    }

    /**
     * A recent activity document as a model. Android documents keep the calories under "points";
     * iOS documents under "calories", with numbers instead of text.
     */
    fun filterRecentActivity(platform: String, data: Map<String, Any>): ActivityRecent =
        ActivityRecent(
            date = data["Date"]?.toString() ?: "",
            name = data["Name"]?.toString() ?: "",
            emoji = data["emoji"]?.toString() ?: "",
            duration = data["duration"]?.toString() ?: "",
            intensity = data["intensity"]?.toString() ?: "",
            mets = data["mets"]?.toString() ?: "0",
            calories = (if (platform == "iOS") data["calories"] else data["points"])?.toString() ?: "",
        )

    // ---- recipes ----

    fun recipeToCommonRecipeDetails(recipe: Recipe): CommonRecipeDetails = CommonRecipeDetails(
        id = recipe.uri, meal_name = recipe.label, recipeURL = recipe.url, photoURL = recipe.image, uri = recipe.uri,
        serving = recipe.`yield`, recipeTime = recipe.totalTime.roundToInt().toString(),
        ingredientsArray = recipe.ingredientLines,
        totalTime = recipe.getTotalTime_2(), servingWithEmoji = recipe.getServings(), caloriesWithEmoji = recipe.getCaloriesWithEmoji(),
        carbs_percentage = recipe.carbs(), fat_percentage = recipe.fat(), protein_percentage = recipe.protein(),
        carbsPer = (recipe.carbs() / 100).toFloat(), fatPer = (recipe.fat() / 100).toFloat(), proteinPer = (recipe.protein() / 100).toFloat(),
        netCarbs = recipe.getNetCarbs(), netCarbsPerServing = recipe.getNetCarbsPerServing(), carbsPerServing = recipe.getCarbsPerServing(),
        nutritionCalories = recipe.getNutritionCalories(), nutritionTotalFat = recipe.getNutritionTotalFat(),
        nutritionSaturatedFat = recipe.getNutritionSaturatedFat(), nutritionPolyunsaturatedFat = recipe.getNutritionPolyunsaturatedFat(),
        nutritionMonounsaturatedFat = recipe.getNutritionMonounsaturatedFat(), nutritionTransFat = recipe.getNutritionTransFat(),
        nutritionTotalCarbs = recipe.getNutritionTotalCarbs(), nutritionNetCarbs = recipe.getNutritionNetCarbs(),
        nutritionFiber = recipe.getNutritionFiber(), nutritionSugar = recipe.getNutritionSugar(), nutritionProtein = recipe.getNutritionProtein(),
        calories_gram = recipe.calories(), fat_gram = recipe.totalFat(), saturated_fat_gram = recipe.saturatedFat(),
        carbs_gram = recipe.totalCarbs(), net_carb_gram = recipe.netCarbs(), fiber_gram = recipe.nutritionFiber(),
        sugar_gram = recipe.nutritionSugar(), protein_gram = recipe.nutritionProtein()
    )

    /**
     * Builds the favourite through CommonRecipeDetails. r_brand is then set from the recipe's
     * source, because commonRecipeDetailsToFavouriteRecipe leaves it "".
     */
    fun recipeToFavouriteRecipe(recipe: Recipe, id: Int): FavouriteRecipe =
        commonRecipeDetailsToFavouriteRecipe(recipeToCommonRecipeDetails(recipe), id).copy(r_brand = recipe.source)

    /** Until the favourite is loaded again from the recipe search, its details hold what was stored. */
    fun favouriteRecipeToCommonRecipeDetails(favouriteRecipe: FavouriteRecipe): CommonRecipeDetails = CommonRecipeDetails(
        id = favouriteRecipe.r_uri, uri = favouriteRecipe.r_uri, meal_name = favouriteRecipe.name, photoURL = favouriteRecipe.r_image,
        netCarbsPerServing = favouriteRecipe.netCarbsPerServing,
        carbsPerServing = FormatConverter.twoDecimalStringWithExtension(favouriteRecipe.r_carbs.toDoubleOrNull() ?: 0.0, "Carbs/Serving"),
        calories_gram = favouriteRecipe.r_cal.toDoubleOrNull() ?: 0.0, carbs_gram = favouriteRecipe.r_carbs.toDoubleOrNull() ?: 0.0,
        fat_gram = favouriteRecipe.r_fat.toDoubleOrNull() ?: 0.0, fiber_gram = favouriteRecipe.r_fibtg.toDoubleOrNull() ?: 0.0,
        saturated_fat_gram = favouriteRecipe.r_fastat.toDoubleOrNull() ?: 0.0, sugar_gram = favouriteRecipe.r_sugar.toDoubleOrNull() ?: 0.0,
        protein_gram = favouriteRecipe.r_procnt.toDoubleOrNull() ?: 0.0
    )

    fun commonRecipeDetailsToFavouriteRecipe(recipe: CommonRecipeDetails, id: Int): FavouriteRecipe = FavouriteRecipe(
        ID = id, name = recipe.meal_name, r_brand = "", r_uri = recipe.uri, r_cal = recipe.calories_gram.toString(),
        r_carbs = recipe.carbs_gram.toString(), r_fat = recipe.fat_gram.toString(), r_fibtg = recipe.fiber_gram.toString(),
        r_fastat = recipe.saturated_fat_gram.toString(), r_sugar = recipe.sugar_gram.toString(),
        r_procnt = recipe.protein_gram.toString(), r_image = recipe.photoURL
    )

    /** One serving of the recipe as a food to track. */
    fun commonRecipeDetailsToCommonFoodDetails(recipe: CommonRecipeDetails): CommonFoodDetails = CommonFoodDetails().apply {
        // Only these fields are set, for one unit of "serving"; all other nutrients keep the
        // defaults of new details.
        food_name = recipe.meal_name
        serving_qty = 1.0
        serving_unit = "serving"
        calories_gram = recipe.calories_gram
        fat_gram = recipe.fat_gram
        saturated_fat_gram = recipe.saturated_fat_gram
        carbs_gram = recipe.carbs_gram
        net_carb_gram = recipe.net_carb_gram
        fiber_gram = recipe.fiber_gram
        sugar_gram = recipe.sugar_gram
        protein_gram = recipe.protein_gram
    }

    /**
     * Copies only the text and list fields; the recipe's nutrient values are not carried over.
     */
    fun commonRecipeDetailsToCustomRecipeData(recipe: CommonRecipeDetails): CustomRecipeData = CustomRecipeData().apply {
        id = recipe.id
        meal_name = recipe.meal_name
        recipeTime = recipe.recipeTime
        serving = recipe.serving
        photoURL = recipe.photoURL
        recipeURL = recipe.recipeURL
        ingredientsArray = recipe.ingredientsArray
        instructionsArray = recipe.instructionsArray
    }

    /**
     * Macro shares are worked out from energy: 4 kcal per gram of carbs and protein, 9 per gram of
     * fat.
     */
    fun customRecipeDataToCommonRecipeDetails(recipe: CustomRecipeData): CommonRecipeDetails {
        val total = recipe.carbs_gram * 4 + recipe.fat_gram * 9 + recipe.protein_gram * 4
        // A share is a percent of the total from the three macros, and 0 when the total is 0. For
        // example, carbs 10, fat 20 and protein 15 give 40 + 180 + 60 = 280, so fat is 180 × 100 /
        // 280 ≈ 64.3 and fatPer ≈ 0.643.
        fun share(kcal: Double) = if (total == 0.0) 0.0 else kcal * 100 / total
        // The id is the meal name, as in filterCustomRecipeData. The servings label cuts the
        // number at "." so 4.0 shows as "4".
        return CommonRecipeDetails(
            id = recipe.meal_name, meal_name = recipe.meal_name, recipeURL = recipe.recipeURL, photoURL = recipe.photoURL,
            serving = recipe.serving, recipeTime = recipe.recipeTime,
            instructionsArray = recipe.instructionsArray, ingredientsArray = recipe.ingredientsArray,
            totalTime = "⏰ ${recipe.recipeTime} Min", servingWithEmoji = "\uD83C\uDF7D ${recipe.serving.toString().substringBefore(".")} Servings",
            caloriesWithEmoji = "\uD83D\uDD25 ${recipe.calories} Calories",
            carbs_percentage = share(recipe.carbs_gram * 4), fat_percentage = share(recipe.fat_gram * 9),
            protein_percentage = share(recipe.protein_gram * 4),
            carbsPer = (share(recipe.carbs_gram * 4) / 100).toFloat(), fatPer = (share(recipe.fat_gram * 9) / 100).toFloat(),
            proteinPer = (share(recipe.protein_gram * 4) / 100).toFloat(),
            netCarbs = "${recipe.net_carb_gram.roundToInt()}g",
            netCarbsPerServing = FormatConverter.twoDecimalStringWithExtension(recipe.net_carb_gram, "Net Carbs/Serving"),
            carbsPerServing = FormatConverter.twoDecimalStringWithExtension(recipe.carbs_gram, "Carbs/Serving"),
            nutritionCalories = "${recipe.calories} kcal", nutritionTotalFat = "${recipe.totalFat}g",
            nutritionSaturatedFat = "${recipe.saturatedFat}g", nutritionPolyunsaturatedFat = "${recipe.polyunsaturatedFat}g",
            nutritionMonounsaturatedFat = "${recipe.monounsaturatedFat}g", nutritionTransFat = "${recipe.transFat}g",
            nutritionTotalCarbs = "${recipe.totalCarbs}g", nutritionNetCarbs = recipe.netCarbs, nutritionFiber = "${recipe.fiber}g",
            nutritionSugar = "${recipe.sugar}g", nutritionProtein = "${recipe.protein}g",
            calories_gram = recipe.calories_gram, fat_gram = recipe.fat_gram, saturated_fat_gram = recipe.saturated_fat_gram,
            carbs_gram = recipe.carbs_gram, net_carb_gram = recipe.net_carb_gram, fiber_gram = recipe.fiber_gram,
            sugar_gram = recipe.sugar_gram, protein_gram = recipe.protein_gram
        )
    }

    /**
     * The nutrient values are copied first with setNutrients, then the text and list fields; id is
     * not copied.
     */
    fun customRecipeDataToCustomRecipeUpload(recipe: CustomRecipeData): CustomRecipeUpload = CustomRecipeUpload().apply {
        setNutrients(recipe)
        meal_name = recipe.meal_name
        serving = recipe.serving
        recipeTime = recipe.recipeTime
        photoURL = recipe.photoURL
        recipeURL = recipe.recipeURL
        ingredientsArray = recipe.ingredientsArray
        instructionsArray = recipe.instructionsArray
    }

    /**
     * Reads a custom recipe document; setFromMap fills the nutrient values.
     */
    @Suppress("UNCHECKED_CAST")
    fun filterCustomRecipeData(map: Map<String, Any?>): CustomRecipeData = CustomRecipeData().apply {
        setFromMap(map)
        meal_name = map["meal_name"] as? String ?: ""
        // The id is the meal name, which must be read on the line above first.
        id = meal_name
        recipeTime = map["recipeTime"] as? String ?: ""
        // serving defaults to 1.0 and is read as any Number.
        serving = (map["serving"] as? Number)?.toDouble() ?: 1.0
        photoURL = map["photoURL"] as? String ?: ""
        recipeURL = map["recipeURL"] as? String ?: ""
        ingredientsArray = map["ingredientsArray"] as? List<String> ?: emptyList()
        instructionsArray = map["instructionsArray"] as? List<String> ?: emptyList()
    }

    /**
     * Fills only the text, serving and list fields; the nutrient values keep their defaults.
     */
    fun webServiceResponseToCustomRecipeData(response: WebServiceResponse): CustomRecipeData = CustomRecipeData().apply {
        meal_name = response.recipe.title
        recipeTime = response.recipe.time.total.toString()
        // Takes the first number in the yield text: "Serves 4-6" gives 4.0 and "2.5 cups" gives
        // 2.5, while text with no digits gives 1.0.
        serving = Regex("[0-9]+(\\.[0-9]+)?").find(response.recipe.yield)?.value?.toDouble() ?: 1.0
        photoURL = response.recipe.photo_url
        recipeURL = response.recipe.source_url
        // Only the first group of ingredients and of instructions is used; no groups gives an
        // empty list.
        ingredientsArray = response.recipe.ingredients.firstOrNull()?.list ?: emptyList()
        instructionsArray = response.recipe.instructions.firstOrNull()?.list ?: emptyList()
    }

    // ---- insights ----

    @Suppress("UNCHECKED_CAST")
    fun knowItData(map: Map<String, Any?>): KnowItData {
        // text gives "" for a missing or non-String value. list copies into a new ArrayList and
        // gives an empty one when the key is missing.
        fun text(key: String) = map[key] as? String ?: ""
        fun list(key: String) = ArrayList((map[key] as? List<String>) ?: emptyList())
        // Bookmarks and likes are read under the capitalised keys "Bookmarks_id" and "Like_ids".
        // Both flags default to false, id and priority to 0 from any Number, and a missing
        // CreationDate becomes the current time.
        return KnowItData(
            isLive = map["isLive"] as? Boolean ?: false, id = (map["id"] as? Number)?.toLong() ?: 0,
            priority = (map["priority"] as? Number)?.toLong() ?: 0,
            Category_name = text("Category_name"), Category_name_f = text("Category_name_f"),
            Category_name_g = text("Category_name_g"), Category_name_s = text("Category_name_s"),
            Landscape_image = text("Landscape_image"), Reference_url = text("Reference_url"), celltype = text("celltype"),
            collectionName = text("collectionName"), collectiondocName = text("collectiondocName"),
            imgUrl = text("imgUrl"), imgUrl_f = text("imgUrl_f"), imgUrl_g = text("imgUrl_g"), imgUrl_s = text("imgUrl_s"),
            subtitle = text("subtitle"), subtitle_f = text("subtitle_f"), subtitle_g = text("subtitle_g"), subtitle_s = text("subtitle_s"),
            title = text("title"), title_f = text("title_f"), title_g = text("title_g"), title_s = text("title_s"),
            isPremium = map["isPremium"] as? Boolean ?: false,
            bookmarks_id = list("Bookmarks_id"), like_ids = list("Like_ids"),
            stories = list("stories"), stories_f = list("stories_f"), stories_g = list("stories_g"), stories_s = list("stories_s"),
            CreationDate = map["CreationDate"] as? Timestamp ?: Timestamp(Date())
        )
    }
}
