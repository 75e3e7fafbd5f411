/*
 * Forwards reminder calls to ReminderDao. Each write is a suspend function switched to
 * Dispatchers.IO, so callers may start it from the main thread.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.database.dao.ReminderDao
import com.velviza.pixsterstudio.ketodietican.database.model.Reminder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The reminders kept in Room (RECURRENCE_DB, table NOTIFICATIONS). */
class ReminderRepository @Inject constructor(private val reminderDao: ReminderDao) {

    suspend fun insertReminder(reminder: Reminder) = withContext(Dispatchers.IO) { reminderDao.insertReminder(reminder) }

    suspend fun deleteReminder(reminder: Reminder) = withContext(Dispatchers.IO) { reminderDao.deleteReminder(reminder) }

    /**
     * Deletes by id alone, for callers that do not hold the Reminder object.
     */
    suspend fun deleteReminderWithId(id: Int) = withContext(Dispatchers.IO) { reminderDao.deleteReminderWithId(id) }

    /**
     * Passes forever and id to the DAO in that order.
     */
    suspend fun updateReminder(forever: String, id: Int) = withContext(Dispatchers.IO) { reminderDao.updateReminder(forever, id) }

    suspend fun deleteAllNotification() = withContext(Dispatchers.IO) { reminderDao.deleteAllNotification() }

    /**
     * The getters are neither suspend nor switched to another dispatcher, so any threading rules
     * are the DAO's return type's.
     */
    fun getDefaultWaterNotification() = reminderDao.getDefaultWaterNotification()

    fun getCustomWaterNotification() = reminderDao.getCustomWaterNotification()

    fun getNotificationList() = reminderDao.getNotificationList()

    fun getDefaultBreakfastNotification() = reminderDao.getDefaultBreakfastNotification()

    fun getDefaultLaunchNotification() = reminderDao.getDefaultLaunchNotification()

    fun getDefaultDinnerNotification() = reminderDao.getDefaultDinnerNotification()

    fun getDefaultWeightNotification() = reminderDao.getDefaultWeightNotification()
}
