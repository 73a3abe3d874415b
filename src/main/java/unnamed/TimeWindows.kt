package unnamed

import java.util.Calendar

/** The counting window of the request and show caps: the calendar day that a time falls in. */
object TimeWindows {
    /** Whether [start] falls in the day it is now. */
    fun isWithinWindow(start: Long): Boolean {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = start }
        return now[Calendar.YEAR] == then[Calendar.YEAR] && now[Calendar.DAY_OF_YEAR] == then[Calendar.DAY_OF_YEAR]
    }

    fun isInCurrentWindow(start: Long): Boolean = isWithinWindow(start)
}
