/*
 * Orders strings in dd-MM-yyyy form by the calendar date they parse to rather than by text. Text
 * order would put the 31st of January after the 1st of February, while parsing puts it before.
 */
package com.velviza.pixsterstudio.ketodietican.oldcode.activity

import android.annotation.SuppressLint
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object MoreAnalyticsGraphDateComparator: Comparator<String> {
    @SuppressLint("SimpleDateFormat")
    override fun compare(p0: String?, p1: String?): Int {

        val format: DateFormat = SimpleDateFormat("dd-MM-yyyy")
        var date1: Date? = null
        var date2: Date? = null

        try {
            date1= format.parse(p0)
            date2= format.parse(p1)

        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date1!!.compareTo(date2)
    }
}
