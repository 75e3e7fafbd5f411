/*
 * Renders the premium subscription paywall and starts a billing purchase for the plan the user
 * picks. PremiumScreen collects the monthly, yearly and yearly-per-month prices from
 * PurchaseHelper and the subscription type from DataStoreViewModel as lifecycle-aware state, then
 * builds two plan cards from those values. The chosen plan lives in two local states:
 * planTypeSelected drives the card highlight and purchaseTag decides which purchase call the Start
 * Now button makes. Tapping a card also writes a tag string into dataStoreViewModel.singularTag.
 * Smaller composables draw a plan card, a feature row, section titles, a testimonial page and a
 * review card, and ItemPrice and PremiumFeatures carry the data for the first two.
 */
package com.velviza.pixsterstudio.ketodietican.screens.premium

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.TextUnit
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.lightGreyColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.premiumDetailColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.premiumScreenTextColor
import com.velviza.pixsterstudio.ketodietican.util.PurchaseHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.delay
import unnamed.Screen

/**
 * Builds the whole paywall in two parts: a scrolling column holding the banner, plans, features,
 * testimonials, review and legal text, and a Start Now button fixed below it. The screen
 * recomposes whenever any of the four collected flows emits a new value, and each recomposition
 * rebuilds the plan list from the latest prices.
 */
