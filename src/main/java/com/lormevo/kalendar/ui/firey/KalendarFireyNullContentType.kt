/*
 * A content type function that ignores its item and always returns null.
 */
package com.lormevo.kalendar.ui.firey

private object KalendarFireyNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
