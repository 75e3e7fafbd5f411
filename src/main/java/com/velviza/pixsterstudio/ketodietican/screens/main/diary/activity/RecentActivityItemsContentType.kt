/*
 * Turns a per-item content-type function into an index lookup by applying it to items[index].
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

class RecentActivityItemsContentType<T>(private val contentType:(T)->Any?,private val items: List<T>) :
    Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