@Composable
fun PremiumScreen(
    navController: NavHostController,
    purchaseHelper: PurchaseHelper,
    dataStoreViewModel: DataStoreViewModel
) {
    val context = LocalContext.current
    // Prices arrive as strings, and the effect below treats an empty string as a price that has
    // not loaded yet.
    val priceMonth = purchaseHelper.priceMonth.collectAsStateWithLifecycle()
    val priceYear = purchaseHelper.priceYear.collectAsStateWithLifecycle()
    val priceYearPerMonth = purchaseHelper.priceYearPerMonth.collectAsStateWithLifecycle()
    // A value of 0 selects the plain layout: the yearly price is shown per year in a larger
    // demibold font, billed labels are visible and there is no save badge. Any other value shows
    // the yearly plan as a per-month price, adds a "billed ... Yearly" subtitle and shows a save
    // badge on the yearly card.
    val subscriptionType = dataStoreViewModel.subscriptionType.collectAsStateWithLifecycle()

    // Runs once when the screen opens, and only while either price is still empty; each call
    // builds and connects a new billing client.
    LaunchedEffect(Unit) {
        // This reads the prices only once, at the first composition. The effect is keyed on Unit,
        // so prices that arrive later do not make it run again.
        if (priceMonth.value == "" || priceYear.value == "") {
            purchaseHelper.billingSetup()
        }
    }

    // Holds the index of the plan to buy: 1 means yearly and 0 means monthly. It starts at 1 to
    // match the "y" default of planTypeSelected, so pressing Start Now without tapping a card buys
    // the yearly plan. The click handler must update this state and planTypeSelected together, or
    // the highlighted card and the purchased plan will differ.
    var purchaseTag by remember { mutableIntStateOf(1) }
    // Rebuilt on every recomposition from the current prices. Example: with priceYear "$59.99",
    // priceYearPerMonth "$5.00" and a type of 1, the yearly title is "$5.00 / Month" and its
    // subtitle is "billed $59.99 Yearly". With a type of 0, the title is "$59.99 / Year" and the
    // subtitle is empty. Before the prices load, the titles hold only the suffix, for example " /
    // Year".
    val list =
        listOf(
            ItemPrice(
                "y",
                if (subscriptionType.value == 0) priceYear.value + " / Year" else priceYearPerMonth.value + " / Month",
                if (subscriptionType.value == 0) "" else "billed ${priceYear.value} Yearly"
            ),
            ItemPrice("m", priceMonth.value + " / Month", "")
        )

    // Feature rows appear in this order. The second row passes an empty emoji and a drawable id,
    // which makes PremiumFeatureItem draw an icon instead of text.
    val list1 =
        listOf(
            PremiumFeatures(
                emoji = "\uD83D\uDDE3\uFE0F",
                title = stringResource(R.string.speak_amp_track),
                description = stringResource(R.string.get_access_to_our_voice_logging_feature_which_helps_you_speak_and_track_your_food_within_a_few_seconds)
            ),
            PremiumFeatures(
                "",
                R.drawable.ic_barcode,
                stringResource(R.string.barcode_scanner),
                stringResource(R.string.our_smart_barcode_scanner_scans_about_700k_food_items_and_helps_you_with_grocery_shopping_and_easy_food_logging_every_day)
            ),
            PremiumFeatures(
                emoji = "\uD83D\uDC68\u200D\uD83C\uDF73",
                title = stringResource(R.string.keto_friendly_restaurants),
                description = stringResource(R.string.explore_30_restaurants_that_serve_keto_friendly_dishes_and_learn_how_to_order_keto_friendly_food_when_you_eat_out)
            ),
            PremiumFeatures(
                emoji = "\uD83D\uDDD2\uFE0F\uFE0F",
                title = stringResource(R.string.track_macronutrients),
                description = stringResource(R.string.switching_to_premium_will_allow_you_to_track_macro_intake_vs_your_goals_to_help_you_tweak_macronutrient_intake_track_about_30_nutrients_with_keto_manager)
            ),
            PremiumFeatures(
                emoji = "\uD83D\uDCCA",
                title = stringResource(R.string.nutrition_analytics),
                description = stringResource(R.string.analyze_your_nutrition_intake_and_get_your_body_measurement_insights_access_data_history_of_about_2_years_and_compare_your_progress)
            ),
            PremiumFeatures(
                emoji = "\uD83C\uDF72",
                title = stringResource(R.string.keto_friendly_recipes),
                description = stringResource(R.string.choose_from_our_vast_database_of_drool_worthy_keto_recipes_that_makes_your_diet_easy_and_fun)
            ),
            PremiumFeatures(
                emoji = "\u231A\uFE0F",
                title = stringResource(R.string.fitness_tracker),
                description = stringResource(R.string.it_helps_you_monitor_keto_and_easily_import_activity_data_by_connecting_to_various_fitness_trackers_such_as_fitbit_apple_watch)
            )
        )

    // Type of the highlighted card, compared against ItemPrice.type. It is "y" by default.
    var planTypeSelected by remember { mutableStateOf("y") }

    val pagerState = rememberPagerState()
    // The order of this list sets the page order. Its size must be at least the count passed to
    // HorizontalPager below.
    val testimonialList =
        listOf(
            R.drawable.testimonial_1,
            R.drawable.testimonial_2,
            R.drawable.testimonial_3,
            R.drawable.testimonial_4,
            R.drawable.testimonial_5
        )
    // Advance the testimonial pager every five seconds, wrapping back to the first page
    LaunchedEffect(Unit) {
        while (true) {
            delay(5000)
            // Example with pages 0 to 4: on page 2 it moves to page 3, and on page 4 (lastIndex)
            // it moves back to page 0. scrollToPage jumps without animation. The loop stops when
            // the screen leaves composition, because Compose cancels the effect's coroutine.
            pagerState.scrollToPage(if (pagerState.currentPage != testimonialList.lastIndex) (pagerState.currentPage + 1) else 0)
        }
    }
    // systemBarsPadding on the outer column keeps both the scrolling content and the button clear
    // of the status and navigation bars.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(mainBackGroundColor)
                .systemBarsPadding()
    ) {
        // In a Column, children with a weight are measured after the unweighted ones. weight(1f)
        // therefore gives this scrolling column only the height the button leaves over, and the
        // button stays pinned at the bottom.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(mainBackGroundColor)
                    .verticalScroll(rememberScrollState())
                    .weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The banner is layered in one Box: the image at the end, the close icon at the top
            // end, and the title column at the start drawn over the image.
            Box(modifier = Modifier.fillMaxWidth()) {
                Image(
                    painter = painterResource(R.drawable.premium_banner),
                    contentDescription = "Premium Banner",

                    modifier =
                        Modifier
                            .align(Alignment.CenterEnd)
                )
                Icon(
                    painter = painterResource(R.drawable.ic_km_close),
                    contentDescription = "Close Icon",
                    tint = Color.Unspecified,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 10.dp, end = 10.dp)
                        .noRippleClickable {
                            // Closing pops this screen off the navigation back stack and makes no
                            // purchase.
                            navController.popBackStack()
                        },
                )
                Column(
                    modifier =
                        Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = 15.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Image(
                        painter = painterResource(R.drawable.protitle),
                        contentDescription = "Pro Title"
                    )
                    Text(
                        text = stringResource(R.string.str_premium_first),
                        color = premiumScreenTextColor,
                        fontFamily = FontFamily(Font(R.font.gotham_medium)),
                        fontSize = 14.sp
                    )
                }
            }
            PremiumScreenTitle(stringResource(R.string.str_choose_your_best_plan), Modifier.padding(bottom = 12.dp))
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 21.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Draws one card per plan. A selected card has a basicColor background and white
                // text, and an unselected card has a white background and grey text.
                list.forEach {
                    val isSelected = it.type == planTypeSelected
                    // Arguments follow PremiumPriceItem's parameter order. The badge's text color
                    // comes from saveBackground and its fill comes from saveTitleColor, so a
                    // selected card shows a white badge with basicColor text, the reverse of the
                    // card itself.
                    PremiumPriceItem(
                        it,
                        if (isSelected) Color.White else Color(0xFF464646),
                        if (isSelected) Color.White else Color(0xFF828282),
                        if (subscriptionType.value == 0) {
                            FontFamily(Font(R.font.avenir_next_demibold))
                        } else {
                            FontFamily(Font(R.font.gotham_bold))
                        },
                        if (subscriptionType.value == 0) 20.sp else 15.sp,
                        if (isSelected) basicColor else Color.White,
                        if (isSelected) basicColor else Color.White,
                        if (isSelected) Color.White else basicColor,
                        if (it.type == "y") stringResource(R.string.billed_yearly) else stringResource(
                            R.string.billed_monthly
                        ),
                        if (isSelected) Color.White else basicColor,
                        subscriptionType.value == 0,
                        if (subscriptionType.value != 0) {
                            it.type == "y"
                        } else {
                            false
                        }
                    ) {
                        // Sets the purchase index and the singularTag value for the tapped plan. A
                        // type other than "y" or "m" would change only the highlight, and the list
                        // above holds just those two types.
                        if (it.type == "y") {
                            purchaseTag = 1
                            dataStoreViewModel.singularTag.value = "subscription_yearly"
                        } else if (it.type == "m") {
                            purchaseTag = 0
                            dataStoreViewModel.singularTag.value = "subscription_monthly"
                        }

                        // Runs after the tag is set, so one tap moves the highlight and the
                        // purchase target together.
                        planTypeSelected = it.type
                    }
                }
            }
            PremiumScreenTitle(
                stringResource(R.string.str_premium_sec),
                Modifier
                    .fillMaxWidth(0.9f)
                    .padding(start = 23.dp, end = 0.dp, top = 30.dp, bottom = 26.dp)
                    .align(Alignment.Start)
            )
            Column(
                modifier = Modifier.padding(horizontal = 17.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // One row per entry of list1, spaced 20dp apart.
                list1.forEach {
                    PremiumFeatureItem(it)
                }
            }

            Text(
                text = stringResource(R.string.trusted_by_over_24_723_paid_subscribers),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gotham_black)),
                textAlign = TextAlign.Center,
                color = basicColor,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 29.dp, bottom = 9.dp)
                        .align(Alignment.Start)
            )
            PremiumScreenTitle(stringResource(R.string.str_success_stories_from_our_users), Modifier.padding(bottom = 30.dp))
            // The page count is fixed at 5 and indexes testimonialList directly. The list must
            // keep at least five entries, or indexing fails when a page is composed.
            HorizontalPager(
                count = 5,
                state = pagerState
            ) { index ->
                TestimonialImageView(testimonialList[index])
            }
            PremiumScreenTitle(stringResource(R.string.str_join_millions_of_happy_users), Modifier.padding(bottom = 15.dp, top = 30.dp))

            Image(
                painter = painterResource(R.drawable.ic_stars_),
                contentDescription = "Rating Image"
            )
            Text(
                text = stringResource(R.string.str_more_than_10k_reviews),
                color = premiumScreenTextColor,
                fontFamily = FontFamily(Font(R.font.gotham_book)),
                fontSize = 10.sp,
                modifier =
                    Modifier.padding(
                        top = 15.dp,
                        bottom = 30.dp
                    )
            )

            // A fixed review card built only from string resources and a drawable.
            UserReviewItem()

            Spacer(modifier = Modifier.height(10.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.subscription_details),
                    color = premiumDetailColor,
                    fontFamily = FontFamily(Font(R.font.avenir_next_medium)),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.fillMaxWidth()
                )
                Text(
                    text = stringResource(R.string.keto_manager_premium_subscriptions_purchased_through_the_app_will_be_charged_to_your_google_play_account_your_subscription_can_be_canceled_or_managed_under_your_google_play_account_settings_your_payment_will_continue_to_auto_renew_unless_you_cancel_your_subscription_prior_to_your_next_renewal_date),
                    color = premiumDetailColor,
                    fontFamily = FontFamily(Font(R.font.avenir_next_medium)),
                    textAlign = TextAlign.Justify,
                    fontSize = 10.sp,
                    modifier = Modifier.fillMaxWidth()
                )
                Text(
                    text = stringResource(R.string.recurring_billing_subscriptions_billed_as_one_payment),
                    color = premiumDetailColor,
                    fontFamily = FontFamily(Font(R.font.avenir_next_medium)),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.by_continuing_you_are_accepting_our),
                        color = premiumDetailColor,
                        fontFamily = FontFamily(Font(R.font.avenir_next_medium)),
                        fontSize = 8.sp
                    )
                    Text(
                        text = stringResource(R.string.terms_of_use),
                            color = basicColor,
                            fontFamily = FontFamily(Font(R.font.avenir_next_medium)),
                            fontSize = 8.sp,
                            style =
                                TextStyle(
                                    textDecoration = TextDecoration.Underline
                                ),
                        modifier = Modifier.noRippleClickable {
                            navController.navigate(Screen.WebLinks.passTitleUrl("Terms of use", "file:///android_asset/terms_of_use.html"))
                        }
                    )
                    Text(
                        text = " & ",
                        color = basicColor,
                        fontFamily = FontFamily(Font(R.font.avenir_next_medium)),
                        textAlign = TextAlign.Center,
                        fontSize = 8.sp,
                        modifier = Modifier.padding(horizontal = 3.dp)
                    )
                    Text(
                        text = stringResource(R.string.privacy_policy),
                        color = basicColor,
                        fontFamily = FontFamily(Font(R.font.avenir_next_medium)),
                        fontSize = 8.sp,
                        style =
                            TextStyle(
                                textDecoration = TextDecoration.Underline
                            ),
                        modifier = Modifier.noRippleClickable {
                            // Same navigation as the terms link, with the bundled privacy policy
                            // page.
                            navController.navigate(Screen.WebLinks.passTitleUrl("Privacy Policy", "file:///android_asset/privacy_policy.html"))
                        }
                    )
                }
            }


            Spacer(modifier = Modifier.height(10.dp))
        }
        // The button sits outside the scrolling column, so it stays visible at every scroll
        // position.
        BasicButton(stringResource(R.string.str_start_now)) {
            // purchaseTag picks which PurchaseHelper purchase call runs, and the current Context
            // is passed to that call. A value other than 0 or 1 starts no purchase.
            if (purchaseTag == 0) {
                Log.wtf("PurchaseTag", "Month")
                purchaseHelper.makePurchaseMonth(context)
            } else if (purchaseTag == 1) {
                Log.wtf("PurchaseTag", "Year")
                purchaseHelper.makePurchaseYear(context)
            }
        }
    }
}

