/*
 * Recipe holds one recipe's decoded data and turns its whole-recipe nutrient totals into
 * per-serving numbers and display strings. Most nutrient methods divide a totalNutrients quantity
 * by yield. carbs, fat and protein instead give each macronutrient's share of the energy computed
 * by total(). The get-prefixed methods format those numbers through roundToInt, DecimalFormat or
 * FormatConverter. Nothing is cached, so each call recomputes from the constructor values.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.recipe

import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import java.text.DecimalFormat
import kotlin.math.roundToInt

/**
 * The methods treat totalNutrients quantities as amounts for the whole recipe and yield as the
 * number of servings. A yield of zero makes each division return Infinity or NaN instead of
 * throwing, and roundToInt then throws on NaN.
 */
data class Recipe(
   val calories: Double,
   val cautions: List<String>,
   val cuisineType: List<String>,
   val dietLabels: List<String>,
   val digest: List<Digest>,
   val dishType: List<String>,
   val glycemicIndex: Double,
   val healthLabels: List<String>,
   val image: String,
   val images: Images,
   val ingredientLines: List<String>,
   val ingredients: List<Ingredient>,
   val label: String,
   val mealType: List<String>,
   val shareAs: String,
   val source: String,
   val totalDaily: TotalDaily,
   val totalNutrients: TotalNutrients,
   val totalTime: Double,
   val totalWeight: Double,
   val uri: String,
   val url: String,
   val `yield`: Double,
){
   fun getIngredientsName(): List<String> {
      return ingredients.map { it.text }
   }

   // Energy from macronutrients: 4 kcal/g carbs and protein, 9 kcal/g fat
   private fun total():Double{
      // This sums whole-recipe macronutrient energy and ignores ENERC_KCAL. For example, 10 g
      // carbs, 5 g fat and 20 g protein give 40 + 45 + 80 = 165 kcal.
      return (totalNutrients.CHOCDF.quantity * 4) + (totalNutrients.FAT.quantity * 9) + (totalNutrients.PROCNT.quantity * 4)
   }

   /**
    * Computes (carbs minus fiber) per serving. For example, 30 g carbs, 10 g fiber and yield 4
    * give 5 g, the same value netCarbsFibtg returns.
    */
   fun netCarbs():Double{
      return (totalNutrients.CHOCDF.quantity  - totalNutrients.FIBTG.quantity)/`yield`
   }

   /**
    * Returns a percentage of total(). With the numbers above, carbs give 1000/165 ≈ 24.2, fat
    * gives 27.3 and protein gives 48.5, which sum to 100. If all three macronutrients are zero,
    * the result is NaN.
    */
   fun carbs():Double{
      return totalNutrients.CHOCDF.quantity * 400 / total()
   }

   fun fat():Double{
      return totalNutrients.FAT.quantity * 900 / total()
   }

   fun protein():Double{
      return totalNutrients.PROCNT.quantity * 400 / total()
   }

   /**
    * Reads ENERC_KCAL per serving, which is separate from the calories constructor field used by
    * getCaloriesWithEmoji.
    */
   fun calories():Double{
      return totalNutrients.ENERC_KCAL.quantity / `yield`
   }

   fun saturatedFat():Double{
      return totalNutrients.FASAT.quantity / `yield`
   }

   fun polyunsaturatedFat():Double{
      return totalNutrients.FAPU.quantity / `yield`
   }

   fun monounsaturatedFat():Double{
      return totalNutrients.FAMS.quantity / `yield`
   }

   fun totalFat():Double{
      return totalNutrients.FAT.quantity / `yield`
   }

   fun transFat():Double{
      return totalNutrients.FATRN.quantity / `yield`
   }

   fun totalCarbs():Double{
      return totalNutrients.CHOCDF.quantity / `yield`
   }

   fun nutritionFiber():Double{
      return totalNutrients.FIBTG.quantity / `yield`
   }

   fun nutritionSugar():Double{
      return totalNutrients.SUGAR.quantity / `yield`
   }

   fun nutritionProtein():Double{
      return totalNutrients.PROCNT.quantity / `yield`
   }

   fun cholesterol():Double{
      return totalNutrients.CHOLE.quantity / `yield`
   }

   fun sodium():Double{
      return totalNutrients.NA.quantity / `yield`
   }

   fun calcium():Double{
      return totalNutrients.CA.quantity / `yield`
   }

   fun iron():Double{
      return totalNutrients.FE.quantity / `yield`
   }

   fun potassium():Double{
      return totalNutrients.K.quantity / `yield`
   }

   fun zinc():Double{
      return totalNutrients.ZN.quantity  / `yield`
   }

   fun folate():Double{
      return totalNutrients.FOLFD.quantity / `yield`
   }

   fun phosphorus():Double{
      return totalNutrients.P.quantity  / `yield`
   }

   fun vitaminA():Double{
      return totalNutrients.VITA_RAE.quantity / `yield`
   }
   fun vitaminB1():Double{
      return totalNutrients.THIA.quantity / `yield`
   }

   fun vitaminB2():Double{
      return totalNutrients.RIBF.quantity / `yield`
   }

   fun vitaminB3():Double{
      return totalNutrients.NIA.quantity / `yield`
   }

   fun vitaminB6():Double{
     return totalNutrients.VITB6A.quantity / `yield`
   }

   fun vitaminB12():Double{
      return totalNutrients.VITB12.quantity / `yield`
   }

   fun vitaminC():Double{
      return totalNutrients.VITC.quantity / `yield`
   }

   fun vitaminD():Double{
      return totalNutrients.VITD.quantity / `yield`
   }

   fun vitaminE():Double{
      return totalNutrients.TOCPHA.quantity / `yield`
   }

   fun vitaminK():Double{
      return totalNutrients.VITK1.quantity / `yield`
   }

   /**
    * niacin reads the same NIA quantity as vitaminB3, and riboflavin reads the same RIBF quantity
    * as vitaminB2.
    */
   fun niacin():Double{
      return totalNutrients.NIA.quantity / `yield`
   }

   fun riboflavin():Double{
      return totalNutrients.RIBF.quantity / `yield`
   }

   fun fasat():Double{
      return totalNutrients.FASAT.quantity / `yield`
   }

   fun carbsYield():Double{
      return totalNutrients.CHOCDF.quantity / `yield`
   }

   fun fibtg():Double{
      return totalNutrients.FIBTG.quantity / `yield`
   }

   fun netCarbsFibtg():Double{
      return carbsYield() - fibtg()
   }

   /**
    * carbsFibtg returns per-serving carbs without subtracting fiber, so it equals carbsYield and
    * totalCarbs.
    */
   fun carbsFibtg():Double{
      return carbsYield()
   }

   /**
    * roundToInt rounds to the nearest whole number, so 5.5 becomes "6g".
    */
   fun getNetCarbs(): String {
      return "${netCarbs().roundToInt()}g"
   }

   fun getNetCarbsPerServing(): String {
      return FormatConverter.twoDecimalStringWithExtension(carbsYield() - fibtg(), "Net Carbs/Serving")
   }

   fun getCarbsPerServing(): String {
      return FormatConverter.twoDecimalStringWithExtension(carbsYield(), "Carbs/Serving")
   }

   /**
    * totalTime is a Double, so 45.0 displays as "⏰ 45.0 Min".
    */
   fun getTotalTime_2(): String {
      return "⏰ $totalTime Min"
   }

   fun getCaloriesWithEmoji(): String {
      // substringBefore cuts the fraction off without rounding, so 349.8 becomes "349".
      return "\uD83D\uDD25 ${calories.toString().substringBefore(".")} Calories"
   }

   fun getServings(): String {
      // yield 4.0 displays as "4", and 2.5 is cut to "2".
      return "\uD83C\uDF7D ${`yield`.toString().substringBefore(".")} Servings"
   }

   fun getNutritionCalories():String{
      return "${calories().roundToInt()} kcal"
   }

   fun getNutritionTotalFat():String{
      return "${totalFat().roundToInt()}g"
   }

   fun getNutritionSaturatedFat():String{
      return "${saturatedFat().roundToInt()}g"
   }

   fun getNutritionPolyunsaturatedFat():String{
      // The pattern shows at most two decimals plus a literal g, so 1.456 gives "1.46g" and 2.0
      // gives "2g". The decimal separator follows the default locale.
      return DecimalFormat("#.##g").format(polyunsaturatedFat())
   }

   fun getNutritionMonounsaturatedFat():String{
      return DecimalFormat("#.##g").format(monounsaturatedFat())
   }

   fun getNutritionTransFat():String{
      return "${transFat().roundToInt()}g"
   }

   fun getNutritionTotalCarbs():String{
      return "${totalCarbs().roundToInt()}g"
   }

   fun getNutritionNetCarbs():String{
      // Unlike its neighbours, this string has no unit suffix. For example, 5.25 gives "5.25".
      return "${DecimalFormat("#.##").format(netCarbs())}"
   }

   fun getNutritionFiber():String{
      return DecimalFormat("#.##g").format(nutritionFiber())
   }

   fun getNutritionSugar():String{
      return "${nutritionSugar().roundToInt()}g"
   }

   fun getNutritionProtein():String{
      return "${nutritionProtein().roundToInt()}g"
   }

}
