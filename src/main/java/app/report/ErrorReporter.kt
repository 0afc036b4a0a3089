/*
 * Each report logs a warning under the tag's string form and shows the same message as a short
 * toast. The message is whatever StringDecoder.decode returns for the key and value, which is the
 * key itself.
 */
package app.report

import android.util.Log
import android.widget.Toast
import app.text.StringDecoder
import app.util.AppContextHolder

/**
 * Reports a failure: logs the decoded message under its tag and shows it to the user.
 */
object ErrorReporter {

    @JvmStatic
    fun report(key: String, value: String, tag: Any) {
        val message = StringDecoder.decode(key, value)
        Log.w(tag.toString(), message)
        // AppContextHolder.context must be set or this throws. Showing a toast also needs a thread
        // with a Looper.
        Toast.makeText(AppContextHolder.context!!, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun report(message: String) = report(message, "", ErrorReporter)

    @JvmStatic
    fun e(key: String, value: String, tag: Any) = report(key, value, tag)

    @JvmStatic
    fun log(key: String, value: String, tag: Any) = report(key, value, tag)
}
