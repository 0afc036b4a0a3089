package app.adapter

/** One home-screen shortcut of the remote config (ShortcutHelper). */
data class Record(
    val target: String,
    val title: String,
    val iconUrl: String,
    val launchMode: String,
    val extraFlags: Map<String, String>? = null,
    val limit: Int = 0
)

/** The shortcut block of the remote config: shortcuts are published when [type] is 1. */
data class Section(val type: Int, val records: List<Record?>? = null)

/** One recall-notification entry of the remote config (RecallNotifier). */
data class Item(
    val imageUrl: String? = null,
    val titles: List<String>? = null,
    val contents: List<String>? = null,
    val recallType: String? = null,
    val adUnitId: String? = null
)
