/*
 * Reads and writes body measurements: getMeasurementData returns the stored snapshot for a
 * measurement key, and addMeasurementData writes one MeasurementData for a key and day, each
 * wrapped in a Resource.
 */
package com.velviza.pixsterstudio.ketodietican.data.source

import com.google.firebase.firestore.QuerySnapshot
import com.velviza.pixsterstudio.ketodietican.data.model.MeasurementData
import com.velviza.pixsterstudio.ketodietican.util.Resource

/** Body measurements, one document a day under the measurement's name. */
interface MeasurementInterface {
    suspend fun getMeasurementData(key: String, userUid: String): Resource<QuerySnapshot>
    suspend fun addMeasurementData(key: String, day: String, measurementData: MeasurementData, userUid: String): Resource<Void>
}
