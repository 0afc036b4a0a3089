/*
 * Keeps the last membership report in process memory only. It starts with an empty state and
 * memberId 0, so isMember is false until update stores a non-zero id. sid and atm are read live
 * from other objects rather than stored.
 */
package membership

import app.device.DeviceInfo
import session.AppSession

/** The user's membership as the server last reported it, with the identifiers sent along with it. */
object MembershipState {
    private var state = ""
    private var memberId = 0L
    private var hid = ""
    private var atrb = ""

    fun getInstance() = this

    /** Stores what the server reports. */
    fun update(state: String, memberId: Long, hid: String = this.hid, atrb: String = this.atrb) {
        this.state = state
        this.memberId = memberId
        this.hid = hid
        this.atrb = atrb
    }

    fun getState() = state
    fun getMemberId() = memberId
    fun isMember() = memberId != 0L

    fun hid() = hid
    fun sid() = AppSession.session().sessionId
    fun atm() = DeviceInfo.firstLaunchMillis()
    fun atrb() = atrb

    override fun toString() = state
}
