/*
 * Key function that returns null for every item, whatever it is given.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
