/*
 * In-memory singleton state, so both values reset when the process restarts.
 */
package com.b.w.mobile.ui.recall

/** When recall notifications were posted (RecallNotifier): the last one, and the last one per image url. */
object MessageDispatcher {
    var lastNotifyTime = 0L
    val notifiedAt = HashMap<String, Long>()
}
