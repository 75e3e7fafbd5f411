/*
 * Maps a grid index to a nullable key computed from items[index].
 */
package com.lormevo.kalendar.ui.firey

private class KalendarFireyItemKeyAlt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = key.invoke(items[index])
}
