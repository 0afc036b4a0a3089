/*
 * Converts a BidRequest object tree into an org.json JSONObject for a server-to-server bid
 * request. bidRequestToJson is the entry point: it maps each impression through impToJson and
 * calls appToJson, deviceToJson and extToJson. deviceToJson in turn calls geoToJson and
 * deviceExtToJson, and impToJson calls videoToJson. Each function builds its own fresh object and
 * shares no state with the others. Every key name comes from StringLookup.decode.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import org.json.JSONArray
import org.json.JSONObject
import app.text.StringLookup

fun bidRequestToJson(bidRequest: BidRequest): JSONObject {
    val json = JSONObject()
    json.put(StringLookup.decode("", ""), bidRequest.id)

    // Impressions keep their list order, and an empty imp list yields an empty array rather than a
    // missing key.
    val imps = JSONArray(bidRequest.imp.map { impToJson(it) })
    json.put(StringLookup.decode("", ""), imps)

    json.put(StringLookup.decode("", ""), appToJson(bidRequest.app))
    json.put(StringLookup.decode("", ""), deviceToJson(bidRequest.device))
    // The currency list is added only when non-null, copied into a new JSONArray.
    bidRequest.cur?.let { json.put(StringLookup.decode("", ""), JSONArray(it)) }
    json.put(StringLookup.decode("", ""), extToJson(bidRequest.ext))
    return json
}

fun appToJson(app: App): JSONObject {
    val json = JSONObject()
    json.put(StringLookup.decode("", ""), app.id)
    json.put(StringLookup.decode("", ""), app.name)
    // Optional fields read through ?.let are left out entirely when null; other fields are put
    // unconditionally.
    app.bundle?.let { json.put(StringLookup.decode("", ""), it) }
    return json
}

fun deviceToJson(device: Device): JSONObject {
    val json = JSONObject()
    json.put(StringLookup.decode("", ""), device.userAgent)
    device.ip?.let { json.put(StringLookup.decode("", ""), it) }
    device.ipv6?.let { json.put(StringLookup.decode("", ""), it) }
    json.put(StringLookup.decode("", ""), device.height)
    json.put(StringLookup.decode("", ""), device.width)
    json.put(StringLookup.decode("", ""), device.connectionType)
    json.put(StringLookup.decode("", ""), device.ifa)
    json.put(StringLookup.decode("", ""), device.didmd5)
    // Geo is nested as its own object only when present.
    device.geo?.let { json.put(StringLookup.decode("", ""), geoToJson(it)) }
    device.make?.let { json.put(StringLookup.decode("", ""), it) }
    device.model?.let { json.put(StringLookup.decode("", ""), it) }
    json.put(StringLookup.decode("", ""), device.os)
    device.osv?.let { json.put(StringLookup.decode("", ""), it) }
    // The device type is written through toInt, so the JSON gets an integer number.
    device.deviceType?.let { json.put(StringLookup.decode("", ""), it.toInt()) }
    device.language?.let { json.put(StringLookup.decode("", ""), it) }
    // The device extension object is always nested, even when its optional time zone is absent.
    json.put(StringLookup.decode("", ""), deviceExtToJson(device.ext))

    return json
}

fun deviceExtToJson(deviceExt: DeviceExt): JSONObject {
    val json = JSONObject()

    json.put(StringLookup.decode("", ""), deviceExt.oaid)
    json.put(StringLookup.decode("", ""), deviceExt.androidId)
    deviceExt.timeZone?.let { json.put(StringLookup.decode("", ""), it) }

    return json
}

fun extToJson(ext: Ext): JSONObject {
    val json = JSONObject()

    json.put(StringLookup.decode("", ""), ext.buyerId)
    json.put(StringLookup.decode("", ""), ext.wxInstalled)
    ext.opensdkVer?.let { json.put(StringLookup.decode("", ""), it) }
    ext.supportH265?.let { json.put(StringLookup.decode("", ""), it) }
    ext.supportSplashZoomout?.let { json.put(StringLookup.decode("", ""), it) }
    json.put(StringLookup.decode("", ""), ext.sdkInfo)

    return json
}

fun geoToJson(geo: Geo): JSONObject {
    val json = JSONObject()
    json.put(StringLookup.decode("", ""), geo.country)
    // Coordinates are narrowed through toFloat before being written.
    geo.lat?.let { json.put(StringLookup.decode("", ""), it.toFloat()) }
    geo.lng?.let { json.put(StringLookup.decode("", ""), it.toFloat()) }
    return json
}

fun impToJson(imp: Imp): JSONObject {
    val json = JSONObject()
    json.put(StringLookup.decode("", ""), imp.impId)
    // The bid floor is likewise converted with toFloat, and its currency is added only when set.
    imp.bidFloor?.let { json.put(StringLookup.decode("", ""), it.toFloat()) }
    imp.bidFloorCur?.let { json.put(StringLookup.decode("", ""), it) }
    imp.video?.let { json.put(StringLookup.decode("", ""), videoToJson(it)) }
    json.put(StringLookup.decode("", ""), imp.tagId)
    imp.adCount?.let { json.put(StringLookup.decode("", ""), it.toInt()) }
    return json
}

fun videoToJson(video: Video): JSONObject {
    val json = JSONObject()
    // A Video whose four fields are all null serializes to an empty object, which impToJson still
    // nests.
    video.width?.let { json.put(StringLookup.decode("", ""), it.toInt()) }
    video.height?.let { json.put(StringLookup.decode("", ""), it.toInt()) }
    video.minDuration?.let { json.put(StringLookup.decode("", ""), it.toInt()) }
    video.maxDuration?.let { json.put(StringLookup.decode("", ""), it.toInt()) }
    return json
}
