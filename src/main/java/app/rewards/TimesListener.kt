/*
 * Callback interface that receives a needTimes count through one method.
 */
package app.rewards

interface TimesListener {
    fun onNeedTimesReached(needTimes: Int)
}
