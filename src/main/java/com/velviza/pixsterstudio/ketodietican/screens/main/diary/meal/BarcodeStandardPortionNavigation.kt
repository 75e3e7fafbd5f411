/*
 * Opens the barcode food serving screen with its {from} route placeholder replaced by "Standard
 * Portion"; unlike the add-serving path, it has no precondition.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.navigation.NavHostController
import unnamed.Screen

class BarcodeStandardPortionNavigation(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        navController.navigate(
            Screen.BarcodeFoodServingScreen.route.replace("{from}", "Standard Portion")
        )
    }
}
