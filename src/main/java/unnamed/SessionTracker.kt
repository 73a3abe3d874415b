package unnamed

import java.util.Calendar

/** The local calendar facts of a moment that the ad-config request carries: its hour of the day and day of the week. */
class SessionTracker {
    fun hourOfDay(time: Long): Int = calendar(time)[Calendar.HOUR_OF_DAY]

    fun dayOfWeek(time: Long): Int = calendar(time)[Calendar.DAY_OF_WEEK]

    private fun calendar(time: Long) = Calendar.getInstance().apply { timeInMillis = time }

    companion object {
        fun create() = SessionTracker()
    }
}
