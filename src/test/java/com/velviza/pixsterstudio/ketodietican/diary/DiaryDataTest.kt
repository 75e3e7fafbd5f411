/*
 * Exercises the steps and measurement view models directly, with no UI, against the test process's
 * Firestore and FirebaseAuth instances. Each test starts with an anonymous sign-in, calls a write
 * method, polls its state flow until a Resource.Success appears, then reads the data back through
 * the matching get method. waitFor drains the main looper on every poll, so the Firebase callbacks
 * posted there can update the flows.
 */
package com.velviza.pixsterstudio.ketodietican.diary

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.velviza.pixsterstudio.ketodietican.auth.AuthInterfaceImpl
import com.velviza.pixsterstudio.ketodietican.data.model.DateTimeAndValue
import com.velviza.pixsterstudio.ketodietican.data.model.MeasurementData
import com.velviza.pixsterstudio.ketodietican.data.model.StepsData
import com.velviza.pixsterstudio.ketodietican.repository.MeasurementRepository
import com.velviza.pixsterstudio.ketodietican.repository.StepsRepository
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.HealthConnectHelper
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.MeasurementViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.StepsViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class DiaryDataTest {
    private val auth by lazy { AuthInterfaceImpl(FirebaseAuth.getInstance()) }

    @Before fun signIn() {
        val signIn = FirebaseAuth.getInstance().signInAnonymously()
        // Blocks until the sign-in task finishes, so the tests run with a current user.
        waitFor { signIn.isComplete }
    }

    /**
     * Polls against a 10 s wall-clock deadline. Each pass runs whatever is queued on the
     * Robolectric main looper and then sleeps 10 ms, and the check fails the test once the
     * deadline passes.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * A day with saved steps reads back its count and distance, while the next day, with nothing
     * saved, reads back a count of 0 rather than null.
     */
    @Test fun stepsOfADayAreSavedAndReadBackAndAnotherDayHasNone() {
        val steps = StepsViewModel(
            StepsRepository(FirebaseFirestore.getInstance()),
            HealthConnectHelper(ApplicationProvider.getApplicationContext()), auth
        )
        val day = LocalDate.of(2024, 3, 5)
        // Saves 2624 steps on 5 March 2024, with 104 and 2.0 km, under the "CustomSteps" and "c"
        // strings that the reads below pass as well.
        steps.upsertUserStepsDetails(StepsData(2624, DateUtil.convertLocalDateToTimestamp(day), null, 104, 2.0), "CustomSteps", "c")
        // The upsert reports through stepsFlow, and waiting for Success keeps the read from racing
        // the write.
        waitFor { steps.stepsFlow.value is Resource.Success }
        steps.getUserStepsDetails(day, "CustomSteps", "c")
        waitFor { steps.stepsData.value?.steps == 2624 }
        // km comes back exactly as written, hence the 0.0 delta.
        assertEquals(2.0, steps.stepsData.value!!.km, 0.0)

        steps.getUserStepsDetails(day.plusDays(1), "CustomSteps", "c")
        // Same source strings a day later: the empty day shows steps 0.
        waitFor { steps.stepsData.value?.steps == 0 }
    }

    /**
     * A measurement written under today's date string is read back as one document holding the
     * last value and a one-entry history.
     */
    @Test fun aMeasurementIsAddedToItsDayAndReadBack() {
        val measurements = MeasurementViewModel(MeasurementRepository(FirebaseFirestore.getInstance()), auth)
        val time = Timestamp.now()
        // The day key is the timestamp's date as DateUtil.DatetoddMMyyyy formats it, and the
        // reading is both the only history entry and the last value.
        measurements.addMeasurementData("Waist", DateUtil.DatetoddMMyyyy(time.toDate()),
            MeasurementData(time, arrayListOf(DateTimeAndValue(time, "80.5")), "80.5"))
        waitFor { measurements.dataSet.value is Resource.Success }
        measurements.getMeasurementData("Waist")
        waitFor { measurements.dataGet.value is Resource.Success }
        // single() fails if Waist holds anything other than exactly one document.
        val document = (measurements.dataGet.value as Resource.Success).result.documents.single()
        assertEquals("80.5", document.getString("last_value"))
        assertEquals(1, (document.get("datetime_and_value") as List<*>).size)
    }
}
