/*
 * Implements the ad-event reporter by turning each callback into a named analytics event. Every
 * method except the activity-closed one starts from the same eight-key map built by the private
 * helper. It then adds the fields that only that callback has and sends the map through
 * EventReporter. Loads, results, closes, details and activity closes go out as plain events, bid
 * errors as errors, and shows as impressions. Durations and times travel in the event's second
 * argument, not in the map.
 */
package app.context

import analytics.EventReporter
import android.app.Activity

/** The app's [AdConfigHolder.Reporter]: hands each ad event with its values on to the app's event reporting. */
object AdEventReporter : AdConfigHolder.Reporter {

    override fun reportLoad(uuid: String, slotId: Int, responseCode: Int, platformId: Int, adId: String, configPlatformId: Int, configAdId: String, price: Int) =
        EventReporter.reportEvent("ad_load", customParams = ad(uuid, slotId, responseCode, platformId, adId, configPlatformId, configAdId, price))

    /**
     * None of the added keys overlap the helper's keys, so map + map keeps them all. A null
     * contentMap adds no content key; otherwise the whole map goes in under content.
     */
    override fun reportResult(uuid: String, slotId: Int, responseCode: Int, platformId: Int, adId: String, configPlatformId: Int, configAdId: String, price: Int, status: Int, duration: Long, contentMap: Map<*, *>?, requestId: String) =
        EventReporter.reportEvent("ad_result", duration, ad(uuid, slotId, responseCode, platformId, adId, configPlatformId, configAdId, price)
            + mapOf("status" to status, "requestId" to requestId) + (contentMap?.let { mapOf("content" to it) } ?: emptyMap()))

    /**
     * The bid-error callback has no configured platform or ad id, so the helper gets 0 and an
     * empty string, and the event still has the same eight keys.
     */
    override fun reportBidError(uuid: String, slotId: Int, responseCode: Int, platformId: Int, adId: String, price: Int, code0: Int, code1: Int, message: String) =
        EventReporter.reportError("ad_bid_error", customParams = ad(uuid, slotId, responseCode, platformId, adId, 0, "", price)
            + mapOf("code0" to code0, "code1" to code1, "message" to message))

    override fun reportShowResult(uuid: String, slotId: Int, responseCode: Int, platformId: Int, adId: String, configPlatformId: Int, configAdId: String, price: Int, time: Long, requestId: String) =
        EventReporter.reportImpression("ad_show", time, ad(uuid, slotId, responseCode, platformId, adId, configPlatformId, configAdId, price) + mapOf("requestId" to requestId))

    override fun reportCloseResult(uuid: String, slotId: Int, responseCode: Int, platformId: Int, adId: String, configPlatformId: Int, configAdId: String, price: Int, time: Long, requestId: String) =
        EventReporter.reportEvent("ad_close", time, ad(uuid, slotId, responseCode, platformId, adId, configPlatformId, configAdId, price) + mapOf("requestId" to requestId))

    /**
     * Only the activity's class name is sent, or an empty string when no activity is given.
     */
    override fun reportDetail(uuid: String, slotId: Int, responseCode: Int, platformId: Int, adId: String, configPlatformId: Int, configAdId: String, price: Int, status: Int, duration: Long, foregroundDuration: Long, activity: Activity?, requestId: String) =
        EventReporter.reportEvent("ad_detail", duration, ad(uuid, slotId, responseCode, platformId, adId, configPlatformId, configAdId, price)
            + mapOf("status" to status, "foregroundDuration" to foregroundDuration, "activity" to activity?.javaClass?.name.orEmpty(), "requestId" to requestId))

    /**
     * With no uuid or ad ids, this event skips the helper and sends only the slot, the response
     * code and the activity class name.
     */
    override fun reportActivityClosed(slotId: Int, responseCode: Int, activity: Activity) =
        EventReporter.reportEvent("ad_activity_closed", customParams = mapOf("slotId" to slotId, "responseCode" to responseCode, "activity" to activity.javaClass.name))

    /**
     * For example, reportLoad("u1", 3, 200, 5, "a9", 5, "a9", 120) sends ad_load with uuid=u1,
     * slotId=3, responseCode=200, platformId=5, adId=a9, configPlatformId=5, configAdId=a9 and
     * price=120.
     */
    private fun ad(uuid: String, slotId: Int, responseCode: Int, platformId: Int, adId: String, configPlatformId: Int, configAdId: String, price: Int) = mapOf<String, Any>(
        "uuid" to uuid, "slotId" to slotId, "responseCode" to responseCode, "platformId" to platformId, "adId" to adId,
        "configPlatformId" to configPlatformId, "configAdId" to configAdId, "price" to price,
    )
}
