/*
 * Suspends the caller for 300 milliseconds, then runs the given dismiss callback once.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import kotlinx.coroutines.delay

internal suspend fun SelectImageDismissDelay(dismiss: () -> Unit) { delay(300); dismiss() }
