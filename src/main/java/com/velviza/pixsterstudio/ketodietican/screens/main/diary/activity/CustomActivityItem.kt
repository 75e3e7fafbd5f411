/*
 * Renders one user-defined activity row in a lazy list, skipping it when its name misses the
 * search query. The row is wrapped in SwipeDelete, whose delete callback hands the whole
 * CustomActivityWithId to onActivityDeleteRequest. A click hands the name, emoji and MET to
 * onActivitySelect. A divider separates rows except after the entry equal to the last element of
 * exercisesCustomData.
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

@Composable
fun LazyItemScope.CustomActivityItem(
    index: Int,
    items: List<*>,
    searchQuery: TextFieldValue,
    context: Context,
    onActivityDeleteRequest: (CustomActivityWithId) -> Unit,
    exercisesCustomData: List<CustomActivityWithId>,
    bmrValue: Double,
    onActivitySelect: (CommonActivityData) -> Unit
) {
    // The unchecked cast throws ClassCastException if the element at index is not a
    // CustomActivityWithId.
    val exercise = items[index] as CustomActivityWithId

    if (searchQuery.text != "") {
        // Matching uses the trimmed, lowercased name against the lowercased query text.
        if (!exercise.activity.name.trim().lowercase().contains(
                searchQuery.text.lowercase()
            )
        ) {
            return
        }
    }


    SwipeDelete(
        context = context,
        onDelete = { onActivityDeleteRequest(exercise) },
        content = {
            with(exercise.activity) {
                // mets is converted with toFloat for both display and selection, and only the
                // single stored name is used, so no translated names are passed on.
                ActivityData(
                    name = name,
                    met = mets.toFloat(),
                    emoji = emoji,
                    bmrValue = bmrValue,
                    onClick = {
                        onActivitySelect(
                            CommonActivityData(
                                name = name,
                                emoji = emoji,
                                met = mets.toFloat()
                            )
                        )
                    }
                )
            }
        }
    )

    // Equality, not position, decides this, and an empty exercisesCustomData makes last() throw.
    if (exercise != exercisesCustomData.last())
        BasicDivider(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
        )
}
