/*
 * Keeps the wallet's remote settings in one mutable object whose fields start empty, zero or off,
 * plus AppConfig extensions that all return that object or one of its fields. Further holders keep
 * the current and pending balance rows, a list switch and the reward slot number.
 */
package app.wallet

import app.config.AppConfig

/** The wallet part of the remote app config (its defaults until the config arrives), read as AppConfig.current(). */
object WalletSettings {
    class Popup(val popupTitle: String, val popupContent: String, val btnText: String)

    var coinConfigs: List<CoinConfig> = emptyList()
    var walletVisible = false
    var cashWithdrawalRules = ""
    var preloadWechatVideoPad = false
    var secondaryWithdrawalFlag = 0
    var secondWithdrawalPopup = Popup("", "", "")
    /**
     * Read from AppConfig on each access and never cached here.
     */
    val coinRate: Int get() = AppConfig.coinRate
}

/**
 * The receiver is ignored: every AppConfig returns the same single object.
 */
fun AppConfig.current() = WalletSettings
fun AppConfig.secondaryWithdrawalFlag() = WalletSettings.secondaryWithdrawalFlag
fun AppConfig.withdrawSettings() = WalletSettings

/** The WeChat-balance wallet of the coin-task variant: the current and the pending balance row. */
object WalletManager {
    /**
     * refreshWalletData copies this row into pendingWallet and changes nothing else.
     */
    var walletData: AdSlotRequest? = null
    var pendingWallet: AdSlotRequest? = null
    var isDebtNeedClear = false

    /** Asks for the balance row again (its one caller passes no callback): until it comes, the current row is pending. */
    fun refreshWalletData(callback: Any?) { pendingWallet = walletData }
}

/** Remote switches of the wallet list. */
object FlagManager {
    object Status {
        var configNotRecommended = false
        fun isConfigNotRecommended() = configNotRecommended
    }

    val currentStatus = Status
}

/** The ad slots of the coin-task variant. */
object AdSlot {
    const val REWARD = 2000
}
