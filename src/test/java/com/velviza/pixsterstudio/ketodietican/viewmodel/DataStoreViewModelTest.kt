package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.test.core.app.ApplicationProvider
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
        Unit
    }
}
