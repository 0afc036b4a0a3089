package app.luckymoney

/**
 * Defaults are an empty user list and an Offer built from 8 and 128.
 */
data class UsersPayload(
    var users: ArrayList<UserProfile?>? = arrayListOf(),
    var totalData: Offer? = Offer(8, 128)
)
