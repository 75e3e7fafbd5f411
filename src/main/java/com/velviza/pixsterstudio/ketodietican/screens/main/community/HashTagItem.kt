/*
 * Shows one hashtag chip from the hashtag list entry at the given index, and on tap navigates to
 * the community category screen for that tag. The chip's label comes from the entry's "title"
 * value, while the route uses its "hastag_name" value.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityHashTag
import com.velviza.pixsterstudio.ketodietican.screens.main.view.hashTagView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import unnamed.Screen

@Composable
internal fun HashTagItem(
    hashTagList: CommunityHashTag,
    scope: CoroutineScope,
    navController: NavHostController,
    index: Int
) {
        // Only a title that is an actual empty string skips the item; a missing key turns into the
        // text "null" and passes this check.
        if (hashTagList.list[index]["title"].toString().isEmpty()) return
        // A null title is skipped here, so the chip is drawn only when the title is present and
        // not empty.
        hashTagList.list[index]["title"]?.let {
            hashTagView(
                tagName = it,
                isSelected = false
            ) {
                scope.launch {
                    // If "hastag_name" is missing, the tap does nothing; otherwise it replaces
                    // "{CategoryName}" in the route.
                    hashTagList.list[index]["hastag_name"]?.let {
                        navController.navigate(
                            Screen.CommunityCategory.route.replace(
                                oldValue = "{CategoryName}", newValue = it
                            )
                        )
                    }
                }
            }
        }
    }
