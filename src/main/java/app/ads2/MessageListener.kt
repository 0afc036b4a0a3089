/*
 * Callback interface that reports a message id together with a position.
 */
package app.ads2

interface MessageListener {
    fun onMessage(messageId: Int, position: Int)
}
