/*
 * Room database of reminder rows in the NOTIFICATIONS table, read and written through ReminderDao.
 * Its callback seeds nineteen default rows, ids 0 to 18, when the database is first created.
 */
package com.velviza.pixsterstudio.ketodietican.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.velviza.pixsterstudio.ketodietican.database.dao.ReminderDao
import com.velviza.pixsterstudio.ketodietican.database.model.Reminder
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import java.util.Calendar

@Database(entities = [Reminder::class], version = 1, exportSchema = false)
abstract class ReminderDatabase : RoomDatabase() {
    abstract fun reminderDao(): ReminderDao

    companion object {
        /**
         * The reminder screens read one default row per kind, so a new database gets them: water
         * every 90 minutes from 01:30 (on from 08:00 to 22:59, ids 0 to 14), breakfast 08:00,
         * lunch 13:00, dinner 20:00 and weight 08:00, all daily and off until switched on.
         */
        val defaultReminders = object : Callback() {
            // Room calls this only when it creates the database file, not on later opens, so
            // changing these defaults affects new installs only.
            override fun onCreate(db: SupportSQLiteDatabase) {
                // Only the hour and minute are set, so the date is today's. Each pass of the loop
                // below moves the same Calendar forward.
                val water = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 1); set(Calendar.MINUTE, 30) }
                for (id in 0..14) {
                    // The hour is read before the 90-minute step, so id 0 is 01:30 (off), id 4 is
                    // 07:30 (off), id 5 is 09:00 (on) and id 14 is 22:30 (on).
                    val hour = water.get(Calendar.HOUR_OF_DAY)
                    insert(db, id, "Its time to drink water !", water, (hour in 8..22).toString(), "1")
                    water.add(Calendar.MINUTE, 90)
                }
                // at() builds a fresh Calendar for each meal and weight row, so these rows do not
                // share the water Calendar.
                insert(db, 15, "You haven’t logged your Breakfast for today. Would you like to do it now ?", at(8), "false", "3")
                insert(db, 16, "You haven’t logged your Lunch for today. Would you like to do it now ?", at(13), "false", "4")
                insert(db, 17, "You haven’t logged your Dinner for today. Would you like to do it now ?", at(20), "false", "5")
                insert(db, 18, "Update your weight information to see progress.", at(8), "false", "6")
            }

            private fun at(hour: Int) = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0) }

            // ID is passed explicitly, so the defaults keep fixed ids although the column
            // autogenerates. REPEAT_TYPE and INTERVAL are fixed at 1 (daily). The DateUtil string
            // goes through toLong, which throws NumberFormatException unless it is all digits.
            private fun insert(db: SupportSQLiteDatabase, id: Int, title: String, time: Calendar, forever: String, type: String) {
                db.execSQL(
                    "INSERT INTO NOTIFICATIONS (ID, TITLE, DATE_AND_TIME, REPEAT_TYPE, FOREVER, TYPE, INTERVAL) VALUES (?, ?, ?, 1, ?, ?, 1)",
                    arrayOf<Any>(id, title, DateUtil.toStringDateAndTime(time).toLong(), forever, type)
                )
            }
        }
    }
}
