/*
 * Function forms of the three Gotham families, returning the same shared FontFamily objects.
 */
package com.velviza.pixsterstudio.ketodietican.util

fun getGothamBold() = gothamBold
fun getGothamBook() = gothamBook
fun getGothamMedium() = gothamMedium
