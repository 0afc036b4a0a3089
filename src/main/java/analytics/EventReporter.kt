/*
 * Routes analytics calls through one shared object. Each of the twelve full report methods first
 * hands the action, duration, parameters and flag to AppSession.reportEvent, then calls one
 * EventLogger method on the listener if one is set. The many short aliases below fill in the
 * defaults (zero duration, no parameters, false flag) and call one of those methods. The two
 * three-argument error methods go to ErrorReporter instead, and txtParse only turns HTML into
 * text. The listener is the only shared state: reports made while it is null reach the session
 * alone.
 */
package analytics

import session.AppSession
import app.text.StringDecoder
import app.report.ErrorReporter
import androidx.core.text.HtmlCompat

/**
 * Reports each event to the session and forwards it to the optional listener.
 */
object EventReporter {
    /**
     * Mutable and nullable; every report method reads it at call time, so assigning or clearing it
     * changes where later reports go, and earlier reports are not replayed.
     */
    var listener: EventLogger? = null

    /**
     * Passes to trackScreen; the defaults let callers supply only the action, so takeTime is 0,
     * customParams is null and needReportPrevious is false unless given.
     */
    fun reportScreen(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        // The session report comes first; if AppSession.reportEvent throws, the listener call
        // after it is skipped.
        AppSession.reportEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackScreen(action, customParams)
    }

    /**
     * Same two steps as reportScreen, but the listener receives trackCustom.
     */
    fun reportCustom(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AppSession.reportEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackCustom(action, customParams)
    }

    /**
     * Forwards to trackLoginEvent on the listener.
     */
    fun reportLogin(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AppSession.reportEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackLoginEvent(action, customParams)
    }

    /**
     * Forwards to trackLogin, not to a signup method.
     */
    fun reportSignup(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AppSession.reportEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackLogin(action, customParams)
    }

    /**
     * Forwards to trackSearch, so a listener sees these calls as searches.
     */
    fun reportPurchase(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AppSession.reportEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackSearch(action, customParams)
    }

    /**
     * Forwards to trackCheckout on the listener.
     */
    fun reportStop(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AppSession.reportEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackCheckout(action, customParams)
    }

    /**
     * Forwards to trackPurchase; reportPurchase above does not.
     */
    fun reportPurchaseEvent(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AppSession.reportEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackPurchase(action, customParams)
    }

    /**
     * Forwards to trackSignup on the listener, while the session receives the same call as every
     * other report.
     */
    fun reportError(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AppSession.reportEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackSignup(action, customParams)
    }

    /**
     * Forwards to trackException, which every alias in the "show" group below also reaches.
     */
    fun reportImpression(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AppSession.reportEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackException(action, customParams)
    }

    /**
     * Forwards to trackShare on the listener.
     */
    fun reportView(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AppSession.reportEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackShare(action, customParams)
    }

    /**
     * Forwards to trackItemView, which is where every click-style alias ends up.
     */
    fun reportClick(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AppSession.reportEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackItemView(action, customParams)
    }

    /**
     * Forwards to trackAddToCart; the load, ad, reward and logging aliases all land here.
     */
    fun reportEvent(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AppSession.reportEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackAddToCart(action, customParams)
    }

    // The names callers use for the reports above (also reached as analytics.Analytics and
    // app.analytics/app.log/app.stats/tracking.Analytics).
    @JvmStatic
    val instance: EventReporter get() = this
    /**
     * Returns the object itself under a property named like its type.
     */
    val EventReporter: EventReporter get() = this

    /**
     * These screen aliases drop every optional argument, so each one reports a zero duration and
     * no parameters.
     */
    fun logScreenView(action: String) = reportScreen(action)
    fun logScreenStart(action: String) = reportScreen(action)
    fun logScreenEnd(action: String) = reportScreen(action)
    fun reportScreenView(action: String) = reportScreen(action)
    fun trackPageCreate(action: String) = reportScreen(action)
    fun trackPageStart(action: String) = reportScreen(action)
    /**
     * The only screen alias that passes a duration through.
     */
    fun trackPageEnd(action: String, takeTime: Long) = reportScreen(action, takeTime)

