package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R

/** The help pages inside the app (the settings row opens the same address in the browser). */
@Composable
fun FAQSettingScreen(navController: NavHostController) {
    WebLinksScreen(navController, stringResource(R.string.str_faqs), "https://help.example/faq")
}
