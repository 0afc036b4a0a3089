/*
 * An immutable row model that pairs a drawable resource id with a display name and preview text.
 */
package app.ads2

data class ChatListItem(val imageResId: Int, val name: String, val lastMessage: String)
