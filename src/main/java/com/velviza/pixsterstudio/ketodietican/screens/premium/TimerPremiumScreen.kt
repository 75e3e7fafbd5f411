/*
 * Builds a limited-time paywall in Compose: a five-minute countdown, a lifetime offer card,
 * monthly and yearly plan cards, a free-versus-pro feature table, auto-scrolling testimonials and
 * expandable FAQ cards, with a purchase button pinned under the scrolling content. Prices arrive
 * as state flows from PurchaseHelper and are re-read on every recomposition, so the cards relabel
 * themselves once billing reports prices. Choosing a card writes a plan type string that drives
 * highlighting and the button text, writes an integer tag that decides which purchase call the
 * button makes, and sets the view model's singularTag. The screen leaves by popping the back
 * stack, either from the close icon or when the countdown reaches zero.
 */
package com.velviza.pixsterstudio.ketodietican.screens.premium

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBlackColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.hashTagTitleColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.oneTimePurchaseColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.premiumScreenTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.pricePerMonthColor
import com.velviza.pixsterstudio.ketodietican.util.PurchaseHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import java.time.LocalTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps all screen state in remembered values, runs two long-lived coroutines for the pager and
 * the countdown, and lays out the page. navController is used only to pop back, and purchaseHelper
 * both supplies prices and starts purchases.
 */
