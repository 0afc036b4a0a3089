/*
 * Drives one ad through load, show, fill (click), close and failure, keeping a numeric state,
 * elapsed-time stamps and the final price, and sends each step to the configured reporter under
 * one random uuid. A subclass starts with load(), implements renderAd(), and calls the report and
 * handle methods back as its platform answers. Load callbacks hear success or failure once and are
 * then dropped, while event listeners stay for the whole show. When the platform gate is on, most
 * reports put the configured platform id and ad id in later argument slots and fill the earlier
 * ones with zeros; when it is off they go first.
 */
package ads.core

import ads.display.AdDisplayUtil
import ads.error.ApiError
import ads.error.ApiError7006
import ads.status.ErrorStatus
import ads.status.PlatformGate
import app.log.Logger
import app.context.AdConfigHolder
import app.text.StringLookup
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.SystemClock
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import java.lang.reflect.Field
import java.util.UUID
import kotlin.math.abs

abstract class AdFlyweightBase(val adInfo: AdInfo) : AdInstance {
    /**
     * Construction throws if adInfo has no platformConfig; reportFill may later replace this id
     * with one the platform reports.
     */
    var platformId = adInfo.platformConfig!!.platformId
    var requestId: String? = null
    /**
     * Only reportFill changes this, and only with a non-empty id, so an empty id from the platform
     * keeps the configured one.
     */
    var platformAdId = adInfo.platformAdId ?: ""
        private set
    /**
     * Whole units from the last success or fill; a price string of "12.9" is stored as 12.
     */
    var price = 0
    // 1 load started, 2 loaded, 3 show requested, 4 shown, 5 failed, 6 destroyed
    var state = 0
    /**
     * loadTime, responseTime and fillTime are elapsed-realtime stamps, and each duration reported
     * is a difference between two of them.
     */
    private var loadTime: Long = 0
    var responseTime: Long = 0
    private var fillTime: Long = 0
    private val createTime = SystemClock.elapsedRealtime()
    /**
     * Linked sets ignore a listener added twice and call listeners in the order they were added.
     */
    private val loadCallbacks = linkedSetOf<AdStateListener>()
    private val eventListeners = linkedSetOf<AdEventListener>()
    val uuid: String = UUID.randomUUID().toString()

    private val callbackHolder by lazy { ActivityClosedCallback(this) }
    /**
     * Built on first use and registered with the Application in show(); destroy() and
     * reportClose() unregister it, and reportFill and reportClose read its foregroundDuration and
     * currentActivity.
     */
    val activityCallbacks by lazy { ActivityLifecycleTracker(callbackHolder) }

    /**
     * Gives callers the lifecycle state number rather than an ad format.
     */
    override fun getType() = state

    override val timestamp get() = createTime

    fun getInfo(): AdInfo = adInfo

    @CallSuper
    override fun load() {
        state = 1
        Logger.getLogger(StringLookup.decode("", "")).debug(StringLookup.decode("", "") + this + StringLookup.decode("", "") + uuid)
        loadTime = SystemClock.elapsedRealtime()
        if (isPlatformEnabled()) {
            // A null responseCode is reported as 0; the two branches differ only in which argument
            // slots hold the configured platform id and ad id.
            AdConfigHolder.Holder.config().reporter?.reportLoad(uuid, adInfo.adType, adInfo.responseCode ?: 0, 0, "", adInfo.platformConfig!!.platformId, adInfo.platformAdId ?: "", 0)
        } else {
            AdConfigHolder.Holder.config().reporter?.reportLoad(uuid, adInfo.adType, adInfo.responseCode ?: 0, adInfo.platformConfig!!.platformId, adInfo.platformAdId?: "",  0, "", 0,)
        }
    }

    fun addLoadCallback(flyweightLoadCallback: AdStateListener) {
        loadCallbacks.add(flyweightLoadCallback)
    }

    fun addEventListener(flyweightShowCallback: AdEventListener) {
        eventListeners.add(flyweightShowCallback)
    }

    @CallSuper
    override fun destroy() {
        state = 6
        Logger.getLogger(StringLookup.decode("", "")).debug(StringLookup.decode("", "") + this + StringLookup.decode("", "") + uuid)
        if (AdConfigHolder.Holder.context is Application) {
            (AdConfigHolder.Holder.context as Application).unregisterActivityLifecycleCallbacks(activityCallbacks)
        }
    }

