/*
 * Writes a message to the Android debug log under the given tag.
 */
package logging

import android.util.Log

object Logger {
    fun log(message: String, tag: String) {
        Log.d(tag, message)
    }
}