@Composable
fun TimerPremiumScreen(navController: NavHostController, purchaseHelper: PurchaseHelper,dataStoreViewModel: DataStoreViewModel) {
    val context = LocalContext.current
    // Each price is a state snapshot of the helper's flow, so a new value from the helper
    // recomposes the screen and the card text updates.
    val priceMonth = purchaseHelper.priceMonth.collectAsState()
    val priceYear = purchaseHelper.priceYear.collectAsState()
    val priceYearPerMonth = purchaseHelper.priceYearPerMonth.collectAsState()
    val priceLifetime = purchaseHelper.priceLifetime.collectAsState()
    // Purchase routing tag read by the bottom button: 0 starts the lifetime purchase, 1 the
    // monthly one and 2 the yearly one. It starts at 0 to match the lifetime card being
    // preselected below.
    val purchaseTag = remember {
        mutableIntStateOf(0)
    }
    // An empty monthly or yearly price is treated as billing not being ready yet. The check runs
    // once when the screen opens, since each billingSetup builds and connects a new client.
    LaunchedEffect(Unit) {
        if (priceMonth.value == "" || priceYear.value == ""){
            purchaseHelper.billingSetup()
        }
    }

    // The offer starts at 00:05:00, and LocalTime serves only as an hours-minutes-seconds holder
    // for the countdown.
    val timer = remember {
        mutableStateOf(LocalTime.of(0,5,0))
    }

    // Rebuilt on each recomposition, so when priceYear or priceMonth changes from empty to a real
    // value the titles pick it up. The type strings "y" and "m" are compared against
    // planTypeSelected and inside the card click handler, so all three places must use the same
    // keys.
    val priceList = listOf(
        ItemPrice(
            type = "y",
            title = "Yearly " + priceYear.value + " / Year",
            subTitle = priceYearPerMonth.value+" / Month"
        ),
        ItemPrice(
            type = "m",
            title = "Monthly - " + priceMonth.value + " / Month",
            subTitle = priceMonth.value+" / Month"
        )

    )

    // Holds "oneTime", "y" or "m". Each card is highlighted when this equals its own key, so only
    // one card is selected at a time. Starting at "oneTime" preselects the lifetime card and shows
    // the lifetime label on the button.
    val planTypeSelected = remember {
        mutableStateOf("oneTime")
    }

    // Expanded flags for the two FAQ cards: true shows the answer and swaps the plus icon for a
    // minus.
    val faqCardOne = remember {
        mutableStateOf(false)
    }

    val faqCardTwo = remember {
        mutableStateOf(false)
    }

    val pagerState = rememberPagerState()

    // Order here is the page order, because the pager reads this list by page index.
    val testimonialList = listOf(
        R.drawable.testimonial_1,
        R.drawable.testimonial_2,
        R.drawable.testimonial_3,
        R.drawable.testimonial_4,
        R.drawable.testimonial_5
    )

    val isPremium = dataStoreViewModel.premium.collectAsState()

    // Both loops are child coroutines of this effect, so they run while the screen stays composed
    // and are cancelled with it. Keyed on Unit, they start once and are not restarted by
    // recomposition.
    LaunchedEffect(Unit) {
        // Cycles through the testimonial pages
        launch {
            while (true) {
                delay(3000)
                // Wraps to the first page after the last. With five images, page 4 goes to (4 + 1)
                // % 5 = 0.
                pagerState.animateScrollToPage((pagerState.currentPage + 1) % testimonialList.size)
            }
        }
        // Counts the offer timer down and leaves the screen when it runs out
        launch {
            // Each pass waits one second and removes one second. From 00:05:00 it takes 300 passes
            // to reach 00:00:00, where isAfter(MIN) becomes false and the loop ends. Stopping at
            // MIN also keeps minusSeconds from wrapping past midnight to 23:59:59.
            while (timer.value.isAfter(LocalTime.MIN)) {
                delay(1000)
                timer.value = timer.value.minusSeconds(1)
            }
            // Expiry pops the screen without saving the first-enter flag that the close icon
            // saves.
            navController.popBackStack()
        }
    }

    // The outer column splits the screen into the scrolling content and the purchase button. The
    // inner column's weight(1f) takes all height left after the button is measured, so the button
    // stays visible while the content scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_close_image),
                contentDescription = "Close Icon",
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.End)
                    .noRippleClickable {
                        // The flag is written before popping, so it is stored even though the
                        // screen is leaving.
                        dataStoreViewModel.saveFirstEnterShow(true)
                        navController.popBackStack()
                    }
            )

            Text(
                text = stringResource(id = R.string.one_time_offer),
                modifier = Modifier
                    .padding(bottom = 5.dp),
                color = basicBlackColor,
                fontSize = 12.sp,
                fontFamily = (FontFamily(Font(R.font.gotham_book)))
            )

            // The row takes 70% of the width and is centred by the parent column; the three digit
            // boxes share whatever the colons and gaps leave.
            Row(
                modifier = Modifier
                    .fillMaxWidth(0.7f),
                horizontalArrangement = Arrangement.spacedBy(2.dp, alignment = Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Pads single-digit fields with a leading zero: 5 gives "5", length 1, shown as
                // "05", while 12 stays "12". Hours always show 00 here, because the countdown
                // starts below one hour and only goes down.
                TimerItem(time = if (timer.value.hour.toString().length == 1) "0"+timer.value.hour else timer.value.hour.toString())

                TimerColon()

                TimerItem(time = if (timer.value.minute.toString().length == 1) "0"+timer.value.minute else timer.value.minute.toString())

                TimerColon()

                TimerItem(time = if (timer.value.second.toString().length == 1) "0"+timer.value.second else timer.value.second.toString())

            }

            Text(
                text = stringResource(id = R.string.no_annual_fees_no_recurring_fees),
                modifier = Modifier
                    .padding(top = 8.dp, bottom = 16.dp),
                color = premiumScreenTextColor,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.gotham_medium)),
            )

            // Selecting lifetime resets the tag to 0, so the button calls the lifetime purchase
            // even after a subscription card was chosen.
            OneTimePurchaseItem(
                price = priceLifetime.value,
                isSelected = planTypeSelected.value  == "oneTime",
                onClick = {
                    purchaseTag.intValue = 0
                    planTypeSelected.value = "oneTime"
                    dataStoreViewModel.singularTag.value = "otp_ob_otp"
                }
            )

            Text(
                text = stringResource(id = R.string.regular_subscription_plans),
                modifier = Modifier
                    .padding(top = 30.dp, bottom = 15.dp),
                color = premiumScreenTextColor,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                textAlign = TextAlign.Center
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Both subscription cards share one click handler that maps the card's type to a
                // tag, "y" to 2 and "m" to 1. Any other type would change only the highlight and
                // leave the tag as it was.
                priceList.forEach {
                    TimerPremiumItem(itemPrice = it, isSelected = planTypeSelected.value == it.type, onClick = {
                        if (it.type == "y") {
                            purchaseTag.intValue = 2
                            dataStoreViewModel.singularTag.value = "otp_ob_yearly"
                        } else if (it.type == "m") {
                            purchaseTag.intValue = 1
                            dataStoreViewModel.singularTag.value = "otp_ob_monthly"
                        }
                        planTypeSelected.value = it.type
                    })
                }
            }

            Text(
                text = stringResource(id = R.string._4x_more_successful_with_keto_manager_premium),
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .padding(top = 30.dp, bottom = 15.dp),
                color = premiumScreenTextColor,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                textAlign = TextAlign.Center
            )

            PremiumFeatureList()

            Text(
                text = stringResource(id = R.string.trusted_by_over_24_723_paid_subscribers),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp)
                    .align(Alignment.Start),
                color = basicColor,
                fontSize = 16.sp,
                fontFamily = (FontFamily(Font(R.font.gotham_black))),
                textAlign = TextAlign.Center
            )

            PremiumScreenTitle(
                title = "Happy Users🤗",
                modifier = Modifier
                    .padding(top = 10.dp, bottom = 15.dp)
            )

            // count is fixed at 5 and each page indexes testimonialList directly, so the list and
            // the count must keep the same length.
            HorizontalPager(count = 5, state = pagerState) { page ->
                TestimonialImageView(testimonialImage = testimonialList[page])
            }

            PremiumScreenTitle(
                title = "FAQs🤔",
                modifier = Modifier
                    .padding(top = 30.dp, bottom = 15.dp),
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Each FAQ card gets its own MutableState for visibility and a callback that flips
                // that same state. The icon is picked here from the current value, so it changes
                // on the same recomposition as the answer.
                PremiumFAQITem(
                    title = stringResource(id = R.string.why_should_i_be_4_times_more_successful_than_with_a_normal_diet),
                    description = stringResource(id = R.string.the_data_of_the_active_users_have_shown_that_keto_manager_premium_members_are_4_times_more_likely_of_reducing_at_least_5_of_their_body_weight),
                    icon = if (faqCardOne.value) R.drawable.ic_remove else R.drawable.ic_add,
                    isExpandableLayoutVisible = faqCardOne,
                    onClick = {
                        faqCardOne.value = !faqCardOne.value
                    }
                )
                PremiumFAQITem(
                    title = stringResource(id = R.string.is_this_one_time_payment_or_is_there_an_automatic_renewal),
                    description = stringResource(id = R.string.if_you_proceed_with_sign_up_offer_then_your_membership_will_be_for_lifetime_no_recurring_payments_if_you_subscribe_to_regular_subscription_plans_your_subscription_will_automatically_renews_unless_auto_renewal_is_turned_off_before_the_end_of_the_current_period_subscriptions_may_be_managed_by_the_user_and_auto_renewal_may_be_turned_off_by_going_to_the_your_google_play_account_settings_after_purchase),
                    icon = if (faqCardTwo.value) R.drawable.ic_remove else R.drawable.ic_add,
                    isExpandableLayoutVisible = faqCardTwo,
                    onClick = {
                        faqCardTwo.value = !faqCardTwo.value
                    }
                )
            }

            PremiumScreenTitle(
                title = "Our Users Love!❤\uFE0F",
                modifier = Modifier
                    .padding(top = 30.dp, bottom = 15.dp)
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {

                UserReviewItem()
            }

        }

        // The label follows the highlighted card while the action follows purchaseTag. The click
        // handlers above update both together, which keeps label and action matching.
        BasicButton(
            text = if (planTypeSelected.value == "oneTime") stringResource(id = R.string.lifetime_premium) else stringResource(id = R.string.CONTINUE)
        ) {
            // Tag values outside 0..2 fall through and start no purchase. Each purchase call
            // receives the current LocalContext.
            when (purchaseTag.intValue) {
                0 -> {
                        purchaseHelper.makePurchaseLifeTime(context)

                }

                1 -> {
                        purchaseHelper.makePurchaseMonth(context)

                }

                2 -> {
                        purchaseHelper.makePurchaseYear(context)

                }
            }
        }
    }
}

