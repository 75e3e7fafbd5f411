/*
 * Draws the full-width "my groups" title row. When myGroupList holds four or more entries, it also
 * draws an uppercase see-more link. Tapping the link logs an analytics event, then launches a
 * coroutine on the given scope that navigates to the community search screen with "My Groups" as
 * the route's From value.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.backgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.textColor
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import unnamed.Screen

@Composable
fun MyGroupsHeader(communityViewModel: CommunityViewModel,
                           scope: CoroutineScope,
                           navController: NavHostController) {
        // SpaceBetween pushes the link to the far end. Without the link, the title simply sits at
        // the start.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth().background(backgroundColor)) {
            Text(
                text = stringResource(id = R.string.my_groups),
                modifier = Modifier.padding(start = 18.dp, top = 14.dp, bottom = 14.dp),
                color = textColor, fontFamily = gothamBook,
                fontSize = 12.sp)

            // MyGroupItem draws at most indices 0 to 2, so from four entries at least one group is
            // left out inline. With exactly three entries, the link is absent. The size also
            // counts entries with an empty group_id.
            if (communityViewModel.myGroupList.size >= 4){
                Text(
                    text = stringResource(id = R.string.see_more_).uppercase(Locale.ROOT),
                    modifier = Modifier
                        .padding(end = 21.dp).noRippleClickable {
                            // The event is logged on every tap, before navigation is started.
                            EventsHelper
                                .analytics("Community_mygroup_seemore")
                            scope.launch {
                                // Every "{From}" in the route is replaced by the literal "My
                                // Groups". A route without that token is used unchanged.
                                navController.navigate(route = Screen.CommunitySearchScreen.route.replace(
                                    "{From}", "My Groups"))
                            }
                        },
                    color = basicColor, fontFamily = gothamBold,
                    fontSize = 10.sp)
            }


        }    }
