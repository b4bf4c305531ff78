/*
 * Formats a "yyyy-MM-dd HH:mm:ss" timestamp string for display. Times more than 31 whole days old
 * become an absolute date of short weekday, day, long month name and year. Newer ones become an
 * Indonesian relative phrase. The parse locale also supplies the weekday and month names, and both
 * the day count and the phrase are measured against the device clock at call time.
 */
package com.cyvolia.parentinghubdemo.utils.commons

import android.os.Build
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TimeUtils {
    companion object {
        private const val SECOND_MILLIS = 1000
        private const val MINUTE_MILLIS = 60 * SECOND_MILLIS
        private const val HOUR_MILLIS = 60 * MINUTE_MILLIS
        private const val DAY_MILLIS = 24 * HOUR_MILLIS

        fun String.getTimeFormat(): String {
            val idLoc: Locale
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                idLoc = Locale("in_ID")
            } else {
                idLoc = Locale.getDefault()
            }

            val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", idLoc)
            val returnDate = df.parse(this)

            val calendar = Calendar.getInstance()
            returnDate?.run {
                calendar.time = returnDate
            }

            val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
            val dayOfWeek = (calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, idLoc) ?: "") + ", " +
                    dayOfMonth + " " + (calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, idLoc) ?: "") + " " +
                    calendar.get(Calendar.YEAR)

            // calculate the difference between the current time and the returned one
            var strDate = ""
            // Counts whole days elapsed, truncated. A timestamp 40 days old gives 40 and takes the
            // absolute format, while one 31 days old still takes the relative one.
            val days = (currentDate().time - (returnDate?.time ?: 0)) / DAY_MILLIS
            if (days > 31) {
                strDate = dayOfWeek
            } else {
                strDate = returnDate?.run {
                    getTimeRelative(returnDate)
                } ?: ""
            }

            return strDate
        }

        /**
         * Plain-argument form of the extension above. The JVM name avoids a clash, since both
         * would otherwise compile to getTimeFormat(String).
         */
        @JvmName("getTimeFormatOf")
        fun getTimeFormat(time: String): String = time.getTimeFormat()

        private fun currentDate(): Date {
            val calendar = Calendar.getInstance()
            return calendar.time
        }

        private fun getTimeRelative(time: Date): String {
            var timeMillis: Long = time.getTime()

            // Values below 10^12 are treated as seconds and multiplied by 1000.
            if (timeMillis < 1000000000000L) {
                // if timestamp given in seconds, convert to millis
                timeMillis *= 1000
            }

            val now = currentDate().time
            // Future and non-positive times give "-" instead of a phrase.
            if (timeMillis > now || timeMillis <= 0) {
                return "-"
            }

            val diff = now - timeMillis
            // Bounds are checked in ascending order and the first one the difference is below
            // wins. 90 minutes gives "beberapa jam yang lalu", 5 hours gives "5 jam yang lalu",
            // and 3 days gives "3 hari yang lalu".
            return if (diff < MINUTE_MILLIS) {
                "beberapa saat yang lalu"
            } else if (diff < 2 * MINUTE_MILLIS) {
                "beberapa menit yang lalu"
            } else if (diff < 60 * MINUTE_MILLIS) {
                (diff / MINUTE_MILLIS).toString() + " menit yang lalu"
            } else if (diff < 2 * HOUR_MILLIS) {
                "beberapa jam yang lalu"
            } else if (diff < 24 * HOUR_MILLIS) {
                (diff / HOUR_MILLIS).toString() + " jam yang lalu"
            } else if (diff < 48 * HOUR_MILLIS) {
                "kemarin"
            } else {
                (diff / DAY_MILLIS).toString() + " hari yang lalu"
            }
        }
    }
}