/**
 * Draws the same three-box row as the live countdown, with fixed text 00:15:59 and no state.
 */
@Composable
fun Timer(){
    Row(
        modifier = Modifier
            .fillMaxWidth(0.7f),
        horizontalArrangement = Arrangement.spacedBy(2.dp, alignment = Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TimerItem(time = "00")

        TimerColon()

        TimerItem(time = "15")

        TimerColon()

        TimerItem(time = "59")

    }
}

/**
 * Declared on RowScope so each box can use weight(1f). Weighted children are measured after the
 * colons and the 2.dp gaps, so three equal weights split the remaining width in thirds.
 */
@Composable
fun RowScope.TimerItem(time : String){
    Box(modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(10.dp))
        .background(basicColor)
        .padding(8.dp)
        .weight(1f),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = time,
            color = Color.White,
            fontSize = 32.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
        )
    }
}

/**
 * Lifetime card with a "BEST VALUE" badge. The negative 8.dp spacing pulls the card up under the
 * badge, and zIndex 1 on the badge against 0 on the card draws the badge on top where they
 * overlap.
 */
@Composable
fun OneTimePurchaseItem(price: String, isSelected: Boolean, onClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.spacedBy((-8).dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "BEST VALUE",
            modifier = Modifier
                .padding(start = 32.dp)
                .clip(CircleShape)
                .background(basicColor)
                .padding(horizontal = 8.dp, vertical = 3.dp)
                .zIndex(1f),
            color = Color.White,
            fontSize = 10.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
        )

        // The unselected look uses a 0.dp white border on a white background, so both states keep
        // the same shape and padding and only the colours change.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 19.dp)
                .clip(
                    RoundedCornerShape(10.dp)
                )
                .background(if (isSelected) oneTimePurchaseColor else Color.White)
                .border(
                    if (isSelected) 1.dp else 0.dp, if (isSelected) basicColor else Color.White,
                    RoundedCornerShape(10.dp)
                )
                .padding(12.dp)
                .noRippleClickable {
                    onClick()
                }
                .zIndex(0f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = price,
                    fontSize = 20.sp,
                    fontFamily = (FontFamily(Font(R.font.gotham_bold))),
                )

                Text(
                    text = stringResource(id = R.string.one_time_purchase),
                    fontSize = 14.sp,
                    fontFamily = (FontFamily(Font(R.font.gotham_book))),
                )
            }

            // Hidden with alpha 0 rather than removed, so the check icon keeps its space and the
            // row does not shift when the selection changes.
            Icon(
                painter = painterResource(id = R.drawable.ic_selected),
                contentDescription = "Selected Icon",
                modifier = Modifier
                    .alpha(
                        alpha = if (isSelected) 1f else 0f
                    ),
                tint = Color.Unspecified
            )
        }
    }
}

