/*
 * Connects to Google Play Billing for the premium paywall, publishes store prices as StateFlows,
 * launches purchases and keeps premium status in step with what Play reports. billingSetup builds
 * a BillingClient and, once it connects, fires product-detail queries whose callbacks fill the
 * lateinit detail fields and the price flows. The makePurchase methods read those fields, so they
 * work only after those callbacks have run. Every purchase result goes through the shared
 * purchasesUpdatedListener into completePurchase. checkPremium builds a fresh client and
 * re-derives premium from owned in-app purchases, then subscriptions, writing every outcome to
 * both DataStoreViewModel and UserProfileViewModel.
 */
package com.velviza.pixsterstudio.ketodietican.util

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast

import androidx.navigation.NavHostController

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import com.google.common.collect.ImmutableList

import java.util.ArrayList
import java.util.Currency

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds one billing connection at a time in billingClient. Both billingSetup and checkPremium
 * overwrite it, and every later query, purchase or acknowledgement uses whichever client was built
 * last.
 */
class PurchaseHelper(
    val activity: Activity,
    val oneTimePurchase: Int,
    val dataStoreViewModel: DataStoreViewModel,
    val userProfileViewModel: UserProfileViewModel,
    val navController: NavHostController
) : AcknowledgePurchaseResponseListener {
    lateinit var billingClient: BillingClient
    /**
     * The purchase most recently passed to completePurchase or found by purchasesListener.
     * completePurchase reads its acknowledged flag and token back from here.
     */
    private lateinit var purchase: Purchase
    /**
     * These fields are assigned only inside product-detail callbacks. Reading one before its
     * callback has run throws UninitializedPropertyAccessException, which the makePurchase methods
     * catch.
     */
    lateinit var productDetailMonth: ProductDetails
    lateinit var productDetailYear: ProductDetails
    lateinit var productDetailLifetime: ProductDetails

    /**
     * The price flows hold formatted store prices for the UI. Each stays an empty string until its
     * query returns a product, and an empty result leaves it unchanged.
     */
    private val _priceLifetime = MutableStateFlow("")
    val priceLifetime: StateFlow<String> = _priceLifetime.asStateFlow()

    private val _priceMonth = MutableStateFlow("")
    val priceMonth: StateFlow<String> = _priceMonth.asStateFlow()

    private val _priceYear = MutableStateFlow("")
    val priceYear: StateFlow<String> = _priceYear.asStateFlow()

    private val _priceYearPerMonth = MutableStateFlow("")
    val priceYearPerMonth: StateFlow<String> = _priceYearPerMonth.asStateFlow()

    /**
     * buyEnabled starts false. The product queries and completePurchase only ever set it to false;
     * purchasesListener is the only place that sets it to true.
     */
    private val _buyEnabled = MutableStateFlow(false)
    val buyEnabled: StateFlow<Boolean> = _buyEnabled.asStateFlow()

    private val _consumeEnabled = MutableStateFlow(false)
    val consumeEnabled: StateFlow<Boolean> = _consumeEnabled.asStateFlow()

    /**
     * A human-readable connection and purchase state that the connection callbacks and
     * purchasesUpdatedListener overwrite.
     */
    private val _statusText = MutableStateFlow("Initializing...")
    val statusText: StateFlow<String> = _statusText.asStateFlow()

    /**
     * The value is read once, when the helper is built, so the analytics event names in
     * completePurchase use this snapshot even if proTap changes later.
     */
    val proTap = dataStoreViewModel.proTap.value

    fun billingSetup() {
        // With enablePendingPurchases, pending purchases still reach the listener. They arrive in
        // a state other than PURCHASED and take the else branch in completePurchase.
        billingClient = BillingClient.newBuilder(activity)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // The queries run only after a successful connection. Each query has its own async
                // callback, so the price flows can fill in any order.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    _statusText.value = "Billing Client Connected"
                    queryProduct("com.pixsterstudio.keto.monthly")
                    queryProduct("com.pixsterstudio.keto.yearly")
                    if (oneTimePurchase == 1) {
                        queryProductLifetime("com.pixsterstudio.keto.lifetime")
                    } else {
                        queryProductLifetime("com.pixsterstudio.keto.lifetime")
                    }
                } else {
                    _statusText.value = "Billing Client Connection Failure"
                }
            }

            // This callback only updates the status text. Nothing here reconnects, so later calls
            // go to the disconnected client.
            override fun onBillingServiceDisconnected() {
                _statusText.value = "Billing Client Connection Lost"
            }
        })
    }

    /**
     * Queries one subscription product and decides where to store the result by comparing
     * productId with the monthly and yearly IDs. Any other ID fetches the details but stores
     * nothing.
     */
    fun queryProduct(productId: String) {
        val productQueryList =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )
                ).build()

        billingClient.queryProductDetailsAsync(productQueryList) { billingResult, productDetailsList ->
            if (productDetailsList.isNotEmpty()) {
                if (productId == "com.pixsterstudio.keto.monthly") {
                    productDetailMonth = productDetailsList.first()
                    // The displayed price comes from the first pricing phase of the first offer.
                    // The !! throws inside the callback if the product has no subscription offers.
                    _priceMonth.value =
                        productDetailsList.first().subscriptionOfferDetails!!.first().pricingPhases.pricingPhaseList.first().formattedPrice
                } else if (productId == "com.pixsterstudio.keto.yearly") {
                    productDetailYear = productDetailsList.first()
                    _priceYear.value =
                        productDetailsList.first().subscriptionOfferDetails!!.first().pricingPhases.pricingPhaseList.first().formattedPrice
                    // Currency.symbol uses the device's default locale, so the same currency code
                    // can show as a different symbol on different devices.
                    val currencySymbol = Currency.getInstance(
                        productDetailsList.first().subscriptionOfferDetails!!.first().pricingPhases.pricingPhaseList.first().priceCurrencyCode
                    ).symbol
                    val oneTimeAmount = productDetailsList.first().subscriptionOfferDetails!!.first().pricingPhases.pricingPhaseList.first().priceAmountMicros
                    // priceAmountMicros is the price times 1,000,000. For example, 47,990,000
                    // micros gives 47.99 a year, and 47.99 / 12 ≈ 3.999 a month. twoDecimalFloat
                    // formats that number, and the symbol and a space go in front of it.
                    val yearlyAmountRaw = oneTimeAmount.toDouble() / 1000000
                    val yearlyAmount = yearlyAmountRaw.div(12)
                    _priceYearPerMonth.value = "$currencySymbol ${FormatConverter.twoDecimalFloat(yearlyAmount.toFloat())}"
                }

            } else {
                _buyEnabled.value = false
            }
        }
    }

    /**
     * Works like queryProduct but for an in-app product, whose price sits in
     * oneTimePurchaseOfferDetails instead of subscription offers. The !! throws if that object is
     * null.
     */
    fun queryProductLifetime(productId: String) {
        val productQueryList =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                ).build()

        billingClient.queryProductDetailsAsync(productQueryList) { billingResult, productDetailsList ->
            if (productDetailsList.isNotEmpty()) {
                productDetailLifetime = productDetailsList.first()
                _priceLifetime.value =
                    productDetailsList.first().oneTimePurchaseOfferDetails!!.formattedPrice
            } else {
                _buyEnabled.value = false
            }
        }
    }

    /**
     * Receives the outcome of every billing flow launched on a client built with this listener. An
     * OK result sends each purchase to completePurchase. ITEM_ALREADY_OWNED with a non-null list
     * grants premium without acknowledging anything. Any other code except a cancel revokes
     * premium in both stores, and that includes an OK result with a null list.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (item in purchases) {
                    completePurchase(item)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                // A cancel leaves the stored premium status untouched.
                _statusText.value = "Purchase Canceled"
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED && purchases != null) {
                _statusText.value = "Already Owned"
                dataStoreViewModel.savePremium(true)
                userProfileViewModel.updatePremiumStatus(true)
            } else {
                _statusText.value = "Purchase Error"
                dataStoreViewModel.savePremium(false)
                userProfileViewModel.updatePremiumStatus(false)
            }
        }

    /**
     * Counts any returned purchase as owned, whatever its state. The first one is kept in purchase
     * and buying is disabled. An empty list re-enables buying and revokes premium.
     */
    private val purchasesListener =
        PurchasesResponseListener { billingResult, purchases ->
            if (purchases.isNotEmpty()) {
                purchase = purchases.first()
                _buyEnabled.value = false
                _consumeEnabled.value = true
                _statusText.value = "Previous Purchase Found"
            } else {
                _buyEnabled.value = true
                _consumeEnabled.value = false
                dataStoreViewModel.savePremium(false)
                userProfileViewModel.updatePremiumStatus(false)
            }
        }

    /**
     * Stores item first so that the acknowledgement below reads its token. Only the PURCHASED
     * state grants premium. A pending or other state logs a fail event and revokes premium.
     */
    private fun completePurchase(item: Purchase) {
        // When Purchase Completed
        purchase = item
        if (item.purchaseState == Purchase.PurchaseState.PURCHASED) {
            _buyEnabled.value = false
            _consumeEnabled.value = true
            _statusText.value = "Purchase Completed"
            // The tag stored in DataStore picks which price string goes with the revenue event;
            // the price sent is the formatted text, not the micros amount. A tag outside these
            // five skips revenue reporting but still grants premium.
            when (dataStoreViewModel.singularTag.value) {
                "subscription_monthly", "otp_ob_monthly" -> {
                    SingularHelper.singularCustomRevenueTag(
                        activity.applicationContext,
                        dataStoreViewModel.singularTag.value,
                        priceMonth.value,
                        item
                    )
                }

                "subscription_yearly", "otp_ob_yearly" -> {
                    SingularHelper.singularCustomRevenueTag(
                        activity.applicationContext,
                        dataStoreViewModel.singularTag.value,
                        priceYear.value,
                        item
                    )
                }

                "otp_ob_otp" -> {
                    SingularHelper.singularCustomRevenueTag(
                        activity.applicationContext,
                        dataStoreViewModel.singularTag.value,
                        priceLifetime.value,
                        item
                    )
                }
            }
            // Google Play reverses purchases that are never acknowledged, so this step is needed
            // even though its callback only logs the response code.
            if (purchase.isAcknowledged.not()) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                billingClient.acknowledgePurchase(
                    acknowledgePurchaseParams
                ) { billingResult: BillingResult ->
                    Log.wtf("UniquePurchase", "Billing Result")
                    Log.wtf(
                        "UniquePurchase",
                        "Response Code - " + billingResult.responseCode.toString()
                    )
                    Log.wtf(
                        "UniquePurchase",
                        "item.purchaseState - " + item.purchaseState.toString()
                    )
                }
            }
            Log.wtf("UniquePurchase", "Final Log")
            Log.wtf(
                "PremiumNavBackStackInside",
                "${navController.previousBackStackEntry}"
            )
            // Premium is saved right away. It does not wait for the acknowledgement above or
            // depend on its result.
            dataStoreViewModel.savePremium(true)
            userProfileViewModel.updatePremiumStatus(true)
            // The event name is the proTap snapshot with a suffix. For example, "settings" becomes
            // "settings_success".
            EventsHelper.analytics(proTap + "_success")
            // Leaves the paywall only when a previous back-stack entry exists to return to.
            if(navController.previousBackStackEntry != null) {
                navController.popBackStack()
            }
        } else {
            EventsHelper.analytics(proTap + "_fail")
            dataStoreViewModel.savePremium(false)
            userProfileViewModel.updatePremiumStatus(false)
        }
    }

    /**
     * Needs productDetailMonth from queryProduct. If that field is unset, accessing the lateinit
     * throws and the catch shows a toast instead. The offer token comes from the first offer, the
     * same offer whose price priceMonth shows.
     */
    fun makePurchaseMonth(context: Context) {
        try {
            val productDetailsParamsList =
                BillingFlowParams.newBuilder().setProductDetailsParamsList(
                    ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                            .setProductDetails(productDetailMonth)
                            // Subscriptions need an offer token
                            .setOfferToken(productDetailMonth.subscriptionOfferDetails!!.first().offerToken)
                            .build()
                    )
                ).build()
            Log.wtf("UniquePurchase", "$productDetailsParamsList")
            Log.wtf("UniquePurchase", "$activity")
            // The result of the flow arrives later in purchasesUpdatedListener, not as a return
            // value here.
            billingClient.launchBillingFlow(activity, productDetailsParamsList)
        } catch (e: Exception) {
            Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Follows the same steps as makePurchaseMonth, using productDetailYear and its first offer.
     */
    fun makePurchaseYear(context: Context) {
        try {
            val productDetailsParamsList =
                BillingFlowParams.newBuilder().setProductDetailsParamsList(
                    ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                            .setProductDetails(productDetailYear)
                            // Subscriptions need an offer token
                            .setOfferToken(productDetailYear.subscriptionOfferDetails!!.first().offerToken)
                            .build()
                    )
                ).build()
            billingClient.launchBillingFlow(activity, productDetailsParamsList)
        } catch (e: Exception) {
            Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * One-time products take no offer token, so only the product details are set.
     */
    fun makePurchaseLifeTime(context: Context) {
        try {
            val productDetailsParamsList =
                BillingFlowParams.newBuilder().setProductDetailsParamsList(
                    ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                            .setProductDetails(productDetailLifetime)
                            .build()
                    )
                ).build()
            billingClient.launchBillingFlow(activity, productDetailsParamsList)
        } catch (e: Exception) {
            Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show()
        }
    }

    //Update Premium Status on Basis of Billing Client
    fun checkPremium(context: Context) {
        Log.wtf("CheckPremium", "Checked")
        // The client replaces the one billingSetup made, so it takes the same purchase listener:
        // a purchase made afterwards is still completed and acknowledged.
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
        // Only a successful connection starts the check. A failed setup leaves the stored premium
        // status as it was, while a later disconnect revokes premium.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                Log.wtf("CheckPremium", "Disconnected")
                dataStoreViewModel.savePremium(false)
                userProfileViewModel.updatePremiumStatus(false)
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d("PurchaseResult", "Bill success")
                    Log.wtf("CheckPremium", "Finish")
                    // In-app purchases are checked first. Subscriptions are queried only when no
                    // in-app purchase is found.
                    verifyINAPPPurchaseUpdate()
                }
            }
        })
    }

    /**
     * Sends one query covering the two subscription IDs and the two in-app IDs, then only logs the
     * returned product names. It stores nothing, leaves the price flows alone and uses whichever
     * client was built last.
     */
    fun retrieveProducts() {
        Log.wtf("CheckPremium", "Retrieve Products")
        val skuList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
        skuList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("com.pixsterstudio.keto.monthly")
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        skuList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("com.pixsterstudio.keto.yearly")
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        skuList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("com.pixsterstudio.keto.lifetime")
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )
        skuList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("com.pixsterstudio.keto.lifetime2")
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(skuList)
                .build()
        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, skuDetailsList ->
            if (skuDetailsList.isNotEmpty()) {
                for (product in skuDetailsList) {
                    Log.wtf("CheckPremium", product.name)
                }
            } else {
                Log.wtf("CheckPremium", "Else Part")
            }
        }
    }

    /**
     * queryPurchasesAsync here is the suspending Kotlin extension, which is why it runs in a
     * coroutine on Dispatchers.IO.
     */
    private fun verifyINAPPPurchaseUpdate() {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
        Log.wtf("CheckPremium", "InAppVerified")
        CoroutineScope(Dispatchers.IO).launch {
            val purchaseResult = billingClient.queryPurchasesAsync(params.build())

            // Any in-app purchase in the PURCHASED state grants premium and ends the check.
            // Otherwise premium is revoked first and subscriptions are checked after, so an active
            // subscriber briefly reads as non-premium.
            if (purchaseResult.purchasesList.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
                dataStoreViewModel.savePremium(true)
                userProfileViewModel.updatePremiumStatus(true)
            } else {
                dataStoreViewModel.savePremium(false)
                userProfileViewModel.updatePremiumStatus(false)
                // Launches its own coroutine, so this one finishes without waiting for the
                // subscription result.
                verifySUBSPurchaseUpdate()
            }
        }
    }

    private fun verifySUBSPurchaseUpdate() {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
        Log.wtf("CheckPremium", "SubsVerified")
        CoroutineScope(Dispatchers.IO).launch {
            val purchaseResult = billingClient.queryPurchasesAsync(params.build())
            // A subscription counts only in the PURCHASED state, so pending ones leave premium
            // revoked.
            val isSubBaseSuccess =
                purchaseResult.purchasesList.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }

            Log.wtf("CheckPremium", purchaseResult.purchasesList.toString())

            if (isSubBaseSuccess) {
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

    /**
     * Required by AcknowledgePurchaseResponseListener and ignores the result. The acknowledgement
     * in completePurchase passes its own lambda instead.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        //Do Nothing
    }


}
