package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.velviza.pixsterstudio.ketodietican.screens.customviews.LoaderComposable
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import unnamed.Screen

/**
 * Opens the camera scanner at once and looks the scanned code up in the food service. A known code
 * shows its food on the details screen; an unknown one opens the barcode custom food form with the
 * code filled in. Opened from the ingredients screen, a known food is left to that screen.
 */
@Composable
fun BarcodeScannerScreen(
    navController: NavHostController,
    nutritionViewModel: NutritionViewModel,
    mealViewModel: MealViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    val itemResponse by nutritionViewModel.itemResponse.collectAsStateWithLifecycle()
    val barcodeCount by dataStoreViewModel.barcodeCount.collectAsStateWithLifecycle()
    val scannedCode = remember { mutableStateOf("") }

    val scanLauncher = rememberLauncherForActivityResult(ScanContract()) { result ->
        val code = result.contents
        if (code == null) {
            // Cancelled: back to the screen that opened the scanner.
            navController.popBackStack()
        } else {
            scannedCode.value = code
            dataStoreViewModel.saveIsScannerUsed(true)
            dataStoreViewModel.saveBarcodeCount(barcodeCount + 1)
            nutritionViewModel.getBarcodeDetails(code)
        }
    }

    LaunchedEffect(Unit) {
        scanLauncher.launch(ScanOptions().setDesiredBarcodeFormats(ScanOptions.PRODUCT_CODE_TYPES).setBeepEnabled(false))
    }

    if (scannedCode.value.isNotEmpty()) {
        LoaderComposable()
    }

    itemResponse?.let { response ->
        LaunchedEffect(response) {
            val fromIngredients = navController.previousBackStackEntry?.destination?.route == Screen.AddIngredients.route
            if (response.isSuccessful && response.body()?.foods?.isNotEmpty() == true) {
                if (fromIngredients) {
                    navController.popBackStack()
                    return@LaunchedEffect
                }
                mealViewModel.setFoodItem(Other().itemDetailResponseToCommonFoodDetails(response.body()!!, ""))
                mealViewModel.setScreenValue("barcode")
                nutritionViewModel.clearDataFlow()
                navController.navigate(Screen.FoodDetails.route) {
                    popUpTo(Screen.BarcodeScanner.route) { inclusive = true }
                }
            } else {
                // Unknown code: a new custom food with this code, no servings and no category yet.
                nutritionViewModel.clearDataFlow()
                mealViewModel.barcodeHashMap.value = hashMapOf("food_upc_code" to scannedCode.value)
                mealViewModel.customFoodServingList.clear()
                navController.navigate(Screen.BarcodeCustomFoodScreen.route) {
                    popUpTo(Screen.BarcodeScanner.route) { inclusive = true }
                }
            }
        }
    }
}
