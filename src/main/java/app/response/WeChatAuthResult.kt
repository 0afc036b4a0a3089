/*
 * Carries an auth result: an error code plus an optional code and state string.
 */
package app.response

data class WeChatAuthResult(val errorCode: Int, val code: String?, val stateStr: String?)
