/*
 * Fetches the ad config from the backend and keeps the last good one in a volatile field that
 * other code reads, such as PlatformConfigs. fetchAdConfig runs the replaceable fetcher. The
 * default fetcher builds a request from the common device parameters, signs it, waits for the
 * first reply of the API flow and parses its payload. On success it stores the remote shortcut
 * settings in ConfigRepository, then maps the proto slots and models into the ad config types.
 */
package app.context

import ads.config2.AdConfig
import ads.config2.AdModel
import ads.config2.AdSlot
import ads.config2.BiddingConfig
import ads.config2.ParallelConfig
import ads.config2.WaterfallConfig
import app.proto.AdSetting
import app.proto.Response
import app.adapter.ApiFlowFactory
import app.adapter.ClassTokens
import app.adapter.ConfigRepository
import app.adapter.Record
import app.adapter.Section
import app.device.params.CommonParamsFactory
import app.device.params.RequestSigner
import app.text.StringDecoder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** Fetches the ad config from the app's backend and holds the last one; the remote settings come with it. */
object AdManager {
    @JvmStatic
    fun getInstance() = this
    @JvmField val instance: AdManager = this

    /**
     * Volatile so that a config written by fetchAdConfig on one thread is seen by readers on other
     * threads.
     */
    @Volatile
    var adConfig: AdConfig? = null

    /** The backend call that answers the ad config: a signed GetAdConfigReq (null when it fails). */
    var fetcher: (() -> AdConfig?)? = ::requestAdConfig

    /**
     * A null fetcher, or a fetcher that returns null, leaves the previous config in place. Callers
     * therefore get the last good config, or null if none has ever arrived.
     */
    fun fetchAdConfig(): AdConfig? {
        fetcher?.invoke()?.let { adConfig = it }
        return adConfig
    }

    /**
     * Any exception while building, sending or parsing becomes null through runCatching, and so
     * does a reply whose code is not 200.
     */
    private fun requestAdConfig(): AdConfig? = runCatching {
        val request = AdSetting.GetAdConfigReq.newBuilder().setCommon(CommonParamsFactory.buildParams()).build()
        val signed = RequestSigner.createSignedCall(StringDecoder.decode("", ""), request)
        val responseType = ClassTokens.forClass(Response.CommonResponse::class.java)
        // runBlocking holds the calling thread until the flow's first reply arrives.
        val reply = runBlocking { ApiFlowFactory.createFlow("", "", responseType, signed, responseType).first() }
        if (reply.code != 200) return@runCatching null
        val resp = AdSetting.GetAdConfigResp.parseFrom(reply.data.value)
        // The settings are stored before the slots are mapped, so they are kept even if the
        // mapping below throws and the fetch returns null.
        if (resp.hasSettings()) ConfigRepository.shortcutSettings.set(resp.settings.toShortcutSettings())
        resp.toAdConfig()
    }.getOrNull()

    /**
     * Each optional field is passed only when the proto marks it as present, so an unset field
     * reaches the settings as null instead of the proto default.
     */
    private fun AdSetting.RemoteSettings.toShortcutSettings() = ConfigRepository.ShortcutSettings(
        wxAppId.takeIf { hasWxAppId() },
        shortcuts.takeIf { hasShortcuts() }?.let { section ->
            Section(section.type, section.recordsList.map { Record(it.target, it.title, it.iconUrl, it.launchMode, it.extraFlagsMap, it.limit) })
        },
        splashAdAllowed.takeIf { hasSplashAdAllowed() },
        bannerDelay.takeIf { hasBannerDelay() },
    )

    /**
     * An empty bidding, parallel or bottom list gives a null config for that stage. For example, a
     * slot with no bidding or parallel ads and two bottom ads gets only a WaterfallConfig holding
     * two models.
     */
    private fun AdSetting.GetAdConfigResp.toAdConfig() = AdConfig(platformInfoMap, contentsList, slotsList.map { slot ->
        AdSlot(
            slot.slotId, slot.slotName, slot.enable, slot.globalTime,
            slot.biddingList.takeIf { it.isNotEmpty() }?.let { BiddingConfig(slot.biddingTime, it.map { ad -> ad.toAdModel() }) },
            slot.parallelList.takeIf { it.isNotEmpty() }?.let { ParallelConfig(slot.parallelSize, slot.parallelTime, it.map { ad -> ad.toAdModel() }) },
            slot.bottomList.takeIf { it.isNotEmpty() }?.let { WaterfallConfig(it.map { ad -> ad.toAdModel() }) },
        )
    })

    private fun AdSetting.AdModel.toAdModel() = AdModel(platformId, adId, model, price, enable)
}
