/*
 * Settings screen with one radio row per database locale. It reads the stored locale from the data
 * store flow, and a tapped row writes its code back through the view model. The checked row is not
 * kept locally: it follows whatever the flow emits next.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithRadioButton
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel

/**
 * Picks the language of the food and exercise database. The saved locale goes with each search
 * as "locale" unless it is "en_US".
 */
@Composable
fun DatabaseSettingScreen(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
) {
    // Starts from the flow's current value and recomposes on each save, which is what moves the
    // check mark after a tap.
    val databaseLanguage by dataStoreViewModel.databaseLanguage.collectAsState()
    // Label and locale-code pairs; the list order is the row order, and each code is the exact
    // string saved and compared.
    val databaseList = listOf(
        "English (US)" to "en_US",
        "Deutsche (German)" to "de_DE",
        "Français (French)" to "fr_FR",
        "Español (Spanish)" to "es_ES"
    )

    // Rows stack from the top under the header, with padding so the content stays clear of the
    // status and navigation bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The back tap logs its analytics event before leaving, so the event is sent even though
        // the screen is then popped.
        ScreenHeader(
            title = stringResource(R.string.database),
            onBackClick = {
                EventsHelper.analytics("settings_database_back")
                navController.popBackStack()
            }
        )
        // An empty stored value counts as English (US).
        databaseList.forEach { (label, locale) ->
            TitleWithRadioButton(
                titleText = label,
                isChecked = databaseLanguage.ifEmpty { "en_US" } == locale,
                onChange = {
                    dataStoreViewModel.saveDatabaseLanguage(locale)
                }
            )
        }
    }
}
