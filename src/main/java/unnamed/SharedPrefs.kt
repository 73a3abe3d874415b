/*
 * Reads and writes one private preferences file, picking the typed setter from the value's runtime
 * type. The get, put and SharedPreferences extension helpers all route through getValue and
 * putValue.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The app's preferences file, read and written by the default's or the value's type. */
object SharedPrefs {
    private const val NAME = "kingdom"

    @JvmStatic
    fun of(context: Context): SharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /** The value kept under [key], or [default] where none is kept or it is of another type than [default]. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> getValue(prefs: SharedPreferences, key: String, default: T): T {
        val value = prefs.all[key]
        // A stored value of another class than the default gives back the default; for example, an
        // Int 3 read with default 0L returns 0L. A null default accepts any stored type.
        return if (value != null && (default == null || default!!::class.java.isInstance(value))) value as T else default
    }

    @JvmStatic
    fun putValue(prefs: SharedPreferences, key: String, value: Any) {
        val editor = prefs.edit()
        // Values other than Long, Int, Boolean and Float are stored as their toString text, so
        // they read back only as String.
        when (value) {
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk asynchronously, but the next read in this process already sees the
        // new value.
        editor.apply()
    }

    @JvmStatic
    fun <T> get(prefs: SharedPreferences, key: String, default: T): T = getValue(prefs, key, default)

    @JvmStatic
    fun put(prefs: SharedPreferences, key: String, value: Any) = putValue(prefs, key, value)
}

typealias PreferenceStore = SharedPrefs

operator fun <T> SharedPreferences.get(key: String, default: T): T = SharedPrefs.getValue(this, key, default)

operator fun SharedPreferences.set(key: String, value: Any) = SharedPrefs.putValue(this, key, value)

fun <T> SharedPreferences.getValue(key: String, default: T): T = SharedPrefs.getValue(this, key, default)

fun SharedPreferences.putValue(key: String, value: Any) = SharedPrefs.putValue(this, key, value)
