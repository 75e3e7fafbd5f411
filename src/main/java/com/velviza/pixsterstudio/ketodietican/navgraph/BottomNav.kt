package com.velviza.pixsterstudio.ketodietican.navgraph

import com.velviza.pixsterstudio.ketodietican.R

/** The four tabs of the main screen: route, label, icon and the icon shown while selected. */
sealed class BottomNav(val route: String, val title: Int, val icon: Int, val selectedIcon: Int) {
    object Diary : BottomNav("diary_screen", R.string.diary_cap, R.drawable.ic_diary, R.drawable.ic_diary_s)
    object Recipes : BottomNav("recipes_screen", R.string.recipes, R.drawable.ic_recipe, R.drawable.ic_recipe_s)
    object Insights : BottomNav("insights_screen", R.string.keto_insights, R.drawable.ic_insights, R.drawable.ic_insights_s)
    object Community : BottomNav("community_screen", R.string.community, R.drawable.ic_community, R.drawable.ic_community_s)
}
