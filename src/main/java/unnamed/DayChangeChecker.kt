/*
 * Tells whether the calendar day has changed since the last recorded day, keeping that timestamp
 * in SharedPreferences.
 */
package unnamed

import android.content.SharedPreferences

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object DayChangeChecker {

    private val oneDayMillis: Long = TimeUnit.DAYS.toMillis(1)

    /**
     * 判断是不是新的一天
     * 是新的一天返回true，sp为空或与上次记录的时间在同一天时返回false
     */
    fun isNewDay(sp: SharedPreferences?): Boolean {
        if (sp == null) return false
        //读取上一次记录的时间
        val cacheTime = sp.getValue(TextKeys.decode(""), 0L)
        val currentTime = System.currentTimeMillis()
        val calendarLast = Calendar.getInstance()
        calendarLast.setTime(Date(cacheTime))

        val calendarNew = Calendar.getInstance()
        calendarNew.setTime(Date(currentTime))

        // Compares year and day of year in the default time zone, so 23:59 and 00:01 the next day
        // differ.
        val isNewDay = calendarLast[Calendar.YEAR] != calendarNew[Calendar.YEAR] || calendarLast[Calendar.DAY_OF_YEAR] != calendarNew[Calendar.DAY_OF_YEAR];
        if (isNewDay) {
            //存储记录每天的时间
            sp.putValue(TextKeys.decode(""), System.currentTimeMillis())
        }
        return isNewDay
    }

}
