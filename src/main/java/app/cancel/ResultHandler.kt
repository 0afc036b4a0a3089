/*
 * Single-method callback that receives an integer result code.
 */
package app.cancel

interface ResultHandler {
    fun onResult(functionCode: Int)
}
