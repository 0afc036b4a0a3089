/*
 * Checks NetworkUtils' hex formatting and its UTF-8 file reading, with and without a byte order
 * mark. It also checks that getNetworkType fails with a NullPointerException.
 */
package app.image

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NetworkUtilsTest {
    @get:Rule val temp = TemporaryFolder()

    /** Hex text (the zero pad is a hidden string, handed back as given) and BOM-less file text. */
    @Test
    fun hexAndFileText() {
        // 0xAB.toByte() wraps to the negative byte -85. The trailing "AB" shows it is still
        // printed as two unsigned hex digits.
        assertEquals("\u000cp\"1AB", NetworkUtils.bytesToHex(byteArrayOf(1, 0xAB.toByte())))
        // EF BB BF is the UTF-8 byte order mark. The expected result shows the mark is stripped
        // and the accented character still decodes as UTF-8.
        val file = temp.newFile("a.txt").apply { writeBytes(byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte()) + "héllo".toByteArray()) }
        assertEquals("héllo", NetworkUtils.readFileAsUtf8(file.path))
        temp.newFile("b.txt").writeText("plain")
        // The second file has no mark and is reached through a path built by string concatenation
        // rather than from the File object.
        assertEquals("plain", NetworkUtils.readFileAsUtf8(temp.root.path + "/b.txt"))
    }

    /** The connectivity service is named by a hidden string the system does not know: the type query stops there. */
    @Test
    fun networkTypeStopsAtTheHiddenServiceName() {
        val error = runCatching { NetworkUtils.getNetworkType(RuntimeEnvironment.getApplication()) }.exceptionOrNull()
        assertTrue(error.toString(), error is NullPointerException)
    }
}
