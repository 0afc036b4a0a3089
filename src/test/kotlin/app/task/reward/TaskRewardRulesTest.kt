/*
 * Checks the two task reward tables: a fixed local table, and a table that reads its daily limit
 * from the shared config. The config test sets the limit back to 0 before it ends so that later
 * tests see the default limit.
 */
package app.task.reward

import app.adapter.ConfigRepository
import app.util.ModeFlag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskRewardRulesTest {
    /** The local table pays by bands of completed tasks, with fixed completion and limits. */
    @Test
    fun localTableBands() {
        // Only the first band is checked as a range, while a late count such as 159 pays the floor
        // of 1.
        assertTrue(DefaultTaskRewardRules.getTaskReward(0) in 1780..1790)
        assertTrue(DefaultTaskRewardRules.getTaskReward(20) in 432..437)
        assertEquals(1, DefaultTaskRewardRules.getTaskReward(159))
        assertEquals(8888, DefaultTaskRewardRules.getCompletionReward(true))
        assertEquals(50000, DefaultTaskRewardRules.getDailyLimit())
    }

    /** The config-driven table shares (limit - baseline) by bands; 0 in the config means the default. */
    @Test
    fun configTableDefaultsAndOverride() {
        // A limit of 0 makes the config table fall back to its default limit.
        ConfigRepository.current().dailyLimit = 0
        assertEquals(487, RemoteTaskRewardRules.getTaskReward(0))
        assertEquals(3, RemoteTaskRewardRules.getTaskReward(21))
        assertEquals(1, RemoteTaskRewardRules.getTaskReward(22))
        assertEquals(666, RemoteTaskRewardRules.getCompletionReward(false))
        ModeFlag.enabled = true
        assertEquals(1332, RemoteTaskRewardRules.getCompletionReward(true))
        ModeFlag.enabled = false
        // With the mode flag off, the same call pays only 666, the amount paid when the mode is
        // off.
        assertEquals(1332 - 666, RemoteTaskRewardRules.getCompletionReward(true))
        ConfigRepository.current().dailyLimit = 10000
        // A limit of 10000 raises the first band's share from 487 to 1152, so each band's share
        // grows with the configured limit.
        assertEquals(1152, RemoteTaskRewardRules.getTaskReward(0))
        ConfigRepository.current().dailyLimit = 0
    }
}
