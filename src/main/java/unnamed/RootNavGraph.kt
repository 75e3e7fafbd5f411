/*
 * Builds the app's root Compose navigation host, mapping every screen route to its content
 * function and handing each one the view models it needs. It also watches network connectivity and
 * checks premium purchase status through the Play Billing library. RootNavGraph obtains the view
 * models, collects the user and purchase state, and keeps one PurchaseHelper in remembered state.
 * It then runs one-time startup work and starts connectivity monitoring that writes into the
 * caller's noInternetConnection holder. The billing functions at the bottom share a file-level
 * BillingClient. checkPremium must run first to assign it; on a successful setup it checks
 * one-time products, then subscriptions only if no one-time purchase is found, writing each result
 * to both DataStoreViewModel and UserProfileViewModel.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log

import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.velviza.pixsterstudio.ketodietican.navgraph.settingNavGraph
import com.velviza.pixsterstudio.ketodietican.screens.customviews.LoaderComposable
import com.velviza.pixsterstudio.ketodietican.util.PurchaseHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MeasurementViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.PixsterWebServiceViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ReminderViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.StepsViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.SummaryViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.WeightDataViewModel

import java.time.LocalDate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hosts every destination of the "main_graph" route. noInternetConnection is owned by the caller
 * and written from network callbacks, while pickedDate and onDateChange pass the current diary
 * date down to the screens that read or change it. StateFlow values are read directly during
 * composition, so those reads do not subscribe to later changes.
 */
