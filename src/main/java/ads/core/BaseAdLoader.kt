/*
 * Runs a two-stage start-up for a platform ad loader, a preload stage and an initialization stage,
 * each at most once per instance, either on the calling thread or posted to the main looper
 * depending on isMainThreadRequired. The initialization stage only runs while the remote
 * configuration is enabled, and each stage's duration is logged. It also turns an AdInfo response
 * code into an ad instance through the subclass's factory methods.
 */
package ads.core

import app.log.Logger
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.context.AdConfigHolder
import app.context.PlatformAppIds
import app.text.StringLookup

/**
 * 广告加载器抽象基类
 *
 * 定义加载器统一契约，管理主线程/异步线程调度策略。
 */
abstract class BaseAdLoader {

    /**
     * Set by load once initialization has run or been posted; stays false while the config is
     * disabled.
     */
    private var initialized: Boolean = false
    /**
     * Set by load right after the preload is run or posted, before a posted preload has actually
     * executed.
     */
    private var prepared: Boolean = false

    /** 是否已经执行过 [loadOnMainThread]，用于避免重复调用初始化逻辑。 */
    val isInitialized: Boolean
        get() = initialized

    /** 是否已经执行过 [onPreload]，用于避免重复调用预处理逻辑。 */
    val isPrepared: Boolean
        get() = prepared

    /** 加载器类型标识，用于生成缓存键与日志。 */
    abstract val adType: Int

    /**
     * 是否需要把 [onPreload] 与 [loadOnMainThread] 投递到主线程执行。
     * 如果子类依赖主线程环境（例如 Looper、Handler 等），可覆盖此属性返回 true。
     */
    open val isMainThreadRequired: Boolean
        get() = false

    /** 根据 [adType] 生成的缓存键。 */
    val cacheKey: String?
        get() = PlatformAppIds.getInstance().appIdOf(adType)

    /** 平台 SDK 的 app id（[cacheKey] 的另一个名字）。 */
    fun getAppKey(): String? = cacheKey

    /**
     * 提供可重写的预处理阶段，默认不做任何操作。
     * 该方法会在主线程或工作线程依据 [isMainThreadRequired] 的返回值被调用。
     */
    open fun onPreload(context: Context) {
        // 默认空实现，子类可按需扩展。
    }

    /**
     * 初始化阶段，在远程配置开启时由 [load] 调用。
     */
    abstract fun loadOnMainThread(context: Context)

    /**
     * 默认空实现，子类可按需覆盖。
     */
    open fun onReset() {
        // 默认空实现，子类可按需扩展。
    }

    /**
     * 根据 [AdInfo] 中的类型码创建广告实例，未知类型返回 null。
     */
    open fun createAd(adInfo: AdInfo): AdInstance? {
        // The response code picks the factory, e.g. 200 calls createRewardAd; any code outside the
        // six listed yields null.
        return when (adInfo.responseCode) {
            100 -> createDrawAd(adInfo)
            200 -> createRewardAd(adInfo)
            300 -> createInterstitialAd(adInfo)
            400 -> createNativeAd(adInfo)
            500 -> createBannerAd(adInfo)
            600 -> createFeedAd(adInfo)
            else -> null
        }
    }

    /** 创建信息流广告实例。 */
    open fun createFeedAd(adInfo: AdInfo): AdInstance? = createExpressAd(adInfo)

    /** 创建模板（信息流）与全屏视频广告实例：各平台以不同的名字提供。 */
    open fun createExpressAd(adInfo: AdInfo): AdInstance? = createFullScreenAd(adInfo)
    open fun createFullScreenAd(adInfo: AdInfo): AdInstance? = createFullScreenVideoAd(adInfo)
    /**
     * End of the feed chain: with no override anywhere, response code 600 travels createFeedAd,
     * createExpressAd, createFullScreenAd and then here, ending in null.
     */
    open fun createFullScreenVideoAd(adInfo: AdInfo): AdInstance? = null

    /** 创建横幅广告实例。 */
    abstract fun createBannerAd(adInfo: AdInfo): AdInstance

