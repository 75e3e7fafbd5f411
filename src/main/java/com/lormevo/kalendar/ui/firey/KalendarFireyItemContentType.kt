/*
 * Maps a grid index to a content type by passing items[index] to contentType.
 */
package com.lormevo.kalendar.ui.firey

private class KalendarFireyItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(this@KalendarFireyItemContentType.items[index])
}
