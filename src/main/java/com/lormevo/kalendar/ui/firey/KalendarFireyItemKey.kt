/*
 * Maps a grid index to a non-null key computed from items[index].
 */
package com.lormevo.kalendar.ui.firey

private class KalendarFireyItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(this@KalendarFireyItemKey.items[index])
}