@SuppressLint("StateFlowValueCalledInComposition")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RootNavGraph(
    navController: NavHostController,
    noInternetConnection: MutableState<Boolean>,
    pickedDate: LocalDate,
    onDateChange: (LocalDate) -> Unit
) {
    // The context is cast to Activity when PurchaseHelper is built below, so this composable must
    // run inside an Activity; any other context makes that cast throw ClassCastException.
    val context = LocalContext.current
    // Each hiltViewModel() call here resolves against the ViewModelStoreOwner in scope above the
    // NavHost, not against a back-stack entry. Every destination below therefore shares these same
    // instances and the state they hold.
    val dataStoreViewModel: DataStoreViewModel = hiltViewModel()
    val userProfileViewModel: UserProfileViewModel = hiltViewModel()
    val weightDataViewModel: WeightDataViewModel = hiltViewModel()
    val exerciseViewModel: ExerciseViewModel = hiltViewModel()
    val stepsViewModel: StepsViewModel = hiltViewModel()
    val measurementViewModel: MeasurementViewModel = hiltViewModel()
    val mealViewModel: MealViewModel = hiltViewModel()
    val recipeViewModel: RecipeViewModel = hiltViewModel()
    val nutritionViewModel: NutritionViewModel = hiltViewModel()
    val webServiceViewModel: PixsterWebServiceViewModel = hiltViewModel()
    val knowItViewModel: KnowItViewModel = hiltViewModel()
    val summaryViewModel: SummaryViewModel = hiltViewModel()
    val reminderViewModel: ReminderViewModel = hiltViewModel()
    val communityViewModel: CommunityViewModel = hiltViewModel()
    // collectAsState subscribes to the flows, so reads of these State objects see the latest
    // value. user is passed as a State to the community post screens so they read its current
    // value rather than a snapshot.
    val user = userProfileViewModel.user.collectAsState()
    val premium = dataStoreViewModel.premium.collectAsState()
    val oneTimePurchase = dataStoreViewModel.oneTimePurchase.collectAsState()
    // remember has no keys, so PurchaseHelper is built once per composition with whatever
    // oneTimePurchase held at that moment; later emissions of oneTimePurchase do not rebuild it.
    // The helper sits inside a MutableState so the premium screens that receive it can read the
    // current instance.
    val purchaseHelper =
        remember { mutableStateOf(PurchaseHelper(context as Activity, oneTimePurchase.value,
            dataStoreViewModel, userProfileViewModel, navController)) }
    // confirmValueChange rejects HalfExpanded and skipHalfExpanded is true, so the sheet only ever
    // settles at Hidden or Expanded. The same state object is shared by the main and insight
    // screens.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { bottomSheetValue ->
            bottomSheetValue != ModalBottomSheetValue.HalfExpanded
        },
        skipHalfExpanded = true
    )

    // Keyed on Unit, this effect runs once when RootNavGraph enters composition and is not
    // restarted by recomposition. billingSetup is called before checkPremium on the same helper,
    // so the helper's setup comes first.
    LaunchedEffect(key1 = Unit) {
        communityViewModel.getHashTag()
        communityViewModel.communityDayCount(communityViewModel)
        communityViewModel.getNotification(communityViewModel)
        purchaseHelper.value.billingSetup()
        purchaseHelper.value.checkPremium(context)

    }

    // The key is the MutableState holder itself, not its value, so flipping true and false does
    // not restart the effect; it restarts only if the caller passes a different holder object.
    LaunchedEffect(key1 = noInternetConnection) {
        noInternetConnectionCheck(
            noInternetConnection = { noInternetConnection.value = it },
            context = context
        )
    }

    // Only DiarySummary receives this flag. That screen can set it to show LoaderComposable, which
    // is emitted here outside the NavHost.
    val loader = remember { mutableStateOf(false) }

    if (loader.value) {
        LoaderComposable()
    }

    // On forward navigation the new screen enters from the right edge (initialOffsetX = full
    // width) while the old one leaves to the left; popping mirrors this. For example, on a 1080 px
    // wide screen a pushed screen starts at x = 1080 and slides to 0 over 300 ms.
    NavHost(
        navController = navController,
        startDestination = Screen.Main.route,
        route = "main_graph",
        enterTransition = {
            slideInHorizontally(initialOffsetX = { it }, animationSpec = tween(300))
        },
        exitTransition = {
            slideOutHorizontally(targetOffsetX = { -it }, animationSpec = tween(300))
        },
        popEnterTransition = {
            slideInHorizontally(initialOffsetX = { -it }, animationSpec = tween(300))
        },
        popExitTransition = {
            slideOutHorizontally(targetOffsetX = { it }, animationSpec = tween(300))
        }
    ) {
        // Both premium screens get the shared PurchaseHelper state, so a purchase started on
        // either one goes through the same helper instance.
        composable(Screen.Premium.route) {
            premiumContent(navController, dataStoreViewModel, purchaseHelper)
        }
        composable(Screen.TimerPremium.route) {
            timerPremiumContent(navController, dataStoreViewModel, purchaseHelper)
        }
        composable(Screen.Main.route) {
            mainContent(navController, dataStoreViewModel, userProfileViewModel, recipeViewModel, mealViewModel, nutritionViewModel,
                exerciseViewModel, weightDataViewModel, stepsViewModel, knowItViewModel, communityViewModel, reminderViewModel,
                bottomSheetState, pickedDate, onDateChange)
        }
        composable(Screen.DiarySummary.route) {
            diarySummaryContent(pickedDate, summaryViewModel, dataStoreViewModel, mealViewModel, exerciseViewModel, navController, loader)
        }
        composable(Screen.Analysis.route) {
            analysisContent(navController, mealViewModel)
        }
        composable(Screen.AnalysisSeeMore.route) {
            analysisSeeMoreContent(navController)
        }
        composable(Screen.MoreNutritions.route) {
            moreNutritionsContent(mealViewModel, summaryViewModel, navController)
        }
        composable(Screen.MoreNutritionsDetails.route) {
            moreNutritionsDetailsContent(mealViewModel, summaryViewModel, navController)
        }
        // The declared argument names must match the placeholders in
        // Screen.MeasurementSeeMore.route. The content reads them as strings from the
        // NavBackStackEntry passed as it.
        composable(Screen.MeasurementSeeMore.route,
            arguments = listOf(navArgument("optionTitle") { type = NavType.StringType },
                navArgument("selectedTab") { type = NavType.StringType })
        ) {
            measurementSeeMoreContent(measurementViewModel, navController, it)
        }
        composable(Screen.AddMeal.route) {
            addMealContent(navController, nutritionViewModel, mealViewModel, recipeViewModel, dataStoreViewModel, knowItViewModel)
        }
        composable(Screen.RecentFood.route) {
            recentFoodContent(navController, mealViewModel, nutritionViewModel, dataStoreViewModel)
        }
        composable(Screen.CreateCustomFood.route) {
            createCustomFoodContent(navController, mealViewModel)
        }
        composable(Screen.CreateCustomMeal.route) {
            createCustomMealContent(navController, mealViewModel, dataStoreViewModel, nutritionViewModel)
        }
        composable(Screen.CustomFoodMealList.route) {
            customFoodMealListContent(navController, mealViewModel, dataStoreViewModel)
        }
        composable(Screen.BarcodeScanner.route) {
            barcodeScannerContent(navController, nutritionViewModel, mealViewModel, dataStoreViewModel)
        }
        composable(Screen.EditServing.route) {
            editServingContent(navController, mealViewModel, nutritionViewModel)
        }
        composable(Screen.BarcodeCustomFoodScreen.route) {
            barcodeCustomFoodScreenContent(navController, mealViewModel)
        }
        composable(Screen.BarcodeFoodCategoryScreen.route) {
            barcodeFoodCategoryScreenContent(navController, mealViewModel, it)
        }
        composable(Screen.BarcodeFoodServingScreen.route) {
            barcodeFoodServingScreenContent(navController, mealViewModel, it)
        }
        composable(Screen.BarcodeNutritionInformationScreen.route) {
            barcodeNutritionInformationScreenContent(navController, mealViewModel)
        }
        composable(Screen.Activity.route) {
            activityContent(navController, exerciseViewModel, nutritionViewModel, dataStoreViewModel)
        }
        composable(Screen.CreateCustomActivity.route) {
            createCustomActivityContent(navController, exerciseViewModel)
        }
        composable(Screen.TrackEditActivity.route) {
            trackEditActivityContent(navController, exerciseViewModel, pickedDate, dataStoreViewModel)
        }
        composable(Screen.Steps.route) {
            stepsContent(navController, stepsViewModel, dataStoreViewModel, pickedDate)
        }
        composable(Screen.FitnessTracker.route) {
            fitnessTrackerContent(navController, dataStoreViewModel)
        }
        composable(Screen.HealthConnect.route) {
            healthConnectContent(navController)
        }
        composable(Screen.FitbitTracker.route) {
            fitbitTrackerContent(navController)
        }
        composable(Screen.WaterSettings.route) {
            waterSettingsContent(navController, userProfileViewModel, dataStoreViewModel)
        }
        composable(Screen.WeightTracker.route) {
            weightTrackerContent(navController, weightDataViewModel, dataStoreViewModel)
        }
        composable(Screen.AddWeight.route) {
            addWeightContent(navController, weightDataViewModel, dataStoreViewModel, userProfileViewModel)
        }
        // All four arguments are typed as strings, and measurementDetailsContent reads them from
        // the back-stack entry. A route string missing any placeholder would not match this
        // destination.
        composable(
            Screen.MeasurementDetails.route,
            arguments = listOf(
                navArgument("firebaseTitle") { type = NavType.StringType },
                navArgument("optionTitle") { type = NavType.StringType },
                navArgument("optionIcon") { type = NavType.StringType },
                navArgument("optionUnit") { type = NavType.StringType }
            )
        ) {
            measurementDetailsContent(measurementViewModel, navController, it)
        }
        composable(
            Screen.AddMeasurement.route,
            arguments = listOf(
                navArgument("firebaseTitle") { type = NavType.StringType },
                navArgument("optionTitle") { type = NavType.StringType },
                navArgument("optionUnit") { type = NavType.StringType }
            )
        ) {
            addMeasurementContent(measurementViewModel, navController, it)
        }
        composable(Screen.MeasurementList.route) {
            measurementListContent(navController, dataStoreViewModel, knowItViewModel)
        }
        composable(Screen.Notes.route) {
            notesContent(navController, userProfileViewModel, pickedDate, dataStoreViewModel)
        }
        composable(Screen.Recipe.route) {
            recipeContent(navController, recipeViewModel, mealViewModel, dataStoreViewModel, knowItViewModel)
        }
        composable(Screen.RecipeDetails.route) {
            recipeDetailsContent(navController, recipeViewModel, mealViewModel, dataStoreViewModel)
        }
        composable(Screen.CreateCustomRecipe.route) {
            createCustomRecipeContent(navController, recipeViewModel, mealViewModel, dataStoreViewModel, knowItViewModel)
        }
        composable(Screen.CreateCustomWebRecipe.route) {
            createCustomWebRecipeContent(navController, recipeViewModel, nutritionViewModel, mealViewModel, webServiceViewModel, dataStoreViewModel)
        }
        composable(Screen.FilterRecipe.route) {
            filterRecipeContent(navController, recipeViewModel, dataStoreViewModel)
        }
        composable(Screen.Ingredients.route) {
            ingredientsContent(navController, recipeViewModel, mealViewModel, nutritionViewModel)
        }
        composable(Screen.AddIngredients.route) {
            addIngredientsContent(navController, nutritionViewModel, mealViewModel, dataStoreViewModel)
        }
        composable(Screen.BulkImport.route) {
            bulkImportContent(navController, nutritionViewModel, mealViewModel)
        }
        composable(Screen.Instructions.route) {
            instructionsContent(navController, recipeViewModel)
        }
        composable(Screen.CustomRecipeDetails.route) {
            customRecipeDetailsContent(navController, recipeViewModel, dataStoreViewModel)
        }
        composable(Screen.RecipeInstruction.route) {
            recipeInstructionContent(navController, recipeViewModel)
        }
        composable(Screen.FoodDetails.route) {
            foodDetailsContent(navController, mealViewModel, nutritionViewModel, dataStoreViewModel, pickedDate)
        }
        composable(Screen.EditNutrition.route) {
            editNutritionContent(navController, mealViewModel, nutritionViewModel)
        }
        composable(Screen.DeleteConfirmScreen.route) {
            deleteConfirmScreenContent(userProfileViewModel, navController)
        }
        composable(Screen.InsightScreen.route) {
            insightScreenContent(navController, knowItViewModel, dataStoreViewModel, mealViewModel, bottomSheetState)
        }
        composable(Screen.InsightStoriesScreen.route) {
            insightStoriesScreenContent(navController, knowItViewModel, dataStoreViewModel)
        }
        composable(Screen.InsightDetailsScreen.route) {
            insightDetailsScreenContent(navController, knowItViewModel, dataStoreViewModel, it)
        }
        composable(Screen.BookmarksScreen.route) {
            bookmarksScreenContent(navController, knowItViewModel, dataStoreViewModel)
        }
        composable(Screen.WebBrowser.route) {
            webBrowserContent(navController, webServiceViewModel, recipeViewModel, mealViewModel, nutritionViewModel, dataStoreViewModel)
        }

        // settingNavGraph adds its destinations into this same builder, so its routes sit in
        // "main_graph" beside the ones above and share these view model instances.
        settingNavGraph(navController, userProfileViewModel, dataStoreViewModel, weightDataViewModel,
            reminderViewModel, nutritionViewModel, mealViewModel, knowItViewModel)
        composable(Screen.BASIC.route) {

        }
        // The community destinations pass their NavBackStackEntry (it) so each content function
        // can read its own route arguments.
        composable(Screen.CommunityUserPost.route) {
            communityUserPostContent(communityViewModel, navController, userProfileViewModel, user, it)
        }
        composable(Screen.CommunityBeforeAfter.route) {
            communityBeforeAfterContent(communityViewModel, navController, userProfileViewModel, user, it)
        }
        composable(Screen.CommunityHashTag.route) {
            communityHashTagContent(communityViewModel, navController)
        }
        composable(Screen.CommunityCreateGroup.route) {
            communityCreateGroupContent(navController, communityViewModel, it)
        }
        composable(Screen.CommunityCategory.route) {
            communityCategoryContent(navController, communityViewModel, it)
        }
        composable(Screen.CommunityUserProfile.route) {
            communityUserProfileContent(navController, communityViewModel, it)
        }
        composable(Screen.CommunityUserProfileGroupPost.route) {
            communityUserProfileGroupPostContent(navController, communityViewModel, it)
        }
        composable(Screen.CommunitySearchScreen.route) {
            communitySearchScreenContent(navController, communityViewModel, it)
        }
        composable(Screen.CommunityGroupProfile.route) {
            communityGroupProfileContent(navController, communityViewModel, it)
        }
        composable(Screen.CommunityComment.route) {
            communityCommentContent(communityViewModel, navController)
        }
        composable(Screen.CommunityFavourite.route) {
            communityFavouriteContent(navController, communityViewModel)
        }
        composable(Screen.CommunityNotificationScreen.route) {
            communityNotificationScreenContent(navController, communityViewModel)
        }
    }

}

