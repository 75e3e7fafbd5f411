package com.velviza.pixsterstudio.ketodietican.data.source

import com.google.firebase.Timestamp
import com.google.firebase.firestore.QuerySnapshot
import com.velviza.pixsterstudio.ketodietican.util.Resource

/** A day's tracked foods and activities (Android and iOS collections) for the day's summary. */
interface SummaryInterface {
    suspend fun getActivityDataAndroid(userUid: String?, date: Timestamp?): Resource<QuerySnapshot>
    suspend fun getActivityDataiOS(userUid: String?, date: Timestamp?): Resource<QuerySnapshot>
    suspend fun getFoodListFromData(userUid: String?, date: Timestamp?, currentDate: String?): Resource<QuerySnapshot>
}
