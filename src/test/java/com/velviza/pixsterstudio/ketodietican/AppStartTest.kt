/*
 * Starts the application under Robolectric and checks that it stores its own application context
 * in KetoManagerApp.appContext.
 */
package com.velviza.pixsterstudio.ketodietican

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test fun applicationPublishesItsContext() {
        val app = ApplicationProvider.getApplicationContext<KetoManagerApp>()
        // assertSame needs the identical instance, not just an equal one.
        assertSame(app.applicationContext, KetoManagerApp.appContext)
    }
}
