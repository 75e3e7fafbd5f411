/*
 * Empty action object, passed where a callback must exist but do nothing.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

internal object NoOpAction4 : () -> Unit {
          override fun invoke() {}
         }
