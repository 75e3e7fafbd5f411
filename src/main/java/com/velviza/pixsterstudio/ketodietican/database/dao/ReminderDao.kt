/*
 * Room access to the NOTIFICATIONS rows: REPLACE inserts, deletes by entity, by id or of every
 * row, an on/off switch by id, and Flow reads for the reminder screens. Each read selects rows
 * still owed showings (NUMBER_SHOWN below NUMBER_TO_SHOW), or rows of one TYPE or FOREVER value.
 */
package com.velviza.pixsterstudio.ketodietican.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velviza.pixsterstudio.ketodietican.database.model.Reminder
import kotlinx.coroutines.flow.Flow

/**
 * The writes are plain calls (ReminderRepository runs them on the IO dispatcher): room-compiler
 * 2.6.1 cannot read the Kotlin 2.1 metadata of kotlin.coroutines.Continuation that suspend DAO
 * methods need.
 */
@Dao
interface ReminderDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReminder(reminder: Reminder)

    @Delete
    fun deleteReminder(reminder: Reminder)

    @Query("DELETE FROM NOTIFICATIONS WHERE ID = :id")
    fun deleteReminderWithId(id: Int)

    /**
     * FOREVER is text, so pass "true" or "false" to match what getNotificationList compares
     * against.
     */
    @Query("UPDATE NOTIFICATIONS SET FOREVER = :forever WHERE ID = :id")
    fun updateReminder(forever: String, id: Int)

    /**
     * Also removes the seeded defaults, which onCreate does not insert again.
     */
    @Query("DELETE FROM NOTIFICATIONS")
    fun deleteAllNotification()

    /**
     * The seeded rows leave both counts NULL, so the comparison yields NULL and those rows match
     * only through TYPE. With only seeded rows, this returns ids 0 to 14 in order.
     */
    @Query("SELECT * FROM NOTIFICATIONS WHERE NUMBER_SHOWN < NUMBER_TO_SHOW OR TYPE = '1' ORDER BY ID")
    fun getDefaultWaterNotification(): Flow<List<Reminder>>

    @Query("SELECT * FROM NOTIFICATIONS WHERE NUMBER_SHOWN < NUMBER_TO_SHOW OR TYPE = '2' ORDER BY DATE_AND_TIME")
    fun getCustomWaterNotification(): Flow<List<Reminder>>

    @Query("SELECT * FROM NOTIFICATIONS WHERE NUMBER_SHOWN < NUMBER_TO_SHOW OR FOREVER = 'true' ORDER BY DATE_AND_TIME")
    fun getNotificationList(): Flow<List<Reminder>>

    /**
     * Room emits the first matching row in ID order. With only seeded rows, that is id 15 here,
     * and ids 16, 17 and 18 for the three queries below.
     */
    @Query("SELECT * FROM NOTIFICATIONS WHERE NUMBER_SHOWN < NUMBER_TO_SHOW OR TYPE = '3' ORDER BY ID")
    fun getDefaultBreakfastNotification(): Flow<Reminder>

    @Query("SELECT * FROM NOTIFICATIONS WHERE NUMBER_SHOWN < NUMBER_TO_SHOW OR TYPE = '4' ORDER BY ID")
    fun getDefaultLaunchNotification(): Flow<Reminder>

    @Query("SELECT * FROM NOTIFICATIONS WHERE NUMBER_SHOWN < NUMBER_TO_SHOW OR TYPE = '5' ORDER BY ID")
    fun getDefaultDinnerNotification(): Flow<Reminder>

    @Query("SELECT * FROM NOTIFICATIONS WHERE NUMBER_SHOWN < NUMBER_TO_SHOW OR TYPE = '6' ORDER BY ID")
    fun getDefaultWeightNotification(): Flow<Reminder>
}
