package records

/** One shown ad, kept per task position and sent to the server with the task. */
data class AdRecord(
    val uuid: String,
    val slotId: Int,
    val platformId: Int,
    val bidId: String,
    val bidPrice: Long,
    val signTime: Long,
)
