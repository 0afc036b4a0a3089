/*
 * Progress driver lifecycle: start, then finish, report the maximum, and destroy when done.
 */
package app.launch

interface ProgressController {
    fun finishProgress()

    fun startProgress(needProgress: Boolean)

    fun getMaxProgress(): Int

    fun onDestroy()
}