/**
 * Draws one plan card as a Box with three layers: an optional save badge at the top end, an
 * optional billed label at the center end, and the title and subtitle column at the start. The
 * caller supplies every color, the font and the size, so the card holds no selection state of its
 * own and reports taps through onClick. The layers overlap within the same Box, so a long title
 * can run under the billed label.
 */
@Composable
fun PremiumPriceItem(
    itemPrice: ItemPrice,
    priceColor: Color,
    pricePerMonthColor: Color,
    priceFont: FontFamily,
    priceSize: TextUnit,
    background: Color,
    saveBackground: Color,
    saveTitleColor: Color,
    billed: String,
    billedColor: Color,
    isBilledVisible: Boolean = false,
    saveVisible: Boolean = false,
    onClick: () -> Unit
) {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(background)
                .padding(horizontal = 8.dp, vertical = if (saveVisible) 8.dp else 17.dp)
                .noRippleClickable { onClick.invoke() }
    ) {
        // The badge is aligned to the top end and clipped to a 3dp rounded shape before its fill
        // is drawn, so the fill follows the rounded corners.
        if (saveVisible) {
            Text(
                text = stringResource(R.string.save_50),
                color = saveBackground,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                fontSize = 10.sp,
                modifier =
                    Modifier
                        .align(Alignment.TopEnd)
                        .clip(RoundedCornerShape(3.dp))
                        .background(saveTitleColor)
                        .padding(horizontal = 8.dp, vertical = 5.dp)
            )
        }
        // The billed text is supplied by the caller and is shown only when isBilledVisible is
        // true. PremiumScreen sets that flag only when subscriptionType is 0.
        if (isBilledVisible) {
            Text(
                text = billed,
                modifier =
                    Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 16.dp),
                color = billedColor,
                fontFamily = FontFamily(Font(R.font.avenirnextregular)),
                fontSize = 14.sp
            )
        }
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = itemPrice.title,
                fontFamily = priceFont,
                fontSize = priceSize,
                color = priceColor
            )
            // An empty subtitle draws no second line. This happens on the monthly card and on the
            // yearly card when subscriptionType is 0.
            if (itemPrice.subTitle != "") {
                Text(
                    itemPrice.subTitle,
                    color = pricePerMonthColor,
                    fontFamily = FontFamily(Font(R.font.gotham_book)),
                    fontSize = 16.sp
                )
            }
        }
    }
}

