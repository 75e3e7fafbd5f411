/*
 * Gives each screen of the app a fixed route string, held by a singleton object that extends one
 * sealed base type, so a `when` over Screen can be checked for every case by the compiler. Most
 * routes are plain constant names with no arguments. Some carry placeholders in braces, either as
 * keys after a question mark or as segments after a slash. Four objects also have a builder that
 * writes the same keys in the same order, filled with real values. Nothing is shared between
 * objects, and each object is created on first use.
 */
package unnamed

/**
 * route is the only value a screen holds. Because the class is sealed, its subclasses can only be
 * declared in this package and module.
 */
sealed class Screen(val route: String) {
    object BASIC : Screen("basic_screen")
    object Main : Screen("main_screen")
    object RecentFood : Screen("recent_food_screen")
    object EditServing : Screen("edit_serving_screen")
    object FoodDetails : Screen("food_details_screen")
    object WebBrowser : Screen("web_view_screen")

    object Instructions : Screen("instruction_screen")
    object FitnessTracker : Screen("fitness_tracker_screen")
    object GoogleFitTracker : Screen("google_fit_tracker_screen")
    object FitbitTracker : Screen("fitbit_tracker_screen")
    object HealthConnect : Screen("health_connect_screen")
    object Notes : Screen("notes_Screen")
    object WaterSettings : Screen("water_setting_screen")

    object Setting : Screen("setting_screen")
    object ProfileSetting : Screen("profile_setting_screen")
    object AccountSetting : Screen("account_setting_screen")
    object DiarySetting : Screen("diary_setting_screen")
    object AboutSetting : Screen("about_setting_screen")
    object FeedbackSetting : Screen("feedback_setting_screen")
    object FAQSetting : Screen("faq_setting_screen")
    object DatabaseSetting : Screen("database_setting_screen")
    object FitnessTrackerSetting : Screen("fitness_tracker_setting_screen")
    object AppLanguageSetting : Screen("app_language_setting_screen")
    object KetoRestaurantsSetting : Screen("Keto_restaurants_setting_screen")
    object BeforeAfterSetting : Screen("before_after_setting_screen")
    object ReminderSetting : Screen("reminder_setting_screen")
    object WeightJourneySetting : Screen("weight_journey_setting_screen")
    object CalorieGoalSetting : Screen("calorie_goal_setting_screen")
    object MacronutrientGoalSetting : Screen("macronutrient_goal_setting_screen")
    object WaterReminderSetting : Screen("water_reminder_setting_screen")
    object AddCustomReminderSetting : Screen("add_custom_reminder_setting_screen")

    /**
     * Template with three placeholders, separated by commas. passMeasurementOption must keep this
     * exact prefix and the same key spelling and order so that its result lines up with the
     * template.
     */
    object AddMeasurement : Screen("add_measurement_screen?firebaseTitle={firebaseTitle},optionTitle={optionTitle},optionUnit={optionUnit}") {
        /**
         * Builds the route by placing each argument straight after its key, with no escaping. For
         * example, ("weight", "Weight", "kg") gives
         * add_measurement_screen?firebaseTitle=weight,optionTitle=Weight,optionUnit=kg.
         */
        fun passMeasurementOption(firebaseTitle: String, optionTitle: String, optionUnit: String): String {
            return "add_measurement_screen?firebaseTitle=$firebaseTitle,optionTitle=$optionTitle,optionUnit=$optionUnit"
        }
    }
    object MeasurementList : Screen("measurement_screen")
    /**
     * Follows the AddMeasurement pattern but adds a fourth key, optionIcon, between optionTitle
     * and optionUnit.
     */
    object MeasurementDetails : Screen("measurement_details_screen?firebaseTitle={firebaseTitle},optionTitle={optionTitle},optionIcon={optionIcon},optionUnit={optionUnit}") {
        /**
         * For example, ("waist", "Waist", "ic_waist", "cm") gives
         * measurement_details_screen?firebaseTitle=waist,optionTitle=Waist,optionIcon=ic_waist,optionUnit=cm.
         */
        fun passMeasurementOption(firebaseTitle: String, optionTitle: String, optionIcon: String, optionUnit: String): String {
            return "measurement_details_screen?firebaseTitle=$firebaseTitle,optionTitle=$optionTitle,optionIcon=$optionIcon,optionUnit=$optionUnit"
        }
    }

