package com.velviza.pixsterstudio.ketodietican.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One scheduled notification. DATE_AND_TIME holds yyyyMMddHHmm as a number, FOREVER "true" or
 * "false" for on/off, TYPE the kind: "0" custom, "1" default water, "2" custom water, "3"
 * breakfast, "4" lunch, "5" dinner, "6" weight. REPEAT_TYPE/INTERVAL: 0 never, 1 daily,
 * 2 weekly, 3 monthly.
 */
@Entity(tableName = "NOTIFICATIONS")
data class Reminder(
    @PrimaryKey(autoGenerate = true) var ID: Int? = null,
    var TITLE: String? = null,
    var CONTENT: String? = null,
    var DATE_AND_TIME: Long? = null,
    var REPEAT_TYPE: Int? = null,
    var FOREVER: String? = "",
    var NUMBER_TO_SHOW: Int? = null,
    var NUMBER_SHOWN: Int? = null,
    var ICON: String? = null,
    var COLOUR: String? = null,
    var TYPE: String? = null,
    var INTERVAL: Int? = null,
)
