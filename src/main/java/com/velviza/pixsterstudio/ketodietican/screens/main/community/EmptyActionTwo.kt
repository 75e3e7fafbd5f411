/*
 * A second do-nothing lambda of type () -> Unit, for callbacks needing no work.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

val EmptyActionTwo = {

}