    /**
     * Two-key template. selectedTab is typed as String, so a numeric tab must be turned into text
     * before calling the builder.
     */
    object MeasurementSeeMore : Screen("measurement_seemore_screen?optionTitle={optionTitle},selectedTab={selectedTab}") {
        /**
         * For example, ("Weight", "1") gives
         * measurement_seemore_screen?optionTitle=Weight,selectedTab=1.
         */
        fun passMeasurementOption(optionTitle: String, selectedTab: String): String {
            return "measurement_seemore_screen?optionTitle=$optionTitle,selectedTab=$selectedTab"
        }
    }
    object Analysis : Screen("analysis_screen")
    object AnalysisSeeMore : Screen("analysis_seemore_screen")
    object DiarySummary : Screen("diary_summary_screen")
    object Premium : Screen("premium_screen")
    object Recipe : Screen("recipe_screen")
    object RecipeList : Screen("recipe_list_screen")
    object FilterRecipe : Screen("filter_recipe_screen")
    object FavouriteRecipe : Screen("favourite_recipe_screen")
    object RecipeDetails : Screen("recipe_details_screen")
    object CustomFoodMealList : Screen("custom_food_meal_list_screen")
    object CustomRecipeDetails : Screen("custom_recipe_details_screen")
    object CustomRecipe : Screen("custom_recipe_screen")
    object CreateCustomMeal : Screen("create_custom_meal_screen")
    object CreateCustomRecipe : Screen("create_custom_recipe_screen")
    object CreateCustomFood : Screen("create_custom_food_screen")
    object CreateCustomActivity : Screen("create_custom_activity_screen")
    object CreateCustomWebRecipe : Screen("create_custom_web_recipe_screen")
    object Activity : Screen("activity_screen")
    object TrackEditActivity : Screen("track_edit_activity_screen")
    object WeightTracker : Screen("weight_tracker_screen")
    object AddMeal : Screen("add_meal_screen")
    object AddWeight : Screen("add_weight_screen")
    object AddIngredients : Screen("add_ingredients_screen")
    object Ingredients : Screen("ingredients_screen")
    object Steps : Screen("steps_screen")
    object RecipeInstruction : Screen("recipe_instruction_screen")
    object WebLinks : Screen("web_links_screen?title={title},url={url}") {
        /**
         * title and url are inserted as given, so any slashes, question marks or commas inside url
         * stay unchanged in the returned route.
         */
        fun passTitleUrl(title: String, url: String): String {
            return "web_links_screen?title=$title,url=$url"
        }
    }
    /**
     * From here through the community routes, arguments are path segments in braces and no builder
     * is defined. Callers must replace the braced segment themselves.
     */
    object CommunitySearchScreen : Screen("community_search_screen/{From}")
    object CommunityUserPost : Screen("community_user_post_screen/{From}")
    object CommunityComment : Screen("community_comment_screen/{From}")
    object CommunityBeforeAfter : Screen("community_before_after_screen/{From}")
    object CommunityCreateGroup : Screen("community_create_group_screen/{From}")
    object CommunityCategory : Screen("community_category_screen/{CategoryName}")
    object CommunityFavourite : Screen("community_favourite_screen")
    object CommunityGroupProfile : Screen("community_group_profile_screen/{GroupId}")
    object CommunityUserProfile : Screen("community_user_profile_screen/{UserId}")
    /**
     * Has the same first segment as CommunityUserProfile and differs only by the extra {GroupId}
     * segment, as in community_user_profile_screen/42 compared with
     * community_user_profile_screen/42/7.
     */
    object CommunityUserProfileGroupPost : Screen("community_user_profile_screen/{UserId}/{GroupId}")
    object CommunityHashTag : Screen("community_hash_tag_screen")
    object CommunityNotificationScreen : Screen("community_notification_screen")

    object InsightScreen : Screen("root_insights_screen")
    /**
     * Uses the same single {From} path segment as the community routes.
     */
    object InsightDetailsScreen : Screen("insight_details_screen/{From}")
    object InsightStoriesScreen : Screen("insight_stories_screen")
    object TimerPremium : Screen("timer_premium_screen")
    object BarcodeScanner : Screen("barcode_scanner_screen")
    object BarcodeCustomFoodScreen : Screen("barcode_custom_food_screen")
    object BarcodeNutritionInformationScreen : Screen("barcode_nutrition_information_screen")
    /**
     * The placeholder here is lowercase {from}, while the community and insight routes use {From},
     * so any lookup by argument name must match this case.
     */
    object BarcodeFoodCategoryScreen : Screen("barcode_food_category_screen/{from}")

    /**
     * Shares the lowercase {from} segment with BarcodeFoodCategoryScreen.
     */
    object BarcodeFoodServingScreen : Screen("barcode_food_serving_screen/{from}")
    object RestaurantsDetails : Screen("restaurants_details_screen")
    object RestaurantsItemDetails : Screen("restaurants_item_details_screen")
    object Restaurants : Screen("restaurants_screen")

    object NearByRestaurant : Screen("near_by_restaurant_screen")

    object BookmarksScreen : Screen("bookmarks_screen")

    object BulkImport : Screen("bulk_import_screen")
    object MoreNutritions : Screen("more_nutritions_screen")
    object MoreNutritionsDetails : Screen("more_nutritions_details_screen")

    object EditNutrition : Screen("edit_nutrition_screen")
    /**
     * Like every other route without braces, it takes no arguments and is used exactly as written.
     */
    object DeleteConfirmScreen : Screen("delete_confirm_screen")
}
