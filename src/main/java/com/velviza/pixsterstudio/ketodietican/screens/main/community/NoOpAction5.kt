/*
 * Singleton no-op callback whose invoke returns immediately without side effects.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

internal object NoOpAction5 : () -> Unit {
  override fun invoke() {}
}
