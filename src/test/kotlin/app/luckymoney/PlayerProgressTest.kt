/*
 * Checks that PlayerProgress adds coins to a stored balance, maps completed-task counts to levels
 * through a table, and stores the sound-effect switch.
 */
package app.luckymoney

import app.settings.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerProgressTest {

    /** Coins add up in the progress flow; the level follows the completed-task count (a hidden key) through its table. */
    @Test
    fun coinsAddUpAndTheLevelFollowsTheTable() {
        // The check compares against the balance read first, so it holds whatever the starting
        // value is.
        val coins = PlayerProgress.getCoins()
        PlayerProgress.addCoins(300)
        assertEquals(coins + 300, PlayerProgress.getCoins())

        assertEquals(1, PlayerProgress.getLevel())
        // Table trace: 2 tasks give level 2, 3 and 5 give 3, 6 gives 4, 1800 gives 14, 3000 gives
        // 15 and 3001 gives 16. Each level's upper bound is therefore inclusive.
        val levels = listOf(2, 3, 5, 6, 1800, 3000, 3001).map { tasks ->
            AppPreferences.putInt("", tasks)
            PlayerProgress.getLevel()
        }
        assertEquals(listOf(2, 3, 3, 4, 14, 15, 16), levels)
    }

    /** Sound effects are on until they are switched off. */
    @Test
    fun soundEffectsSwitchOff() {
        assertTrue(PlayerProgress.isSoundEnabled())
        PlayerProgress.disableSoundEffect()
        assertFalse(PlayerProgress.isSoundEnabled())
    }
}
