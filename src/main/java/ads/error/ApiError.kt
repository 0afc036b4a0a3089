/*
 * Base error pairing an integer code with an optional message; the subclasses below fix both.
 */
package ads.error

import app.text.StringDecoder

open class ApiError(
    val errorCode: Int,
    val errorMessage: String?
) {
    
    override fun toString(): String {
        return buildString {
            append(StringDecoder.decode("", ""))
            append(errorCode)
            append(StringDecoder.decode("", ""))
            // A null errorMessage is appended as the literal text null.
            append(errorMessage)
            append(')')
        }
    }
    
}
