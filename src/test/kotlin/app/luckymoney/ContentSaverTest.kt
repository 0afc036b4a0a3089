package app.luckymoney

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ContentSaverTest {
    /** J-G6-20: saving content writes it to the log. */
    @Test
    fun saveLogsContent() {
        save("content")
        assertEquals(listOf("content"), ShadowLog.getLogsForTag("").map { it.msg })
    }
}
