/*
 * Reads the meta-data from the app context on every call and gives an empty name when getMetaData
 * returns null.
 */
package channelregistry

import app.util.AppContextHolder
import app.util.getMetaData

/** The distribution channel the APK was built for (manifest meta-data CHANNEL; empty when none). */
object ChannelInfo {
    object Channel {
        fun channelName(): String = getMetaData(AppContextHolder.context, "CHANNEL") ?: ""
    }
}
