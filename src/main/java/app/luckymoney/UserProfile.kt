package app.luckymoney

/**
 * Mutable user record; its defaults match what parseUser yields for absent keys.
 */
data class UserProfile(
    var name: String = "",
    var avatar: String = "",
    var cash: Long = 0,
    var time: String = ""
)