/**
 * Subscription card with the same selected and unselected styling as the lifetime card but no
 * badge. The title always shows, and the subtitle shows only when it is not an empty string.
 */
@Composable
fun TimerPremiumItem(itemPrice: ItemPrice, isSelected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 19.dp)
            .clip(
                RoundedCornerShape(10.dp)
            )
            .background(if (isSelected) oneTimePurchaseColor else Color.White)
            .border(
                if (isSelected) 1.dp else 0.dp, if (isSelected) basicColor else Color.White,
                RoundedCornerShape(10.dp)
            )
            .padding(12.dp)
            .noRippleClickable {
                onClick()
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = itemPrice.title,
                fontSize = 20.sp,
                color = hashTagTitleColor,
                    fontFamily = (FontFamily(Font(R.font.gotham_bold))),

                )

            if (itemPrice.subTitle != ""){
                Text(
                    text = itemPrice.subTitle,
                    color = pricePerMonthColor,
                    fontSize = 14.sp,
                        fontFamily = (FontFamily(Font(R.font.gotham_book))),

                    )
            }
        }

        Icon(painter = painterResource(id = R.drawable.ic_selected), contentDescription = "Selected Icon", modifier = Modifier
            .alpha(
                alpha = if (isSelected) 1f else 0f
            ),
            tint = Color.Unspecified)
    }
}

@Composable
fun TimerColon(){
    Text(
        text = ":",
        color = basicColor,
        fontSize = 40.sp,
        fontFamily = (FontFamily(Font(R.font.gotham_book))),
    )
}

/**
 * Collapsible FAQ card: a tap anywhere on it calls onClick, and the description shows through
 * AnimatedVisibility whenever isExpandableLayoutVisible is true. The caller therefore owns both
 * the open state and the icon.
 */
@Composable
fun PremiumFAQITem(title : String, description : String, icon : Int, isExpandableLayoutVisible : MutableState<Boolean>, onClick : () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 17.dp)
            .clip(
                RoundedCornerShape(10.dp)
            )
            .background(Color.White)
            .padding(12.dp)
            .noRippleClickable {
                onClick()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) makes a long question wrap in the space left of the icon instead of
            // pushing the icon out of the row.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f),
                color = premiumScreenTextColor,
                fontSize = 15.sp,
                fontFamily = (FontFamily(Font(R.font.gotham_bold))),
            )

            Icon(painter = painterResource(id = icon), contentDescription = "Add Icon", tint = Color.Unspecified)
        }

        AnimatedVisibility(
            visible = isExpandableLayoutVisible.value, modifier = Modifier
                .padding(top = 10.dp)) {

            Text(
                text = description,
                fontSize = 14.sp,
                fontFamily = (FontFamily(Font(R.font.gotham_book))),

                )
        }
    }
}

/**
 * Draws a three-column comparison table of feature names, a FREE column and a PRO column.
 */
