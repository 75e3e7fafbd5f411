/*
 * Turns a per-item key function into an index lookup by applying it to items[index].
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

class RecentActivityItemsKey<T>(private val key:(T)->Any,private val items: List<T>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }

}
