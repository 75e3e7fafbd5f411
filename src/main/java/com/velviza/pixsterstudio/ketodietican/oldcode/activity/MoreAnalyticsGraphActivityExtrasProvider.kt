/*
 * Returns the CreationExtras that the given producer yields when a producer exists and its result
 * is non-null, and otherwise falls back to the activity's default creation extras.
 */
package com.velviza.pixsterstudio.ketodietican.oldcode.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MoreAnalyticsGraphActivityExtrasProvider(
    private val extrasProducer: Function0<CreationExtras>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return if (extrasProducer != null) {
            val it: CreationExtras? = extrasProducer.invoke()
            // A producer that returns null is treated like having no producer at all.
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