/**
 * Draws one feature row: a leading badge, then the title over the description. A non-empty emoji
 * is drawn as text on a white rounded tile. An empty emoji switches to the drawable in emojiInt,
 * which must then be a valid drawable id, because painterResource is called with it directly.
 */
@Composable
fun PremiumFeatureItem(premiumFeatures: PremiumFeatures) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (premiumFeatures.emoji != "") {
            Text(
                text = premiumFeatures.emoji,
                textAlign = TextAlign.Center,
                fontSize = 18.sp,
                modifier =
                    Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color.White)
                        .padding(8.dp)
            )
        } else {
            // Modifier order matters here. The shadow and the white rounded background wrap the
            // 8dp padding, and the icon itself is sized to 18dp inside that padding.
            Icon(
                painter = painterResource(premiumFeatures.emojiInt),
                contentDescription = "Add Meal Icon",
                tint = Color.Unspecified,
                modifier =
                    Modifier
                        .shadow(5.dp, RoundedCornerShape(10.dp))
                        .background(Color.White, RoundedCornerShape(10.dp))
                        .padding(8.dp)
                        .size(18.dp)
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = premiumFeatures.title,
                color = premiumScreenTextColor,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                fontSize = 15.sp
            )
            Text(
                text = premiumFeatures.description,
                color = Color(0xFF686868),
                fontFamily = FontFamily(Font(R.font.gotham_book)),
                fontSize = 12.sp
            )
        }
    }
}

