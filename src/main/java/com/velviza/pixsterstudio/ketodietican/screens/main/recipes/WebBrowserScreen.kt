/*
 * Shows a WebView that starts on a Google search. Every finished page load stores its URL in
 * pageUrl, and Import sends the last stored URL to getWebRecipe and then pops this screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.PixsterWebServiceViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

/**
 * The in-app browser that "Search on Google" of the web import opens (web_view_screen). Import asks the
 * web service for the recipe of the page shown and goes back to the web import screen, which reads the
 * answer from webServiceResponseCall as it does for a typed URL.
 */
@Composable
fun WebBrowserScreen(
    navController: NavHostController,
    webServiceViewModel: PixsterWebServiceViewModel,
    recipeViewModel: RecipeViewModel,
    mealViewModel: MealViewModel,
    nutritionViewModel: NutritionViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    // Remembered so the URL survives recomposition. It starts as SEARCH_URL, so tapping Import
    // before any page finishes sends the search page itself.
    val pageUrl = remember { mutableStateOf(SEARCH_URL) }
    Column(modifier = Modifier.fillMaxSize().background(mainBackGroundColor).systemBarsPadding()) {
        ScreenHeader(title = stringResource(R.string.search_on_google), onBackClick = { navController.popBackStack() })
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    webViewClient = object : WebViewClient() {
                        // The URL is updated only when a load finishes. If Import is tapped while
                        // a new page is still loading, the previous page's URL is sent.
                        override fun onPageFinished(view: WebView, url: String) { pageUrl.value = url }
                    }
                    loadUrl(SEARCH_URL)
                }
            },
            modifier = Modifier.fillMaxWidth().weight(1f)
        )
        // The request is started before popping so the web import screen can pick up the answer
        // after returning.
        BasicButton(stringResource(R.string.import_recipe), modifier = Modifier.padding(bottom = 16.dp), onClick = {
            webServiceViewModel.getWebRecipe(pageUrl.value)
            navController.popBackStack()
        })
    }
}

private const val SEARCH_URL = "https://www.google.com/search?q=keto+recipes"