@Composable
fun PremiumFeatureList() {
    // Twelve rows. The FREE and PRO columns draw their marks by count rather than from this list,
    // so adding or removing a feature needs those counts changed for the marks to line up.
    val features = listOf(
        PremiumFeatures(
            emoji = "⏰\uFE0F",
            title = stringResource(id = R.string.reminders)
        ),
        PremiumFeatures(
            emoji = "🥣\uFE0F",
            title = stringResource(id = R.string.scan_barcode)
        ),
        PremiumFeatures(
            emoji = "🥣\uFE0F",
            title = stringResource(id = R.string.quick_food_add)
        ),
        PremiumFeatures(
            emoji = "🍲\uFE0F",
            title = stringResource(id = R.string.recipes)
        ),
        PremiumFeatures(
            emoji = "🗣\uFE0F\uFE0F",
            title = stringResource(id = R.string.speak_amp_track)
        ),
        PremiumFeatures(
            emoji = "🗒\uFE0F",
            title = stringResource(id = R.string.macronutrients)
        ),
        PremiumFeatures(
            emoji = "💧\uFE0F",
            title = stringResource(id = R.string.water_reminder)
        ),
        PremiumFeatures(
            emoji = "📊\uFE0F",
            title = stringResource(id = R.string.meal_nutrition)
        ),
        PremiumFeatures(
            emoji = "⌚\uFE0F\uFE0F",
            title = stringResource(id = R.string.fitness_tracker)
        ),
        PremiumFeatures(
            emoji = "\u200D🍽",
            title = stringResource(id = R.string.meal_breakdown_nutrition)
        ),
        PremiumFeatures(
            emoji = "👨\u200D🍳",
            title = stringResource(id = R.string.keto_friendly_restaurants)
        ),
        PremiumFeatures(
            emoji = "\u200D📏",
            title = stringResource(id = R.string.measurement)
        )
    )

    // IntrinsicSize.Min sets the row's height to what its tallest column needs. Each column's
    // fillMaxHeight then stretches to that height, so the PRO column's background and border span
    // the whole table.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(horizontal = 17.dp)
            .background(Color.White, RoundedCornerShape(10.dp))
            .padding(start = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(2.5f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Empty header with the same top padding as the FREE and PRO labels, so the feature
            // list starts at about the same height as the first marks.
            Text(
                text = "",
                modifier = Modifier
                    .padding(top = 10.dp),
                fontSize = 20.sp,
                fontFamily = (FontFamily(Font(R.font.gotham_bold))),
            )

            Column(
                modifier = Modifier
                    .padding(bottom = 20.dp),
                verticalArrangement = Arrangement.spacedBy(9.dp),
                horizontalAlignment = Alignment.Start
            ) {
                features.forEach {

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = it.emoji,
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .background(mainBackGroundColor)
                                .padding(10.dp),
                            textAlign = TextAlign.Center
                        )

                        Text(
                            text = it.title,
                            fontSize = 15.sp,
                            color = premiumScreenTextColor,
                            fontFamily = (FontFamily(Font(R.font.gotham_bold))),


                            )
                    }
                }
            }
        }
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "FREE",
                modifier = Modifier
                    .padding(top = 10.dp),
                color = basicColor,
                fontSize = 16.sp,
                fontFamily = (FontFamily(Font(R.font.gotham_bold))),
            )

            // SpaceAround spreads the marks evenly over the column's full height, which lines them
            // up with the feature rows without tying them to those rows.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(bottom = 20.dp),
                verticalArrangement = Arrangement.SpaceAround,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Three checks then nine crosses make twelve marks, one per feature. The first
                // three features are marked as free and the remaining nine as pro only.
                repeat(3){
                    Text(
                        text = "✔\uFE0F",
                        fontSize = 10.sp
                    )
                }

                repeat(9){
                    Text(
                        text = "✖\uFE0F\uFE0F",
                        fontSize = 10.sp
                    )
                }
            }
        }

        Column(
            modifier = Modifier
                .fillMaxHeight()
                .clip(
                    RoundedCornerShape(10.dp)
                )
                .background(oneTimePurchaseColor)
                .border(1.dp, basicColor, RoundedCornerShape(10.dp))
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "PRO",
                modifier = Modifier
                    .padding(top = 10.dp),
                color = basicColor,
                fontSize = 16.sp,
                fontFamily = (FontFamily(Font(R.font.gotham_bold))),
            )

            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(bottom = 20.dp),
                verticalArrangement = Arrangement.SpaceAround,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Twelve checks, one per feature, so every row shows as included in PRO.
                repeat(12){
                    Text(
                        text = "✔\uFE0F",
                        fontSize = 10.sp
                    )
                }
            }
        }
    }
}


/**
 * Preview entry with an empty body, so it renders only the preview background.
 */
@Preview(showBackground = true, backgroundColor =  0xFFAFDCEC, device = "id:pixel_4")
@Composable
fun TimerPreview() {
}