    @CallSuper
    override fun show(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        // Runs before any state change, so whatever it checks applies even when the activity is
        // already finishing.
        AdDisplayUtil.validate(
            "",
            "",
            activity,
            "",
            "",
            parentView
        )
        // The listener is added before the finishing check so that it also gets the onAdShowError
        // from the failure branch.
        flyweightShowCallback?.let { eventListeners.add(it) }
        if (activity.isFinishing || activity.isDestroyed) {
            Logger.getLogger(StringLookup.decode("", "")).debug(StringLookup.decode("", "") + hashCode())
            handleRenderFailure(ApiError7006())
        } else {
            state = 3
            Logger.getLogger(StringLookup.decode("", "")).debug(StringLookup.decode("", "") + this + StringLookup.decode("", "") + uuid)
            renderAd(activity, parentView, flyweightShowCallback)
        }
        // Activity tracking starts only for response codes 200, 300 and 400, and is registered
        // even after a render failure.
        if (adInfo.responseCode == 200 || adInfo.responseCode == 300 || adInfo.responseCode == 400) {
            if (AdConfigHolder.Holder.context is Application) {
                (AdConfigHolder.Holder.context as Application).registerActivityLifecycleCallbacks(activityCallbacks)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onActivityStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onActivityResume() {
    }

    /**
     * Called by show() only while the activity is alive, after state has become 3; it should end
     * in reportShow, reportFill, reportClose or handleRenderFailure.
     */
    abstract fun renderAd(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?)

    /**
     * Walks the fields of the object's class and then each superclass, making each one accessible,
     * and returns the first non-null value that is a T. Because the check uses a reified type, a
     * plain type argument matches any value of it or its subtypes; a field that cannot be read is
     * printed and skipped, and null comes back if nothing matches.
     */
    inline fun <reified T> findFieldValue(from: Any): T? {
        getDeclaredFields(from).forEach {
            it.setAccessible(true);
            try {
                val v = it.get(from)
                if (v is T) {
                    return v
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Fields of the runtime class come first and those of its superclasses after, up to Object, so
     * a subclass field wins over a parent field of the same type.
     */
    fun getDeclaredFields(from: Any): List<Field> {
        var className: Class<in Any>? = from.javaClass
        val fieldMap = arrayListOf<Field>()
        while (className != null) {
            className.declaredFields.forEach { fieldMap.add(it) }
            className = className.superclass
        }
        return fieldMap
    }

    /**
     * Picks which argument layout every report in this class uses.
     */
    fun isPlatformEnabled() =
        PlatformGate.isEnabled(adInfo.platformConfig!!.platformId)

    /**
     * Marks the ad failed (5), tells each load callback once, clears them so a later success or
     * failure cannot reach them, then reports the failure with the time since load().
     */
    fun handleLoadFailure(adError: ApiError) {
        Logger.getLogger(StringLookup.decode("", "")).error(StringLookup.decode("", "") + this + "" + adError + StringLookup.decode("", "") + uuid)
        state = 5
        for (loadCallback in loadCallbacks) {
            loadCallback.onAdError(adError)
        }
        loadCallbacks.clear()
        // Joins the status number and the absolute error code as text and parses the result; a
        // status of 3 with error code -1001 gives 31001, and a result too large for Int makes
        // parseInt throw.
        val adCode = "${ErrorStatus.AD_REQUEST_FAILURE.status}${abs(adError.errorCode)}"
        if (isPlatformEnabled()) {
            AdConfigHolder.Holder.config().reporter?.reportResult(
                uuid,
                adInfo.adType,
                adInfo.responseCode ?: 0,
                0,
                "",
                adInfo.platformConfig!!.platformId,
                adInfo.platformAdId?: "",
                0,
                Integer.parseInt(adCode),
                SystemClock.elapsedRealtime() - loadTime,
                null,
                ""
            )
        } else {
            AdConfigHolder.Holder.config().reporter?.reportResult(
                uuid,
                adInfo.adType,
                adInfo.responseCode ?: 0,
                adInfo.platformConfig!!.platformId,
                adInfo.platformAdId ?: "",
                0,
                "",
                0,
                Integer.parseInt(adCode),
                SystemClock.elapsedRealtime() - loadTime,
                null,
                ""
            )
        }
    }

    /**
     * A null error code becomes 0.
     */
    fun reportLoadError(errorCode: Int?, errorMessage: String?) {
        handleLoadFailure(ApiError(errorCode ?: 0, errorMessage))
    }

    /**
     * Records price, state 2 and the response time, then sends one result report with result flag
     * 1 and the load duration, and then tells each load callback once and clears them. The
     * platform id and ad id given here go straight into the report without changing the fields.
     */
    open fun handleLoadSuccess(
        platformId: Int,
        adId: String,
        price: String,
        contentMap: Map<*,*>? = null,
        requestId: String? = null,
    ) {
        // Throws NumberFormatException if the price is not numeric; "8.75" becomes 8.
        this.price = price.toDouble().toInt()
        state = 2
        responseTime = SystemClock.elapsedRealtime()
        Logger.getLogger(StringLookup.decode("", ""))
            .debug(
                buildString {
                    append(StringLookup.decode("", ""))
                    append(adInfo.adType)
                    append(StringLookup.decode("", ""))
                    append(this@AdFlyweightBase.price)
                    append(StringLookup.decode("", ""))
                    append(platformId)
                    append(StringLookup.decode("", ""))
                    append(adId)
                    append(StringLookup.decode("", ""))
                    append(responseTime - loadTime)
                    append(StringLookup.decode("", ""))
                    append(this@AdFlyweightBase)
                    append(StringLookup.decode("", ""))
                    append(uuid)
                }
            )
        AdConfigHolder.Holder.config()
            .reporter?.reportResult(
                uuid,
                adInfo.adType,
                adInfo.responseCode ?: 0,
                platformId,
                adId,
                adInfo.platformConfig!!.platformId,
                adInfo.platformAdId ?: "",
                this.price,
                1,
                responseTime - loadTime,
                contentMap,
                requestId ?: ""
            )
        for (loadCallback in loadCallbacks) {
            loadCallback.onAdLoaded()
        }
        loadCallbacks.clear()
    }

    /**
     * With the gate on, zero and empty ids go in the platform slots; otherwise the configured id
     * and ad id are used.
     */
    open fun handleLoadSuccessWithPrice(
        price: String,
        contentMap: Map<*,*>? = null,
        requestId: String? = null,
    ) {
        if (isPlatformEnabled()) {
            handleLoadSuccess(0, "", price, contentMap, requestId)
        } else {
            handleLoadSuccess(
                adInfo.platformConfig!!.platformId,
                adInfo.platformAdId ?: "",
                price,
                contentMap,
                requestId
            )
        }
    }

    /**
     * Passes the values through to the reporter unchanged and does not touch state or listeners.
     */
    fun reportBidFailure(
        platformId: Int,
        platformAdId: String,
        price: Int,
        code0: Int,
        code1: Int,
        fullMessage: String,
    ) {
        AdConfigHolder.Holder.config()
            .reporter?.reportBidError(
                uuid,
                adInfo.adType,
                adInfo.responseCode ?: 0,
                platformId,
                platformAdId,
                price,
                code0,
                code1,
                fullMessage
            )
    }

    /**
     * Tells every event listener onAdShown, then reports the show; state is left as it is, and a
     * null price is reported as 0.
     */
    open fun reportShow(
        platformId: Int?,
        platformAdId: String?,
        price: String?,
        requestId: String? = null,
    ) {
        Logger.getLogger(StringLookup.decode("", ""))
            .debug(StringLookup.decode("", "") + this + StringLookup.decode("", "") + state + StringLookup.decode("", "") + uuid)
        for (eventListener in eventListeners) {
            eventListener.onAdShown()
        }
        // This branch requires a non-null platformId and platformAdId and throws without them.
        if (isPlatformEnabled()) {
            AdConfigHolder.Holder.config()
                .reporter?.reportShowResult(
                    uuid,
                    adInfo.adType,
                    adInfo.responseCode ?: 0,
                    platformId!!,
                    platformAdId!!,
                    adInfo.platformConfig!!.platformId,
                    adInfo.platformAdId ?: "",
                    price?.toDouble()?.toInt() ?: 0,
                    0L,
                    requestId ?: ""
                )
        } else {
            AdConfigHolder.Holder.config()
                .reporter?.reportShowResult(
                    uuid,
                    adInfo.adType,
                    adInfo.responseCode ?: 0,
                    adInfo.platformConfig!!.platformId,
                    adInfo.platformAdId ?: "",
                    0,
                    "",
                    price?.toDouble()?.toInt() ?: 0,
                    0L,
                    requestId ?: ""
                )
        }
    }

    /**
     * Uses the configured ids and a price taken from StringLookup, which must parse as a number.
     */
    fun reportShowDefault(requestId: String? = null) {
        reportShow(adInfo.platformConfig?.platformId, adInfo.platformAdId, StringLookup.decode("", ""), requestId)
    }

    fun reportShowWithPrice(price: String, requestId: String? = null) {
        reportShow(adInfo.platformConfig?.platformId, adInfo.platformAdId, price, requestId)
    }

    /**
     * Stops activity tracking, then hands each event listener the bid data from the last fill
     * together with the foreground time measured by the tracker. The log shows the time since
     * fillTime.
     */
    fun reportClose() {
        val now = SystemClock.elapsedRealtime()
        if (AdConfigHolder.Holder.context is Application) {
            (AdConfigHolder.Holder.context as Application).unregisterActivityLifecycleCallbacks(activityCallbacks)
        }
        Logger.getLogger(StringLookup.decode("", ""))
            .debug(StringLookup.decode("", "") + this + StringLookup.decode("", "") + (now - fillTime) + StringLookup.decode("", "") + state + StringLookup.decode("", "") + uuid)
        for (eventListener in eventListeners) {
            // The price and requestId passed here are the ones reportFill stored, or 0 and an
            // empty string if reportFill never ran.
            eventListener.onAdBidReported(uuid, adInfo.adType, platformId, platformAdId, price.toLong(), activityCallbacks.foregroundDuration, requestId?: "")
        }
        if (isPlatformEnabled()) {
            AdConfigHolder.Holder.config()
                .reporter?.reportCloseResult(
                    uuid,
                    adInfo.adType,
                    adInfo.responseCode ?: 0,
                    0,
                    "",
                    adInfo.platformConfig!!.platformId,
                    adInfo.platformAdId ?:"",
                    0,
                    0L,
                    requestId?: ""
                )
        } else {
            AdConfigHolder.Holder.config()
                .reporter?.reportCloseResult(
                    uuid,
                    adInfo.adType,
                    adInfo.responseCode ?: 0,
                    adInfo.platformConfig!!.platformId,
                    adInfo.platformAdId ?: "",
                    0,
                    "",
                    0,
                    0L,
                    requestId?: ""
                )
        }
    }

    /**
     * Moves the ad to state 4, stamps fillTime, notifies listeners and stores the price and
     * requestId that reportClose uses later. The reported duration is fillTime minus responseTime.
     */
    fun reportFill(
        platformId: Int?,
        platformAdId: String?,
        price: String?,
        requestId: String? = null
    ) {
        platformId?.let { this.platformId = platformId }
        // A null platformId or an empty platformAdId keeps the current value instead of erasing
        // it.
        platformAdId?.takeIf { it.isNotEmpty() }?.let { this.platformAdId = it }
        state = 4
        fillTime = SystemClock.elapsedRealtime()
        Logger.getLogger(StringLookup.decode("", ""))
            .debug(StringLookup.decode("", "") + this + StringLookup.decode("", "") + adInfo.adType + StringLookup.decode("", "") + (fillTime - responseTime) + StringLookup.decode("", "") + platformId + StringLookup.decode("", "") + platformAdId + StringLookup.decode("", "") + price + StringLookup.decode("", "") + uuid)
        // Each event listener gets onAdClicked here; reportClick in the alias list below leads to
        // this method.
        for (eventListener in eventListeners) {
            eventListener.onAdClicked()
        }
        // Foreground time counts only for the same response codes that show() registers the
        // tracker for; every other code reports 0.
        val duration = when (adInfo.responseCode) {
            200, 300, 400 -> activityCallbacks.foregroundDuration
            else -> 0L
        }
        this.price =  price?.toDouble()?.toInt() ?: 0
        this.requestId = requestId
        if (isPlatformEnabled()) {
            // With the gate on, a null platformId throws here.
            AdConfigHolder.Holder.config()
                .reporter?.reportDetail(
                    uuid,
                    adInfo.adType,
                    adInfo.responseCode ?: 0,
                    platformId!!,
                    platformAdId?: "",
                    adInfo.platformConfig!!.platformId,
                    adInfo.platformAdId ?: "",
                    this.price,
                    1,
                    fillTime - responseTime,
                    duration,
                    activityCallbacks.currentActivity,
                    requestId?: ""
                )
        } else {
            AdConfigHolder.Holder.config()
                .reporter?.reportDetail(
                    uuid,
                    adInfo.adType,
                    adInfo.responseCode ?: 0,
                    adInfo.platformConfig?.platformId ?: 0,
                    adInfo.platformAdId ?: "",
                    0,
                    "",
                    this.price,
                    1,
                    fillTime - responseTime,
                    duration,
                    activityCallbacks.currentActivity,
                    requestId ?: ""
                )
        }
    }

    fun reportFillDefault(requestId: String? = null) {
        reportFill(adInfo.platformConfig?.platformId, adInfo.platformAdId, StringLookup.decode("", ""), requestId)
    }

    fun reportFillWithPrice(price: String, requestId: String? = null) {
        reportFill(adInfo.platformConfig?.platformId, adInfo.platformAdId, price, requestId)
    }

    /**
     * Marks the ad failed (5), sends onAdShowError to each event listener, and reports a render
     * failure with zero price and no activity.
     */
    fun handleRenderFailure(adError: ApiError) {
        state = 5
        Logger.getLogger(StringLookup.decode("", ""))
            .debug(StringLookup.decode("", "") + hashCode() + StringLookup.decode("", "") + (SystemClock.elapsedRealtime() - responseTime) + StringLookup.decode("", "") + adError + StringLookup.decode("", "") + uuid)
        for (eventListener in eventListeners) {
            eventListener.onAdShowError(adError)
        }
        if (isPlatformEnabled()) {
            AdConfigHolder.Holder.config()
                .reporter?.reportDetail(
                    uuid,
                    adInfo.adType,
                    adInfo.responseCode ?: 0,
                    0,
                    "",
                    adInfo.platformConfig!!.platformId,
                    adInfo.platformAdId ?: "",
                    0,
                    ErrorStatus.AD_RENDER_FAILURE.status,
                    fillTime - responseTime,
                    0L,
                    null,
                    ""
                )
        } else {
            AdConfigHolder.Holder.config()
                .reporter?.reportDetail(
                    uuid,
                    adInfo.adType,
                    adInfo.responseCode ?: 0,
                    adInfo.platformConfig!!.platformId,
                    adInfo.platformAdId ?: "",
                    0,
                    "",
                    0,
                    ErrorStatus.AD_RENDER_FAILURE.status,
                    fillTime - responseTime,
                    0L,
                    null,
                    ""
                )
        }
    }

    fun handleRenderFailureCode(errorCode: Int?, errorMessage: String?) {
        handleRenderFailure(ApiError(errorCode ?: 0, errorMessage))
    }

    /**
     * A show that was requested but not finished when the activity goes away drops the ad back to
     * loaded (2) so it can be shown again. A reusable ad, or one in any other state, is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onActivityDestroy() {
        if (state == 3 && this !is AdFlyweightReusable) {
            state = 2
        } else {
            destroy()
        }
    }

    // The names the platform ads call these reports by.
    fun reportLoad(price: String) = handleLoadSuccessWithPrice(price)
    fun reportLoad(platformId: Int, adId: String, price: String, contentMap: Map<*, *>? = null, requestId: String? = null) =
        handleLoadSuccess(platformId, adId, price, contentMap, requestId)
    fun reportLoadSuccess(price: String, contentMap: Map<*, *>? = null) = handleLoadSuccessWithPrice(price, contentMap)
    fun reportLoadFail(adError: ApiError) = handleLoadFailure(adError)
    fun error(errorCode: Int?, errorMessage: String?) = reportLoadError(errorCode, errorMessage)
    fun reportShow(price: String) = reportShowWithPrice(price)
    fun reportExposure() = reportShowDefault()
    /**
     * A null price goes through reportFillDefault, and any other price through
     * reportFillWithPrice.
     */
    fun reportClick(price: String? = null) = if (price == null) reportFillDefault() else reportFillWithPrice(price)
    fun reportShowError(errorCode: Int?, errorMessage: String?) = handleRenderFailureCode(errorCode, errorMessage)
    fun reportErrorEvent(platformId: Int, platformAdId: String, price: Int, code0: Int, code1: Int, fullMessage: String) =
        reportBidFailure(platformId, platformAdId, price, code0, code1, fullMessage)

    /**
     * Reports each newly created activity with the ad type and response code while the tracker
     * that wraps it stays registered.
     */
    private class ActivityClosedCallback(private val adFlyweight: AdFlyweightBase) :
        ActivityCallback() {
        // Uses only the ad's type and response code, not its state.
        override fun onActivityCreated(activity: Activity) {
            adFlyweight.run {
                AdConfigHolder.Holder.config().reporter?.reportActivityClosed(
                    adInfo.adType,
                    adInfo.responseCode ?: 0,
                    activity
                )
            }
        }
    }
}
