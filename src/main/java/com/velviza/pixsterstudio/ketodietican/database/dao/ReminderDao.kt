package com.velviza.pixsterstudio.ketodietican.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velviza.pixsterstudio.ketodietican.database.model.Reminder
import kotlinx.coroutines.flow.Flow

@Dao
interface ReminderDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReminder(reminder: Reminder)

    @Delete
    suspend fun deleteReminder(reminder: Reminder)

    @Query("DELETE FROM NOTIFICATIONS WHERE ID = :id")
    suspend fun deleteReminderWithId(id: Int)

    @Query("UPDATE NOTIFICATIONS SET FOREVER = :forever WHERE ID = :id")
    suspend fun updateReminder(forever: String, id: Int)

    @Query("DELETE FROM NOTIFICATIONS")
    suspend fun deleteAllNotification()

    @Query("SELECT * FROM NOTIFICATIONS WHERE NUMBER_SHOWN < NUMBER_TO_SHOW OR TYPE = '1' ORDER BY ID")
    fun getDefaultWaterNotification(): Flow<List<Reminder>>

    @Query("SELECT * FROM NOTIFICATIONS WHERE NUMBER_SHOWN < NUMBER_TO_SHOW OR TYPE = '2' ORDER BY DATE_AND_TIME")
    fun getCustomWaterNotification(): Flow<List<Reminder>>

    @Query("SELECT * FROM NOTIFICATIONS WHERE NUMBER_SHOWN < NUMBER_TO_SHOW OR FOREVER = 'true' ORDER BY DATE_AND_TIME")
    fun getNotificationList(): Flow<List<Reminder>>

    @Query("SELECT * FROM NOTIFICATIONS WHERE NUMBER_SHOWN < NUMBER_TO_SHOW OR TYPE = '3' ORDER BY ID")
    fun getDefaultBreakfastNotification(): Flow<Reminder>

    @Query("SELECT * FROM NOTIFICATIONS WHERE NUMBER_SHOWN < NUMBER_TO_SHOW OR TYPE = '4' ORDER BY ID")
    fun getDefaultLaunchNotification(): Flow<Reminder>

    @Query("SELECT * FROM NOTIFICATIONS WHERE NUMBER_SHOWN < NUMBER_TO_SHOW OR TYPE = '5' ORDER BY ID")
    fun getDefaultDinnerNotification(): Flow<Reminder>

    @Query("SELECT * FROM NOTIFICATIONS WHERE NUMBER_SHOWN < NUMBER_TO_SHOW OR TYPE = '6' ORDER BY ID")
    fun getDefaultWeightNotification(): Flow<Reminder>
}
