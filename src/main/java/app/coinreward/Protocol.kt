/*
 * Holds a name and drawable resource id for one list entry.
 */
package app.coinreward

data class Protocol(
    var protocolName: String,
    var protocolIcon: Int
)