/**
 * Shared by checkPremium and both verify functions. It is assigned only in checkPremium, so a
 * verify call before that throws UninitializedPropertyAccessException, and each checkPremium call
 * replaces the previous client.
 */
private lateinit var billingClient: BillingClient

/**
 * Reports connectivity through the lambda: false when a matching network becomes available, true
 * when it is lost, plus one immediate true if there is no active network at all. Results come from
 * system callbacks, so they arrive asynchronously after this function returns.
 */
fun noInternetConnectionCheck(
    noInternetConnection: (Boolean) -> Unit,
    context: Context
) {

    // The `as` cast throws if getSystemService returns null, so this relies on ConnectivityManager
    // being present on the device.
    val connectivityManager =
        ContextCompat.getSystemService(context, ConnectivityManager::class.java) as ConnectivityManager
    // The network must offer internet capability, and adding two transport types lets either Wi-Fi
    // or cellular satisfy the request.
    val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .build()

    // These callbacks are invoked by ConnectivityManager off the composition. They only write
    // through the lambda into the caller's MutableState, which Compose picks up on a later frame.
    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            Log.d("internetConnectTag", "onAvailable: ")
            noInternetConnection(false)


        }

        // Fires when the network serving this request goes away. If the system then satisfies the
        // request with another network, onAvailable fires again and sets the flag back to false.
        override fun onLost(network: Network) {
            super.onLost(network)
            Log.d("internetConnectTag", "onLost: ")
            noInternetConnection(true)
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            val unmetered =
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)

        }
    }

    // requestNetwork asks the system to satisfy the request, bringing up a matching network if
    // needed. The callback stays registered for as long as the request lives.
    connectivityManager.requestNetwork(request, networkCallback)

    // Checks connectivity at the launch of the app
    val activeNetwork = connectivityManager.activeNetwork
    // A null active network means no network is connected right now. When a network does exist,
    // nothing is written here and the flag keeps its previous value until onAvailable reports
    // false.
    if (activeNetwork == null) {
        noInternetConnection(true)
    }


}

