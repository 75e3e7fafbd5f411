package com.velviza.pixsterstudio.ketodietican.data.source

import com.velviza.pixsterstudio.ketodietican.data.model.StepsData
import com.velviza.pixsterstudio.ketodietican.util.Resource
import java.time.LocalDate

/** Steps entered by the user, stored per day under the collection named name ("CustomSteps"). */
interface StepsInterface {
    suspend fun upsertUserStepsDetails(stepsData: StepsData, name: String, type: String, userUid: String): Resource<Void>
    suspend fun getUserStepsDetails(date: LocalDate, name: String, type: String, userUid: String): StepsData?
}
