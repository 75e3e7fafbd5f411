package com.velviza.pixsterstudio.ketodietican.util

import android.content.Context
import com.android.billingclient.api.Purchase
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils

/** The revenue event of a completed purchase, logged by the same helper the older version uses. */
object SingularHelper {
    /** price is the store's formatted price, for example "$4.99" or "4,99 €". */
    fun singularCustomRevenueTag(context: Context, tag: String, price: String, purchase: Purchase) =
        Utils.singular_customRevenue_tag(context, tag, price, purchase)
}
