/*
 * Draws one row of a lazy recent-activity list. It fetches the item at the given index and emits
 * nothing when a search query is set and the activity name does not contain it; otherwise it shows
 * a swipe-to-delete activity entry. Swiping passes the item to onActivityDelete. Tapping builds a
 * CommonActivityData from the activity's name, emoji and mets and passes it to onActivitySelect. A
 * divider follows each shown row unless the item equals the last element of exerciseList, which is
 * checked instead of items.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.velviza.pixsterstudio.ketodietican.data.model.CommonActivityData
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicDivider
import com.velviza.pixsterstudio.ketodietican.screens.view.SwipeDelete

class RecentActivityItemContent(private val items:List<RecentActivityWithId>,
                                private val searchQuery:TextFieldValue,
                                private val context:Context,
                                private val onActivityDelete:(RecentActivityWithId)->Unit,
                                private val exerciseList:List<RecentActivityWithId>,
                                private val bmrValue:Double,
                                private val onActivitySelect:(CommonActivityData)->Unit):@Composable LazyItemScope.(Int) ->Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        val item=items[index]
        // Skip activities whose name does not contain the current search text
        if (searchQuery.text!=""){
            // The name and the query are both trimmed and lowercased before they are compared.
            val lowerSearchQuery=item.activity.name.trim().lowercase()
            if (!lowerSearchQuery.contains(searchQuery.text.trim().lowercase())){
                // Returning here emits nothing, so a filtered-out row takes no space and draws no
                // divider.
                return
            }
        }

        SwipeDelete(context = context,
            onDelete = { onActivityDelete(item) },
            content = {
                ActivityData(name = item.activity.name,
                    met = item.activity.mets.toFloat(),
                    emoji = item.activity.emoji, bmrValue = bmrValue, onClick = {onActivitySelect(CommonActivityData(name = item.activity.name, emoji = item.activity.emoji, met = item.activity.mets.toFloat()))})
            })
        // The check uses equals, and an empty exerciseList makes last() throw
        // NoSuchElementException.
        if (item!=exerciseList.last()){
            BasicDivider(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp))
        }
    }
}
