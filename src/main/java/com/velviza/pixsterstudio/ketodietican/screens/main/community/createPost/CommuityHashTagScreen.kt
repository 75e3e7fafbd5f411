/*
 * Lets the user pick hashtags for a post from the list held in CommunityViewModel, working on a
 * local draft instead of the view model's selection. The draft is filled once from
 * communitySelectedHashTag. Each row toggles a name in the draft. The header compares the draft
 * with the stored selection to style the Add button and decide whether to commit. Cancel pops back
 * without writing, and Add copies the draft into the view model only when it differs.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community.createPost

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityHashTag
import com.velviza.pixsterstudio.ketodietican.screens.main.view.hashTagView
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.backgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.postTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.tabTextColor
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

@Composable
fun CommunityHashTagScreen(
    communityViewModel: CommunityViewModel,
    navController: NavHostController
) {

    // Only the list in this value is used below; each of its entries is a map that holds one
    // hashtag name.
    val applyTag = communityViewModel.communityHashTag.value
    // A remembered state list, so toggling a tag recomposes both the rows and the header styling,
    // and edits survive recomposition.
    val applyTagTemp = remember {
        mutableStateListOf<String>()
    }
    LaunchedEffect(Unit) {

        // Clearing before copying keeps the draft an exact copy of the current selection, with
        // nothing appended to earlier contents.
        applyTagTemp.clear()
        applyTagTemp.addAll(communityViewModel.communitySelectedHashTag)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .fillMaxSize()
            .background(backgroundColor)
            .systemBarsPadding()
    ) {


        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, top = 20.dp, end = 15.dp, bottom = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {


            Text(
                text = stringResource(id = R.string.cancel),
                modifier = Modifier.noRippleClickable {
                    // Leaves without touching the view model, so any draft edits are dropped.
                    navController.popBackStack()
                },
                color = tabTextColor,
                fontFamily = gothamBook,
                fontSize = 14.sp
            )
            Text(
                text = stringResource(id = R.string.hashtags),
                color = postTextColor,
                fontFamily = gothamBold,
                fontSize = 20.sp
            )
            // The draft counts as unchanged when it contains every selected tag and has the same
            // size. For example, selected [a, b] and draft [b, a] is unchanged, so Add shows in
            // book font and tabTextColor. A draft of [a] differs in size, so Add shows in bold
            // basicColor.
            val applyTagFont = if (applyTagTemp.containsAll(communityViewModel.communitySelectedHashTag) &&
                applyTagTemp.size == communityViewModel.communitySelectedHashTag.size
            ) gothamBook else gothamBold

            val color = if (applyTagTemp.containsAll(communityViewModel.communitySelectedHashTag) &&
                applyTagTemp.size == communityViewModel.communitySelectedHashTag.size
            ) tabTextColor else basicColor

            Text(
                text = stringResource(id = R.string.add_),
                modifier = Modifier.noRippleClickable {
                    // The same test is evaluated again at click time, so it uses the draft as it
                    // is at the moment of the tap.
                    val containsH = applyTagTemp.containsAll(communityViewModel.communitySelectedHashTag) &&
                            applyTagTemp.size == communityViewModel.communitySelectedHashTag.size

                    // When nothing changed, tapping Add does nothing and the screen stays open.
                    if (containsH.not()) {
                        // The selection list is cleared and refilled in place, so anything else
                        // reading the view model's list sees the new contents.
                        communityViewModel.communitySelectedHashTag.clear()
                        communityViewModel.communitySelectedHashTag.addAll(applyTagTemp)
                        navController.popBackStack()

                    }

                },
                color = color,
                fontFamily = applyTagFont,
                fontSize = 14.sp
            )

        }

        LazyColumn(
            contentPadding = PaddingValues(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 15.dp)

        ) {

            // Rows are keyed by the map entry itself rather than by position.
            items(
                count = applyTag.list.size,
                key = { index ->  applyTag.list[index] }
            ) { itemIdx ->
                val hashMap = applyTag.list[itemIdx] as HashMap<*, *>
                // An entry without this key gives null, and its row renders nothing.
                val hashTag = hashMap["hastag_name"] as String?

                if (hashTag != null) {
                    val isApplied = applyTagTemp.contains(hashTag)

                    // The toggle lambda is remembered per index, draft and name, so hashTagView
                    // gets the same instance across recompositions while those stay the same.
                    val selectHashTag = remember(itemIdx,applyTagTemp,hashTag) {
                        {
                            Log.d("selectedTAG", "CommunityHashTagScreen: ${itemIdx}")
                            // Present means remove and absent means add, so this toggle never puts
                            // the same name into the draft twice.
                            if (applyTagTemp.contains(hashTag)) {
                                applyTagTemp.remove(hashTag)
                            } else {
                                applyTagTemp.add(hashTag)
                            }
                        }
                  }

                    hashTagView(
                        hashTag,
                        isApplied,
                        selectHashTag
                    )
                }
            }
        }

    }
}
/**
 * Builds a default CommunityHashTag instead of the screen, which would need a view model and a
 * navigation controller.
 */
@Preview
@Composable
fun CommunityHashTagPreview(){
    CommunityHashTag()
}
