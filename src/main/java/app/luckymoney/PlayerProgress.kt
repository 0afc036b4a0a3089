/*
 * Keeps player state in one singleton. Coins live in ProgressTracker's shared flow, while the
 * completed-task count and the sound flag are read from app preferences. getLevel maps the stored
 * task count onto levels 1 to 16 through fixed ranges, and task rewards are delegated to
 * DefaultTaskRewardRules. addCoins writes the same flow value that getCoins and hasEnoughCoins
 * read, so a change is visible to both right away.
 */
package app.luckymoney

import app.settings.appPreferences
import app.task.reward.DefaultTaskRewardRules
import app.text.StringDecoder
import app.wallet.ProgressTracker

object PlayerProgress {

    private val KEY_TASK_COUNT = StringDecoder.decode("", "")
    private val KEY_LEVEL = StringDecoder.decode("", "")
    private val KEY_SOUND_ENABLED = StringDecoder.decode("", "")

    var userId: String = StringDecoder.decode("", "")
    var sessionToken: String = StringDecoder.decode("", "")

    /**
     * Adds [addMoney] to the coin total held in the progress flow.
     */
    fun addCoins(addMoney: Long) {
        val flow = ProgressTracker.coins
        // The Long amount is narrowed with toInt, so an amount outside the Int range wraps before
        // it is added, and a negative amount subtracts.
        flow.value = flow.value + addMoney.toInt()
    }

    fun hasEnoughCoins(): Boolean {
        // For example, 49999 coins gives false and 50000 gives true.
        return getCoins() >= 50000L
    }

    fun getCompletedTaskCount(): Int {
        return appPreferences().getInt(key = StringDecoder.decode("", ""), default = 0)
    }

    fun getCoins(): Long {
        return ProgressTracker.coins.value.toLong()
    }

    fun isSoundEnabled(): Boolean {
        return appPreferences().getBoolean(key = KEY_SOUND_ENABLED, default = true)
    }

    fun getLevel(): Int {
        val taskComplete = getCompletedTaskCount()
        // Zero tasks gives level 1 here, and a negative count reaches the else branch, which also
        // gives 1.
        if (taskComplete == 0) {
            return 1
        }
        return when (taskComplete) {
            in 1 until 3 -> {
                2
            }

            in 3 until 6 -> {
                3
            }

            in 6 until 11 -> {
                4
            }

            in 11 until 21 -> {
                5
            }

            in 21 until 51 -> {
                6
            }

            in 51 until 101 -> {
                7
            }

            in 101 until 201 -> {
                8
            }

            in 201 until 321 -> {
                9
            }

            in 321 until 471 -> {
                10
            }

            in 471 until 601 -> {
                11
            }

            in 601 until 801 -> {
                12
            }

            in 801 until 1201 -> {
                13
            }

            in 1201 until 1801 -> {
                14
            }

            in 1800 until 3001 -> {
                15
            }

            in 3001..Int.MAX_VALUE -> {
                16
            }

            else -> {
                1
            }
        }
    }

    fun getTaskReward(completeTaskNum: Int): Int {
        return DefaultTaskRewardRules.getTaskReward(completeTaskNum)
    }

    fun disableSoundEffect() {
        appPreferences().putBoolean(key = KEY_SOUND_ENABLED, value = false)
    }
}