    /** 创建开屏广告实例。 */
    abstract fun createSplashAd(adInfo: AdInfo): AdInstance

    /** 创建插屏广告实例。 */
    abstract fun createInterstitialAd(adInfo: AdInfo): AdInstance

    /** 创建视频广告实例。 */
    abstract fun createVideoAd(adInfo: AdInfo): AdInstance

    /** 创建激励视频广告实例。 */
    abstract fun createRewardAd(adInfo: AdInfo): AdInstance

    /** 创建原生模板广告实例。 */
    abstract fun createNativeAd(adInfo: AdInfo): AdInstance

    /** 创建 Draw 广告实例。 */
    abstract fun createDrawAd(adInfo: AdInfo): AdInstance

    /**
     * 加载入口：根据是否需要主线程执行不同的初始化流程。
     */
    fun load(context: Context) {
        Logger.getLogger(StringLookup.decode("", ""))
            .log(StringLookup.decode("", "") + this.javaClass.simpleName + StringLookup.decode("", ""))

        // Preload is attempted at most once per loader; a second load call skips it even if the
        // posted preload has not run yet.
        if (!prepared) {
            if (isMainThreadRequired) {
                // Both stages posted from one call go to the same main looper, so the preload
                // message runs before the initialization message.
                Handler(Looper.getMainLooper()).post { invokePreload(this, context) }
            } else {
                performPreload(this, context)
            }
            prepared = true
        }

        if (!initialized) {
            // Read on every load while not initialized, so enabling the config later lets a
            // subsequent load initialize.
            val config = AdConfigHolder.getInstance().config
            if (config.isEnabled) {
                if (isMainThreadRequired) {
                    Handler(Looper.getMainLooper()).post { invokeMainThreadLoad(this, context) }
                } else {
                    val startTs = SystemClock.elapsedRealtime()
                    // Without main-thread posting, initialization runs synchronously on the
                    // caller's thread and its elapsed time is measured around this call.
                    loadOnMainThread(context)
                    // 仅做比较，结果未使用
                    Thread.currentThread() == Looper.getMainLooper().thread
                    Logger.getLogger(StringLookup.decode("", "")).log(
                        StringLookup.decode("", "") + adType +
                            StringLookup.decode("", "") + Thread.currentThread() +
                            StringLookup.decode("", "") +
                            (SystemClock.elapsedRealtime() - startTs) +
                            StringLookup.decode("", "")
                    )
                }
                // Set both when run inline and when merely posted, which prevents a second post.
                initialized = true
            }
        }
    }

    companion object {

        /**
         * Entry point for the posted preload runnable; delegates to performPreload.
         */
        @JvmStatic
        fun invokePreload(loader: BaseAdLoader, context: Context) {
            performPreload(loader, context)
        }

        @JvmStatic
        fun invokeMainThreadLoad(loader: BaseAdLoader, context: Context) {
            performMainThreadLoad(loader, context)
        }

        @JvmStatic
        fun performPreload(loader: BaseAdLoader, context: Context) {
            val startTs = SystemClock.elapsedRealtime()
            loader.onPreload(context)
            Logger.getLogger(StringLookup.decode("", "")).log(
                StringLookup.decode("", "") + loader.adType +
                    StringLookup.decode("", "") +
                    (SystemClock.elapsedRealtime() - startTs) +
                    StringLookup.decode("", "")
            )
        }

        @JvmStatic
        fun performMainThreadLoad(loader: BaseAdLoader, context: Context) {
            val startTs = SystemClock.elapsedRealtime()
            // Runs the subclass initialization on whatever thread calls this, which is the main
            // thread when reached through the posted runnable.
            loader.loadOnMainThread(context)
            Logger.getLogger(StringLookup.decode("", "")).log(
                StringLookup.decode("", "") + loader.adType +
                    StringLookup.decode("", "") +
                    (SystemClock.elapsedRealtime() - startTs) +
                    StringLookup.decode("", "")
            )
        }
    }
}