/**
 * Replaces the shared billingClient with a new one and connects it asynchronously; the outcome
 * arrives in the state listener. On setup OK it starts the one-time purchase check, on any other
 * response code it changes nothing, and on disconnection it marks the user non-premium. The
 * purchases-updated listener has an empty body, so purchase updates reaching this client trigger
 * no action.
 */
fun checkPremium(
    context: Context,
    dataStoreViewModel: DataStoreViewModel,
    userProfileViewModel: UserProfileViewModel
) {
    Log.wtf("CheckPremium", "Checked")
    val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases -> }

    // The billing library requires enablePendingPurchases() before build(); building without it
    // fails.
    billingClient = BillingClient.newBuilder(context)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()

    billingClient.startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            // Only an OK setup proceeds. Codes such as BILLING_UNAVAILABLE fall through silently
            // and leave the stored premium status as it was.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d("PurchaseResult", "Bill success")
                Log.wtf("CheckPremium", "Finish")
                verifyINAPPPurchaseUpdate(dataStoreViewModel, userProfileViewModel)
            }
        }

        // A dropped connection writes false to both stores, so premium reads false until a later
        // successful check writes true again.
        override fun onBillingServiceDisconnected() {
            Log.wtf("CheckPremium", "Disconnected")
            dataStoreViewModel.savePremium(false)
            userProfileViewModel.updatePremiumStatus(false)
        }
    })


}

