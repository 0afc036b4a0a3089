/*
 * Holds one customModel string and renders it after StringDecoder text, closed by a parenthesis.
 */
package ads.config

import app.text.StringDecoder

data class CustomModel(
    val customModel: String
) {
    
    override fun toString(): String {
        return buildString {
            append(StringDecoder.decode("", ""))
            append(customModel)
            append(')')
        }
    }
    
}
