/*
 * Turns an item-to-key function into an index-to-key function by applying it to items[index].
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

class CustomActivityItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
