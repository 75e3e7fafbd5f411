/*
 * Maps a grid index to a content type by calling contentType with items[index].
 */
package com.lormevo.kalendar.ui.firey

private class KalendarFireyItemContentTypeAlt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
