/*
 * Shows a settings screen where the user picks one of four app languages, saves the choice through
 * DataStoreViewModel and applies it at once to the context's resources. The stored two-letter code
 * is read as state and mapped to a display label to set the initial radio selection. Each tap maps
 * the chosen label back to a code ("de", "fr", "es", otherwise "en"). The labels link both
 * mappings, so they must match the list entries exactly. Back navigation logs an analytics event
 * before popping the back stack.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithRadioButton
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import java.util.Locale

@Composable
fun AppLanguageSettingScreen(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
) {

    val context = LocalContext.current

    // Collecting the flow as state lets composition read its current value, which is only used to
    // set the initial selection below.
    val appLanguage = dataStoreViewModel.appLanguage.collectAsState()
    // These labels are both what the rows display and the keys for both `when` mappings; any label
    // those mappings do not match falls through to English and "en".
    val languageListMenu = listOf(
        "English (US)",
        "Deutsche (German)",
        "Français (French)",
        "Español (Spanish)"
    )
    // The `remember` block runs only on first composition, so the stored code sets the selection
    // once. For example, "fr" becomes "Français (French)", and an unknown or empty code becomes
    // "English (US)". After that, the selection changes only through taps.
    val languageSelected = remember {
        mutableStateOf(
            when (appLanguage.value) {
                "de" -> {
                    "Deutsche (German)"
                }

                "fr" -> {
                    "Français (French)"
                }

                "es" -> {
                    "Español (Spanish)"
                }

                else -> {
                    "English (US)"
                }

            }
        )
    }


    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        ScreenHeader(
            title = stringResource(R.string.app_language),
            onBackClick = {
                EventsHelper.analytics("settings_applanguage_back")
                navController.popBackStack()
            }
        )

        // A row is checked when its label equals the selection, so one row is checked at a time. A
        // tap first updates the selection and then runs the same label-to-code mapping twice, once
        // to save and once to apply. For example, tapping "Español (Spanish)" saves "es" and
        // applies Locale("es").
        languageListMenu.forEach { s ->

            TitleWithRadioButton(
                titleText = s,
                isChecked = languageSelected.value == s,
                onChange = {
                    languageSelected.value = s
                    dataStoreViewModel.saveAppLanguage(
                        when (languageSelected.value) {
                            "Deutsche (German)" -> {
                                "de"
                            }

                            "Français (French)" -> {
                                "fr"
                            }

                            "Español (Spanish)" -> {
                                "es"
                            }

                            else -> {
                                "en"
                            }
                        }
                    )

                    setAppLanguage(
                        context,
                        when (languageSelected.value) {
                            "Deutsche (German)" -> {
                                "de"
                            }

                            "Français (French)" -> {
                                "fr"
                            }

                            "Español (Spanish)" -> {
                                "es"
                            }

                            else -> {
                                "en"
                            }
                        }
                    )
                }
            )

        }

    }

}


/**
 * Builds a locale from the bare language code, with no country, and writes it into this context's
 * Resources configuration.
 */
private fun setAppLanguage(context: Context, languageCode: String) {
    val locale = Locale(languageCode)
    val resources: Resources = context.resources
    val displayMetrics: DisplayMetrics = resources.displayMetrics
    val config: Configuration = resources.configuration
    config.locale = locale
    // Passes the existing display metrics back along with the configuration, so only the locale
    // changes.
    resources.updateConfiguration(config, displayMetrics)
}
