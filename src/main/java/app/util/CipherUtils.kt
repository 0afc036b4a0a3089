/*
 * Turns strings into Cipher output and back as extension functions on okio ByteString and String,
 * with the transformation and key algorithm names both fetched from StringLookup. decryptWithKey
 * strips Base64 on both sides of the cipher step. decryptWithIv uses the key bytes as the IV and
 * turns any exception into an empty string. encryptToBase64 Base64-encodes the cipher output, and
 * CipherUtils forwards to decryptWithIv.
 */
package app.util

import app.text.StringLookup
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okio.ByteString
import okio.ByteString.Companion.decodeBase64
import okio.ByteString.Companion.toByteString

private fun ByteArray.commonToUtf8String() = String(this, Charsets.UTF_8)

fun ByteString.decryptWithKey(keyword: ByteArray): String {
    val cipher = Cipher.getInstance(StringLookup.decodeString("", ""))
    // The key bytes go to a String and back, so malformed UTF-8 sequences are replaced before they
    // become the key.
    cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec( keyword.commonToUtf8String().toByteArray(Charsets.UTF_8), StringLookup.decodeString("", "")))
    val data = this.utf8().decodeBase64()?.toByteArray()
    // The cipher output must itself be Base64 text; if it is not, the !! throws.
    return cipher.doFinal(data).toByteString().utf8().decodeBase64()!!.utf8()
}

fun String.decryptWithIv(keyword: String): String {
    return try {
        val cipher = Cipher.getInstance(StringLookup.decodeString("", ""))
        // The IV is the first 16 key bytes; a key shorter than 16 bytes throws here, and the catch
        // returns an empty string.
        val iv = IvParameterSpec(keyword.toByteArray(charset = Charsets.UTF_8), 0, 16)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(keyword.toByteArray(charset = Charsets.UTF_8), StringLookup.decodeString("", "")), iv)

        cipher.doFinal(
            decodeBase64()?.toByteArray()
        ).commonToUtf8String()
    } catch (ignored: Exception) {
        ""
    }
}

// Runs the cipher (in decrypt mode) over the UTF-8 bytes and returns the result as Base64
fun ByteString.encryptToBase64(keyword: ByteArray): String {
    val cipher = Cipher.getInstance(StringLookup.decodeString("", ""))
    cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(keyword, StringLookup.decodeString("", "")))
    val plainTextBytes = utf8().toByteArray(Charsets.UTF_8)
    val encryptedBytes = cipher.doFinal(plainTextBytes)
    return encryptedBytes.toByteString().base64()
}

/** [decryptWithIv] in the form `CipherUtils.decryptWithIv(text, key)`. */
object CipherUtils {
    fun decryptWithIv(text: String, keyword: String) = text.decryptWithIv(keyword)
}
