/*
 * Holds seven strings decoded once when the object initializes, and the mode numbers that
 * CustomWebViewClient matches against loadModel.
 */
package app.webview

import app.text.StringDecoder

object WebConstants {
    @JvmField
    val ENCODED_STRING_1: String = StringDecoder.decode("", "")
    @JvmField
    val ENCODED_STRING_2: String = StringDecoder.decode("", "")
    @JvmField
    val ENCODED_STRING_3: String = StringDecoder.decode("", "")
    @JvmField
    val ENCODED_STRING_4: String = StringDecoder.decode("", "")
    @JvmField
    val ENCODED_STRING_5: String = StringDecoder.decode("", "")
    @JvmField
    val ENCODED_STRING_6: String = StringDecoder.decode("", "")
    @JvmField
    val ENCODED_STRING_7: String = StringDecoder.decode("", "")

    // URL mode constants
    const val MODE_LOAD_IN_WEBVIEW = 0
    /**
     * Consumes the navigation without loading it.
     */
    const val MODE_BLOCK = 1
    /**
     * If no activity resolves the intent, falls back to the WebView's default handling.
     */
    const val MODE_OPEN_EXTERNAL = 2
}
