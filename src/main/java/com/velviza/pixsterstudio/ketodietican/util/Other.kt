package com.velviza.pixsterstudio.ketodietican.util

import com.velviza.pixsterstudio.ketodietican.data.model.ActivityRecent
import com.velviza.pixsterstudio.ketodietican.database.model.Exercise
import kotlin.math.roundToInt

/** Converters between stored documents and the models the screens show. */
class Other {

    /** Calories = (bmr / 24) * MET * hours, rounded to whole calories. */
    fun activityCalories(bmr: Double, met: Float, minutes: Int): Int =
        (bmr / 24 * met * (minutes * 0.0166667)).roundToInt()

    /** The exercise name in the app language ("de", "fr", "es"), else the English one. */
    fun exerciseName(exercise: Exercise, appLanguage: String): String = when (appLanguage) {
        "de" -> exercise.nameGerman
        "fr" -> exercise.nameFrench
        "es" -> exercise.nameSpanish
        else -> exercise.name
    }

    /**
     * A recent activity document as a model. Android documents keep the calories under "points";
     * iOS documents under "calories", with numbers instead of text.
     */
    fun filterRecentActivity(platform: String, data: Map<String, Any>): ActivityRecent =
        ActivityRecent(
            date = data["Date"]?.toString() ?: "",
            name = data["Name"]?.toString() ?: "",
            emoji = data["emoji"]?.toString() ?: "",
            duration = data["duration"]?.toString() ?: "",
            intensity = data["intensity"]?.toString() ?: "",
            mets = data["mets"]?.toString() ?: "0",
            calories = (if (platform == "iOS") data["calories"] else data["points"])?.toString() ?: "",
        )
}
