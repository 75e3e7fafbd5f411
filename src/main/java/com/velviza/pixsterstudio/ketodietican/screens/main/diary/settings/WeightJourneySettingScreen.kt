/*
 * Photo gallery of the user's weight log. Entering the screen starts a fetch once, and the result
 * arrives through the view model's image list flow as a Resource. A success becomes a two-column
 * grid of cards, each with photo, date and weight. The weight figure is picked from the stored
 * unit setting.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.WeightDataViewModel

/** The weight log entries that carry a photo, oldest first, each with its date and weight. */
@Composable
fun WeightJourneySettingScreen(
    navController: NavHostController,
    weightDataViewModel: WeightDataViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    // Collected as state so the grid recomposes when the fetch replaces the Resource.
    val journey by weightDataViewModel.imageListFlow.collectAsState()
    // The stored weight unit chooses both which weight field is shown and the label after it.
    val weightUnit by dataStoreViewModel.userWeightUnit.collectAsState()
    // Keyed on Unit, so the fetch runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        weightDataViewModel.getWeightJourneyImages()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding()
    ) {
        ScreenHeader(title = stringResource(R.string.str_weight_journey), onBackClick = {
            EventsHelper.analytics("settings_weightjourney_back")
            navController.popBackStack()
        })
        // Copying into a local val lets the branches smart-cast; a delegated property cannot be
        // smart-cast. A state other than Success or Failure leaves the area under the header
        // empty.
        when (val response = journey) {
            is Resource.Success -> LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.padding(horizontal = 17.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Sorting by the timestamp gives ascending order, so the earliest photo comes
                // first whatever order the list arrived in.
                items(response.result.sortedBy { it.date }) { weightData ->
                    Column(
                        modifier = Modifier
                            .clip(RoundedCornerShape(15.dp))
                            .background(Color.White)
                            .padding(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Aspect ratio 0.75 is width over height, so a card 150dp wide gets a
                        // 200dp tall photo, cropped to fill.
                        AsyncImage(
                            model = weightData.imgURL,
                            contentDescription = "Weight photo",
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(0.75f)
                                .clip(RoundedCornerShape(10.dp))
                        )
                        Text(
                            text = DateUtil.timestampToddMMMyyyy(weightData.date),
                            fontFamily = gothamMedium,
                            fontSize = 13.sp
                        )
                        // Only the exact value "lbs" shows the pound field; any other unit,
                        // including an empty one, shows the kilogram field with that unit after
                        // it, such as 72.5 and "kg".
                        Text(
                            text = FormatConverter.oneDecimalString(
                                if (weightUnit == "lbs") weightData.weight_lbs else weightData.weight_kg
                            ) + " " + weightUnit,
                            fontFamily = gothamMedium,
                            fontSize = 13.sp
                        )
                    }
                }
            }

            is Resource.Failure -> Text(
                text = response.exception.message ?: "",
                modifier = Modifier.padding(17.dp)
            )

            else -> {}
        }
    }
}
