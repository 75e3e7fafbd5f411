/*
 * Renders one row of the user's own groups. It takes the group at index from
 * CMSearchScreen.myGroupList and passes its icon, name, a member-count label, privacy flag, id and
 * creator id to CommunitySearchItemView under the "My Group" label. A remembered loaderDialog flag
 * belongs to the row, and the trailing lambda sets it.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunitySearchItemView
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

@Composable
fun myGroupItem(
    navController: NavHostController,
    communityViewModel: CommunityViewModel,
    CMSearchScreen: CommunityViewModel,
    index: Int,
) {
    // Remembered so the flag survives recomposition of this row. It starts false.
    val loaderDialog = remember { mutableStateOf(false) }
        // Each field access calls toList(), which builds a new list before indexing. The label
        // joins the R.string.members text, a space and members.size, so a group with 3 members
        // shows that text followed by " 3".
        CommunitySearchItemView(
            "My Group", navController,
            communityViewModel,
            CMSearchScreen.myGroupList.toList().get(index).group_icon,
            CMSearchScreen.myGroupList.toList().get(index).group_name,
            stringResource(id = R.string.members)+" "+CMSearchScreen.myGroupList.toList().get(index).members.size,
            CMSearchScreen.myGroupList.toList().get(index).group_isPrivate,
            CMSearchScreen.myGroupList.toList().get(index).group_id,
            "", CMSearchScreen.myGroupList.toList().get(index).group_created_user_id, CMSearchScreen) {
            // Runs when CommunitySearchItemView invokes its trailing lambda.
            loaderDialog.value = true
        }
    }
