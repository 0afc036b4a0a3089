/*
 * Checks that save writes the given content as a log message, read back through Robolectric's
 * ShadowLog.
 */
package app.luckymoney

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ContentSaverTest {
    /** Saving content writes it to the log. */
    @Test
    fun saveLogsContent() {
        // ShadowLog records every android.util.Log call in memory, so the message can be searched
        // by tag afterwards.
        save("content")
        // the tag is hidden (""), as is the tag the app's start logs under
        assertTrue(ShadowLog.getLogsForTag("").any { it.msg == "content" })
    }
}
