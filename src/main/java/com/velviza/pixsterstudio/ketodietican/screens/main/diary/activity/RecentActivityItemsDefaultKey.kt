/*
 * Returns null for every item, so no item gets an explicit key.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

object RecentActivityItemsDefaultKey :  (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
