/*
 * Joins dir and name into an asset path, reads all its bytes, and closes the stream even when
 * reading fails.
 */
package app.io

import app.util.AppContextHolder
import java.io.File

/** Reads a file packed in the app's assets. */
object AssetReader {
    fun readAll(dir: String, name: String): ByteArray =
        AppContextHolder.get().assets.open(File(dir, name).path).use { it.readBytes() }
}
