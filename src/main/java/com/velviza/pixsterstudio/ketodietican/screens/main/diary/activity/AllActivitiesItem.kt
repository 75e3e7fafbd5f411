/*
 * Renders one row of a lazy list of built-in exercises, or nothing when the row fails the search
 * filter. The row shows the name in the app language, the MET value and the emoji through
 * ActivityData. A click passes all four language names and the MET upward as CommonActivityData,
 * not only the displayed name. A divider follows each shown row.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.velviza.pixsterstudio.ketodietican.data.model.CommonActivityData
import com.velviza.pixsterstudio.ketodietican.database.model.Exercise
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicDivider

@Composable
fun LazyItemScope.AllActivitiesItem(
    index: Int,
    exerciseList: List<Exercise>,
    searchQuery: TextFieldValue,
    appLanguage: String,
    bmrValue: Double,
    onActivitySelect: (CommonActivityData) -> Unit
) {
    // index must lie within exerciseList; an out-of-range index throws.
    val exercise = exerciseList[index]

    // An empty query shows every row, and a row that does not match emits nothing, not even its
    // divider.
    if(searchQuery.text != "") {
        // The stored name is trimmed and lowercased and the query lowercased before matching,
        // and translated names are never searched.
        if (!exercise.name.trim().lowercase()
                .contains(searchQuery.text.lowercase())
        ) {
            return
        }
    }

    with(exercise) {
        // Any language other than fr, de or es falls back to the default name, and an empty
        // translated name is shown as is.
        val itemName = when (appLanguage) {
            "fr" -> nameFrench
            "de" -> nameGerman
            "es" -> nameSpanish
            else -> name
        }

        ActivityData(
            name = itemName,
            met = met,
            emoji = emoji,
            bmrValue = bmrValue,
            onClick = {
                onActivitySelect(
                    CommonActivityData(
                        name = name,
                        nameGerman = nameGerman,
                        nameSpanish = nameSpanish,
                        nameFrench = nameFrench,
                        emoji = emoji,
                        met = met
                    )
                )
            }
        )
        BasicDivider(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
        )
    }

}
