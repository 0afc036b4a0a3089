/*
 * Callback contract with one method, onComplete, taking no arguments.
 */
package app.loading.dialog

interface ProgressListener {
    fun onComplete()
}
