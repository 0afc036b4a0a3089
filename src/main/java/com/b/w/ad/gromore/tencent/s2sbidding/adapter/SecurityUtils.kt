/*
 * Hashes text with MD5 over its UTF-8 bytes and writes two lower-case hex digits per byte, so the
 * 16-byte digest becomes 32 characters.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import java.security.MessageDigest

object SecurityUtils {
    object MD5 {
        /** The lower-case hex MD5 of [text]; empty for no text. */
        fun digest2HEX(text: String?): String = if (text.isNullOrEmpty()) "" else
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
