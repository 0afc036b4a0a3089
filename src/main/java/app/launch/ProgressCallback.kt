/*
 * Receives progress updates; LaunchProgressController always passes repeatTimes as 0.
 */
package app.launch

interface ProgressCallback {

    fun onProgress(progress: Int, repeatTimes: Int)
}
