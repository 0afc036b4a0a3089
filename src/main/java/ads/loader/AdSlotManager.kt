/*
 * Routes ad-slot requests to AdWorkshop and reports outcomes through callbacks, using one shared
 * instance. The query methods (value, showability, fillability) take the slot from SlotManager,
 * join its bidding, price and bottom waterfalls in that order, and stop at the first entry
 * AdWorkshop accepts. A load goes through SlotManager.acquireSlot, then starts one
 * requestAdSuspend per price-waterfall entry concurrently on the main dispatcher. It then hands
 * the highest-priced AdFlyweightBase result to the caller's AdLoadCallback. Many other public
 * names simply forward to loadAd, refreshAd or canShowAd, and eventCallback is the only mutable
 * field.
 */
package ads.loader

import ads.config2.AdConfig
import ads.config2.AdModel
import ads.core.AdFlyweightBase
import ads.core.AdInstance
import ads.core.AdLoadListener
import ads.core.AdRegistry
import ads.core.AdSlotConfig
import ads.core.AdWorkshop
import ads.platform.PlatformInfos
import app.ads.LoadCallback
import app.ads.SlotManager
import app.context.AdConfigHolder
import app.log.Logger as Logging
import app.context.MessageBuilder
import app.text.StringLookup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AdSlotManager {
    /**
     * Set by updateEventCallback or by direct assignment. It is read only in requestAdSuspend and
     * loadAd, and only when the slot id is 1010; while it is null those events are skipped without
     * error.
     */
    var eventCallback: EventListener? = null

    companion object {
        /**
         * The SYNCHRONIZED lazy makes the first access from any thread build the single
         * AdSlotManager, and every later access reuses it; each accessor below returns this same
         * object.
         */
        @JvmStatic @get:JvmName("instance")
        val instance: AdSlotManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AdSlotManager()
        }

        // The accessor names callers use for the one instance.
        @get:JvmName("lazyInstance") val instanceLazy get() = instance
        @get:JvmName("slotManager") val AdSlotManager get() = instance
        @JvmStatic fun getInstance() = instance
        @JvmStatic fun instanceLazy() = instance
        @JvmStatic fun getInstanceLazy() = instance
        @JvmStatic fun from() = instance
        // Ads.load / Ads.preloadFullscreenAd (the coin-task dialog): the slot loaded, or preloaded, on the one instance.
        fun load(activity: android.app.Activity, slotId: Int, container: android.view.ViewGroup, callback: AdLoadCallback) = instance.loadAd(slotId, callback = callback)
        /**
         * Goes through preload, so the slot is loaded via refreshAd with zero width and height,
         * and loadAd receives no callback.
         */
        fun preloadFullscreenAd(slotId: Int, callback: AdLoadCallback?) = instance.preload(slotId)
    }

    /**
     * Returns the first non-null value AdWorkshop gives for the slot's ads. For example, if every
     * bidding entry yields null and the first price entry yields 5, the result is 5 and the bottom
     * waterfall is never queried.
     */
    fun findAdValue(slotId: Int, adWidth: Int, adHeight: Int): Int? {
        val slotInfo = SlotManager.instance.findSlot(slotId)
        val ads = mutableListOf<AdModel?>()
        val bidding = slotInfo?.biddingAd?.waterfall
        if (bidding != null) {
            ads += bidding
        }
        val priceAd = slotInfo?.priceAd?.waterfall
        if (priceAd != null) {
            ads += priceAd
        }
        val bottomAd = slotInfo?.bottomAd?.waterfall
        if (bottomAd != null) {
            ads += bottomAd
        }
        // An unknown slot or all-null waterfalls leave the list empty, so the result is null. Null
        // entries stay in the list and are queried with a null flyweightId.
        for (item in ads) {
            AdWorkshop.instance.getAdValue(
                flyweightId = item?.adId,
                adWidth = adWidth,
                adHeight = adHeight
            )?.let { return it }
        }
        return null
    }

    /**
     * The zero width and height are passed unchanged through findAdValue to AdWorkshop.getAdValue.
     */
    fun getAdValue(slotId: Int): Int? {
        return findAdValue(slotId, 0, 0)
    }

    /**
     * Uses the same bidding, price, bottom search order as findAdValue but returns true at the
     * first entry AdWorkshop says can show. It returns false for an unknown slot or when no entry
     * qualifies.
     */
    fun canShowAd(slotId: Int, adWidth: Int, adHeight: Int): Boolean {
        val slot = SlotManager.instance.findSlot(slotId)
        val ads = mutableListOf<AdModel?>()
        val bidding = slot?.biddingAd?.waterfall
        if (bidding != null) {
            ads += bidding
        }
        val priceAd = slot?.priceAd?.waterfall
        if (priceAd != null) {
            ads += priceAd
        }
        val bottomAd = slot?.bottomAd?.waterfall
        if (bottomAd != null) {
            ads += bottomAd
        }
        for (item in ads) {
            if (AdWorkshop.instance.canShow(
                flyweightId = item?.adId,
                adWidth = adWidth,
                adHeight = adHeight
            )) return true
        }
        return false
    }

    fun hasAd(slotId: Int): Boolean {
        return canShowAd(slotId, 0, 0)
    }

    /**
     * Uses the same search as canShowAd but asks AdWorkshop.hasFillable instead of canShow, again
     * stopping at the first true.
     */
    fun hasFillableAd(slotId: Int, adWidth: Int, adHeight: Int): Boolean {
        val slot = SlotManager.instance.findSlot(slotId)
        val ads = mutableListOf<AdModel?>()
        val bidding = slot?.biddingAd?.waterfall
        if (bidding != null) {
            ads += bidding
        }
        val priceAd = slot?.priceAd?.waterfall
        if (priceAd != null) {
            ads += priceAd
        }
        val bottomAd = slot?.bottomAd?.waterfall
        if (bottomAd != null) {
            ads += bottomAd
        }
        for (item in ads) {
            if (AdWorkshop.instance.hasFillable(
                flyweightId = item?.adId,
                adWidth = adWidth,
                adHeight = adHeight
            )) return true
        }
        return false
    }

    fun canFillAd(slotId: Int): Boolean {
        return hasFillableAd(slotId, 0, 0)
    }

    /**
     * 并行加载多个广告，收集结果
     * @param slotId 广告位ID
     * @param adReqKey 广告请求key
     * @param adDataList 广告数据列表
     * @param parallelAdFlyweightCallback 并行加载结果回调
     */
    fun collectParallel(
        slotId:Int,
        adReqKey:Int,
        adDataList:List<AdModel>,
        parallelAdFlyweightCallback: AdLoadListener?,
        adWidth:Int,
        adHeight:Int
    ) {
        // Requires a non-null listener: the !! throws NullPointerException before any load starts.
        // listSize equals the number of loadInto calls made below, one per entry, and all of them
        // report to this same collector; an empty list creates it with zero and starts no load.
        val adCollector = ParallelAdCollector(
            delegate = parallelAdFlyweightCallback!!,
            listSize = adDataList.size
        )
        // Each entry gets its own AdSlotConfig built from its id, platform and model, while all
        // entries share the given width and height.
        adDataList.forEach { adItem ->
            AdWorkshop.instance.loadInto(
                config = AdSlotConfig(
                    slotId = slotId,
                    adFlyweightId = adItem.adId,
                    platformInfo = PlatformInfos.create(adItem.platformId),
                    model = adItem.model,
                ),
                adLoadCallback = adCollector,
                adWidth = adWidth,
                adHeight = adHeight
            )
        }
    }

    /**
     * 强制刷新广告（主动加载）
     * @param slotId 广告位ID
     * @param adWidth 广告宽度
     * @param adHeight 广告高度
     */
    fun refreshAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) {
        Logging.getLogger(StringLookup.decode("", "")).d(StringLookup.decode("", "") + slotId)
        // Uses the default null callback and GlobalScope, so the outcome of this load is not
        // reported to any caller.
        loadAd(slotId, adWidth, adHeight)
    }

    fun updateEventCallback(adEventCallback: EventListener) {
        // Replaces any earlier listener, so later slot 1010 events go only to the new one.
        this.eventCallback = adEventCallback
    }

    /**
     * Wraps one callback-based AdWorkshop.loadInto in a suspend call. The coroutine stays
     * suspended until onAdLoaded runs, then resumes with its argument, null included. A null
     * adData still issues a load, with a null id and model.
     */
    suspend fun requestAdSuspend(
        slotId: Int,
        adWidth: Int,
        adHeight: Int,
        adData: AdModel?
    ): AdInstance? = suspendCoroutine { continuation ->
        if (slotId == 1010) {
            eventCallback?.onEvent(StringLookup.decode("", ""))
        }
        Logging.getLogger(StringLookup.decode("", ""))
            .i(StringLookup.decode("", "") + slotId + StringLookup.decode("", "") + adData)
        AdWorkshop.instance.loadInto(
            config = AdSlotConfig(
                slotId = slotId,
                adFlyweightId = adData?.adId,
                platformInfo = PlatformInfos.create(adData?.platformId),
                model = adData?.model,
            ),
            adLoadCallback = object : AdLoadListener {
                // A continuation may be resumed only once, so a second onAdLoaded call for the
                // same load would throw IllegalStateException.
                override fun onAdLoaded(adFlyweight: AdInstance?) {
                    // Only AdFlyweightBase exposes price, so this branch logs the price. Any other
                    // result, null included, logs the model instead.
                    if (adFlyweight is AdFlyweightBase) {
                        val logger = Logging.getLogger(StringLookup.decode("", ""))
                        val builder = StringBuilder()
                        builder.append(StringLookup.decode("", ""))
                        MessageBuilder.append(builder, slotId, "", "")
                        MessageBuilder.append(builder, adData?.model, "", "")
                        logger.i(builder.append(adFlyweight.price).toString())
                    } else {
                        val logger = Logging.getLogger(StringLookup.decode("", ""))
                        val builder = StringBuilder()
                        builder.append(StringLookup.decode("", ""))
                        MessageBuilder.append(builder, slotId, "", "")
                        logger.i(builder.append(adData?.model).toString())
                    }
                    continuation.resume(adFlyweight)
                }
            },
            adWidth = adWidth,
            adHeight = adHeight
        )
    }

    // The other names of a load: a sized load, a banner, a show, and a preload (a load with no callback).
    fun loadAdWithSize(slotId: Int, adWidth: Int = 0, adHeight: Int = 0, callback: AdLoadCallback? = null, scope: CoroutineScope = GlobalScope) =
        loadAd(slotId, adWidth, adHeight, callback, scope)
    fun loadSizedAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0, callback: AdLoadCallback? = null, scope: CoroutineScope = GlobalScope) =
        loadAd(slotId, adWidth, adHeight, callback, scope)
    fun loadBanner(slotId: Int, adWidth: Int = 0, adHeight: Int = 0, callback: AdLoadCallback? = null, scope: CoroutineScope = GlobalScope) =
        loadAd(slotId, adWidth, adHeight, callback, scope)
    fun loadBannerAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0, callback: AdLoadCallback? = null, scope: CoroutineScope = GlobalScope) =
        loadAd(slotId, adWidth, adHeight, callback, scope)
    fun showAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0, callback: AdLoadCallback? = null, scope: CoroutineScope = GlobalScope) =
        loadAd(slotId, adWidth, adHeight, callback, scope)
    /**
     * The preload names go through refreshAd, which logs and then loads with zero-size defaults
     * and no callback.
     */
    fun preload(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = refreshAd(slotId, adWidth, adHeight)
    fun preloadAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = refreshAd(slotId, adWidth, adHeight)
    fun prepare(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = refreshAd(slotId, adWidth, adHeight)
    fun refreshAdDefaults(slotId: Int) = refreshAd(slotId)
    fun isReady(slotId: Int, adWidth: Int, adHeight: Int) = canShowAd(slotId, adWidth, adHeight)

    /**
     * Delegates entirely to AdRegistry.destroyAll. Nothing held by this manager, including
     * eventCallback, is cleared.
     */
    fun resetAdState() {
        AdRegistry.destroyAll()
    }

    /**
     * 并行请求广告位的价格层广告，回调价格最高的结果
     */
    fun loadAd(
        slotId: Int,
        adWidth: Int = 0,
        adHeight: Int = 0,
        callback: AdLoadCallback? = null,
        scope: CoroutineScope = GlobalScope
    ) {
        Logging.getLogger(StringLookup.decode("", "")).d(StringLookup.decode("", "") + slotId)
        // All remaining work runs inside acquireSlot's callback, so no ad is requested until
        // SlotManager supplies the configuration. loadAd itself may return before any request is
        // made.
        SlotManager.instance.acquireSlot(object : LoadCallback {
            override fun onAdLoaded(adReq: AdConfig?) {
                if (slotId == 1010) {
                    eventCallback?.onEvent(StringLookup.decode("", ""))
                }
                // Each failure path posts onAdFailed to Dispatchers.Main in the given scope, and
                // the success path below also runs there, so the caller is called back on the main
                // thread. The enabled flag is checked before the null config.
                if (!AdConfigHolder.instance.config.isEnabled) {
                    scope.launch(context = Dispatchers.Main) {
                        callback?.onAdFailed()
                    }
                    return
                }
                if (adReq == null) {
                    scope.launch(context = Dispatchers.Main) {
                        callback?.onAdFailed()
                    }
                    return
                }
                // Only the price waterfall of the first slot in adList with this id is used,
                // unlike the query methods, which also search bidding and bottom ads.
                // isNullOrEmpty also smart-casts the list to non-null for the map below.
                val adUnitList = adReq.adList?.find { it?.slotId == slotId }?.priceAd?.waterfall
                if (adUnitList.isNullOrEmpty()) {
                    Logging.getLogger(StringLookup.decode("", ""))
                        .w("$slotId" + StringLookup.decode("", ""))
                    scope.launch(context = Dispatchers.Main) {
                        callback?.onAdFailed()
                    }
                    return
                }
                if (slotId == 1010) {
                    eventCallback?.onEvent(StringLookup.decode("", ""))
                }
                // The async blocks inherit the main dispatcher from this launch, yet the requests
                // still overlap because each requestAdSuspend suspends while its load is pending.
                scope.launch(Dispatchers.Main) {
                    if (slotId == 1010) {
                        eventCallback?.onEvent(StringLookup.decode("", ""))
                    }
                    val deferreds = adUnitList.map {
                        async {
                            requestAdSuspend(
                                slotId = slotId,
                                adWidth = adWidth,
                                adHeight = adHeight,
                                adData = it
                            )
                        }
                    }
                    // Awaiting in list order still waits for every request, so the choice is made
                    // only after the slowest entry reports. An entry that never reports holds up
                    // the whole load.
                    val rawResults = deferreds.map { it.await() }
                    // Only keep AdFlyweightBase instances
                    val results = rawResults.mapNotNull { it as? AdFlyweightBase }

                    results.forEach {
                        Logging.getLogger(StringLookup.decode("", ""))
                            .i(
                                StringLookup.decode("", "") + slotId +
                                    StringLookup.decode("", "") + it.adInfo.price +
                                    StringLookup.decode("", "") + it.price
                            )
                    }

                    // maxByOrNull keeps the first of equal prices, so prices 3, 7, 7 pick the
                    // second waterfall entry, and an empty list gives null.
                    val bestAd = results
                        .maxByOrNull { it.price }
                    // When no entry produced an AdFlyweightBase, the caller gets onAdFailed. With
                    // a null callback, nothing is reported in either case.
                    if (bestAd != null) {
                        Logging.getLogger(StringLookup.decode("", ""))
                            .i(
                                StringLookup.decode("", "") + bestAd.adInfo.platformId +
                                    StringLookup.decode("", "") + bestAd.adInfo.price +
                                    StringLookup.decode("", "") + bestAd.price
                            )
                        callback?.onAdLoaded(bestAd)
                    } else {
                        callback?.onAdFailed()
                    }
                }
            }
        })
    }
}
