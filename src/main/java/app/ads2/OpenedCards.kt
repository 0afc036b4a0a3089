package app.ads2

import android.content.Context

/** Keeps the app cards the user opened, in order (AdCardAdapter). */
object OpenedCards {
    val adTracker = CardTracker()

    class CardTracker {
        val opened = mutableListOf<Pair<ChatListItem, Int>>()

        fun track(name: String, imageResId: Int, index: Int, context: Context) {
            opened.add(ChatListItem(imageResId, name, "") to index)
        }
    }
}