/**
 * Shared section heading in a 22sp bold font. Callers pass a modifier to set the padding and
 * alignment around each title.
 */
@Composable
fun PremiumScreenTitle(
    title: String,
    modifier: Modifier = Modifier
) {
    Text(
        title,
        modifier = modifier,
        color = premiumScreenTextColor,
        fontSize = 22.sp,
        fontFamily = FontFamily(Font(R.font.gotham_bold))
    )
}

/**
 * Draws one testimonial page. The image is padded 20dp on each side before it is clipped to 20dp
 * rounded corners, and the id must name a drawable.
 */
@Composable
fun TestimonialImageView(
    testimonialImage: Int
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(testimonialImage),
            contentDescription = "Testimonial",
            modifier =
                Modifier
                    .padding(horizontal = 20.dp)
                    .clip(RoundedCornerShape(20.dp))
        )
    }
}

/**
 * Draws a white review card with a title, a drawable and a body text. The first padding gives the
 * card its outer margin before the clip and background, and the padding after the background gives
 * the text its inner spacing.
 */
@Composable
fun UserReviewItem() {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 21.dp)
                .clip(RoundedCornerShape(15.dp))
                .background(Color.White)
                .padding(horizontal = 16.dp, vertical = 19.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                text = stringResource(R.string.str_premium_three),
                color = premiumScreenTextColor,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                fontSize = 16.sp
            )
            Image(painter = painterResource(R.drawable.ic_reivew), contentDescription = "")
        }

        Text(
            text = stringResource(R.string.str_premium_four),
            color = premiumScreenTextColor,
            fontFamily = FontFamily(Font(R.font.gotham_book)),
            fontSize = 14.sp
        )
    }
}

/**
 * Places three labels in one full-width Box, each aligned to CenterStart in grey 12sp text, so
 * they are drawn at the same position.
 */
@Composable
fun DetailsRow() {
    Box(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.privacy_policy),
            color = lightGreyColor,
            fontFamily = FontFamily(Font(R.font.gotham_book)),
            fontSize = 12.sp,
            modifier = Modifier.align(Alignment.CenterStart)
        )
        Text(
            text = stringResource(R.string.terms_of_use),
            color = lightGreyColor,
            fontFamily = FontFamily(Font(R.font.gotham_book)),
            fontSize = 12.sp,
            modifier = Modifier.align(Alignment.CenterStart)
        )
        Text(
            text = stringResource(R.string.privacy_policy),
            color = lightGreyColor,
            fontFamily = FontFamily(Font(R.font.gotham_book)),
            fontSize = 12.sp,
            modifier = Modifier.align(Alignment.CenterStart)
        )
    }
}

/** One plan of the paywall: its type ("y" yearly, "m" monthly) and its price lines. */
data class ItemPrice(val type: String, val title: String, val subTitle: String)

/** One premium feature: an emoji, or a drawable when the emoji is empty, with its texts. */
data class PremiumFeatures(
    val emoji: String = "",
    val emojiInt: Int = 0,
    val title: String = "",
    val description: String = ""
)
