/*
 * Converts between java.util.Date, Firebase Timestamp, LocalDate and fixed-pattern strings, and
 * builds week and month lists of dates. The object also holds unrelated app helpers: back
 * navigation, an installed-package check, relative "time ago" text, a connectivity check and a
 * random moderator pick. Each method stands alone except toStringDateAndTime and parseDateAndTime,
 * which share one formatter. Conversions between instants and calendar days use the device's
 * default time zone, so the same instant can map to different days on devices set to different
 * zones.
 */
package com.velviza.pixsterstudio.ketodietican.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityModerator
import com.google.firebase.Timestamp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.TimeZone

object DateUtil {

    /**
     * Uses the same hyphenated day-month-year pattern as timeStampToString and localDateToString,
     * formatted in the default time zone.
     */
    fun DatetoddMMyyyy(date: Date): String {
        return SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Date(date.time))

    }


    /**
     * "dd MMM" gives the day and an abbreviated English month, rendered in the device's default
     * time zone.
     */
    fun timeStampToChartFormatDate(date: Timestamp): String{
        return SimpleDateFormat("dd MMM", Locale.US).format(date.toDate())
    }

    fun timeStampToString(date: Timestamp): String{
        return SimpleDateFormat("dd-MM-yyyy", Locale.US).format(date.toDate())
    }

    fun timestampToddMMMyyyy(date: Timestamp): String{
        return SimpleDateFormat("dd MMMM, yyyy",Locale.US).format(date.toDate())
    }

    /**
     * Produces the slash-separated form that activityDateToTimeStamp parses back. No locale is
     * given, but the pattern is all digits, so the locale does not change the output.
     */
    fun localDateToActivityDate (date: LocalDate): String{
        return DateTimeFormatter.ofPattern("dd/MM/yyyy").format(date)
    }

    fun timestampToActivityDate (date: Timestamp): String{
        return SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date.toDate())
    }



    /**
     * The day is taken in the system zone, so an instant near midnight can land on different days
     * on devices in different zones.
     */
    fun convertDateToLocalDate(date: Date): LocalDate {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
    }

    /**
     * Uses midnight at the start of the day in the system zone, the inverse of
     * convertDateToLocalDate while the zone is unchanged.
     */
    fun convertLocalDateToTimestamp(localDate: LocalDate): Timestamp {
        return Timestamp(Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant()))
    }

    /**
     * Text not in "dd/MM/yyyy" throws DateTimeParseException, which is not caught here.
     */
    fun activityDateToTimeStamp(date: String): Timestamp {
        val localDate = LocalDate.parse(date, DateTimeFormatter.ofPattern("dd/MM/yyyy"))

        return Timestamp(Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant()))
    }

    fun iosMealDate(pickedDate: LocalDate): String {
        return DateTimeFormatter.ofPattern("dd-MM-yyyy").format(pickedDate)
    }

    /**
     * The quoted text is literal, so every result ends with the same time and offset text whatever
     * the date or device zone. Only the month name, day and year vary.
     */
    fun iosWaterDate(pickedDate: LocalDate): String {
        return DateTimeFormatter.ofPattern("MMMM dd,yyyy 'at 12:00:00 AM UTC+5:30'").format(pickedDate)
    }

    /**
     * Gives the same text as iosWaterDate; spaces outside the quotes are also printed as literals.
     */
    fun iosNotesDate(pickedDate: LocalDate): String {
        return DateTimeFormatter.ofPattern("MMMM dd,yyyy 'at' '12:00:00 AM' 'UTC+5:30'").format(pickedDate)
    }

    /**
     * Reads a "dd/MM/yyyy" string as local midnight, writes that instant as UTC ISO text and
     * parses it back with the same UTC pattern. The result is that midnight instant cut to whole
     * seconds. On a ParseException the initial Date() is returned, which is the current time.
     */
    fun waterDateChanger( date: String): Date{
        var dateString = Date()
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        val inputSdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        inputSdf.timeZone = TimeZone.getTimeZone("UTC")
        val outputSdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        outputSdf.timeZone = TimeZone.getTimeZone("UTC")
        try {
            dateString = outputSdf.parse(inputSdf.format(Objects.requireNonNull(sdf.parse(date))))!!
        } catch (ignored: ParseException) {}
        return dateString
    }

    fun localDateToString(date: LocalDate): String{
        return  DateTimeFormatter.ofPattern("dd-MM-yyyy").format(date)
    }
    fun localDateToShareSuccessDate(date: LocalDate): String{
        return  DateTimeFormatter.ofPattern("dd MMMM yyyy").format(date)
    }

    /**
     * The inverse of localDateToString. Text in any other layout throws DateTimeParseException.
     */
    fun stringToLocalDate(date :String): LocalDate{
        return LocalDate.parse(date,DateTimeFormatter.ofPattern("dd-MM-yyyy") )
    }

    fun convertDateToddMM(localDate: LocalDate): String{
        return DateTimeFormatter.ofPattern("dd-MM", Locale.US).format(localDate)
    }

    fun convertDateToMMyyyy(localDate: LocalDate): String{
        return  DateTimeFormatter.ofPattern("MM-yyyy", Locale.US).format(localDate)
    }

    /**
     * The pattern gives hours and minutes on a 12-hour clock with an AM/PM marker and no seconds.
     * DateFormat.format accepts the Long millisecond value as a Number.
     */
    fun convertDatetohhmmssa(date: Date) : String{
        return  SimpleDateFormat("hh:mm a", Locale.US).format(date.time).toString()
    }

    fun convertDateToMMMyyyy(localDate: LocalDate): String{
        return DateTimeFormatter.ofPattern("MMM yyyy", Locale.US).format(localDate)
    }

    fun convertDateToddMMM(localDate: LocalDate): String{
        return DateTimeFormatter.ofPattern("dd MMM", Locale.US).format(localDate)
    }

    fun convertDatetoddMMMyyyy(localDate: LocalDate): String{
        return DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US).format(localDate)
    }

    fun localDateToMMMMddyyyy(date: LocalDate): String{
        return DateTimeFormatter.ofPattern("MMMM dd,yyyy", Locale.US).format(date)
    }

    /**
     * nextOrSame returns the date itself when it is a Sunday, and otherwise the coming Sunday. For
     * example, a Wednesday moves forward four days.
     */
    fun getLastDayOfWeekFromDate(date: LocalDate) : LocalDate{
        return date.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))
    }

    /**
     * Pops only when an entry sits below the current one, so the last remaining destination is
     * never popped.
     */
    fun GoBack(navController: NavHostController) {
        if(!(navController.previousBackStackEntry==null))
            navController.popBackStack()
    }

    /**
     * The Calendar uses the default zone, and each returned Date keeps the input's time of day.
     */
    fun getFullWeekFromDate(date: Date): List<Date> {
        val calendar = Calendar.getInstance().apply { time = date }
        // Calendar numbers Sunday as 1 and Saturday as 7, so adding 1 minus the weekday moves back to
        // that week's Sunday. For example, Wednesday (4) minus 3 days gives Sunday. The seven
        // dates then run from that Sunday through the following Saturday.
        calendar.add(Calendar.DATE, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK))
        return mutableListOf<Date>().apply {
            repeat(7) {
                add(calendar.time)
                calendar.add(Calendar.DATE, 1)
            }
        }
    }

    /**
     * previousOrSame(SUNDAY) and nextOrSame(SATURDAY) always bound exactly seven days. For a
     * Wednesday, the list runs from the Sunday three days before to the Saturday three days after.
     */
    fun getFullWeekFromDate(date: LocalDate): List<LocalDate> {
        val startOfWeek = date.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY))
        val endOfWeek = date.with(TemporalAdjusters.nextOrSame((DayOfWeek.SATURDAY)))
        val week = mutableListOf<LocalDate>()
        var currentDate = startOfWeek
        while (!currentDate.isAfter(endOfWeek)) {
            week.add(currentDate)
            currentDate = currentDate.plusDays(1)
        }
        return week
    }

    /**
     * Returns a two-element list, the Sunday and then the Saturday of the week holding the
     * "dd-MM-yyyy" date. A bad string throws inside stringToLocalDate.
     */
    fun getWeekFieldsFromLocalDate(date: String): List<LocalDate> {
        val localDate = stringToLocalDate(date)
        val startOfWeek = localDate.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY))
        val endOfWeek = localDate.with(TemporalAdjusters.nextOrSame((DayOfWeek.SATURDAY)))
        return listOf(startOfWeek, endOfWeek)
    }

    /**
     * Lists every day from the first to the last of the input's month, giving 28 to 31 entries.
     */
    fun getFullMonthFromDate(date: LocalDate): List<LocalDate> {
        val startOfMonth = date.with(TemporalAdjusters.firstDayOfMonth())
        val endOfMonth = date.with(TemporalAdjusters.lastDayOfMonth())
        val week = mutableListOf<LocalDate>()
        var currentDate = startOfMonth
        while (!currentDate.isAfter(endOfMonth)) {
            week.add(currentDate)
            currentDate = currentDate.plusDays(1)
        }
        return week
    }

    /**
     * Builds the same four-entry list on every call and returns one entry chosen at random by
     * Kotlin's random().
     */
    fun randomModeratorId(): CommunityModerator {
        val moderatorList = ArrayList<CommunityModerator>()
        moderatorList.add(
            CommunityModerator(
                "", "Maple42", "",
                "xDjCNqpcQwOccbJDRorqTTJghM42"
            )
        )
        moderatorList.add(
            CommunityModerator(
                "", "HealthyPlate", "",
                "FR9Zjba9xoao9Em1gbqTcFt0G4s1"
            )
        )
        moderatorList.add(
            CommunityModerator(
                "", "LeanKitchen", "",
                "KDYoC0jMSvZy4bXvj7sFoIqnLPD3"
            )
        )
        moderatorList.add(
            CommunityModerator(
                "", "GreenBowl", "",
                "z8oF2MqVogNDXgTwcXQSJWtMuEg2"
            )
        )
        return moderatorList.random()
    }

    /**
     * Keeps drawing until the drawn moderatorId differs from the given one, recursing on each
     * match. With four entries, each draw matches a listed id with probability 1/4. An id not in
     * the list is never matched, so the first draw is returned.
     */
    fun getAnotherModel(moderatorModel: CommunityModerator): CommunityModerator {
        val anotherModel = randomModeratorId()
        return if (moderatorModel.moderatorId == anotherModel.moderatorId) {
            getAnotherModel(moderatorModel)
        } else {
            anotherModel
        }
    }


    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which is reported as
     * false. A null packageName fails at !! with an exception that is not caught.
     */
    fun isApplicationInstalled(packageName: String?, activity: Activity): Boolean {
        val packageManager = activity.packageManager
        return try {
            packageManager.getPackageInfo(packageName!!, PackageManager.GET_META_DATA)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }



    /**
     * Returns null for future or non-positive times. Otherwise the elapsed time picks a string:
     * under 1 min is just_now, under 2 min a_minute_ago, under 50 min whole minutes, under 90 min
     * an_hour_ago, under 24 h whole hours, and under 48 h yesterday. Past that, 2–6 days show
     * days, 7–30 show days/7 weeks, 31–360 show days/30 months, and above 360 show days/360 years.
     * For example, 45 min gives "45 " plus min_ago, and 400 days gives "1 " plus year_ago.
     */
    fun covertTimeToText(context: Context, myDate: com.google.firebase.Timestamp): String? {
        var millSec = myDate.toDate().time
        // Values below 10^12 are taken to be in seconds
        if (millSec < 1000000000000L) {
            millSec *= 1000
        }
        val now = System.currentTimeMillis()
        if (millSec > now || millSec <= 0) return null
        val diff = now - millSec
        return if (diff < 60 * 1000) context.resources.getString(R.string.just_now) else if (diff < 2 * 60 * 1000) context.resources.getString(
            R.string.a_minute_ago
        ) else if (diff < 50 * 60 * 1000) (diff / (60 * 1000)).toString() + " " + context.resources.getString(
            R.string.min_ago
        ) else if (diff < 90 * 60 * 1000) context.resources.getString(R.string.an_hour_ago) else if (diff < 24 * 60 * 60 * 1000) (diff / (60 * 60 * 1000)).toString() + " " + context.resources.getString(
            R.string.h_ago
        ) else if (diff < 48 * 60 * 60 * 1000) context.resources.getString(R.string.yesterday) else if (diff / (1000 * 60 * 60 * 24) >= 7) if (diff / (1000 * 60 * 60 * 24) > 360) (diff / (1000 * 60 * 60 * 24) / 360).toString() + " " + context.resources.getString(
            R.string.year_ago
        ) else if (diff / (1000 * 60 * 60 * 24) > 30) (diff / (1000 * 60 * 60 * 24) / 30).toString() + " " + context.resources.getString(
            R.string.month_ago
        ) else (diff / (1000 * 60 * 60 * 24) / 7).toString() + " " + context.resources.getString(
            R.string.wrrk_ago
        ) else (diff / (1000 * 60 * 60 * 24)).toString() + " " + context.resources.getString(R.string.d_ago)
    }

    /**
     * Trimming removes every character up to and including space, control characters too. Null,
     * empty or all-blank input gives "", and " keto" gives "K".
     */
    fun firstLater(str: String?): String {
        if (str == null || str.isEmpty())
            return ""
        val result = str.trim { it <= ' ' }
        if (result.isEmpty())
            return ""
        return result.substring(0, 1).uppercase(Locale.getDefault())
    }

    /**
     * Only a Wi-Fi or cellular transport on the active network counts, and no capability such as
     * internet access is checked. A missing active network or missing capabilities gives false.
     */
    fun isConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: Network = connectivityManager.activeNetwork ?: return false
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            else -> false
        }
    }


    /**
     * Formats instants as 12 digits running from year to minute in the default zone.
     * toStringDateAndTime and parseDateAndTime share this one instance.
     */
    private val DATE_AND_TIME_FORMAT = SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault())

    /**
     * Seconds are dropped, so a round trip through parseDateAndTime keeps only minute precision.
     */
    fun toStringDateAndTime(calendar: Calendar): String {
        return DATE_AND_TIME_FORMAT.format(calendar.time)
    }

    /**
     * Writes the same 12-digit layout as DATE_AND_TIME_FORMAT, so the result can be read by
     * parseDateAndTime and convertDate.
     */
    fun localDateToLong(date: LocalDateTime): String{
        return  DateTimeFormatter.ofPattern("yyyyMMddHHmm").format(date)
    }

    /**
     * Reads the 12-digit layout, renders it as "h:mm a" in the default locale and passes that text
     * to FormatConverter.timeTextConverter. If parsing fails, the current time is shown.
     */
    fun convertDate(date_get:String): String {
        val parsedFormat = SimpleDateFormat("yyyyMMddHHmm", Locale.ENGLISH)
        val displayFormat = SimpleDateFormat("h:mm a")
        var date: Date = Date()
        try {
            date = parsedFormat.parse(date_get)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return FormatConverter.timeTextConverter(displayFormat.format(date))

    }


    /**
     * On any parse failure the exception is printed and the Calendar keeps the current time. A
     * successful parse sets seconds and milliseconds to zero.
     */
    fun parseDateAndTime(dateAndTime: String): Calendar {
        val calendar: Calendar = Calendar.getInstance()
        try {
            calendar.time = DATE_AND_TIME_FORMAT.parse(dateAndTime)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return calendar
    }

    /**
     * Turns a NaN such as 0f/0f into 0; infinities pass through unchanged.
     */
    fun Float.shouldNotBeNaN() = if (this.isNaN()) 0f else this

    fun Double.shouldNotBeNaN() = if (this.isNaN()) 0.0 else this

    /**
     * Maps a percentage to a fraction: 45f gives 0.45f and negatives give 0f. Values over 100 are
     * not capped, so 150f gives 1.5f.
     */
    fun Float.toProgress(): Float{
        return if (this < 0){
            0f
        } else {
            this/100
        }

    }

    /**
     * Package name strings in the form isApplicationInstalled accepts.
     */
    const val MESSAGE_PACKAGE_NAME = "com.google.android.apps.messaging"

    const val FACEBOOK_PACKAGE_NAME = "com.facebook.katana"

    const val INSTAGRAM_PACKAGE_NAME = "com.instagram.android"

}
