package eu.fenrozo.netguard.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateUtil {

    /** A log time in milliseconds as shown in the lists, e.g. "17 Dec 2026, 11:38 PM". */
    @JvmStatic
    fun formatDate(time: Long): String =
        SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(Date(time))

    @JvmStatic
    fun millisecondsToDaysCount(millis: Long): Long = TimeUnit.MILLISECONDS.toDays(millis)
}
