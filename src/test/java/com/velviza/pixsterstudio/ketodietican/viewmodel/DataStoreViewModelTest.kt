/*
 * Checks that DataStoreViewModel saves settings through DataStorePreferenceHelper so a new
 * instance reads them back, and that once a ViewModelStore clears an instance, its flow stops
 * following later writes. Each save returns a job that join() awaits. Each read waits inside
 * withTimeout(5000) for the flow to emit the expected value, so a value that never arrives fails
 * the test instead of hanging it.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataStoreViewModelTest {
    private fun newViewModel() = DataStoreViewModel(DataStorePreferenceHelper(ApplicationProvider.getApplicationContext()))

    @Test fun savedSettingsAreReadBackByANewViewModel() = runBlocking {
        val first = newViewModel()
        first.saveOnBoardingState(true).join()
        first.saveWeightUnit("lb").join()

        val second = newViewModel()
        withTimeout(5000) {
            second.onBoardingState.first { it }
            second.userWeightUnit.first { it == "lb" }
        }
        // Without the trailing Unit, runBlocking would return the String from withTimeout, and
        // JUnit requires a test method that returns nothing.
        Unit
    }

    @Test fun aViewModelClearedOnLeavingAScreenStopsFollowingTheStore() = runBlocking {
        val screen = ViewModelStore()
        // The factory places the instance in the screen's ViewModelStore, so clear() below calls
        // onCleared and cancels its viewModelScope.
        val left = ViewModelProvider(screen, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST") override fun <T : ViewModel> create(modelClass: Class<T>) = newViewModel() as T
        })[DataStoreViewModel::class.java]
        left.saveWeightUnit("kg").join()
        withTimeout(5000) { left.userWeightUnit.first { it == "kg" } }
        screen.clear()

        val reentered = newViewModel()
        reentered.saveWeightUnit("lb").join()
        withTimeout(5000) { reentered.userWeightUnit.first { it == "lb" } }
        // Gives the store half a second to deliver "lb" to any collector still running, so the
        // "kg" assert fails if the cleared instance still followed the store.
        delay(500)
        assertEquals("kg", left.userWeightUnit.value)
    }
}
