/*
 * Formats epoch milliseconds as text in the default locale, with an overridable pattern.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Long.formatDate(
    format: String = ht3.a("")
): String {
    val date = Date(this)
    val sdf = SimpleDateFormat(format, Locale.getDefault())
    return sdf.format(date)
}
