/*
 * Writes an error message and its throwable to the Android log.
 */
package f6

import android.util.Log

object ErrorLogger {
    fun log(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }
}