/**
 * Checks one-time purchases first and writes true if any are PURCHASED. Otherwise it writes false
 * and then checks subscriptions, whose result is written last. For a user with only an active
 * subscription, this query returns no PURCHASED item, so false is written first and true follows
 * once the subscription query finishes.
 */
private fun verifyINAPPPurchaseUpdate(
    dataStoreViewModel: DataStoreViewModel,
    userProfileViewModel: UserProfileViewModel
) {
    val queryPurchaseParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
    Log.wtf("CheckPremium", "InAppVerified")
    // A fresh CoroutineScope on Dispatchers.IO is not tied to any lifecycle, so the query finishes
    // even if the UI goes away. The view model save calls run on that IO thread.
    CoroutineScope(Dispatchers.IO).launch {
        val purchases =
            billingClient.queryPurchasesAsync(queryPurchaseParams.build())
        // Only PURCHASED counts; PENDING or UNSPECIFIED_STATE purchases do not grant premium. An
        // empty purchasesList makes any() false and takes the else branch.
        if (purchases.purchasesList.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
            dataStoreViewModel.savePremium(true)
            userProfileViewModel.updatePremiumStatus(true)

        } else {
            dataStoreViewModel.savePremium(false)
            userProfileViewModel.updatePremiumStatus(false)
            verifySUBSPurchaseUpdate(dataStoreViewModel, userProfileViewModel)
        }
    }
}

/**
 * Last step of the chain. Whatever it writes is the final premium status, overriding the false
 * that the one-time check wrote just before calling it.
 */
private fun verifySUBSPurchaseUpdate(
    dataStoreViewModel: DataStoreViewModel,
    userProfileViewModel: UserProfileViewModel
) {
    val queryPurchaseParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
    Log.wtf("CheckPremium", "SubsVerified")
    // queryPurchasesAsync is the billing library's suspending Kotlin extension and returns a
    // result holding purchasesList; it is called through the shared billingClient assigned in
    // checkPremium.
    CoroutineScope(Dispatchers.IO).launch {
        val purchases =
            billingClient.queryPurchasesAsync(queryPurchaseParams.build())
        // Same rule as the one-time check: any subscription in the PURCHASED state makes the user
        // premium, while an empty list or only pending purchases leaves premium false.
        if (purchases.purchasesList.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
            Log.wtf("CheckPremium", "Purchased")
            dataStoreViewModel.savePremium(true)
            userProfileViewModel.updatePremiumStatus(true)

        } else {
            Log.wtf("CheckPremium", "Not Purchased")
            dataStoreViewModel.savePremium(false)
            userProfileViewModel.updatePremiumStatus(false)
        }
    }
}
