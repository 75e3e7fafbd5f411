/*
 * Full-screen web page under a standard header, shared by the settings pages that show a fixed
 * address.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState

/** Shows one page (a bundled asset such as the privacy policy, or a web address) under a title. */
@Composable
fun WebLinksScreen(navController: NavHostController, title: String, url: String) {
    // Holds the page's load state for the WebView and the address it starts from.
    val state = rememberWebViewState(url = url)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding()
    ) {
        // The header's back always pops this screen, whatever pages were visited inside the
        // WebView.
        ScreenHeader(title = title, onBackClick = { navController.popBackStack() })
        // Fills the space the header leaves in the column.
        WebView(state = state, modifier = Modifier.fillMaxSize())
    }
}
