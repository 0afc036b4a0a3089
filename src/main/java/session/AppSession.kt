/*
 * Keeps one session id for the whole process, made from a random UUID on the first start, and logs
 * each event stamped with it. Every accessor alias returns the same object, and every start alias
 * goes through start, which also refreshes the activity time. reportEvent calls start itself, so
 * events are never stamped with an empty id.
 */
package session

import android.os.SystemClock
import app.log.Logger
import java.util.UUID

/** The analytics session: started once per process, it stamps every reported event. */
object AppSession {
    @JvmField val instance: AppSession = this

    data class Event(
        val action: String,
        val type: String,
        val takeTime: Long,
        val params: Map<String, Any>?,
        val sessionId: String,
        val time: Long,
    )

    /**
     * An empty id means the session has not started; start checks this before making an id, so the
     * id stays fixed once set.
     */
    var sessionId = ""
        private set
    var startTime = 0L
        private set
    /**
     * Taken from elapsedRealtime, while startTime and Event.time use the wall clock, so the two
     * kinds of value can't be subtracted from each other.
     */
    var lastActiveTime = 0L
        private set
    var lastEvent: Event? = null
        private set
    val uniqueLoginSession get() = sessionId

    fun getInstance() = this
    fun current() = this
    fun get() = this
    fun session() = this

    /** Starts the session unless it is running. */
    fun start(): AppSession {
        if (sessionId.isEmpty()) {
            sessionId = UUID.randomUUID().toString()
            startTime = System.currentTimeMillis()
        }
        return touch()
    }

    fun ensureStarted() = start()
    fun load() = start()
    fun check() = start()
    fun refresh() = start()

    /** Marks the session active now. */
    fun touch(): AppSession {
        lastActiveTime = SystemClock.elapsedRealtime()
        return this
    }

    /** Records an event in the session; with [needReportPrevious] the previous event is reported again first. */
    fun reportEvent(action: String, type: String, takeTime: Long, params: Map<String, Any>?, needReportPrevious: Boolean) {
        start()
        val previous = lastEvent
        if (needReportPrevious && previous != null) {
            Logger.tag(sessionId).log(previous.toString())
        }
        val event = Event(action, type, takeTime, params, sessionId, System.currentTimeMillis())
        lastEvent = event
        Logger.tag(sessionId).log(event.toString())
    }
}
