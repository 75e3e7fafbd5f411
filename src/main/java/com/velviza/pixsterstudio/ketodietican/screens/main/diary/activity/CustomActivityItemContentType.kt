/*
 * Adapts an item-based contentType lambda to an index-based one by looking each index up in items.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

class CustomActivityItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
