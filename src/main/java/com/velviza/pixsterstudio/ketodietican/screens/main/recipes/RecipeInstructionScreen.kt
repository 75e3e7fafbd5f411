/*
 * Composable that shows the selected recipe's web page full-screen in an Accompanist WebView. It
 * reads the recipe from the view model's flow and keeps its URL in remembered state. It builds web
 * view state from that URL and passes a remembered client that logs the start of each page load.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebView

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.rememberWebViewNavigator
import com.google.accompanist.web.rememberWebViewState

@Composable
fun RecipeInstructionScreen(
    navController: NavHostController,
    recipeViewModel: RecipeViewModel
) {
    val recipeItem = recipeViewModel.recipeItem.collectAsState()

    // Remembered without a key, so the URL comes from the recipe value at first composition; later
    // emissions of recipeItem do not change the loaded page.
    val recipeUrl = remember {
        mutableStateOf(recipeItem.value.recipeURL)
    }

    val state = rememberWebViewState(url = recipeUrl.value)
    rememberWebViewNavigator()
    val webClient = remember {
        object : AccompanistWebViewClient() {
            override fun onPageStarted(
                view: WebView,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                Log.d("Accompanist WebView", "Page started loading for ${url}")
            }
        }
    }

    com.google.accompanist.web.WebView(
        state = state,
        modifier = Modifier.fillMaxSize(),
        client = webClient)
}
