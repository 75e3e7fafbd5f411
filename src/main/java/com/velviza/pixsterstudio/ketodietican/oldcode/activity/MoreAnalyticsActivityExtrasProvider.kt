/*
 * Supplies CreationExtras for a ViewModel lookup: the producer's result when a producer is given
 * and it returns non-null, otherwise the activity's default creation extras.
 */
package com.velviza.pixsterstudio.ketodietican.oldcode.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MoreAnalyticsActivityExtrasProvider(
    private val extrasProducer: Function0<CreationExtras>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return if (extrasProducer != null) {
            val it: CreationExtras? = extrasProducer.invoke()
            // A null result falls back the same way as a missing producer.
            if (it != null) {
                it
            } else {
                activity.defaultViewModelCreationExtras
            }
        } else {
            activity.defaultViewModelCreationExtras
        }
    }
}
