/*
 * Maps a food or activity name to an emoji. It looks for every lower-case word fragment of a table
 * that the lower-cased name contains, takes the longest match, and falls back to a fixed emoji
 * when nothing matches. The food and activity lookups share one search routine and differ only in
 * their table and fallback.
 */
package com.velviza.pixsterstudio.ketodietican.util

/** Picks an emoji for a food or an activity from the words of its name. */
class EmojiHelper {
    /**
     * Order in this table does not decide a match by itself, because a longer fragment wins.
     * "pineapple juice" gets the pineapple emoji (9 letters) over "apple" and "juice" (5 each);
     * order only breaks ties between equal lengths.
     */
    private val foodEmoji = listOf(
        "apple" to "\uD83C\uDF4E", "banana" to "\uD83C\uDF4C", "grape" to "\uD83C\uDF47", "orange" to "\uD83C\uDF4A",
        "lemon" to "\uD83C\uDF4B", "strawberr" to "\uD83C\uDF53", "berr" to "\uD83E\uDED0", "cherr" to "\uD83C\uDF52",
        "peach" to "\uD83C\uDF51", "pear" to "\uD83C\uDF50", "pineapple" to "\uD83C\uDF4D", "melon" to "\uD83C\uDF48",
        "watermelon" to "\uD83C\uDF49", "avocado" to "\uD83E\uDD51", "tomato" to "\uD83C\uDF45", "coconut" to "\uD83E\uDD65",
        "broccoli" to "\uD83E\uDD66", "carrot" to "\uD83E\uDD55", "corn" to "\uD83C\uDF3D", "cucumber" to "\uD83E\uDD52",
        "lettuce" to "\uD83E\uDD6C", "spinach" to "\uD83E\uDD6C", "salad" to "\uD83E\uDD57", "mushroom" to "\uD83C\uDF44",
        "potato" to "\uD83E\uDD54", "pepper" to "\uD83E\uDED1", "garlic" to "\uD83E\uDDC4", "onion" to "\uD83E\uDDC5",
        "egg" to "\uD83E\uDD5A", "cheese" to "\uD83E\uDDC0", "butter" to "\uD83E\uDDC8", "milk" to "\uD83E\uDD5B",
        "bacon" to "\uD83E\uDD53", "chicken" to "\uD83C\uDF57", "turkey" to "\uD83C\uDF57", "beef" to "\uD83E\uDD69",
        "steak" to "\uD83E\uDD69", "pork" to "\uD83E\uDD69", "meat" to "\uD83C\uDF56", "shrimp" to "\uD83E\uDD90",
        "fish" to "\uD83D\uDC1F", "salmon" to "\uD83D\uDC1F", "tuna" to "\uD83D\uDC1F", "sushi" to "\uD83C\uDF63",
        "bread" to "\uD83C\uDF5E", "toast" to "\uD83C\uDF5E", "rice" to "\uD83C\uDF5A", "pasta" to "\uD83C\uDF5D",
        "noodle" to "\uD83C\uDF5C", "pizza" to "\uD83C\uDF55", "burger" to "\uD83C\uDF54", "sandwich" to "\uD83E\uDD6A",
        "soup" to "\uD83C\uDF72", "bowl" to "\uD83E\uDD63", "nut" to "\uD83E\uDD5C", "almond" to "\uD83E\uDD5C",
        "chocolate" to "\uD83C\uDF6B", "cake" to "\uD83C\uDF70", "cookie" to "\uD83C\uDF6A", "ice cream" to "\uD83C\uDF68",
        "coffee" to "\u2615", "tea" to "\uD83C\uDF75", "wine" to "\uD83C\uDF77", "beer" to "\uD83C\uDF7A",
        "water" to "\uD83D\uDCA7", "juice" to "\uD83E\uDDC3"
    )
    /**
     * Fragments such as "cycl", "bik" and "danc" are stems, so they match "cycling", "biking" and
     * "dancing" alike.
     */
    private val activityEmoji = listOf(
        "walk" to "\uD83D\uDEB6", "run" to "\uD83C\uDFC3", "jog" to "\uD83C\uDFC3", "cycl" to "\uD83D\uDEB4",
        "bik" to "\uD83D\uDEB4", "swim" to "\uD83C\uDFCA", "yoga" to "\uD83E\uDDD8", "danc" to "\uD83D\uDC83",
        "weight" to "\uD83C\uDFCB\uFE0F", "lift" to "\uD83C\uDFCB\uFE0F", "tennis" to "\uD83C\uDFBE",
        "football" to "\u26BD", "soccer" to "\u26BD", "basketball" to "\uD83C\uDFC0", "ski" to "\u26F7\uFE0F",
        "golf" to "\u26F3", "box" to "\uD83E\uDD4A", "climb" to "\uD83E\uDDD7", "row" to "\uD83D\uDEA3"
    )

    /** Emoji of the first known word in the food's name; a plate when none is known. */
    fun getEmoji(food: String): String = find(foodEmoji, food) ?: "\uD83C\uDF7D\uFE0F"

    /** Emoji of the first known word in the activity's name; a runner when none is known. */
    fun getActivityEmoji(activity: String): String = find(activityEmoji, activity) ?: "\uD83C\uDFC3"

    private fun find(table: List<Pair<String, String>>, name: String): String? {
        // Kotlin's lowercase() ignores the device locale, so "APPLE" matches "apple". An empty
        // name contains no fragment and gets the fallback.
        val lower = name.lowercase()
        // maxByOrNull keeps the first of equal-length matches in table order. "rice milk" matches
        // both "milk" and "rice" (4 letters each), and "milk" comes first, so the milk emoji is
        // returned.
        return table.filter { lower.contains(it.first) }.maxByOrNull { it.first.length }?.second
    }
}