    /**
     * Needs the named customParams argument because the second positional parameter of the full
     * reportClick is the Long takeTime. A call with a Map as its second argument picks this
     * overload.
     */
    fun reportClick(action: String, params: Map<String, Any>) = reportClick(action, customParams = params)
    fun reportTap(action: String) = reportClick(action)
    fun logClick(action: String) = reportClick(action)
    fun trackClick(action: String) = reportClick(action)
    fun reportAdClick(action: String) = reportClick(action)
    fun trackAdClick(action: String) = reportClick(action)
    fun reportConfirm(action: String) = reportClick(action)
    fun reportInteraction(action: String) = reportClick(action)
    fun reportAction(action: String) = reportClick(action)
    fun logAction(action: String) = reportClick(action)
    fun reportOpen(action: String) = reportClick(action)
    fun reportSkip(action: String) = reportClick(action)
    fun reportClose(action: String) = reportClick(action)
    /**
     * With no argument, an empty action is sent to both the session and the listener.
     */
    fun reportDismiss(action: String = "") = reportClick(action)

    /**
     * Every alias from here to reportDisplay calls reportImpression, so the listener receives
     * trackException for each of them.
     */
    fun reportShow(action: String) = reportImpression(action)
    fun reportShown(action: String) = reportImpression(action)
    fun reportAdShown(action: String) = reportImpression(action)
    fun logShow(action: String) = reportImpression(action)
    fun trackAdShow(action: String) = reportImpression(action)
    fun reportDisplay(action: String = "") = reportImpression(action)

    /**
     * Like the reportClick overload above, it names customParams so the map is not taken as
     * takeTime.
     */
    fun onEvent(action: String, params: Map<String, Any>) = reportEvent(action, customParams = params)
    fun reportLoad(action: String) = reportEvent(action)
    fun reportLoaded(action: String) = reportEvent(action)
    fun reportRequest(action: String = "") = reportEvent(action)
    fun reportReceived(action: String = "") = reportEvent(action)
    fun reportRefresh(action: String) = reportEvent(action)
    fun trackAdRequest(action: String) = reportEvent(action)
    fun trackAdLoaded(action: String) = reportEvent(action)
    fun reportBid(action: String) = reportEvent(action)
    fun trackAdRevenue(action: String) = reportEvent(action)
    fun logReward(action: String) = reportEvent(action)
    fun reportWithdraw(action: String) = reportEvent(action)
    fun reportWithdrawStart(action: String) = reportEvent(action)
    fun reportWithdrawResult(action: String) = reportEvent(action)
    fun logEvent(action: String) = reportEvent(action)
    fun logAdEvent(action: String) = reportEvent(action)
    fun trackEvent(action: String) = reportEvent(action)
    fun trackAdEvent(action: String) = reportEvent(action)
    fun reportAdEvent(action: String) = reportEvent(action)
    fun log(action: String) = reportEvent(action)
    fun i(action: String) = reportEvent(action)
    /**
     * Start and end both go through reportCustom with no duration, so the two calls differ only in
     * the action text.
     */
    fun reportStart(action: String) = reportCustom(action)
    fun reportEnd(action: String) = reportCustom(action)

    /**
     * Reaches trackSignup through reportError.
     */
    fun reportShowError(action: String) = reportError(action)
    /**
     * Turns a null action into an empty string, so the full reportError never receives null.
     */
    fun trackError(action: String?) = reportError(action ?: "")
    /**
     * This overload is picked by its (String, String, Any) parameters. It bypasses AppSession and
     * the listener and hands everything to ErrorReporter.report.
     */
    fun reportError(text: String, key: String, tag: Any) = ErrorReporter.report(text, key, tag)
    /**
     * Same target as the three-argument reportError, under another name.
     */
    fun track(text: String, key: String, tag: Any) = ErrorReporter.report(text, key, tag)

    /**
     * Parses the text as HTML in legacy mode and returns the styled result; nothing is reported.
     */
    fun txtParse(text: String): CharSequence = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
