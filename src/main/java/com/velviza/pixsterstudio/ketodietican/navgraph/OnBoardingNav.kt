/*
 * Lists the onboarding route strings, one object per screen. WebLinks also builds its concrete
 * route from a title and a URL.
 */
package com.velviza.pixsterstudio.ketodietican.navgraph

// Routes of the onboarding graph (OnBoardingNavGraph).
sealed class OnBoardingNav(val route: String) {
    object Intro : OnBoardingNav("intro_screen")
    object Login : OnBoardingNav("login_screen")
    object Goal : OnBoardingNav("goal_screen")
    object Gender : OnBoardingNav("gender_screen")
    object Weight : OnBoardingNav("weight_screen")
    object GoalWeight : OnBoardingNav("goal_weight_screen")
    object Height : OnBoardingNav("height_screen")
    object Age : OnBoardingNav("age_screen")
    object Carb : OnBoardingNav("carb_screen")
    object DailyRecommendation : OnBoardingNav("daily_recommendation_screen")
    object MealPreference : OnBoardingNav("meal_preference_screen")
    object CreateAccount : OnBoardingNav("create_account_screen")
    object SignUp : OnBoardingNav("sign_up_screen")
    object Loading : OnBoardingNav("loading_screen")
    /**
     * The navigation library fills the {title} and {url} placeholders from the matched route, so
     * passTitleUrl must keep exactly this shape.
     */
    object WebLinks : OnBoardingNav("web_links_screen?title={title},url={url}") {
        /**
         * Inserts the values unchanged, so passTitleUrl("A", "B") gives
         * "web_links_screen?title=A,url=B".
         */
        fun passTitleUrl(title: String, url: String): String {
            return "web_links_screen?title=$title,url=$url"
        }
    }
}
