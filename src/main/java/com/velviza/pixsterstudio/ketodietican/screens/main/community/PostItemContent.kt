/*
 * Renders one lazy-list item: a full-width card with rounded corners and a thin lineBreakColor
 * outline, holding the profile header row. A tap anywhere on the card runs CardClickAction, built
 * from the context, view model, navigation controller and the dialogProfile and
 * noInternetConnection flags passed in. The card reports no ripple and no elevation, so only the
 * border marks its edge.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.lineBreakColor
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class PostItemContent(
    private val context: Context,
    private val communityViewModel: CommunityViewModel,
    private val navController: NavHostController,
    private val dialogProfile: MutableState<Boolean>,
    private val noInternetConnection: MutableState<Boolean>
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
                .border(
                    width = 0.5.dp,
                    color = lineBreakColor,
                    shape = RoundedCornerShape(10.dp)
                )
                .noRippleClickable(
                    onClick = CardClickAction(
                        context,
                        communityViewModel,
                        navController,
                        dialogProfile,
                        noInternetConnection
                    )
                ),
            shape = RoundedCornerShape(10.dp),
            elevation = 0.dp
        ) {
            // The card's only content is the header row, which reads the user profile from the
            // same view model.
            ProfileHeaderContent(communityViewModel).invoke()
        }
    }
}
