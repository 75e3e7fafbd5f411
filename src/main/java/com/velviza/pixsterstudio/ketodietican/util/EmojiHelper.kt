package com.velviza.pixsterstudio.ketodietican.util

import com.vdurmont.emoji.EmojiManager

/** Picks an emoji for a food or an activity from the words of its name. */
class EmojiHelper {

    /** The first word of the name that names an emoji ("egg", "apple", "cheese" ...), else a bowl. */
    fun getEmoji(food: String): String {
        for (word in words(food)) {
            (EmojiManager.getForAlias(word) ?: EmojiManager.getForAlias(word.removeSuffix("s")))
                ?.let { return it.unicode }
        }
        return EmojiManager.getForAlias("bowl_with_spoon")?.unicode ?: "\uD83E\uDD63"
    }

    /** An emoji for the activity named, e.g. running, swimming, cycling; else a runner. */
    fun getActivityEmoji(name: String): String {
        val lower = name.lowercase()
        val alias = activityAliases.entries.firstOrNull { lower.contains(it.key) }?.value ?: "runner"
        return EmojiManager.getForAlias(alias)?.unicode ?: "\uD83C\uDFC3"
    }

    private fun words(text: String) = text.lowercase().split(Regex("[^a-z]+")).filter { it.isNotEmpty() }

    private val activityAliases = linkedMapOf(
        "swim" to "swimmer", "cycl" to "bicyclist", "bik" to "bicyclist", "walk" to "walking",
        "yoga" to "person_in_lotus_position", "danc" to "dancer", "weight" to "weight_lifter",
        "ski" to "skier", "tennis" to "tennis", "soccer" to "soccer", "football" to "football",
        "basketball" to "basketball", "golf" to "golfer", "box" to "boxing_glove", "run" to "runner"
    )
}
